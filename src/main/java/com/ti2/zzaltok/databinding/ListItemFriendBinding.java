/*
 * Gives typed access to the list_item_friend layout: a LinearLayout root holding nested category,
 * data, profile and call areas with their text views, images, a button and a divider view. The
 * inflate overloads and bind share one path: inflation produces the tree, and bind checks the
 * required ids one by one in a fixed order and then fills the nineteen public fields through the
 * private constructor. A missing id ends bind with an exception that names it, so a returned
 * binding never holds a null field. llListItem is not looked up; it is the root itself and refers
 * to the same object as rootView.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCheck;

  @NonNull
  public final ImageView ivMakecallAudio;

  @NonNull
  public final ImageView ivMakecallVideo;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout llCateArea;

  @NonNull
  public final LinearLayout llCateSubArea;

  @NonNull
  public final RelativeLayout llDataArea;

  @NonNull
  public final LinearLayout llDataSubArea;

  @NonNull
  public final LinearLayout llDataTextArea;

  /**
   * Refers to the root LinearLayout itself, because bind casts the root for this field instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout llListItem;

  @NonNull
  public final LinearLayout llMakecallArea;

  @NonNull
  public final RelativeLayout llProfile;

  @NonNull
  public final TextView tvCateExtra1;

  @NonNull
  public final TextView tvCateName;

  @NonNull
  public final TextView tvMemberExtra;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvParticipating;

  @NonNull
  public final TextView tvProfileText;

  /**
   * Typed as plain View, so any view class carrying the vw_line_1 id satisfies the lookup.
   */
  @NonNull
  public final View vwLine1;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null.
   */
  private ListItemFriendBinding(@NonNull LinearLayout rootView, @NonNull Button btCheck,
      @NonNull ImageView ivMakecallAudio, @NonNull ImageView ivMakecallVideo,
      @NonNull ImageView ivProfileImage, @NonNull LinearLayout llCateArea,
      @NonNull LinearLayout llCateSubArea, @NonNull RelativeLayout llDataArea,
      @NonNull LinearLayout llDataSubArea, @NonNull LinearLayout llDataTextArea,
      @NonNull LinearLayout llListItem, @NonNull LinearLayout llMakecallArea,
      @NonNull RelativeLayout llProfile, @NonNull TextView tvCateExtra1,
      @NonNull TextView tvCateName, @NonNull TextView tvMemberExtra, @NonNull TextView tvName,
      @NonNull TextView tvParticipating, @NonNull TextView tvProfileText, @NonNull View vwLine1) {
    this.rootView = rootView;
    this.btCheck = btCheck;
    this.ivMakecallAudio = ivMakecallAudio;
    this.ivMakecallVideo = ivMakecallVideo;
    this.ivProfileImage = ivProfileImage;
    this.llCateArea = llCateArea;
    this.llCateSubArea = llCateSubArea;
    this.llDataArea = llDataArea;
    this.llDataSubArea = llDataSubArea;
    this.llDataTextArea = llDataTextArea;
    this.llListItem = llListItem;
    this.llMakecallArea = llMakecallArea;
    this.llProfile = llProfile;
    this.tvCateExtra1 = tvCateExtra1;
    this.tvCateName = tvCateName;
    this.tvMemberExtra = tvMemberExtra;
    this.tvName = tvName;
    this.tvParticipating = tvParticipating;
    this.tvProfileText = tvProfileText;
    this.vwLine1 = vwLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come from its own attributes alone
    // until a container adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater create layout params matching
    // the parent's type while leaving the adding to the next step. The view is added there only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below, and the
    // return at the end is reached only when all eighteen child lookups have succeeded. The order
    // of the lookups decides which id is reported when several are absent. For example, if both
    // tv_name and vw_line_1 are missing, the block stops at tv_name and reports it.
    missingId: {
      id = R.id.bt_check;
      // findChildViewById is generic, so the cast to Button happens on assignment; a view with
      // this id that is not a Button throws ClassCastException instead of reaching the null check.
      Button btCheck = ViewBindings.findChildViewById(rootView, id);
      if (btCheck == null) {
        break missingId;
      }

      id = R.id.iv_makecall_audio;
      ImageView ivMakecallAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivMakecallAudio == null) {
        break missingId;
      }

      id = R.id.iv_makecall_video;
      ImageView ivMakecallVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivMakecallVideo == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_cate_area;
      LinearLayout llCateArea = ViewBindings.findChildViewById(rootView, id);
      if (llCateArea == null) {
        break missingId;
      }

      id = R.id.ll_cate_sub_area;
      LinearLayout llCateSubArea = ViewBindings.findChildViewById(rootView, id);
      if (llCateSubArea == null) {
        break missingId;
      }

      id = R.id.ll_data_area;
      RelativeLayout llDataArea = ViewBindings.findChildViewById(rootView, id);
      if (llDataArea == null) {
        break missingId;
      }

      id = R.id.ll_data_sub_area;
      LinearLayout llDataSubArea = ViewBindings.findChildViewById(rootView, id);
      if (llDataSubArea == null) {
        break missingId;
      }

      id = R.id.ll_data_text_area;
      LinearLayout llDataTextArea = ViewBindings.findChildViewById(rootView, id);
      if (llDataTextArea == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because the list item is the root itself; if the
      // root is not a LinearLayout, the cast throws ClassCastException rather than the
      // missing-view message.
      LinearLayout llListItem = (LinearLayout) rootView;

      id = R.id.ll_makecall_area;
      LinearLayout llMakecallArea = ViewBindings.findChildViewById(rootView, id);
      if (llMakecallArea == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      RelativeLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.tv_cate_extra1;
      TextView tvCateExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCateExtra1 == null) {
        break missingId;
      }

      id = R.id.tv_cate_name;
      TextView tvCateName = ViewBindings.findChildViewById(rootView, id);
      if (tvCateName == null) {
        break missingId;
      }

      id = R.id.tv_member_extra;
      TextView tvMemberExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberExtra == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_participating;
      TextView tvParticipating = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipating == null) {
        break missingId;
      }

      id = R.id.tv_profile_text;
      TextView tvProfileText = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileText == null) {
        break missingId;
      }

      id = R.id.vw_line_1;
      View vwLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vwLine1 == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and llListItem refer to the same object.
      return new ListItemFriendBinding((LinearLayout) rootView, btCheck, ivMakecallAudio,
          ivMakecallVideo, ivProfileImage, llCateArea, llCateSubArea, llDataArea, llDataSubArea,
          llDataTextArea, llListItem, llMakecallArea, llProfile, tvCateExtra1, tvCateName,
          tvMemberExtra, tvName, tvParticipating, tvProfileText, vwLine1);
    }
    // getResourceName turns the last id tried into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

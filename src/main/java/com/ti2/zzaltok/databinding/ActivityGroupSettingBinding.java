/*
 * Wraps the inflated group settings layout and hands out typed references to its views, so callers
 * do not repeat lookups. Both inflate overloads build the view tree from the layout resource and
 * pass it to bind. bind finds each required child by id in a fixed order and either returns a
 * fully populated instance or throws. The included action bar is exposed as its own nested binding
 * rather than as a plain View. Every field is final and set once, so an instance keeps pointing at
 * the views of the one tree it was bound to.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleImageView;

public final class ActivityGroupSettingBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView civGroupImage;

  @NonNull
  public final TextView groupNameTitle;

  @NonNull
  public final ImageView ivEditGroupImage;

  /**
   * Nested binding for the included action bar, so its inner views are reached through this object
   * instead of through another lookup.
   */
  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvLeaveGroup;

  @NonNull
  public final TextView tvMakeChatRoom;

  @NonNull
  public final View vUnderline;

  @NonNull
  public final View vUnderlineSecond;

  @NonNull
  public final View vUnderlineThird;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * view was found non-null.
   */
  private ActivityGroupSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civGroupImage, @NonNull TextView groupNameTitle,
      @NonNull ImageView ivEditGroupImage, @NonNull CommonActionBarCTypeBinding tabMainTitleLy,
      @NonNull TextView tvGroupTitle, @NonNull TextView tvLeaveGroup,
      @NonNull TextView tvMakeChatRoom, @NonNull View vUnderline,
      @NonNull View vUnderlineSecond, @NonNull View vUnderlineThird) {
    this.rootView = rootView;
    this.civGroupImage = civGroupImage;
    this.groupNameTitle = groupNameTitle;
    this.ivEditGroupImage = ivEditGroupImage;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tvGroupTitle = tvGroupTitle;
    this.tvLeaveGroup = tvLeaveGroup;
    this.tvMakeChatRoom = tvMakeChatRoom;
    this.vUnderline = vUnderline;
    this.vUnderlineSecond = vUnderlineSecond;
    this.vUnderlineThird = vUnderlineThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and nothing is attached.
   */
  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the new root and bind would search the wrong tree. Passing parent still lets
    // layout params be built for that container, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Checks run in the order below and stop at the first miss, so only the first absent view is
    // reported; for example, without civ_group_image nothing after it is looked up.
    missingId: {
      id = R.id.civ_group_image;
      CircleImageView civGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (civGroupImage == null) {
        break missingId;
      }

      id = R.id.group_name_title;
      TextView groupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTitle == null) {
        break missingId;
      }

      id = R.id.iv_edit_group_image;
      ImageView ivEditGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEditGroupImage == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      // The include is first found as a plain View and is wrapped only after its null check, so a
      // missing action bar is reported under tab_main_title_ly.
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_leave_group;
      TextView tvLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveGroup == null) {
        break missingId;
      }

      id = R.id.tv_make_chat_room;
      TextView tvMakeChatRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeChatRoom == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      id = R.id.v_underline_second;
      View vUnderlineSecond = ViewBindings.findChildViewById(rootView, id);
      if (vUnderlineSecond == null) {
        break missingId;
      }

      id = R.id.v_underline_third;
      View vUnderlineThird = ViewBindings.findChildViewById(rootView, id);
      if (vUnderlineThird == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityGroupSettingBinding((ConstraintLayout) rootView, civGroupImage,
          groupNameTitle, ivEditGroupImage, binding_tabMainTitleLy, tvGroupTitle, tvLeaveGroup,
          tvMakeChatRoom, vUnderline, vUnderlineSecond, vUnderlineThird);
    }
    // getResourceName turns the int left in id into a readable name of the form package:id/name,
    // so the message names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

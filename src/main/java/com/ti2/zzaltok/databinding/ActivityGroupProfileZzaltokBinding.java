/*
 * Inflates the activity_group_profile_zzaltok layout and keeps typed references to its
 * ConstraintLayout root and thirty child views. inflate builds the tree detached, optionally adds
 * it to a parent, and hands it to bind. bind looks each id up in the order its fields are
 * declared, stopping at the first one not found, and calls the private constructor only after all
 * thirty succeed, so a returned binding never has a null field. Callers then read the public
 * fields directly, and getRoot gives back the root view.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleImageView;

public final class ActivityGroupProfileZzaltokBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The group image and the four member slots use the app's CircleImageView type, while the other
   * icons are plain ImageView fields.
   */
  @NonNull
  public final CircleImageView civGroupImage;

  /**
   * ivEditClose and rlEditClose are separate ids, checked second and twentieth; both must be
   * present for bind to succeed.
   */
  @NonNull
  public final ImageView ivEditClose;

  @NonNull
  public final ImageView ivEditGroupImage;

  @NonNull
  public final ImageView ivGroupMemberCount;

  @NonNull
  public final ImageView ivGroupSetting;

  @NonNull
  public final ImageView ivGroupTalk;

  @NonNull
  public final ImageView ivGroupVideoCall;

  @NonNull
  public final ImageView ivGroupVoiceCall;

  /**
   * The member slots are declared four, one, three, two, which is the order bind checks them, so
   * with several missing the first one reported is the id behind ivMemberFour.
   */
  @NonNull
  public final CircleImageView ivMemberFour;

  @NonNull
  public final CircleImageView ivMemberOne;

  @NonNull
  public final CircleImageView ivMemberThree;

  @NonNull
  public final CircleImageView ivMemberTwo;

  @NonNull
  public final ImageView ivMyFav;

  /**
   * The six LinearLayout fields, the six RelativeLayout fields below and several ImageView and
   * TextView fields share the names talk, video call and voice call; each is a separate id and
   * each must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llGroupMemberCountContainer;

  @NonNull
  public final LinearLayout llGroupTalk;

  @NonNull
  public final LinearLayout llGroupVideoCall;

  @NonNull
  public final LinearLayout llGroupVoiceCall;

  @NonNull
  public final LinearLayout llMemberImageContainer;

  @NonNull
  public final RelativeLayout rlEditClose;

  @NonNull
  public final RelativeLayout rlGroupSetting;

  @NonNull
  public final RelativeLayout rlGroupTalk;

  @NonNull
  public final RelativeLayout rlGroupVideoCall;

  @NonNull
  public final RelativeLayout rlGroupVoiceCall;

  @NonNull
  public final RelativeLayout rlMyFav;

  /**
   * Five TextView fields close the list; bind checks them last, after every container and image.
   */
  @NonNull
  public final TextView tvGroupMemberCount;

  @NonNull
  public final TextView tvGroupTalk;

  @NonNull
  public final TextView tvGroupVideoCall;

  @NonNull
  public final TextView tvGroupVoiceCall;

  /**
   * Declared last, so it is checked last; bind reports this id only when all twenty-nine other
   * views were found.
   */
  @NonNull
  public final TextView tvProfileRealName;

  /**
   * Private, so a binding is only built by bind after every lookup has returned non-null; the
   * arguments follow field order.
   */
  private ActivityGroupProfileZzaltokBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView civGroupImage, @NonNull ImageView ivEditClose,
      @NonNull ImageView ivEditGroupImage, @NonNull ImageView ivGroupMemberCount,
      @NonNull ImageView ivGroupSetting, @NonNull ImageView ivGroupTalk,
      @NonNull ImageView ivGroupVideoCall, @NonNull ImageView ivGroupVoiceCall,
      @NonNull CircleImageView ivMemberFour, @NonNull CircleImageView ivMemberOne,
      @NonNull CircleImageView ivMemberThree, @NonNull CircleImageView ivMemberTwo,
      @NonNull ImageView ivMyFav, @NonNull LinearLayout llBottomContainer,
      @NonNull LinearLayout llGroupMemberCountContainer, @NonNull LinearLayout llGroupTalk,
      @NonNull LinearLayout llGroupVideoCall, @NonNull LinearLayout llGroupVoiceCall,
      @NonNull LinearLayout llMemberImageContainer, @NonNull RelativeLayout rlEditClose,
      @NonNull RelativeLayout rlGroupSetting, @NonNull RelativeLayout rlGroupTalk,
      @NonNull RelativeLayout rlGroupVideoCall, @NonNull RelativeLayout rlGroupVoiceCall,
      @NonNull RelativeLayout rlMyFav, @NonNull TextView tvGroupMemberCount,
      @NonNull TextView tvGroupTalk, @NonNull TextView tvGroupVideoCall,
      @NonNull TextView tvGroupVoiceCall, @NonNull TextView tvProfileRealName) {
    // Each argument is stored as is; the fields are final, so the references cannot be replaced
    // after construction.
    this.rootView = rootView;
    this.civGroupImage = civGroupImage;
    this.ivEditClose = ivEditClose;
    this.ivEditGroupImage = ivEditGroupImage;
    this.ivGroupMemberCount = ivGroupMemberCount;
    this.ivGroupSetting = ivGroupSetting;
    this.ivGroupTalk = ivGroupTalk;
    this.ivGroupVideoCall = ivGroupVideoCall;
    this.ivGroupVoiceCall = ivGroupVoiceCall;
    this.ivMemberFour = ivMemberFour;
    this.ivMemberOne = ivMemberOne;
    this.ivMemberThree = ivMemberThree;
    this.ivMemberTwo = ivMemberTwo;
    this.ivMyFav = ivMyFav;
    this.llBottomContainer = llBottomContainer;
    this.llGroupMemberCountContainer = llGroupMemberCountContainer;
    this.llGroupTalk = llGroupTalk;
    this.llGroupVideoCall = llGroupVideoCall;
    this.llGroupVoiceCall = llGroupVoiceCall;
    this.llMemberImageContainer = llMemberImageContainer;
    this.rlEditClose = rlEditClose;
    this.rlGroupSetting = rlGroupSetting;
    this.rlGroupTalk = rlGroupTalk;
    this.rlGroupVideoCall = rlGroupVideoCall;
    this.rlGroupVoiceCall = rlGroupVoiceCall;
    this.rlMyFav = rlMyFav;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvGroupTalk = tvGroupTalk;
    this.tvGroupVideoCall = tvGroupVideoCall;
    this.tvGroupVoiceCall = tvGroupVoiceCall;
    this.tvProfileRealName = tvProfileRealName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, already cast; no new view is made.
    return rootView;
  }

  @NonNull
  public static ActivityGroupProfileZzaltokBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupProfileZzaltokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout root; attaching is
    // done by addView below, after which bind still works on that root.
    View root = inflater.inflate(R.layout.activity_group_profile_zzaltok, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException
      // before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupProfileZzaltokBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in `id`.
    int id;
    // Every lookup writes id before searching, so on a break id is the one that failed; for
    // example, if only iv_my_fav is absent, the twelve earlier checks pass and id is
    // R.id.iv_my_fav when control leaves the block.
    missingId: {
      id = R.id.civ_group_image;
      // findChildViewById is generic, so the CircleImageView type is inferred from this variable;
      // a view of another class under this id throws ClassCastException here instead of taking the
      // null path.
      CircleImageView civGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (civGroupImage == null) {
        break missingId;
      }

      id = R.id.iv_edit_close;
      ImageView ivEditClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEditClose == null) {
        break missingId;
      }

      id = R.id.iv_edit_group_image;
      ImageView ivEditGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEditGroupImage == null) {
        break missingId;
      }

      id = R.id.iv_group_member_count;
      ImageView ivGroupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.iv_group_setting;
      ImageView ivGroupSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupSetting == null) {
        break missingId;
      }

      id = R.id.iv_group_talk;
      ImageView ivGroupTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupTalk == null) {
        break missingId;
      }

      id = R.id.iv_group_video_call;
      ImageView ivGroupVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupVideoCall == null) {
        break missingId;
      }

      id = R.id.iv_group_voice_call;
      ImageView ivGroupVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupVoiceCall == null) {
        break missingId;
      }

      id = R.id.iv_member_four;
      // Checked as four, one, three, two, matching the declared field order rather than the names'
      // numeric order.
      CircleImageView ivMemberFour = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberFour == null) {
        break missingId;
      }

      id = R.id.iv_member_one;
      CircleImageView ivMemberOne = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberOne == null) {
        break missingId;
      }

      id = R.id.iv_member_three;
      CircleImageView ivMemberThree = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberThree == null) {
        break missingId;
      }

      id = R.id.iv_member_two;
      CircleImageView ivMemberTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberTwo == null) {
        break missingId;
      }

      id = R.id.iv_my_fav;
      ImageView ivMyFav = ViewBindings.findChildViewById(rootView, id);
      if (ivMyFav == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_group_member_count_container;
      LinearLayout llGroupMemberCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGroupMemberCountContainer == null) {
        break missingId;
      }

      id = R.id.ll_group_talk;
      LinearLayout llGroupTalk = ViewBindings.findChildViewById(rootView, id);
      if (llGroupTalk == null) {
        break missingId;
      }

      id = R.id.ll_group_video_call;
      LinearLayout llGroupVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (llGroupVideoCall == null) {
        break missingId;
      }

      id = R.id.ll_group_voice_call;
      LinearLayout llGroupVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (llGroupVoiceCall == null) {
        break missingId;
      }

      id = R.id.ll_member_image_container;
      LinearLayout llMemberImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMemberImageContainer == null) {
        break missingId;
      }

      // From here the six RelativeLayout ids are checked; a layout lacking any of them fails with
      // that id even if every later TextView exists.
      id = R.id.rl_edit_close;
      RelativeLayout rlEditClose = ViewBindings.findChildViewById(rootView, id);
      if (rlEditClose == null) {
        break missingId;
      }

      id = R.id.rl_group_setting;
      RelativeLayout rlGroupSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupSetting == null) {
        break missingId;
      }

      id = R.id.rl_group_talk;
      RelativeLayout rlGroupTalk = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupTalk == null) {
        break missingId;
      }

      id = R.id.rl_group_video_call;
      RelativeLayout rlGroupVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupVideoCall == null) {
        break missingId;
      }

      id = R.id.rl_group_voice_call;
      RelativeLayout rlGroupVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupVoiceCall == null) {
        break missingId;
      }

      id = R.id.rl_my_fav;
      RelativeLayout rlMyFav = ViewBindings.findChildViewById(rootView, id);
      if (rlMyFav == null) {
        break missingId;
      }

      id = R.id.tv_group_member_count;
      TextView tvGroupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_group_talk;
      TextView tvGroupTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTalk == null) {
        break missingId;
      }

      id = R.id.tv_group_video_call;
      TextView tvGroupVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupVideoCall == null) {
        break missingId;
      }

      id = R.id.tv_group_voice_call;
      TextView tvGroupVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupVoiceCall == null) {
        break missingId;
      }

      // Last lookup; passing it is the only way to reach the constructor call below.
      id = R.id.tv_profile_real_name;
      TextView tvProfileRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRealName == null) {
        break missingId;
      }

      // Casts the given root to ConstraintLayout, so bind also requires that type at the top of
      // the layout; a different root type throws ClassCastException only after all thirty lookups
      // succeed.
      return new ActivityGroupProfileZzaltokBinding((ConstraintLayout) rootView, civGroupImage,
          ivEditClose, ivEditGroupImage, ivGroupMemberCount, ivGroupSetting, ivGroupTalk,
          ivGroupVideoCall, ivGroupVoiceCall, ivMemberFour, ivMemberOne, ivMemberThree, ivMemberTwo,
          ivMyFav, llBottomContainer, llGroupMemberCountContainer, llGroupTalk, llGroupVideoCall,
          llGroupVoiceCall, llMemberImageContainer, rlEditClose, rlGroupSetting, rlGroupTalk,
          rlGroupVideoCall, rlGroupVoiceCall, rlMyFav, tvGroupMemberCount, tvGroupTalk,
          tvGroupVideoCall, tvGroupVoiceCall, tvProfileRealName);
    }
    // getResourceName gives the id in package:type/entry form for the message; the
    // NullPointerException then leaves bind without returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_setting_incall layout, exposing four icons, four row layouts, six text views
 * and a nested titlebar binding as final fields. The inflate overloads inflate the layout,
 * optionally add it to a parent, and then pass the root to bind; bind can also be applied to a
 * view that is already inflated. bind looks up all fifteen children in a fixed order and
 * constructs the object only when none is missing. Otherwise it throws NullPointerException
 * carrying the resource name of the first absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingIncallBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv1to1VideocallQuality;

  @NonNull
  public final ImageView ivCallingSound;

  @NonNull
  public final ImageView ivGroupVideocallQuality;

  @NonNull
  public final ImageView ivRingingSound;

  @NonNull
  public final RelativeLayout ll1to1VideocallQuality;

  @NonNull
  public final RelativeLayout llCallingSound;

  @NonNull
  public final RelativeLayout llGroupVideocallQuality;

  @NonNull
  public final RelativeLayout llRingingSound;

  /**
   * A BaseTitlebarBBinding built from the included titlebar view, so titlebar children are reached
   * through it rather than through fields of this class.
   */
  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final TextView tv1to1VideocallQualityDesc;

  @NonNull
  public final TextView tv1to1VideocallQualityTitle;

  @NonNull
  public final TextView tvCallingSoundDesc;

  @NonNull
  public final TextView tvGroupVideocallQualityDesc;

  @NonNull
  public final TextView tvGroupVideocallQualityTitle;

  @NonNull
  public final TextView tvRingingSoundDesc;

  /**
   * Private, so the only route to an instance is bind, after every view has been found non-null.
   */
  private ActivitySettingIncallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv1to1VideocallQuality, @NonNull ImageView ivCallingSound,
      @NonNull ImageView ivGroupVideocallQuality, @NonNull ImageView ivRingingSound,
      @NonNull RelativeLayout ll1to1VideocallQuality, @NonNull RelativeLayout llCallingSound,
      @NonNull RelativeLayout llGroupVideocallQuality, @NonNull RelativeLayout llRingingSound,
      @NonNull BaseTitlebarBBinding llTitlebarArea, @NonNull TextView tv1to1VideocallQualityDesc,
      @NonNull TextView tv1to1VideocallQualityTitle, @NonNull TextView tvCallingSoundDesc,
      @NonNull TextView tvGroupVideocallQualityDesc, @NonNull TextView tvGroupVideocallQualityTitle,
      @NonNull TextView tvRingingSoundDesc) {
    this.rootView = rootView;
    this.iv1to1VideocallQuality = iv1to1VideocallQuality;
    this.ivCallingSound = ivCallingSound;
    this.ivGroupVideocallQuality = ivGroupVideocallQuality;
    this.ivRingingSound = ivRingingSound;
    this.ll1to1VideocallQuality = ll1to1VideocallQuality;
    this.llCallingSound = llCallingSound;
    this.llGroupVideocallQuality = llGroupVideocallQuality;
    this.llRingingSound = llRingingSound;
    this.llTitlebarArea = llTitlebarArea;
    this.tv1to1VideocallQualityDesc = tv1to1VideocallQualityDesc;
    this.tv1to1VideocallQualityTitle = tv1to1VideocallQualityTitle;
    this.tvCallingSoundDesc = tvCallingSoundDesc;
    this.tvGroupVideocallQualityDesc = tvGroupVideocallQualityDesc;
    this.tvGroupVideocallQualityTitle = tvGroupVideocallQualityTitle;
    this.tvRingingSoundDesc = tvRingingSoundDesc;
  }

  /**
   * Returns the stored root; no view is created or copied.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent: nothing is attached, and the root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivitySettingIncallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingIncallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent;
    // attaching is then done by hand so that bind always receives the root.
    View root = inflater.inflate(R.layout.activity_setting_incall, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers asking for
    // attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of activity_setting_incall. A root of another class
   * that passes all the lookups fails with ClassCastException at the final cast.
   */
  @NonNull
  public static ActivitySettingIncallBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one ends the block with its ID.
    int id;
    // id always holds the ID of the current lookup, so the first break leaves it naming the
    // missing view. Example: if every view up to ll_ringing_sound is found but ll_titlebar_area is
    // absent, id ends as R.id.ll_titlebar_area, and neither the nested titlebar binding nor the
    // text-view lookups are attempted.
    missingId: {
      id = R.id.iv_1to1_videocall_quality;
      // The generic result is cast to the declared local type, so a view with this ID but another
      // class throws ClassCastException here instead of reaching the missingId exit.
      ImageView iv1to1VideocallQuality = ViewBindings.findChildViewById(rootView, id);
      if (iv1to1VideocallQuality == null) {
        break missingId;
      }

      id = R.id.iv_calling_sound;
      ImageView ivCallingSound = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingSound == null) {
        break missingId;
      }

      id = R.id.iv_group_videocall_quality;
      ImageView ivGroupVideocallQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupVideocallQuality == null) {
        break missingId;
      }

      id = R.id.iv_ringing_sound;
      ImageView ivRingingSound = ViewBindings.findChildViewById(rootView, id);
      if (ivRingingSound == null) {
        break missingId;
      }

      id = R.id.ll_1to1_videocall_quality;
      RelativeLayout ll1to1VideocallQuality = ViewBindings.findChildViewById(rootView, id);
      if (ll1to1VideocallQuality == null) {
        break missingId;
      }

      id = R.id.ll_calling_sound;
      RelativeLayout llCallingSound = ViewBindings.findChildViewById(rootView, id);
      if (llCallingSound == null) {
        break missingId;
      }

      id = R.id.ll_group_videocall_quality;
      RelativeLayout llGroupVideocallQuality = ViewBindings.findChildViewById(rootView, id);
      if (llGroupVideocallQuality == null) {
        break missingId;
      }

      id = R.id.ll_ringing_sound;
      RelativeLayout llRingingSound = ViewBindings.findChildViewById(rootView, id);
      if (llRingingSound == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      // Taken as a plain View since it only feeds BaseTitlebarBBinding.bind; an exception from
      // that call propagates directly out of this method.
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.tv_1to1_videocall_quality_desc;
      TextView tv1to1VideocallQualityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tv1to1VideocallQualityDesc == null) {
        break missingId;
      }

      id = R.id.tv_1to1_videocall_quality_title;
      TextView tv1to1VideocallQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv1to1VideocallQualityTitle == null) {
        break missingId;
      }

      id = R.id.tv_calling_sound_desc;
      TextView tvCallingSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingSoundDesc == null) {
        break missingId;
      }

      id = R.id.tv_group_videocall_quality_desc;
      TextView tvGroupVideocallQualityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupVideocallQualityDesc == null) {
        break missingId;
      }

      id = R.id.tv_group_videocall_quality_title;
      TextView tvGroupVideocallQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupVideocallQualityTitle == null) {
        break missingId;
      }

      id = R.id.tv_ringing_sound_desc;
      TextView tvRingingSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRingingSoundDesc == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the arguments must stay in the
      // constructor's parameter order.
      return new ActivitySettingIncallBinding((LinearLayout) rootView, iv1to1VideocallQuality,
          ivCallingSound, ivGroupVideocallQuality, ivRingingSound, ll1to1VideocallQuality,
          llCallingSound, llGroupVideocallQuality, llRingingSound, binding_llTitlebarArea,
          tv1to1VideocallQualityDesc, tv1to1VideocallQualityTitle, tvCallingSoundDesc,
          tvGroupVideocallQualityDesc, tvGroupVideocallQualityTitle, tvRingingSoundDesc);
    }
    // Converts the failing integer ID into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the inc_video_call_launcher_bottom layout to typed final fields: a
 * LinearLayout root holding five ImageViews, two Guidelines and three RelativeLayouts. Callers
 * either use one of the two inflate overloads, which both end in bind, or pass an already inflated
 * view straight to bind. bind looks up each child by resource id in a fixed order and creates the
 * instance only when all ten are found. Because the fields are final, one binding stays tied to
 * one view tree for its whole life.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncVideoCallLauncherBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnCallBluetooth;

  @NonNull
  public final ImageView ivBtnCallMute;

  @NonNull
  public final ImageView ivBtnCallSpeaker;

  @NonNull
  public final ImageView ivBtnCamRotate;

  @NonNull
  public final ImageView ivCallEnd;

  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final RelativeLayout llCallEnd;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final RelativeLayout rlVideoIconAssemble;

  @NonNull
  public final RelativeLayout rlVideoIconLayout;

  /**
   * Private so that instances come only from bind, which creates one only after every argument has
   * been found non-null.
   */
  private IncVideoCallLauncherBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnCallBluetooth, @NonNull ImageView ivBtnCallMute,
      @NonNull ImageView ivBtnCallSpeaker, @NonNull ImageView ivBtnCamRotate,
      @NonNull ImageView ivCallEnd, @NonNull Guideline leftLine, @NonNull RelativeLayout llCallEnd,
      @NonNull Guideline rightLine, @NonNull RelativeLayout rlVideoIconAssemble,
      @NonNull RelativeLayout rlVideoIconLayout) {
    this.rootView = rootView;
    this.ivBtnCallBluetooth = ivBtnCallBluetooth;
    this.ivBtnCallMute = ivBtnCallMute;
    this.ivBtnCallSpeaker = ivBtnCallSpeaker;
    this.ivBtnCamRotate = ivBtnCamRotate;
    this.ivCallEnd = ivCallEnd;
    this.leftLine = leftLine;
    this.llCallEnd = llCallEnd;
    this.rightLine = rightLine;
    this.rlVideoIconAssemble = rlVideoIconAssemble;
    this.rlVideoIconLayout = rlVideoIconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncVideoCallLauncherBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its layout params are not built for
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncVideoCallLauncherBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return the parent
    // instead of the new root; parent is still given so the root's layout params are built for
    // that container.
    View root = inflater.inflate(R.layout.inc_video_call_launcher_bottom, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation; if attachToParent is true while parent is null,
      // this call throws NullPointerException.
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout missing a required id fails here before
    // the caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static IncVideoCallLauncherBottomBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out of the
    // block, id still holds that view's resource id for the message below. Lookups run in this
    // fixed order, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.iv_btn_call_bluetooth;
      ImageView ivBtnCallBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCallBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_btn_call_mute;
      ImageView ivBtnCallMute = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCallMute == null) {
        break missingId;
      }

      id = R.id.iv_btn_call_speaker;
      ImageView ivBtnCallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCallSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_btn_cam_rotate;
      ImageView ivBtnCamRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCamRotate == null) {
        break missingId;
      }

      id = R.id.iv_call_end;
      ImageView ivCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivCallEnd == null) {
        break missingId;
      }

      id = R.id.leftLine;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.ll_call_end;
      RelativeLayout llCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (llCallEnd == null) {
        break missingId;
      }

      id = R.id.rightLine;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.rl_video_icon_assemble;
      RelativeLayout rlVideoIconAssemble = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoIconAssemble == null) {
        break missingId;
      }

      id = R.id.rl_video_icon_layout;
      RelativeLayout rlVideoIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoIconLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new IncVideoCallLauncherBottomBinding((LinearLayout) rootView, ivBtnCallBluetooth,
          ivBtnCallMute, ivBtnCallSpeaker, ivBtnCamRotate, ivCallEnd, leftLine, llCallEnd,
          rightLine, rlVideoIconAssemble, rlVideoIconLayout);
    }
    // Turns the numeric id into its package:type/entry name for the message; getResourceName
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

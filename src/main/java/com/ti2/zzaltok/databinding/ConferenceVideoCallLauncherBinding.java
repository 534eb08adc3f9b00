/*
 * Wraps the RelativeLayout-rooted layout R.layout.conference_video_call_launcher. Its views are
 * call-control ImageViews, local and remote container areas, a RecyclerView and three TextViews.
 * inflate builds the tree and passes it to bind, which looks up nineteen views by ID and calls the
 * private constructor only after all of them are found. The fields are public and final, so
 * callers read the views straight from them for as long as they hold the binding, and each field
 * refers to the same view object throughout.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ConferenceVideoCallLauncherBinding implements ViewBinding {
  /**
   * The root of the tree that bind received. getRoot returns it, and it is the RelativeLayout that
   * bind casts at the end.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView ivLocalOwnerIc;

  @NonNull
  public final ImageView ivLocalProfile;

  @NonNull
  public final ImageView ivMyCallProfileImage;

  /**
   * Typed as CardView, unlike the FrameLayout and RelativeLayout areas. The lookup for
   * ll_local_container therefore fails with ClassCastException if that ID is on a view of any
   * other class.
   */
  @NonNull
  public final CardView llLocalContainer;

  @NonNull
  public final FrameLayout llLocalViewArea;

  @NonNull
  public final RelativeLayout llMyFullscreenArea;

  @NonNull
  public final FrameLayout llMyFullscreenContainer;

  @NonNull
  public final RelativeLayout llRemoteViewArea;

  @NonNull
  public final RelativeLayout llVideoMenuAssemble;

  @NonNull
  public final RelativeLayout llVideoMenuLayout;

  /**
   * No adapter or layout manager is set in this code, so whoever uses the binding has to attach
   * them.
   */
  @NonNull
  public final RecyclerView rvVideoCandidate;

  @NonNull
  public final TextView tvCallDuration;

  @NonNull
  public final TextView tvMyCallName;

  @NonNull
  public final TextView tvMyCallState;

  private ConferenceVideoCallLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBtnCallBluetooth, @NonNull ImageView ivBtnCallMute,
      @NonNull ImageView ivBtnCallSpeaker, @NonNull ImageView ivBtnCamRotate,
      @NonNull ImageView ivCallEnd, @NonNull ImageView ivLocalOwnerIc,
      @NonNull ImageView ivLocalProfile, @NonNull ImageView ivMyCallProfileImage,
      @NonNull CardView llLocalContainer, @NonNull FrameLayout llLocalViewArea,
      @NonNull RelativeLayout llMyFullscreenArea, @NonNull FrameLayout llMyFullscreenContainer,
      @NonNull RelativeLayout llRemoteViewArea, @NonNull RelativeLayout llVideoMenuAssemble,
      @NonNull RelativeLayout llVideoMenuLayout, @NonNull RecyclerView rvVideoCandidate,
      @NonNull TextView tvCallDuration, @NonNull TextView tvMyCallName,
      @NonNull TextView tvMyCallState) {
    this.rootView = rootView;
    this.ivBtnCallBluetooth = ivBtnCallBluetooth;
    this.ivBtnCallMute = ivBtnCallMute;
    this.ivBtnCallSpeaker = ivBtnCallSpeaker;
    this.ivBtnCamRotate = ivBtnCamRotate;
    this.ivCallEnd = ivCallEnd;
    this.ivLocalOwnerIc = ivLocalOwnerIc;
    this.ivLocalProfile = ivLocalProfile;
    this.ivMyCallProfileImage = ivMyCallProfileImage;
    this.llLocalContainer = llLocalContainer;
    this.llLocalViewArea = llLocalViewArea;
    this.llMyFullscreenArea = llMyFullscreenArea;
    this.llMyFullscreenContainer = llMyFullscreenContainer;
    this.llRemoteViewArea = llRemoteViewArea;
    this.llVideoMenuAssemble = llVideoMenuAssemble;
    this.llVideoMenuLayout = llVideoMenuLayout;
    this.rvVideoCandidate = rvVideoCandidate;
    this.tvCallDuration = tvCallDuration;
    this.tvMyCallName = tvMyCallName;
    this.tvMyCallState = tvMyCallState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceVideoCallLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceVideoCallLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, but parent is passed so it can create layout params for the
    // root. The addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.conference_video_call_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceVideoCallLauncherBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the ID names, and id is updated before each one. When
    // several views are missing, the error names the first in that order. For example, if
    // iv_call_end and tv_call_duration are both absent, the exception names iv_call_end, and
    // tv_call_duration is never looked up.
    missingId: {
      id = R.id.iv_btn_call_bluetooth;
      // The generic result is cast to the field's type on assignment. If an ID sits on a view of
      // an unexpected class, this throws ClassCastException rather than reaching the null check,
      // and the same holds for every lookup below.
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

      id = R.id.iv_local_owner_ic;
      ImageView ivLocalOwnerIc = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalOwnerIc == null) {
        break missingId;
      }

      id = R.id.iv_local_profile;
      ImageView ivLocalProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalProfile == null) {
        break missingId;
      }

      id = R.id.iv_my_call_profile_image;
      ImageView ivMyCallProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCallProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_local_container;
      CardView llLocalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLocalContainer == null) {
        break missingId;
      }

      id = R.id.ll_local_view_area;
      FrameLayout llLocalViewArea = ViewBindings.findChildViewById(rootView, id);
      if (llLocalViewArea == null) {
        break missingId;
      }

      id = R.id.ll_my_fullscreen_area;
      RelativeLayout llMyFullscreenArea = ViewBindings.findChildViewById(rootView, id);
      if (llMyFullscreenArea == null) {
        break missingId;
      }

      id = R.id.ll_my_fullscreen_container;
      FrameLayout llMyFullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMyFullscreenContainer == null) {
        break missingId;
      }

      id = R.id.ll_remote_view_area;
      RelativeLayout llRemoteViewArea = ViewBindings.findChildViewById(rootView, id);
      if (llRemoteViewArea == null) {
        break missingId;
      }

      id = R.id.ll_video_menu_assemble;
      RelativeLayout llVideoMenuAssemble = ViewBindings.findChildViewById(rootView, id);
      if (llVideoMenuAssemble == null) {
        break missingId;
      }

      id = R.id.ll_video_menu_layout;
      RelativeLayout llVideoMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (llVideoMenuLayout == null) {
        break missingId;
      }

      id = R.id.rv_video_candidate;
      // The last non-TextView lookup. The three TextView lookups after it follow the same null
      // check.
      RecyclerView rvVideoCandidate = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoCandidate == null) {
        break missingId;
      }

      id = R.id.tv_call_duration;
      TextView tvCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCallDuration == null) {
        break missingId;
      }

      id = R.id.tv_my_call_name;
      TextView tvMyCallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCallName == null) {
        break missingId;
      }

      id = R.id.tv_my_call_state;
      TextView tvMyCallState = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCallState == null) {
        break missingId;
      }

      // All nineteen views were found. The root cast to RelativeLayout happens only now, so a
      // wrong root class is reported after the lookups rather than as a missing view.
      return new ConferenceVideoCallLauncherBinding((RelativeLayout) rootView, ivBtnCallBluetooth,
          ivBtnCallMute, ivBtnCallSpeaker, ivBtnCamRotate, ivCallEnd, ivLocalOwnerIc, ivLocalProfile,
          ivMyCallProfileImage, llLocalContainer, llLocalViewArea, llMyFullscreenArea,
          llMyFullscreenContainer, llRemoteViewArea, llVideoMenuAssemble, llVideoMenuLayout,
          rvVideoCandidate, tvCallDuration, tvMyCallName, tvMyCallState);
    }
    // Reached only by a break out of the labeled block, with id holding the view that came back
    // null. getResourceName gives the package:type/entry form, so the message ends with something
    // like id/tv_my_call_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

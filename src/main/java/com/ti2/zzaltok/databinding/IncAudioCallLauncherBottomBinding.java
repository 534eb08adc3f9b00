/*
 * Gives typed access to the views of the inc_audio_call_launcher_bottom layout, whose root is a
 * FrameLayout. inflate builds the layout and passes its root to bind. bind looks up sixteen
 * required IDs in a fixed order and passes the results to the private constructor. Two of those
 * IDs mark included layouts. For each of them, bind wraps the found view in its own nested
 * binding, IncCallTopBinding or IncMemberOneCallBinding, and callers reach the inner views through
 * that object rather than through this class.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncAudioCallLauncherBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding, not a view; its root is the view found under
   * ID_AUDIO_CALL_LAUNCHER_TOP.
   */
  @NonNull
  public final IncCallTopBinding IDAUDIOCALLLAUNCHERTOP;

  /**
   * Bound as a plain ConstraintLayout with no nested binding, so this class exposes none of the
   * views inside it.
   */
  @NonNull
  public final ConstraintLayout IDCALLIDLE;

  /**
   * Nested binding whose root is the view found under ID_MEMBER_WRAPPER_FOR_ONE.
   */
  @NonNull
  public final IncMemberOneCallBinding IDMEMBERWRAPPERFORONE;

  @NonNull
  public final ImageView ivAudioVideoToggle2;

  @NonNull
  public final ImageView ivBtnCallBluetooth;

  @NonNull
  public final ImageView ivBtnCallMute;

  @NonNull
  public final ImageView ivBtnCallSpeaker;

  @NonNull
  public final ImageView ivCallEnd;

  @NonNull
  public final LinearLayout llAudioVideoToggle2;

  @NonNull
  public final LinearLayout llCallEnd;

  @NonNull
  public final FrameLayout llCallMenuArea;

  @NonNull
  public final FrameLayout llGroupCallArea;

  @NonNull
  public final GridView lvGroupMember;

  @NonNull
  public final TextView tvAudioSelected2;

  @NonNull
  public final TextView tvVideoSelected2;

  /**
   * Typed as a bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vGap;

  /**
   * Private, so bind is the only way to create an instance, and only after all sixteen lookups
   * succeed.
   */
  private IncAudioCallLauncherBottomBinding(@NonNull FrameLayout rootView,
      @NonNull IncCallTopBinding IDAUDIOCALLLAUNCHERTOP, @NonNull ConstraintLayout IDCALLIDLE,
      @NonNull IncMemberOneCallBinding IDMEMBERWRAPPERFORONE,
      @NonNull ImageView ivAudioVideoToggle2, @NonNull ImageView ivBtnCallBluetooth,
      @NonNull ImageView ivBtnCallMute, @NonNull ImageView ivBtnCallSpeaker,
      @NonNull ImageView ivCallEnd, @NonNull LinearLayout llAudioVideoToggle2,
      @NonNull LinearLayout llCallEnd, @NonNull FrameLayout llCallMenuArea,
      @NonNull FrameLayout llGroupCallArea, @NonNull GridView lvGroupMember,
      @NonNull TextView tvAudioSelected2, @NonNull TextView tvVideoSelected2, @NonNull View vGap) {
    this.rootView = rootView;
    this.IDAUDIOCALLLAUNCHERTOP = IDAUDIOCALLLAUNCHERTOP;
    this.IDCALLIDLE = IDCALLIDLE;
    this.IDMEMBERWRAPPERFORONE = IDMEMBERWRAPPERFORONE;
    this.ivAudioVideoToggle2 = ivAudioVideoToggle2;
    this.ivBtnCallBluetooth = ivBtnCallBluetooth;
    this.ivBtnCallMute = ivBtnCallMute;
    this.ivBtnCallSpeaker = ivBtnCallSpeaker;
    this.ivCallEnd = ivCallEnd;
    this.llAudioVideoToggle2 = llAudioVideoToggle2;
    this.llCallEnd = llCallEnd;
    this.llCallMenuArea = llCallMenuArea;
    this.llGroupCallArea = llGroupCallArea;
    this.lvGroupMember = lvGroupMember;
    this.tvAudioSelected2 = tvAudioSelected2;
    this.tvVideoSelected2 = tvVideoSelected2;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncAudioCallLauncherBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncAudioCallLauncherBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching happens below, so bind always
    // receives the layout's own FrameLayout root.
    View root = inflater.inflate(R.layout.inc_audio_call_launcher_bottom, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncAudioCallLauncherBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each nested binding is built as soon as its root is found. Any failure raised inside
    // IncCallTopBinding.bind or IncMemberOneCallBinding.bind therefore surfaces before the IDs
    // that follow are checked.
    missingId: {
      id = R.id.ID_AUDIO_CALL_LAUNCHER_TOP;
      // Looked up as a plain View because it only serves as the root handed to the nested binding
      // on the next step.
      View IDAUDIOCALLLAUNCHERTOP = ViewBindings.findChildViewById(rootView, id);
      if (IDAUDIOCALLLAUNCHERTOP == null) {
        break missingId;
      }
      // Built before ID_CALL_IDLE is checked. If a later ID is missing, this nested binding is
      // simply dropped when the exception is thrown.
      IncCallTopBinding binding_IDAUDIOCALLLAUNCHERTOP = IncCallTopBinding.bind(IDAUDIOCALLLAUNCHERTOP);

      id = R.id.ID_CALL_IDLE;
      ConstraintLayout IDCALLIDLE = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLIDLE == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_WRAPPER_FOR_ONE;
      View IDMEMBERWRAPPERFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERWRAPPERFORONE == null) {
        break missingId;
      }
      // Same pattern as the top binding: the raw view found under ID_MEMBER_WRAPPER_FOR_ONE is not
      // kept, only its nested binding.
      IncMemberOneCallBinding binding_IDMEMBERWRAPPERFORONE = IncMemberOneCallBinding.bind(IDMEMBERWRAPPERFORONE);

      id = R.id.iv_audio_video_toggle2;
      ImageView ivAudioVideoToggle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioVideoToggle2 == null) {
        break missingId;
      }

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

      id = R.id.iv_call_end;
      ImageView ivCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivCallEnd == null) {
        break missingId;
      }

      id = R.id.ll_audio_video_toggle2;
      LinearLayout llAudioVideoToggle2 = ViewBindings.findChildViewById(rootView, id);
      if (llAudioVideoToggle2 == null) {
        break missingId;
      }

      id = R.id.ll_call_end;
      LinearLayout llCallEnd = ViewBindings.findChildViewById(rootView, id);
      if (llCallEnd == null) {
        break missingId;
      }

      id = R.id.ll_call_menu_area;
      FrameLayout llCallMenuArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallMenuArea == null) {
        break missingId;
      }

      id = R.id.ll_group_call_area;
      FrameLayout llGroupCallArea = ViewBindings.findChildViewById(rootView, id);
      if (llGroupCallArea == null) {
        break missingId;
      }

      id = R.id.lv_group_member;
      GridView lvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupMember == null) {
        break missingId;
      }

      id = R.id.tv_audio_selected2;
      TextView tvAudioSelected2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSelected2 == null) {
        break missingId;
      }

      id = R.id.tv_video_selected2;
      TextView tvVideoSelected2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSelected2 == null) {
        break missingId;
      }

      id = R.id.v_gap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. The two included layouts are passed
      // as their nested bindings, not as the raw views found above.
      return new IncAudioCallLauncherBottomBinding((FrameLayout) rootView,
          binding_IDAUDIOCALLLAUNCHERTOP, IDCALLIDLE, binding_IDMEMBERWRAPPERFORONE,
          ivAudioVideoToggle2, ivBtnCallBluetooth, ivBtnCallMute, ivBtnCallSpeaker, ivCallEnd,
          llAudioVideoToggle2, llCallEnd, llCallMenuArea, llGroupCallArea, lvGroupMember,
          tvAudioSelected2, tvVideoSelected2, vGap);
    }
    // Example: if only v_gap is missing, id still holds R.id.v_gap from the last assignment, and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the inc_audio_call_ringing_bottom layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind. bind checks eleven required
 * IDs in a fixed order and passes the results to the private constructor. Two of the IDs are
 * included layouts, which are wrapped in IncCallTopBinding and IncMemberOneCallBinding objects.
 * The first missing ID stops the lookup and is reported by name.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncAudioCallRingingBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding rather than a view; its root is the view found under ID_AUDIO_CALL_RINGING_TOP.
   */
  @NonNull
  public final IncCallTopBinding IDAUDIOCALLRINGINGTOP;

  /**
   * Nested binding whose root is the view found under ID_MEMBER_WRAPPER_FOR_ONE.
   */
  @NonNull
  public final IncMemberOneCallBinding IDMEMBERWRAPPERFORONE;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView ivMessage2;

  @NonNull
  public final RelativeLayout llCallAccept;

  @NonNull
  public final RelativeLayout llCallRefuse;

  /**
   * Typed as LinearLayout here, while IncAudioCallLauncherBottomBinding types the same ID as
   * FrameLayout; each binding follows its own layout.
   */
  @NonNull
  public final LinearLayout llGroupCallArea;

  @NonNull
  public final GridView lvGroupMember;

  @NonNull
  public final TextView tvCallTimeStatus2;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final View vGap;

  /**
   * Private, so instances come only from bind once all eleven lookups have succeeded.
   */
  private IncAudioCallRingingBottomBinding(@NonNull LinearLayout rootView,
      @NonNull IncCallTopBinding IDAUDIOCALLRINGINGTOP,
      @NonNull IncMemberOneCallBinding IDMEMBERWRAPPERFORONE, @NonNull LinearLayout bottom,
      @NonNull ImageView ivMessage2, @NonNull RelativeLayout llCallAccept,
      @NonNull RelativeLayout llCallRefuse, @NonNull LinearLayout llGroupCallArea,
      @NonNull GridView lvGroupMember, @NonNull TextView tvCallTimeStatus2,
      @NonNull TextView tvMemberCount, @NonNull View vGap) {
    this.rootView = rootView;
    this.IDAUDIOCALLRINGINGTOP = IDAUDIOCALLRINGINGTOP;
    this.IDMEMBERWRAPPERFORONE = IDMEMBERWRAPPERFORONE;
    this.bottom = bottom;
    this.ivMessage2 = ivMessage2;
    this.llCallAccept = llCallAccept;
    this.llCallRefuse = llCallRefuse;
    this.llGroupCallArea = llGroupCallArea;
    this.lvGroupMember = lvGroupMember;
    this.tvCallTimeStatus2 = tvCallTimeStatus2;
    this.tvMemberCount = tvMemberCount;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncAudioCallRingingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncAudioCallRingingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; bind needs the layout's own root, so
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.inc_audio_call_ringing_bottom, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncAudioCallRingingBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Example: if bottom is missing, both nested bindings have already been built. They are then
    // discarded, and the message names bottom.
    missingId: {
      id = R.id.ID_AUDIO_CALL_RINGING_TOP;
      View IDAUDIOCALLRINGINGTOP = ViewBindings.findChildViewById(rootView, id);
      if (IDAUDIOCALLRINGINGTOP == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any error raised inside IncCallTopBinding.bind comes
      // out ahead of a missing outer ID.
      IncCallTopBinding binding_IDAUDIOCALLRINGINGTOP = IncCallTopBinding.bind(IDAUDIOCALLRINGINGTOP);

      id = R.id.ID_MEMBER_WRAPPER_FOR_ONE;
      View IDMEMBERWRAPPERFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERWRAPPERFORONE == null) {
        break missingId;
      }
      IncMemberOneCallBinding binding_IDMEMBERWRAPPERFORONE = IncMemberOneCallBinding.bind(IDMEMBERWRAPPERFORONE);

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.iv_message2;
      ImageView ivMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage2 == null) {
        break missingId;
      }

      id = R.id.ll_call_accept;
      RelativeLayout llCallAccept = ViewBindings.findChildViewById(rootView, id);
      if (llCallAccept == null) {
        break missingId;
      }

      id = R.id.ll_call_refuse;
      RelativeLayout llCallRefuse = ViewBindings.findChildViewById(rootView, id);
      if (llCallRefuse == null) {
        break missingId;
      }

      id = R.id.ll_group_call_area;
      LinearLayout llGroupCallArea = ViewBindings.findChildViewById(rootView, id);
      if (llGroupCallArea == null) {
        break missingId;
      }

      id = R.id.lv_group_member;
      GridView lvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupMember == null) {
        break missingId;
      }

      id = R.id.tv_call_time_status2;
      TextView tvCallTimeStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTimeStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.v_gap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type fails with a
      // ClassCastException instead.
      return new IncAudioCallRingingBottomBinding((LinearLayout) rootView,
          binding_IDAUDIOCALLRINGINGTOP, binding_IDMEMBERWRAPPERFORONE, bottom, ivMessage2,
          llCallAccept, llCallRefuse, llGroupCallArea, lvGroupMember, tvCallTimeStatus2,
          tvMemberCount, vGap);
    }
    // The full resource name, package:type/entry, comes from the last ID assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

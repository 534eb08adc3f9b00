/*
 * Binds the inc_video_call_ringing_bottom_new layout, whose LinearLayout root holds twelve
 * required views, to typed final fields. One of them, ID_MEMBER_WRAPPER_FOR_ONE, is an included
 * layout: bind finds its view and passes it to IncVideoMemberOneCallBinding.bind, then stores that
 * nested binding in place of the raw view. The two inflate overloads inflate the layout and then
 * call bind, and bind can also be called alone on a view inflated elsewhere. If any required id is
 * missing, bind stops with a NullPointerException that names the id.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncVideoCallRingingBottomNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncVideoMemberOneCallBinding IDMEMBERWRAPPERFORONE;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView ivMessage2;

  @NonNull
  public final RelativeLayout llCallAccept;

  @NonNull
  public final RelativeLayout llCallRefuse;

  @NonNull
  public final LinearLayout llGroupCallArea;

  @NonNull
  public final GridView lvGroupMember;

  @NonNull
  public final ConstraintLayout myFullScreenWrapper;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView tvCallTimeStatus2;

  @NonNull
  public final TextView tvMemberCount;

  /**
   * Typed as plain View, so any view class placed at v_gap is accepted without a cast.
   */
  @NonNull
  public final View vGap;

  /**
   * Private so that only bind can create instances, and bind does so only after all twelve
   * arguments exist.
   */
  private IncVideoCallRingingBottomNewBinding(@NonNull LinearLayout rootView,
      @NonNull IncVideoMemberOneCallBinding IDMEMBERWRAPPERFORONE, @NonNull LinearLayout bottom,
      @NonNull ImageView ivMessage2, @NonNull RelativeLayout llCallAccept,
      @NonNull RelativeLayout llCallRefuse, @NonNull LinearLayout llGroupCallArea,
      @NonNull GridView lvGroupMember, @NonNull ConstraintLayout myFullScreenWrapper,
      @NonNull PreviewView previewView, @NonNull TextView tvCallTimeStatus2,
      @NonNull TextView tvMemberCount, @NonNull View vGap) {
    this.rootView = rootView;
    this.IDMEMBERWRAPPERFORONE = IDMEMBERWRAPPERFORONE;
    this.bottom = bottom;
    this.ivMessage2 = ivMessage2;
    this.llCallAccept = llCallAccept;
    this.llCallRefuse = llCallRefuse;
    this.llGroupCallArea = llGroupCallArea;
    this.lvGroupMember = lvGroupMember;
    this.myFullScreenWrapper = myFullScreenWrapper;
    this.previewView = previewView;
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
  public static IncVideoCallRingingBottomNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the new root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncVideoCallRingingBottomNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflater returns the inflated root rather than parent; parent is
    // still given so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.inc_video_call_ringing_bottom_new, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncVideoCallRingingBottomNewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The labelled block acts as a single exit: every null lookup breaks out with id still set to
    // that lookup's resource id, and only a full pass reaches the return inside.
    missingId: {
      id = R.id.ID_MEMBER_WRAPPER_FOR_ONE;
      View IDMEMBERWRAPPERFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERWRAPPERFORONE == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, ahead of the checks for the later
      // ids; any exception from this nested bind propagates from here, before bottom or any view
      // after it is looked up.
      IncVideoMemberOneCallBinding binding_IDMEMBERWRAPPERFORONE = IncVideoMemberOneCallBinding.bind(IDMEMBERWRAPPERFORONE);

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

      id = R.id.my_fullScreen_wrapper;
      ConstraintLayout myFullScreenWrapper = ViewBindings.findChildViewById(rootView, id);
      if (myFullScreenWrapper == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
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

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new IncVideoCallRingingBottomNewBinding((LinearLayout) rootView,
          binding_IDMEMBERWRAPPERFORONE, bottom, ivMessage2, llCallAccept, llCallRefuse,
          llGroupCallArea, lvGroupMember, myFullScreenWrapper, previewView, tvCallTimeStatus2,
          tvMemberCount, vGap);
    }
    // Resolves id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

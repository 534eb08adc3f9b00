/*
 * Holds typed references to the views of the conference_audio_call_ringing layout, whose root is a
 * RelativeLayout. Both inflate methods end in bind, and a caller can also pass an already inflated
 * tree to bind directly. bind looks up each of the thirteen required children by id and passes
 * them all to the private constructor, so every public field is final and non-null once an
 * instance exists. If any required id is absent, bind throws instead of returning a partly filled
 * object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ConferenceAudioCallRingingBinding implements ViewBinding {
  /**
   * The view handed to bind, returned unchanged by getRoot; bind casts it to RelativeLayout, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gvGroupMember;

  @NonNull
  public final ImageView ivCallAccept;

  @NonNull
  public final ImageView ivCallRefuse;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final LinearLayout ll1to1CallArea;

  @NonNull
  public final RelativeLayout llCallBtnArea;

  @NonNull
  public final ConstraintLayout llCallTopArea;

  @NonNull
  public final LinearLayout llGroupCallArea;

  @NonNull
  public final TextView tv1to1CallKind;

  @NonNull
  public final TextView tvCallKind;

  @NonNull
  public final TextView tvCallTitle;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvProfileName;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what keeps
   * the NonNull promise on each field.
   */
  private ConferenceAudioCallRingingBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gvGroupMember, @NonNull ImageView ivCallAccept,
      @NonNull ImageView ivCallRefuse, @NonNull ImageView ivProfileImage,
      @NonNull LinearLayout ll1to1CallArea, @NonNull RelativeLayout llCallBtnArea,
      @NonNull ConstraintLayout llCallTopArea, @NonNull LinearLayout llGroupCallArea,
      @NonNull TextView tv1to1CallKind, @NonNull TextView tvCallKind, @NonNull TextView tvCallTitle,
      @NonNull TextView tvMemberCount, @NonNull TextView tvProfileName) {
    this.rootView = rootView;
    this.gvGroupMember = gvGroupMember;
    this.ivCallAccept = ivCallAccept;
    this.ivCallRefuse = ivCallRefuse;
    this.ivProfileImage = ivProfileImage;
    this.ll1to1CallArea = ll1to1CallArea;
    this.llCallBtnArea = llCallBtnArea;
    this.llCallTopArea = llCallTopArea;
    this.llGroupCallArea = llGroupCallArea;
    this.tv1to1CallKind = tv1to1CallKind;
    this.tvCallKind = tvCallKind;
    this.tvCallTitle = tvCallTitle;
    this.tvMemberCount = tvMemberCount;
    this.tvProfileName = tvProfileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes get no parent to build layout params
   * from and the view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ConferenceAudioCallRingingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand afterwards. A
   * non-null parent still supplies layout params either way. When attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ConferenceAudioCallRingingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conference_audio_call_ringing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a tree missing a required view is already inside the parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first null breaks out of the labeled block while id
   * still holds the failing id. For example, if tv_call_title is absent, every lookup through
   * tv_call_kind succeeds, id becomes R.id.tv_call_title, the check breaks, and tv_member_count
   * and tv_profile_name are never searched.
   */
  @NonNull
  public static ConferenceAudioCallRingingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_group_member;
      GridView gvGroupMember = ViewBindings.findChildViewById(rootView, id);
      if (gvGroupMember == null) {
        break missingId;
      }

      id = R.id.iv_call_accept;
      ImageView ivCallAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivCallAccept == null) {
        break missingId;
      }

      id = R.id.iv_call_refuse;
      ImageView ivCallRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivCallRefuse == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_1to1_call_area;
      LinearLayout ll1to1CallArea = ViewBindings.findChildViewById(rootView, id);
      if (ll1to1CallArea == null) {
        break missingId;
      }

      id = R.id.ll_call_btn_area;
      RelativeLayout llCallBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallBtnArea == null) {
        break missingId;
      }

      id = R.id.ll_call_top_area;
      ConstraintLayout llCallTopArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallTopArea == null) {
        break missingId;
      }

      id = R.id.ll_group_call_area;
      LinearLayout llGroupCallArea = ViewBindings.findChildViewById(rootView, id);
      if (llGroupCallArea == null) {
        break missingId;
      }

      id = R.id.tv_1to1_call_kind;
      TextView tv1to1CallKind = ViewBindings.findChildViewById(rootView, id);
      if (tv1to1CallKind == null) {
        break missingId;
      }

      id = R.id.tv_call_kind;
      TextView tvCallKind = ViewBindings.findChildViewById(rootView, id);
      if (tvCallKind == null) {
        break missingId;
      }

      id = R.id.tv_call_title;
      TextView tvCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      return new ConferenceAudioCallRingingBinding((RelativeLayout) rootView, gvGroupMember,
          ivCallAccept, ivCallRefuse, ivProfileImage, ll1to1CallArea, llCallBtnArea, llCallTopArea,
          llGroupCallArea, tv1to1CallKind, tvCallKind, tvCallTitle, tvMemberCount, tvProfileName);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the missing view, e.g. ending in id/tv_call_title, rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the inc_audio_call_action_bar layout, so callers need no ID
 * lookups of their own. Both inflate overloads build the layout and pass its root to bind. bind
 * can also be called directly on a root that was inflated elsewhere. It finds six required child
 * views by ID in a fixed order and hands them to the private constructor. Every field is final and
 * is set only there.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncAudioCallActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCallSignAntenna;

  @NonNull
  public final ImageView ivCallSignLte;

  @NonNull
  public final ImageView ivCallSignWifi;

  @NonNull
  public final RelativeLayout llActionBtnPowerOnoff;

  @NonNull
  public final RelativeLayout llCallSign;

  @NonNull
  public final TextView tvMainTitle2;

  /**
   * Private, so an instance exists only after bind has found every view non-null.
   */
  private IncAudioCallActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCallSignAntenna, @NonNull ImageView ivCallSignLte,
      @NonNull ImageView ivCallSignWifi, @NonNull RelativeLayout llActionBtnPowerOnoff,
      @NonNull RelativeLayout llCallSign, @NonNull TextView tvMainTitle2) {
    this.rootView = rootView;
    this.ivCallSignAntenna = ivCallSignAntenna;
    this.ivCallSignLte = ivCallSignLte;
    this.ivCallSignWifi = ivCallSignWifi;
    this.llActionBtnPowerOnoff = llActionBtnPowerOnoff;
    this.llCallSign = llCallSign;
    this.tvMainTitle2 = tvMainTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncAudioCallActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's LayoutParams from, so the
    // XML layout attributes on the root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncAudioCallActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets proper LayoutParams. Attaching is done by hand
    // below, because inflating with attach set to true would return the parent instead of the
    // layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.inc_audio_call_action_bar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncAudioCallActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Example: if the layout lacks only tv_main_title_2, the first five lookups pass, id is left
    // at R.id.tv_main_title_2, and the break skips the return.
    missingId: {
      id = R.id.iv_call_sign_antenna;
      ImageView ivCallSignAntenna = ViewBindings.findChildViewById(rootView, id);
      if (ivCallSignAntenna == null) {
        break missingId;
      }

      id = R.id.iv_call_sign_lte;
      ImageView ivCallSignLte = ViewBindings.findChildViewById(rootView, id);
      if (ivCallSignLte == null) {
        break missingId;
      }

      id = R.id.iv_call_sign_wifi;
      ImageView ivCallSignWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivCallSignWifi == null) {
        break missingId;
      }

      id = R.id.ll_action_btn_power_onoff;
      RelativeLayout llActionBtnPowerOnoff = ViewBindings.findChildViewById(rootView, id);
      if (llActionBtnPowerOnoff == null) {
        break missingId;
      }

      id = R.id.ll_call_sign;
      RelativeLayout llCallSign = ViewBindings.findChildViewById(rootView, id);
      if (llCallSign == null) {
        break missingId;
      }

      id = R.id.tv_main_title_2;
      TextView tvMainTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new IncAudioCallActionBarBinding((RelativeLayout) rootView, ivCallSignAntenna,
          ivCallSignLte, ivCallSignWifi, llActionBtnPowerOnoff, llCallSign, tvMainTitle2);
    }
    // getResourceName returns the full name in the form package:type/entry, so the message names
    // the exact ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

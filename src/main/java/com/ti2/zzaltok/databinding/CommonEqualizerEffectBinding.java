/*
 * Binds the equalizer effect layout to ten bar views, numbered 01 through 10. Either inflate
 * overload ends in bind. bind looks up each bar in numeric order and builds the holder only when
 * all ten exist, otherwise it throws naming the first missing bar. The holder only keeps
 * references, so any animation of the bars is done by the code that uses it.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class CommonEqualizerEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bars are typed as plain View, so only View-level properties such as size, visibility or
   * background are reachable without a cast.
   */
  @NonNull
  public final View vwBar01;

  @NonNull
  public final View vwBar02;

  @NonNull
  public final View vwBar03;

  @NonNull
  public final View vwBar04;

  @NonNull
  public final View vwBar05;

  @NonNull
  public final View vwBar06;

  @NonNull
  public final View vwBar07;

  @NonNull
  public final View vwBar08;

  @NonNull
  public final View vwBar09;

  @NonNull
  public final View vwBar10;

  /**
   * Private so instances come only from bind; the ten bar references are fixed for the life of the
   * binding.
   */
  private CommonEqualizerEffectBinding(@NonNull LinearLayout rootView, @NonNull View vwBar01,
      @NonNull View vwBar02, @NonNull View vwBar03, @NonNull View vwBar04, @NonNull View vwBar05,
      @NonNull View vwBar06, @NonNull View vwBar07, @NonNull View vwBar08, @NonNull View vwBar09,
      @NonNull View vwBar10) {
    this.rootView = rootView;
    this.vwBar01 = vwBar01;
    this.vwBar02 = vwBar02;
    this.vwBar03 = vwBar03;
    this.vwBar04 = vwBar04;
    this.vwBar05 = vwBar05;
    this.vwBar06 = vwBar06;
    this.vwBar07 = vwBar07;
    this.vwBar08 = vwBar08;
    this.vwBar09 = vwBar09;
    this.vwBar10 = vwBar10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEqualizerEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEqualizerEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common_equalizer_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEqualizerEffectBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the constructor and falls through to the exception
    // with id naming the failed bar.
    missingId: {
      // Bars are checked from 01 to 10; with vw_bar04 and vw_bar07 both absent, the message
      // reports vw_bar04 only.
      id = R.id.vw_bar01;
      View vwBar01 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar01 == null) {
        break missingId;
      }

      id = R.id.vw_bar02;
      View vwBar02 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar02 == null) {
        break missingId;
      }

      id = R.id.vw_bar03;
      View vwBar03 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar03 == null) {
        break missingId;
      }

      id = R.id.vw_bar04;
      View vwBar04 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar04 == null) {
        break missingId;
      }

      id = R.id.vw_bar05;
      View vwBar05 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar05 == null) {
        break missingId;
      }

      id = R.id.vw_bar06;
      View vwBar06 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar06 == null) {
        break missingId;
      }

      id = R.id.vw_bar07;
      View vwBar07 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar07 == null) {
        break missingId;
      }

      id = R.id.vw_bar08;
      View vwBar08 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar08 == null) {
        break missingId;
      }

      id = R.id.vw_bar09;
      View vwBar09 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar09 == null) {
        break missingId;
      }

      id = R.id.vw_bar10;
      View vwBar10 = ViewBindings.findChildViewById(rootView, id);
      if (vwBar10 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the LinearLayout cast of the root happens
      // here and throws ClassCastException for any other root type.
      return new CommonEqualizerEffectBinding((LinearLayout) rootView, vwBar01, vwBar02, vwBar03,
          vwBar04, vwBar05, vwBar06, vwBar07, vwBar08, vwBar09, vwBar10);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the call_video_ringing_ui layout, whose RelativeLayout root holds two regions, a bottom
 * area and a screen area, each bound by its own binding class. bind finds the bottom area first
 * and the screen area second, converting each to its nested binding right away. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class CallVideoRingingUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncVideoCallRingingBottomNewBinding llCallBottomArea;

  /**
   * A nested binding built from the view found under ll_call_screan_area; unlike the
   * call_video_launcher_ui binding, it uses IncVideoCallScreenHolderBinding.
   */
  @NonNull
  public final IncVideoCallScreenHolderBinding llCallScreanArea;

  private CallVideoRingingUiBinding(@NonNull RelativeLayout rootView,
      @NonNull IncVideoCallRingingBottomNewBinding llCallBottomArea,
      @NonNull IncVideoCallScreenHolderBinding llCallScreanArea) {
    this.rootView = rootView;
    this.llCallBottomArea = llCallBottomArea;
    this.llCallScreanArea = llCallScreanArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallVideoRingingUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallVideoRingingUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_video_ringing_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallVideoRingingUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_call_bottom_area;
      View llCallBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallBottomArea == null) {
        break missingId;
      }
      IncVideoCallRingingBottomNewBinding binding_llCallBottomArea = IncVideoCallRingingBottomNewBinding.bind(llCallBottomArea);

      // Searched only after the bottom area was found and bound, so a layout missing both regions
      // reports ll_call_bottom_area.
      id = R.id.ll_call_screan_area;
      View llCallScreanArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallScreanArea == null) {
        break missingId;
      }
      IncVideoCallScreenHolderBinding binding_llCallScreanArea = IncVideoCallScreenHolderBinding.bind(llCallScreanArea);

      // Both constructor arguments after the root are nested bindings; neither raw region view is
      // kept.
      return new CallVideoRingingUiBinding((RelativeLayout) rootView, binding_llCallBottomArea,
          binding_llCallScreanArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the call_video_launcher_ui layout. A call screen region and a bottom region are each
 * wrapped by their own binding class, and a separate RelativeLayout with id
 * ll_call_bottom_area_layout is kept as a plain view. bind searches the three ids in turn,
 * converting each region to its nested binding as soon as it is found. It throws a
 * NullPointerException naming the first id that cannot be found; otherwise it returns an object
 * whose fields are all non-null.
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

public final class CallVideoLauncherUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncVideoCallScreenHolderNewBinding callScreenArea;

  /**
   * A nested binding built from the view with id ll_call_bottom_area; the similarly named field
   * below is a different view with its own id.
   */
  @NonNull
  public final IncVideoCallLauncherBottomBinding llCallBottomArea;

  @NonNull
  public final RelativeLayout llCallBottomAreaLayout;

  private CallVideoLauncherUiBinding(@NonNull RelativeLayout rootView,
      @NonNull IncVideoCallScreenHolderNewBinding callScreenArea,
      @NonNull IncVideoCallLauncherBottomBinding llCallBottomArea,
      @NonNull RelativeLayout llCallBottomAreaLayout) {
    this.rootView = rootView;
    this.callScreenArea = callScreenArea;
    this.llCallBottomArea = llCallBottomArea;
    this.llCallBottomAreaLayout = llCallBottomAreaLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallVideoLauncherUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallVideoLauncherUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_video_launcher_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallVideoLauncherUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order call screen, bottom region, bottom layout, so this order decides
      // which id the error reports when several are missing.
      id = R.id.call_screen_area;
      View callScreenArea = ViewBindings.findChildViewById(rootView, id);
      if (callScreenArea == null) {
        break missingId;
      }
      IncVideoCallScreenHolderNewBinding binding_callScreenArea = IncVideoCallScreenHolderNewBinding.bind(callScreenArea);

      id = R.id.ll_call_bottom_area;
      View llCallBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallBottomArea == null) {
        break missingId;
      }
      IncVideoCallLauncherBottomBinding binding_llCallBottomArea = IncVideoCallLauncherBottomBinding.bind(llCallBottomArea);

      // Searched as a separate id, so the layout must contain both ll_call_bottom_area and
      // ll_call_bottom_area_layout for bind to succeed.
      id = R.id.ll_call_bottom_area_layout;
      RelativeLayout llCallBottomAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCallBottomAreaLayout == null) {
        break missingId;
      }

      return new CallVideoLauncherUiBinding((RelativeLayout) rootView, binding_callScreenArea,
          binding_llCallBottomArea, llCallBottomAreaLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

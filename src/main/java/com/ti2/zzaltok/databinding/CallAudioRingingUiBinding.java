/*
 * Binds the call_audio_ringing_ui layout. Two regions, an action bar and a bottom area, are
 * wrapped in their own binding classes, and two RelativeLayouts are kept as plain views. bind
 * searches the four ids in a fixed order, turning each region into its nested binding right after
 * it is found, and builds the object only when every search succeeds. The first absent id is
 * reported by resource name through a NullPointerException.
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

public final class CallAudioRingingUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncAudioCallActionBarBinding llActionBarArea;

  @NonNull
  public final IncAudioCallRingingBottomBinding llCallBottomArea;

  @NonNull
  public final RelativeLayout llFullBg;

  /**
   * The field takes its name from the view id top that bind looks up.
   */
  @NonNull
  public final RelativeLayout top;

  private CallAudioRingingUiBinding(@NonNull RelativeLayout rootView,
      @NonNull IncAudioCallActionBarBinding llActionBarArea,
      @NonNull IncAudioCallRingingBottomBinding llCallBottomArea,
      @NonNull RelativeLayout llFullBg, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.llActionBarArea = llActionBarArea;
    this.llCallBottomArea = llCallBottomArea;
    this.llFullBg = llFullBg;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallAudioRingingUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallAudioRingingUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_audio_ringing_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallAudioRingingUiBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for error reporting: the action bar is looked up first, so a layout missing
    // both regions reports ll_action_bar_area.
    missingId: {
      id = R.id.ll_action_bar_area;
      View llActionBarArea = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarArea == null) {
        break missingId;
      }
      // The region view is replaced by its nested binding here; only the binding, not the raw
      // view, is passed to the constructor.
      IncAudioCallActionBarBinding binding_llActionBarArea = IncAudioCallActionBarBinding.bind(llActionBarArea);

      id = R.id.ll_call_bottom_area;
      View llCallBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallBottomArea == null) {
        break missingId;
      }
      IncAudioCallRingingBottomBinding binding_llCallBottomArea = IncAudioCallRingingBottomBinding.bind(llCallBottomArea);

      id = R.id.ll_full_bg;
      RelativeLayout llFullBg = ViewBindings.findChildViewById(rootView, id);
      if (llFullBg == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException, even after
      // all four lookups have passed.
      return new CallAudioRingingUiBinding((RelativeLayout) rootView, binding_llActionBarArea,
          binding_llCallBottomArea, llFullBg, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

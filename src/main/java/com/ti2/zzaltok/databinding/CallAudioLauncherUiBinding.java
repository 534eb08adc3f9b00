/*
 * Wraps the call_audio_launcher_ui layout, whose RelativeLayout root holds a full background and a
 * bottom area that is bound in turn by its own binding class. bind finds the bottom area first,
 * hands it to IncAudioCallLauncherBottomBinding.bind, and then finds the background. A missing id
 * in either lookup ends in a NullPointerException naming it.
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

public final class CallAudioLauncherUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding object built from the view with id ll_call_bottom_area, rather than
   * that view itself.
   */
  @NonNull
  public final IncAudioCallLauncherBottomBinding llCallBottomArea;

  @NonNull
  public final RelativeLayout llFullBg;

  private CallAudioLauncherUiBinding(@NonNull RelativeLayout rootView,
      @NonNull IncAudioCallLauncherBottomBinding llCallBottomArea,
      @NonNull RelativeLayout llFullBg) {
    this.rootView = rootView;
    this.llCallBottomArea = llCallBottomArea;
    this.llFullBg = llFullBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallAudioLauncherUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallAudioLauncherUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_audio_launcher_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallAudioLauncherUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_call_bottom_area;
      View llCallBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (llCallBottomArea == null) {
        break missingId;
      }
      // The nested bind runs before ll_full_bg is searched, so anything it throws surfaces before
      // this binding checks its remaining child.
      IncAudioCallLauncherBottomBinding binding_llCallBottomArea = IncAudioCallLauncherBottomBinding.bind(llCallBottomArea);

      id = R.id.ll_full_bg;
      RelativeLayout llFullBg = ViewBindings.findChildViewById(rootView, id);
      if (llFullBg == null) {
        break missingId;
      }

      return new CallAudioLauncherUiBinding((RelativeLayout) rootView, binding_llCallBottomArea,
          llFullBg);
    }
    // Only a failed direct lookup reaches here; id still names whichever of the two searches came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_setting_alarm_sound layout, a title bar plus one RecyclerView, to typed
 * fields. inflate creates the tree and calls bind, which requires both views by id before
 * constructing the binding. Otherwise it throws, naming the first missing id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingAlarmSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  /**
   * The list view is exposed as found. Its adapter and layout manager are left for the caller to
   * set.
   */
  @NonNull
  public final RecyclerView rvList;

  private ActivitySettingAlarmSoundBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitlebarBBinding llTitlebarArea, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.llTitlebarArea = llTitlebarArea;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAlarmSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAlarmSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached even when attachment is requested, so the returned view is
    // the layout root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_setting_alarm_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAlarmSoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // The title bar is looked up and wrapped before rv_list, so when both are missing,
      // ll_titlebar_area is the id reported.
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivitySettingAlarmSoundBinding((LinearLayout) rootView, binding_llTitlebarArea,
          rvList);
    }
    // id holds whichever lookup failed last before the break, which is the first missing view in
    // the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

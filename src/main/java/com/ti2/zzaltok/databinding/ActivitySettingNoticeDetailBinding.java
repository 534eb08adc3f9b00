/*
 * Wraps the notice-detail settings layout, whose root is a LinearLayout, in an object holding
 * typed references to its title bar and its text view. Both inflate overloads end in bind, which
 * finds the children by id in a fixed order, wraps the title bar in its own binding, and either
 * returns a new instance or throws, naming the first id it could not find. The constructor is
 * private, so instances come only from inflate or bind.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stores the binding built from the title bar view rather than the view itself, so the title
   * bar's inner views are reached through that object.
   */
  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final TextView tvText;

  private ActivitySettingNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitlebarBBinding llTitlebarArea, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.llTitlebarArea = llTitlebarArea;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the new root rather than the parent, which
    // bind needs; parent still shapes the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_setting_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingNoticeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      View llTitlebarArea;
      id = R.id.ll_titlebar_area;
      llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ActivitySettingNoticeDetailBinding((LinearLayout) rootView, binding_llTitlebarArea,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

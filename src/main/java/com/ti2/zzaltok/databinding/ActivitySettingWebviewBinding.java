/*
 * Binds the settings web-view layout, a LinearLayout root holding a nested title bar and a
 * WebView, into an object with typed fields. inflate creates the tree and passes it to bind, which
 * finds the title bar first, wraps it in BaseTitlebarBBinding, then finds the WebView. Only when
 * both are present does bind return an instance; otherwise it throws, naming the missing id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final WebView wvDetail;

  private ActivitySettingWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitlebarBBinding llTitlebarArea, @NonNull WebView wvDetail) {
    this.rootView = rootView;
    this.llTitlebarArea = llTitlebarArea;
    this.wvDetail = wvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind receives the new root and not the parent; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingWebviewBinding bind(@NonNull View rootView) {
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

      // Reached only after the title bar was found, so if both views are missing the exception
      // names ll_titlebar_area.
      id = R.id.wv_detail;
      WebView wvDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvDetail == null) {
        break missingId;
      }

      // Succeeds only if the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySettingWebviewBinding((LinearLayout) rootView, binding_llTitlebarArea,
          wvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

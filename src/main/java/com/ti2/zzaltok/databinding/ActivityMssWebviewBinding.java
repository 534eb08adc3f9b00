/*
 * Gives typed access to a layout whose root is a LinearLayout holding two ImageViews, a
 * RelativeLayout, a TextView and a WebView. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by ID and calls the private constructor only when all
 * five are present; otherwise it throws. The object keeps the root and the children in final
 * fields that callers read directly.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityMssWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSequence;

  @NonNull
  public final RelativeLayout llWvTitle;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final WebView wvMss;

  private ActivityMssWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivSequence, @NonNull RelativeLayout llWvTitle,
      @NonNull TextView tvShareTitle, @NonNull WebView wvMss) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSequence = ivSequence;
    this.llWvTitle = llWvTitle;
    this.tvShareTitle = tvShareTitle;
    this.wvMss = wvMss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMssWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMssWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters for the
    // root without adding it. The adding happens below only on request, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_mss_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMssWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // The fixed lookup order decides which ID is reported: if iv_close and wv_mss are both absent,
    // only iv_close is named.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_sequence;
      ImageView ivSequence = ViewBindings.findChildViewById(rootView, id);
      if (ivSequence == null) {
        break missingId;
      }

      id = R.id.ll_wv_title;
      RelativeLayout llWvTitle = ViewBindings.findChildViewById(rootView, id);
      if (llWvTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.wv_mss;
      WebView wvMss = ViewBindings.findChildViewById(rootView, id);
      if (wvMss == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type fails here with
      // ClassCastException.
      return new ActivityMssWebviewBinding((LinearLayout) rootView, ivClose, ivSequence, llWvTitle,
          tvShareTitle, wvMss);
    }
    // id still holds the lookup that failed, and getResourceName expands it to a full name, for
    // example one ending in id/tv_share_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

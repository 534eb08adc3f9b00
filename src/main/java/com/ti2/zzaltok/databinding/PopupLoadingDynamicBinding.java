/*
 * Binds the popup_loading_dynamic layout: a LinearLayout root with a loading image, a description
 * text and two views typed only as View. Both inflate methods end in bind. bind looks up the four
 * children in a fixed order and throws on the first one missing, so an instance always has all
 * four set.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupLoadingDynamicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed as View, so any widget carrying this id satisfies the lookup without a narrowing cast.
   */
  @NonNull
  public final View vwPaddingBottom;

  @NonNull
  public final View vwPaddingTop;

  private PopupLoadingDynamicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoading,
      @NonNull TextView tvDesc, @NonNull View vwPaddingBottom, @NonNull View vwPaddingTop) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvDesc = tvDesc;
    this.vwPaddingBottom = vwPaddingBottom;
    this.vwPaddingTop = vwPaddingTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLoadingDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater take layout params from parent
   * without attaching. The view is added only when attachToParent is set, which requires a
   * non-null parent.
   */
  @NonNull
  public static PopupLoadingDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_loading_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLoadingDynamicBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failing one can be reported.
    int id;
    // id holds the lookup that failed. For example, if iv_loading and tv_desc resolve but
    // vw_padding_bottom does not, vw_padding_top is never searched, and its absence would go
    // unreported on that call.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.vw_padding_bottom;
      View vwPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (vwPaddingBottom == null) {
        break missingId;
      }

      id = R.id.vw_padding_top;
      View vwPaddingTop = ViewBindings.findChildViewById(rootView, id);
      if (vwPaddingTop == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed.
      return new PopupLoadingDynamicBinding((LinearLayout) rootView, ivLoading, tvDesc,
          vwPaddingBottom, vwPaddingTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

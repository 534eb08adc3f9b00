/*
 * Binds the popup_text_detail layout, whose root is a LinearLayout holding a nested title area and
 * a tv_text view. inflate creates the tree and delegates to bind; bind finds the
 * ll_action_bar_area view, wraps it with PhotoViewTitleLayoutBinding.bind, then finds tv_text, and
 * throws with the name of whichever required id was missing.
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

public final class PopupTextDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding object rather than a plain view, built from the ll_action_bar_area view
   * during bind.
   */
  @NonNull
  public final PhotoViewTitleLayoutBinding llActionBarArea;

  @NonNull
  public final TextView tvText;

  private PopupTextDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoViewTitleLayoutBinding llActionBarArea, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.llActionBarArea = llActionBarArea;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attaching is left to the check below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_text_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTextDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_action_bar_area;
      View llActionBarArea = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarArea == null) {
        break missingId;
      }
      // The nested bind runs as soon as ll_action_bar_area is found, before tv_text is checked, so
      // a missing tv_text still ends in the exception after it has run.
      PhotoViewTitleLayoutBinding binding_llActionBarArea = PhotoViewTitleLayoutBinding.bind(llActionBarArea);

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every lookup succeeded, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new PopupTextDetailBinding((LinearLayout) rootView, binding_llActionBarArea, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

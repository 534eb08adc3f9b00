/*
 * Binds the recent-call menu dialog layout, exposing its two menu rows and the root itself as
 * typed fields. inflate builds the layout and defers to bind; bind requires both menu rows and
 * throws, naming the first one absent, before any instance exists.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class DialogRecentCallMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llIncallMenuEdit;

  @NonNull
  public final LinearLayout llIncallMenuSetup;

  /**
   * The same object as rootView, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout llRoot;

  private DialogRecentCallMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llIncallMenuEdit, @NonNull LinearLayout llIncallMenuSetup,
      @NonNull RelativeLayout llRoot) {
    this.rootView = rootView;
    this.llIncallMenuEdit = llIncallMenuEdit;
    this.llIncallMenuSetup = llIncallMenuSetup;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecentCallMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecentCallMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_recent_call_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecentCallMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the row that failed.
    missingId: {
      id = R.id.ll_incall_menu_edit;
      LinearLayout llIncallMenuEdit = ViewBindings.findChildViewById(rootView, id);
      if (llIncallMenuEdit == null) {
        break missingId;
      }

      id = R.id.ll_incall_menu_setup;
      LinearLayout llIncallMenuSetup = ViewBindings.findChildViewById(rootView, id);
      if (llIncallMenuSetup == null) {
        break missingId;
      }

      // llRoot is the root view itself, taken by cast rather than searched for, so it can never be
      // the reason bind throws.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      return new DialogRecentCallMenuBinding((RelativeLayout) rootView, llIncallMenuEdit,
          llIncallMenuSetup, llRoot);
    }
    // Only the two menu rows reach here; id names whichever was missing first, edit before setup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the popup_setting_menu layout in typed references to its root, its rv_list list and its
 * tv_title text, so callers do not look views up repeatedly. Either inflate overload builds the
 * view tree and passes its root to bind, which resolves each required view once and returns an
 * instance whose fields never change; bind can also be used on a tree inflated elsewhere.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupSettingMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field instead of
   * searching for it by id.
   */
  @NonNull
  public final ConstraintLayout popupElement;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private PopupSettingMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupElement, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.popupElement = popupElement;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new tree stays unattached and no parent supplies layout parameters for
    // its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent, while parent,
    // when given, still supplies layout parameters; attaching is done below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingMenuBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing view is reported.
    ConstraintLayout popupElement = (ConstraintLayout) rootView;

    int id;
    // id is assigned before each lookup, so after a break it holds the view that was absent; with
    // rv_list found but tv_title absent, id ends as tv_title and the message names tv_title.
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupSettingMenuBinding((ConstraintLayout) rootView, popupElement, rvList,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

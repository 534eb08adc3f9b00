/*
 * Binds the list_item_notice_item layout, whose root is a RelativeLayout holding a dropdown icon
 * and three texts. inflate builds the tree and passes it to bind. bind resolves the four child ids
 * in order and returns a binding only if all exist, otherwise it throws for the first one missing.
 * Unlike the LinearLayout rows, no field aliases the root.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemNoticeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNoticeDropdown;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, with each view already known to be non-null.
   */
  private ListItemNoticeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNoticeDropdown, @NonNull TextView tvDate, @NonNull TextView tvDetail,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNoticeDropdown = ivNoticeDropdown;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
  }

  /**
   * Narrows getRoot to RelativeLayout, so callers can use its API without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no parent-derived layout params, and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned. The parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.list_item_notice_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id ends the scan, so other absent views go unreported until that one is
   * present.
   */
  @NonNull
  public static ListItemNoticeItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_notice_dropdown;
      ImageView ivNoticeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeDropdown == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup succeeded; another root
      // type throws ClassCastException.
      return new ListItemNoticeItemBinding((RelativeLayout) rootView, ivNoticeDropdown, tvDate,
          tvDetail, tvName);
    }
    // For example, a missing tv_detail leaves id at R.id.tv_detail, and its package-qualified name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

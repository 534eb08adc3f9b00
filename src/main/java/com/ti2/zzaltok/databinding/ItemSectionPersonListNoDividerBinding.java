/*
 * Wraps the item_section_person_list_no_divider layout with the same five IDs and field types as
 * the list binding beside it. inflate builds the tree from this layout and passes the root to
 * bind, which finds each ID in order and throws on the first one missing. bind checks only the IDs
 * and the root's class, not which layout the root came from, so a root from either layout passes
 * as long as all five IDs are present.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ItemSectionPersonListNoDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSectionOpenClose;

  @NonNull
  public final LinearLayout llSectionArea;

  @NonNull
  public final RelativeLayout rlSectionOpenClose;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final View vwListItemDivider;

  /**
   * Only bind calls this, after every lookup returned non-null, so no field is ever null.
   */
  private ItemSectionPersonListNoDividerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSectionOpenClose, @NonNull LinearLayout llSectionArea,
      @NonNull RelativeLayout rlSectionOpenClose, @NonNull TextView tvSectionTitle,
      @NonNull View vwListItemDivider) {
    this.rootView = rootView;
    this.ivSectionOpenClose = ivSectionOpenClose;
    this.llSectionArea = llSectionArea;
    this.rlSectionOpenClose = rlSectionOpenClose;
    this.tvSectionTitle = tvSectionTitle;
    this.vwListItemDivider = vwListItemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionPersonListNoDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionPersonListNoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for building the root's layout params; attaching happens below
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_section_person_list_no_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionPersonListNoDividerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves id pointing at the view that was
    // not found.
    missingId: {
      id = R.id.iv_section_open_close;
      ImageView ivSectionOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionOpenClose == null) {
        break missingId;
      }

      id = R.id.ll_section_area;
      LinearLayout llSectionArea = ViewBindings.findChildViewById(rootView, id);
      if (llSectionArea == null) {
        break missingId;
      }

      id = R.id.rl_section_open_close;
      RelativeLayout rlSectionOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (rlSectionOpenClose == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // This layout still must contain vw_list_item_divider; without it bind throws, naming that
      // ID.
      id = R.id.vw_list_item_divider;
      View vwListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwListItemDivider == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is
      // another class.
      return new ItemSectionPersonListNoDividerBinding((LinearLayout) rootView, ivSectionOpenClose,
          llSectionArea, rlSectionOpenClose, tvSectionTitle, vwListItemDivider);
    }
    // Example: if only rl_section_open_close is absent, the first two lookups succeed and the
    // message ends with the resource name for rl_section_open_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

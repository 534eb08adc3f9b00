/*
 * Wraps the common_list_dialog_item layout, whose root is a LinearLayout, and exposes its text
 * view and the ImageView held in ivLock. The constructor runs only through bind, reached directly
 * or after inflate, and a binding is built only when both views are found under the root.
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

public final class CommonListDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogItemTv;

  @NonNull
  public final ImageView ivLock;

  private CommonListDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogItemTv, @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.dialogItemTv = dialogItemTv;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; the view is attached by
    // hand below, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.common_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListDialogItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookups run in field order and stop at the first miss, so a single id is reported even when
    // both views are absent.
    missingId: {
      id = R.id.dialog_item_tv;
      TextView dialogItemTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemTv == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      return new CommonListDialogItemBinding((LinearLayout) rootView, dialogItemTv, ivLock);
    }
    // Reached only through a break, so id is assigned; getResourceName turns the numeric id into
    // its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

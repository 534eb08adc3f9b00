/*
 * Wraps the common_list_dialog_icon_item layout, whose root is a RelativeLayout, and gives callers
 * typed references to its image view and text view. Both inflate overloads end in bind, which
 * looks each view up by id once. The fields are therefore fixed after construction, and a layout
 * lacking either view fails at bind time rather than on first use.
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

public final class CommonListDialogIconItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogItemIv;

  @NonNull
  public final TextView dialogItemTv;

  private CommonListDialogIconItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogItemIv, @NonNull TextView dialogItemTv) {
    this.rootView = rootView;
    this.dialogItemIv = dialogItemIv;
    this.dialogItemTv = dialogItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListDialogIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListDialogIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply the root's layout params without
    // adding the view to it; attaching happens only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_list_dialog_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListDialogIconItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // A break out of this labeled block skips the constructor and reaches the throw with id set to
    // the first view not found; for example, if dialog_item_iv exists but dialog_item_tv does not,
    // the message names dialog_item_tv.
    missingId: {
      id = R.id.dialog_item_iv;
      ImageView dialogItemIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemIv == null) {
        break missingId;
      }

      id = R.id.dialog_item_tv;
      TextView dialogItemTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new CommonListDialogIconItemBinding((RelativeLayout) rootView, dialogItemIv,
          dialogItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

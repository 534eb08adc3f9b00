/*
 * Binds the views of the dialog_profile_edit layout to typed public fields, so callers reach the
 * dialog's button, input, images and labels without their own lookups. Callers either call
 * inflate, which builds the layout and passes its root to bind, or call bind on a root they
 * already hold. bind looks up nine children by ID and throws at the first one absent, so a
 * constructed instance never holds a null field.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class DialogProfileEditBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind; getRoot returns it under that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btEditConfirm;

  @NonNull
  public final EditText etEditInput;

  @NonNull
  public final ImageView ivEditCancel;

  @NonNull
  public final ImageView ivEditClose;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvCheckTextCount;

  @NonNull
  public final TextView tvFriendLastName;

  @NonNull
  public final TextView tvTitleFriendLastName;

  @NonNull
  public final View vUnderline;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btEditConfirm,
      @NonNull EditText etEditInput, @NonNull ImageView ivEditCancel, @NonNull ImageView ivEditClose,
      @NonNull ConstraintLayout llContainer, @NonNull TextView tvCheckTextCount,
      @NonNull TextView tvFriendLastName, @NonNull TextView tvTitleFriendLastName,
      @NonNull View vUnderline) {
    this.rootView = rootView;
    this.btEditConfirm = btEditConfirm;
    this.etEditInput = etEditInput;
    this.ivEditCancel = ivEditCancel;
    this.ivEditClose = ivEditClose;
    this.llContainer = llContainer;
    this.tvCheckTextCount = tvCheckTextCount;
    this.tvFriendLastName = tvFriendLastName;
    this.tvTitleFriendLastName = tvTitleFriendLastName;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // while a non-null parent still supplies layout params; addView then attaches it by hand.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first missing view; lookups run in field-name order and later ones are
    // skipped.
    missingId: {
      id = R.id.bt_edit_confirm;
      Button btEditConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btEditConfirm == null) {
        break missingId;
      }

      id = R.id.et_edit_input;
      EditText etEditInput = ViewBindings.findChildViewById(rootView, id);
      if (etEditInput == null) {
        break missingId;
      }

      id = R.id.iv_edit_cancel;
      ImageView ivEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCancel == null) {
        break missingId;
      }

      id = R.id.iv_edit_close;
      ImageView ivEditClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEditClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_check_text_count;
      TextView tvCheckTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTextCount == null) {
        break missingId;
      }

      id = R.id.tv_friend_last_name;
      TextView tvFriendLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendLastName == null) {
        break missingId;
      }

      id = R.id.tv_title_friend_last_name;
      TextView tvTitleFriendLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFriendLastName == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new DialogProfileEditBinding((ConstraintLayout) rootView, btEditConfirm, etEditInput,
          ivEditCancel, ivEditClose, llContainer, tvCheckTextCount, tvFriendLastName,
          tvTitleFriendLastName, vUnderline);
    }
    // getResourceName turns the numeric ID into its full resource name: with bt_edit_confirm
    // present but et_edit_input absent, the message ends in id/et_edit_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

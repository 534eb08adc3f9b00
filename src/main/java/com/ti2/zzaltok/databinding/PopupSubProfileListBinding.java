/*
 * Gives typed access to the popup_sub_profile_list layout: its root, a close image, a list, a
 * title and a handler view. Inflation and binding follow one path: inflate creates the tree and
 * calls bind, which checks four required ids in a fixed order and either builds the holder or
 * throws naming the first id it could not find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupSubProfileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a looked-up child but the root view cast to ConstraintLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout IDROOT;

  @NonNull
  public final ImageView ivCloseModal;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vHandler;

  private PopupSubProfileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout IDROOT, @NonNull ImageView ivCloseModal,
      @NonNull RecyclerView rvList, @NonNull TextView tvTitle, @NonNull View vHandler) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.ivCloseModal = ivCloseModal;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.vHandler = vHandler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSubProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSubProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated root; attachToParent true with
    // a null parent would reach parent.addView on null.
    View root = inflater.inflate(R.layout.popup_sub_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSubProfileListBinding bind(@NonNull View rootView) {
    ConstraintLayout IDROOT = (ConstraintLayout) rootView;

    int id;
    // Lookups stop at the first absent view and later ids are never checked; if only v_handler is
    // absent, the three views found before it are dropped and id holds v_handler for the message.
    missingId: {
      id = R.id.iv_close_modal;
      ImageView ivCloseModal = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseModal == null) {
        break missingId;
      }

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

      id = R.id.v_handler;
      View vHandler = ViewBindings.findChildViewById(rootView, id);
      if (vHandler == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as IDROOT, so both fields
      // refer to the same view.
      return new PopupSubProfileListBinding((ConstraintLayout) rootView, IDROOT, ivCloseModal,
          rvList, tvTitle, vHandler);
    }
    // Only reachable by a break, since a successful pass returns from inside the block;
    // getResourceName turns the int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

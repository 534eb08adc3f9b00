/*
 * Wraps the view tree of R.layout.activity_image_picker_kt in an object whose public final fields
 * hold typed references to its required views. Both inflate overloads end in bind, which resolves
 * every id, wraps the nested title bar view in a BaseTitlebarABinding, and passes the results to
 * the private constructor. bind can also be called directly on a tree that was inflated elsewhere.
 * A missing view raises NullPointerException naming the first absent id, and a partially filled
 * binding is never returned, because the constructor runs only after every check passes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityImagePickerKtBinding implements ViewBinding {
  /**
   * This is the same object as IDROOT, since bind passes the root view for both; getRoot returns
   * this reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout IDROOT;

  @NonNull
  public final ImageView ivCopylock;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final RelativeLayout llCopylock;

  @NonNull
  public final ConstraintLayout llPopupMenuArea;

  @NonNull
  public final RelativeLayout llSend;

  @NonNull
  public final RelativeLayout llShare;

  /**
   * Holds the binding object made from the view with id ll_titlebar_area, not that view itself.
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvPopupMenu;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSendCount;

  private ActivityImagePickerKtBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout IDROOT, @NonNull ImageView ivCopylock, @NonNull ImageView ivSend,
      @NonNull ImageView ivShare, @NonNull LinearLayout llBottomMenu,
      @NonNull RelativeLayout llCopylock, @NonNull ConstraintLayout llPopupMenuArea,
      @NonNull RelativeLayout llSend, @NonNull RelativeLayout llShare,
      @NonNull BaseTitlebarABinding llTitlebarArea, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvPopupMenu, @NonNull TextView tvEmpty, @NonNull TextView tvSendCount) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.ivCopylock = ivCopylock;
    this.ivSend = ivSend;
    this.ivShare = ivShare;
    this.llBottomMenu = llBottomMenu;
    this.llCopylock = llCopylock;
    this.llPopupMenuArea = llPopupMenuArea;
    this.llSend = llSend;
    this.llShare = llShare;
    this.llTitlebarArea = llTitlebarArea;
    this.rvList = rvList;
    this.rvPopupMenu = rvPopupMenu;
    this.tvEmpty = tvEmpty;
    this.tvSendCount = tvSendCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePickerKtBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no parent layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePickerKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the call returns the layout's own root rather than the
    // parent; when a parent is given, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_image_picker_kt, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePickerKtBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is cast rather than searched, because ViewBindings.findChildViewById looks only
      // through the root's children. A root that is not a RelativeLayout fails here with
      // ClassCastException, before any id is checked.
      RelativeLayout IDROOT = (RelativeLayout) rootView;

      // Lookups run in this fixed order and id is set before each one, so the error names the
      // first missing view in this order; if ll_send and tv_empty were both absent, ll_send is
      // reported.
      id = R.id.iv_copylock;
      ImageView ivCopylock = ViewBindings.findChildViewById(rootView, id);
      if (ivCopylock == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_copylock;
      RelativeLayout llCopylock = ViewBindings.findChildViewById(rootView, id);
      if (llCopylock == null) {
        break missingId;
      }

      id = R.id.ll_popup_menu_area;
      ConstraintLayout llPopupMenuArea = ViewBindings.findChildViewById(rootView, id);
      if (llPopupMenuArea == null) {
        break missingId;
      }

      id = R.id.ll_send;
      RelativeLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.ll_share;
      RelativeLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // The nested binding is made as soon as the outer view is found, so this call runs before
      // rv_list and the later ids are checked.
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_popup_menu;
      RecyclerView rvPopupMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvPopupMenu == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_send_count;
      TextView tvSendCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // IDROOT.
      return new ActivityImagePickerKtBinding((RelativeLayout) rootView, IDROOT, ivCopylock, ivSend,
          ivShare, llBottomMenu, llCopylock, llPopupMenuArea, llSend, llShare,
          binding_llTitlebarArea, rvList, rvPopupMenu, tvEmpty, tvSendCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

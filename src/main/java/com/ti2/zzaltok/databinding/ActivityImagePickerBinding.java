/*
 * Binds the image picker screen, which holds two RecyclerViews, an empty-state label and a send
 * count label. It also holds a bottom menu with copy-lock, send and share entries, a popup menu
 * area and an included title bar. inflate builds the tree from the layout resource and passes it
 * to bind. bind takes the root by cast and then resolves each remaining child by id in a fixed
 * order. It returns a binding only when every lookup succeeds; the first missing id ends the
 * search and becomes the NullPointerException message. The title bar is held as a nested
 * BaseTitlebarABinding.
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

public final class ActivityImagePickerBinding implements ViewBinding {
  /**
   * Holds the same object as IDROOT, since both come from the one root that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root layout itself, exposed publicly under its layout id, while rootView stays private
   * behind getRoot.
   */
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
   * Nested binding for the included title bar.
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

  /**
   * Private, so instances come only from bind, and bind calls this only after all fields were
   * checked non-null.
   */
  private ActivityImagePickerBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_image_picker, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups stop at the first null, so if both iv_copylock and iv_send are absent, only
    // iv_copylock is reported.
    missingId: {
      // findChildViewById searches only below the root, so the root is taken by cast and needs no
      // null check. A root that is not a RelativeLayout throws ClassCastException before any
      // lookup.
      RelativeLayout IDROOT = (RelativeLayout) rootView;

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
      // Wrapped after its null check, so a missing include is named by ll_titlebar_area.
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

      // rootView and IDROOT are passed as the same object; this second cast cannot fail once the
      // first one succeeded.
      return new ActivityImagePickerBinding((RelativeLayout) rootView, IDROOT, ivCopylock, ivSend,
          ivShare, llBottomMenu, llCopylock, llPopupMenuArea, llSend, llShare,
          binding_llTitlebarArea, rvList, rvPopupMenu, tvEmpty, tvSendCount);
    }
    // Converts the id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

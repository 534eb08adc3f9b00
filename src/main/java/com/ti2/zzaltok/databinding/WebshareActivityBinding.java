/*
 * Gives typed access to the views of the web share screen, from its search and navigation controls
 * to the bookmark list, canvas areas and progress bar. The inflate overloads create the layout and
 * pass its root to bind. bind resolves every required child by ID in a fixed order and fails on
 * the first one it cannot find. The resulting binding keeps the root and each child in a final
 * field, so every view is resolved once per inflation and callers then read the fields directly.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

/**
 * Every public field except llRoot comes from a child lookup in bind. An instance therefore exists
 * only when all of those views were present in the inflated tree.
 */
public final class WebshareActivityBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns; llRoot refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etWebSearchEdit;

  @NonNull
  public final ImageView ivWebGoback;

  @NonNull
  public final ImageView ivWebGonext;

  @NonNull
  public final ImageView ivWebReload;

  @NonNull
  public final LinearLayout llContentArea;

  /**
   * This field is not looked up: bind assigns the root view itself here, so it and getRoot() are
   * one view.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final ListView llWebBookmarkArea;

  @NonNull
  public final RelativeLayout llWebBookmarkRoot;

  @NonNull
  public final RelativeLayout llWebBrowserArea;

  @NonNull
  public final RelativeLayout llWebCanvasArea;

  @NonNull
  public final RelativeLayout llWebCanvasControl;

  @NonNull
  public final RelativeLayout llWebGoback;

  @NonNull
  public final RelativeLayout llWebGonext;

  @NonNull
  public final RelativeLayout llWebReload;

  @NonNull
  public final RelativeLayout llWebSearchEdit;

  @NonNull
  public final RelativeLayout llWebShareStart;

  @NonNull
  public final RelativeLayout llWebShareStop;

  @NonNull
  public final LinearLayout llWebTitlebarArea;

  @NonNull
  public final RelativeLayout llWebTitlebarRoot;

  @NonNull
  public final ProgressBar pWebProgress;

  @NonNull
  public final TextView tvWebSearchEdit;

  private WebshareActivityBinding(@NonNull RelativeLayout rootView, @NonNull EditText etWebSearchEdit,
      @NonNull ImageView ivWebGoback, @NonNull ImageView ivWebGonext, @NonNull ImageView ivWebReload,
      @NonNull LinearLayout llContentArea, @NonNull RelativeLayout llRoot,
      @NonNull ListView llWebBookmarkArea, @NonNull RelativeLayout llWebBookmarkRoot,
      @NonNull RelativeLayout llWebBrowserArea, @NonNull RelativeLayout llWebCanvasArea,
      @NonNull RelativeLayout llWebCanvasControl, @NonNull RelativeLayout llWebGoback,
      @NonNull RelativeLayout llWebGonext, @NonNull RelativeLayout llWebReload,
      @NonNull RelativeLayout llWebSearchEdit, @NonNull RelativeLayout llWebShareStart,
      @NonNull RelativeLayout llWebShareStop, @NonNull LinearLayout llWebTitlebarArea,
      @NonNull RelativeLayout llWebTitlebarRoot, @NonNull ProgressBar pWebProgress,
      @NonNull TextView tvWebSearchEdit) {
    this.rootView = rootView;
    this.etWebSearchEdit = etWebSearchEdit;
    this.ivWebGoback = ivWebGoback;
    this.ivWebGonext = ivWebGonext;
    this.ivWebReload = ivWebReload;
    this.llContentArea = llContentArea;
    this.llRoot = llRoot;
    this.llWebBookmarkArea = llWebBookmarkArea;
    this.llWebBookmarkRoot = llWebBookmarkRoot;
    this.llWebBrowserArea = llWebBrowserArea;
    this.llWebCanvasArea = llWebCanvasArea;
    this.llWebCanvasControl = llWebCanvasControl;
    this.llWebGoback = llWebGoback;
    this.llWebGonext = llWebGonext;
    this.llWebReload = llWebReload;
    this.llWebSearchEdit = llWebSearchEdit;
    this.llWebShareStart = llWebShareStart;
    this.llWebShareStop = llWebShareStop;
    this.llWebTitlebarArea = llWebTitlebarArea;
    this.llWebTitlebarRoot = llWebTitlebarRoot;
    this.pWebProgress = pWebProgress;
    this.tvWebSearchEdit = tvWebSearchEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for inflating with no parent. The root gets no layout parameters from a
   * container and is left detached for the caller to place.
   */
  @NonNull
  public static WebshareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and then added by hand when asked, so bind receives
   * the same root view either way. Passing attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static WebshareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webshare_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebshareActivityBinding bind(@NonNull View rootView) {
    // Each step stores the ID first and then searches for it. A break therefore leaves the failing
    // ID in id, and the code after the labelled block turns it into the error message.
    int id;
    missingId: {
      id = R.id.et_web_search_edit;
      // findChildViewById searches beneath rootView, so a matching view anywhere in the tree below
      // the root is accepted, not only direct children.
      EditText etWebSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (etWebSearchEdit == null) {
        break missingId;
      }

      id = R.id.iv_web_goback;
      ImageView ivWebGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivWebGoback == null) {
        break missingId;
      }

      id = R.id.iv_web_gonext;
      ImageView ivWebGonext = ViewBindings.findChildViewById(rootView, id);
      if (ivWebGonext == null) {
        break missingId;
      }

      id = R.id.iv_web_reload;
      ImageView ivWebReload = ViewBindings.findChildViewById(rootView, id);
      if (ivWebReload == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      LinearLayout llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      // llRoot is the root itself, taken by a cast rather than a lookup. A root that is not a
      // RelativeLayout throws ClassCastException here, after the first five views were already
      // found.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.ll_web_bookmark_area;
      ListView llWebBookmarkArea = ViewBindings.findChildViewById(rootView, id);
      if (llWebBookmarkArea == null) {
        break missingId;
      }

      id = R.id.ll_web_bookmark_root;
      RelativeLayout llWebBookmarkRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWebBookmarkRoot == null) {
        break missingId;
      }

      id = R.id.ll_web_browser_area;
      RelativeLayout llWebBrowserArea = ViewBindings.findChildViewById(rootView, id);
      if (llWebBrowserArea == null) {
        break missingId;
      }

      id = R.id.ll_web_canvas_area;
      RelativeLayout llWebCanvasArea = ViewBindings.findChildViewById(rootView, id);
      if (llWebCanvasArea == null) {
        break missingId;
      }

      id = R.id.ll_web_canvas_control;
      RelativeLayout llWebCanvasControl = ViewBindings.findChildViewById(rootView, id);
      if (llWebCanvasControl == null) {
        break missingId;
      }

      id = R.id.ll_web_goback;
      RelativeLayout llWebGoback = ViewBindings.findChildViewById(rootView, id);
      if (llWebGoback == null) {
        break missingId;
      }

      id = R.id.ll_web_gonext;
      RelativeLayout llWebGonext = ViewBindings.findChildViewById(rootView, id);
      if (llWebGonext == null) {
        break missingId;
      }

      id = R.id.ll_web_reload;
      RelativeLayout llWebReload = ViewBindings.findChildViewById(rootView, id);
      if (llWebReload == null) {
        break missingId;
      }

      id = R.id.ll_web_search_edit;
      RelativeLayout llWebSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (llWebSearchEdit == null) {
        break missingId;
      }

      id = R.id.ll_web_share_start;
      RelativeLayout llWebShareStart = ViewBindings.findChildViewById(rootView, id);
      if (llWebShareStart == null) {
        break missingId;
      }

      id = R.id.ll_web_share_stop;
      RelativeLayout llWebShareStop = ViewBindings.findChildViewById(rootView, id);
      if (llWebShareStop == null) {
        break missingId;
      }

      id = R.id.ll_web_titlebar_area;
      LinearLayout llWebTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llWebTitlebarArea == null) {
        break missingId;
      }

      id = R.id.ll_web_titlebar_root;
      RelativeLayout llWebTitlebarRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWebTitlebarRoot == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent the error names the earliest.
      // For example, missing both p_web_progress and tv_web_search_edit reports p_web_progress.
      id = R.id.p_web_progress;
      ProgressBar pWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (pWebProgress == null) {
        break missingId;
      }

      id = R.id.tv_web_search_edit;
      TextView tvWebSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSearchEdit == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object already held in llRoot,
      // so both references always agree.
      return new WebshareActivityBinding((RelativeLayout) rootView, etWebSearchEdit, ivWebGoback,
          ivWebGonext, ivWebReload, llContentArea, llRoot, llWebBookmarkArea, llWebBookmarkRoot,
          llWebBrowserArea, llWebCanvasArea, llWebCanvasControl, llWebGoback, llWebGonext,
          llWebReload, llWebSearchEdit, llWebShareStart, llWebShareStop, llWebTitlebarArea,
          llWebTitlebarRoot, pWebProgress, tvWebSearchEdit);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/name. The message therefore points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_recent_call_delete layout: a Button and a LinearLayout, plus two included
 * sub-layouts, each wrapped in its own binding class. inflate creates the view tree and hands the
 * root to bind. bind finds each child by ID in a fixed order, wrapping the included ones as it
 * goes, and throws at the first ID not found.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityRecentCallDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCount;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Included sub-layouts are exposed as binding objects rather than raw views, so their children
   * are reached through that binding's fields.
   */
  @NonNull
  public final TabRecentCallLayoutBinding llRecentCall;

  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  private ActivityRecentCallDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btCount, @NonNull LinearLayout llDelete,
      @NonNull TabRecentCallLayoutBinding llRecentCall,
      @NonNull BaseTitlebarABinding llTitlebarArea) {
    this.rootView = rootView;
    this.btCount = btCount;
    this.llDelete = llDelete;
    this.llRecentCall = llRecentCall;
    this.llTitlebarArea = llTitlebarArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentCallDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentCallDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is deferred to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recent_call_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentCallDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bt_count;
      Button btCount = ViewBindings.findChildViewById(rootView, id);
      if (btCount == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_recent_call;
      // Found as a plain View because only the wrapping binding needs its concrete type. The null
      // check comes first, so the nested bind never receives null.
      View llRecentCall = ViewBindings.findChildViewById(rootView, id);
      if (llRecentCall == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so anything the nested bind throws leaves this method
      // unchanged and bypasses the message below.
      TabRecentCallLayoutBinding binding_llRecentCall = TabRecentCallLayoutBinding.bind(llRecentCall);

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      // Assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRecentCallDeleteBinding((RelativeLayout) rootView, btCount, llDelete,
          binding_llRecentCall, binding_llTitlebarArea);
    }
    // id still holds whichever of the four lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_delivery_picker layout. The inflate overloads
 * inflate that layout and pass its root to bind. bind looks up each required child by id in a
 * fixed order and wraps the title bar child in a nested binding. It builds the instance only when
 * every lookup succeeds. The root must be a LinearLayout, and it is kept both as rootView and as
 * IDROOT.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ti2.zzaltok.R;

public final class ActivityDeliveryPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root once and passes it for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout IDROOT;

  @NonNull
  public final ViewPager llPager;

  @NonNull
  public final RelativeLayout llSelectedArea;

  @NonNull
  public final TabLayout llTab;

  @NonNull
  public final LinearLayout llTabArea;

  /**
   * Holds a nested binding built from the title bar child view rather than the raw view, so that
   * view's parts are reached through it.
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final RecyclerView rvSelected;

  private ActivityDeliveryPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout IDROOT, @NonNull ViewPager llPager,
      @NonNull RelativeLayout llSelectedArea, @NonNull TabLayout llTab,
      @NonNull LinearLayout llTabArea, @NonNull BaseTitlebarABinding llTitlebarArea,
      @NonNull RecyclerView rvSelected) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.llPager = llPager;
    this.llSelectedArea = llSelectedArea;
    this.llTab = llTab;
    this.llTabArea = llTabArea;
    this.llTitlebarArea = llTitlebarArea;
    this.rvSelected = rvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches by hand below, so the returned root is the
    // layout's own root rather than the parent, while parent still supplies its layout params. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_delivery_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    LinearLayout IDROOT = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.ll_pager;
      ViewPager llPager = ViewBindings.findChildViewById(rootView, id);
      if (llPager == null) {
        break missingId;
      }

      id = R.id.ll_selected_area;
      RelativeLayout llSelectedArea = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedArea == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      TabLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_tab_area;
      LinearLayout llTabArea = ViewBindings.findChildViewById(rootView, id);
      if (llTabArea == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      return new ActivityDeliveryPickerBinding((LinearLayout) rootView, IDROOT, llPager,
          llSelectedArea, llTab, llTabArea, binding_llTitlebarArea, rvSelected);
    }
    // Reached only through a break, so id then holds the first id in lookup order that had no
    // match; with only rv_selected absent, the message names rv_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

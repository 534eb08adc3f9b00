/*
 * Gives typed access to the widgets of the activity_main_tab2 layout, including an included action
 * bar wrapped in CommonActionBarCTypeBinding. inflate creates the view tree and passes it to bind.
 * bind verifies each required child by id and throws, naming the first one missing, so a returned
 * instance has no null fields.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.SwipeViewPager;

public final class ActivityMainTab2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view as the private rootView; bind takes it from the root itself instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout IDROOT;

  @NonNull
  public final FloatingActionButton dialogFloating;

  @NonNull
  public final LinearLayout llTabsContainer;

  /**
   * A nested binding over the included action bar, not the view itself; the view is reached
   * through tabMainTitleLy.getRoot().
   */
  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final SwipeViewPager tabViewPager;

  @NonNull
  public final TabLayout tabsLayout;

  private ActivityMainTab2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout IDROOT,
      @NonNull FloatingActionButton dialogFloating, @NonNull LinearLayout llTabsContainer,
      @NonNull CommonActionBarCTypeBinding tabMainTitleLy, @NonNull SwipeViewPager tabViewPager,
      @NonNull TabLayout tabsLayout) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.dialogFloating = dialogFloating;
    this.llTabsContainer = llTabsContainer;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tabViewPager = tabViewPager;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, because inflating with attach set to true would return
    // the parent instead of the root that bind needs. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_main_tab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTab2Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not a RelativeLayout fails with
      // ClassCastException before any child is checked.
      RelativeLayout IDROOT = (RelativeLayout) rootView;

      // id is updated before every lookup, so the error path after the block can name the view
      // that was not found.
      id = R.id.dialog_floating;
      FloatingActionButton dialogFloating = ViewBindings.findChildViewById(rootView, id);
      if (dialogFloating == null) {
        break missingId;
      }

      id = R.id.ll_tabs_container;
      LinearLayout llTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTabsContainer == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      // CommonActionBarCTypeBinding.bind validates the included layout's children and may throw on
      // its own before tab_view_pager and tabs_layout are checked.
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      id = R.id.tab_view_pager;
      SwipeViewPager tabViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabViewPager == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      TabLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      return new ActivityMainTab2Binding((RelativeLayout) rootView, IDROOT, dialogFloating,
          llTabsContainer, binding_tabMainTitleLy, tabViewPager, tabsLayout);
    }
    // Reached only through a break. The resource name of the last assigned id, for example one
    // ending in id/tabs_layout, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

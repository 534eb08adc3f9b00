/*
 * Binds the activity_chatting_member_picker layout: a LinearLayout root holding a ListView, a
 * RecyclerView, a SwipeRefreshLayout and further layouts. Two fields are bindings of included
 * layouts rather than views. bind finds each included root by id and wraps it with
 * CommonInputBoxATypeBinding.bind or BaseTitlebarABinding.bind. Lookups run in a fixed order, and
 * the first absent id ends binding with a NullPointerException naming it.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityChattingMemberPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final LinearLayout IDROOT;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SwipeRefreshLayout llRefresh;

  /**
   * Wraps an included layout, whose own views are reached through the fields of
   * CommonInputBoxATypeBinding.
   */
  @NonNull
  public final CommonInputBoxATypeBinding llSearchBar;

  @NonNull
  public final RelativeLayout llSelectedMemberArea;

  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final ListView lvContact;

  @NonNull
  public final RecyclerView rvSelectedMember;

  private ActivityChattingMemberPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout IDROOT, @NonNull LinearLayout llEmpty,
      @NonNull SwipeRefreshLayout llRefresh, @NonNull CommonInputBoxATypeBinding llSearchBar,
      @NonNull RelativeLayout llSelectedMemberArea, @NonNull BaseTitlebarABinding llTitlebarArea,
      @NonNull ListView lvContact, @NonNull RecyclerView rvSelectedMember) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.llEmpty = llEmpty;
    this.llRefresh = llRefresh;
    this.llSearchBar = llSearchBar;
    this.llSelectedMemberArea = llSelectedMemberArea;
    this.llTitlebarArea = llTitlebarArea;
    this.lvContact = lvContact;
    this.rvSelectedMember = rvSelectedMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChattingMemberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the returned root detached, with no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChattingMemberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. An attachToParent of true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_chatting_member_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChattingMemberPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout IDROOT = (LinearLayout) rootView;

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      SwipeRefreshLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      // Looked up as plain View because the id marks an included layout's root. The typed wrapper
      // is built a few lines later.
      View llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }
      // Runs before the later lookups, so any check made inside the nested bind happens before
      // ll_selected_member_area and the rest are looked for here.
      CommonInputBoxATypeBinding binding_llSearchBar = CommonInputBoxATypeBinding.bind(llSearchBar);

      id = R.id.ll_selected_member_area;
      RelativeLayout llSelectedMemberArea = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedMemberArea == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.lv_contact;
      ListView lvContact = ViewBindings.findChildViewById(rootView, id);
      if (lvContact == null) {
        break missingId;
      }

      id = R.id.rv_selected_member;
      RecyclerView rvSelectedMember = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedMember == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the raw included views, for the search bar and
      // title bar fields.
      return new ActivityChattingMemberPickerBinding((LinearLayout) rootView, IDROOT, llEmpty,
          llRefresh, binding_llSearchBar, llSelectedMemberArea, binding_llTitlebarArea, lvContact,
          rvSelectedMember);
    }
    // For example, a layout without ll_titlebar_area ends here with a message naming
    // package:id/ll_titlebar_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_friend_picker layout to typed fields. inflate inflates the layout and passes
 * its root to bind. bind casts the root to LinearLayout, then resolves nine children by id in a
 * fixed order, turning the search bar and title bar views into nested CommonInputBoxATypeBinding
 * and BaseTitlebarABinding instances. The binding is built only when every lookup succeeds; the
 * first missing id ends bind with a NullPointerException carrying that id's resource name.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityFriendPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken from the cast at the start of bind.
   */
  @NonNull
  public final LinearLayout IDROOT;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SwipeRefreshLayout llRefresh;

  /**
   * Nested binding built from the search bar view; the raw view itself is not stored.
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

  @NonNull
  public final TextView tvEmpty;

  /**
   * Held as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View vwTopMargin;

  private ActivityFriendPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout IDROOT, @NonNull LinearLayout llEmpty,
      @NonNull SwipeRefreshLayout llRefresh, @NonNull CommonInputBoxATypeBinding llSearchBar,
      @NonNull RelativeLayout llSelectedMemberArea, @NonNull BaseTitlebarABinding llTitlebarArea,
      @NonNull ListView lvContact, @NonNull RecyclerView rvSelectedMember,
      @NonNull TextView tvEmpty, @NonNull View vwTopMargin) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.llEmpty = llEmpty;
    this.llRefresh = llRefresh;
    this.llSearchBar = llSearchBar;
    this.llSelectedMemberArea = llSelectedMemberArea;
    this.llTitlebarArea = llTitlebarArea;
    this.lvContact = lvContact;
    this.rvSelectedMember = rvSelectedMember;
    this.tvEmpty = tvEmpty;
    this.vwTopMargin = vwTopMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps inflate returning the layout root; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_friend_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    LinearLayout IDROOT = (LinearLayout) rootView;

    int id;
    // Lookup order decides which id is reported when several are absent: with both tv_empty and
    // vw_top_margin missing, only tv_empty is named.
    missingId: {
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
      View llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }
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
      // Built right after the view is found, before lv_contact and the later ids are checked, so
      // an exception from the nested bind comes before any later missing-id report.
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

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vw_top_margin;
      View vwTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (vwTopMargin == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root is passed twice, as
      // rootView and as IDROOT.
      return new ActivityFriendPickerBinding((LinearLayout) rootView, IDROOT, llEmpty, llRefresh,
          binding_llSearchBar, llSelectedMemberArea, binding_llTitlebarArea, lvContact,
          rvSelectedMember, tvEmpty, vwTopMargin);
    }
    // The block above is left only by a break, so this runs only on failure, with id set to the
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

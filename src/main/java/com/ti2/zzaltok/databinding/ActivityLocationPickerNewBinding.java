/*
 * Gives typed access to the widgets of the activity_location_picker_new layout, whose root is a
 * SlidingUpPanelLayout. inflate builds the tree and hands it to bind. bind looks up each required
 * child by id in a fixed order and wraps the included title bar in a BaseTitlebarABinding. It
 * constructs the object only once every child is found; otherwise it throws with the name of the
 * first missing id. The root is stored twice, as the private rootView and as the public
 * slidingLayout, so both refer to the same SlidingUpPanelLayout instance.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.location.SlidingUpPanelLayout;

public final class ActivityLocationPickerNewBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete SlidingUpPanelLayout type, so callers can use that
   * class's methods without a cast.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivMylocation;

  @NonNull
  public final ImageView ivSearchNameDelete;

  @NonNull
  public final LinearLayout llAddressArea;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Holds the nested binding of the included title bar, not the included view; that view is
   * available through llTitlebarArea.getRoot().
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlSearchView;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Same object as rootView, because bind fills it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final Spinner spList;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvSend;

  private ActivityLocationPickerNewBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull EditText edSearch, @NonNull ImageView ivCenter, @NonNull ImageView ivMylocation,
      @NonNull ImageView ivSearchNameDelete, @NonNull LinearLayout llAddressArea,
      @NonNull LinearLayout llBottom, @NonNull BaseTitlebarABinding llTitlebarArea,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlSearchView,
      @NonNull RecyclerView rvSuggestions, @NonNull ImageView searchIcon,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull Spinner spList,
      @NonNull TextView tvAddress, @NonNull TextView tvBottomTitle, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivCenter = ivCenter;
    this.ivMylocation = ivMylocation;
    this.ivSearchNameDelete = ivSearchNameDelete;
    this.llAddressArea = llAddressArea;
    this.llBottom = llBottom;
    this.llTitlebarArea = llTitlebarArea;
    this.pbLoading = pbLoading;
    this.rlSearchView = rlSearchView;
    this.rvSuggestions = rvSuggestions;
    this.searchIcon = searchIcon;
    this.slidingLayout = slidingLayout;
    this.spList = spList;
    this.tvAddress = tvAddress;
    this.tvBottomTitle = tvBottomTitle;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPickerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; with no parent, the root's layout attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPickerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside inflate would make it return the parent rather than the layout root, so
    // attaching is done separately and bind always receives the root.
    View root = inflater.inflate(R.layout.activity_location_picker_new, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPickerNewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Any lookup that yields null breaks out of this block to the error path; a normal exit only
    // happens through the return at its end.
    missingId: {
      // id is set before each search, so after a break it still holds the id that failed. With the
      // order used here, if both ed_search and tv_send are missing, only ed_search is named.
      id = R.id.ed_search;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_mylocation;
      ImageView ivMylocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMylocation == null) {
        break missingId;
      }

      id = R.id.iv_search_name_delete;
      ImageView ivSearchNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchNameDelete == null) {
        break missingId;
      }

      id = R.id.ll_address_area;
      LinearLayout llAddressArea = ViewBindings.findChildViewById(rootView, id);
      if (llAddressArea == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // BaseTitlebarABinding.bind checks the included layout's own children and may throw for one
      // of them before the remaining lookups here run.
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_search_view;
      RelativeLayout rlSearchView = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchView == null) {
        break missingId;
      }

      id = R.id.rv_suggestions;
      RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as the sliding layout. This cast throws
      // ClassCastException if bind is given a root of another type, before sp_list and the later
      // ids are checked.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.sp_list;
      Spinner spList = ViewBindings.findChildViewById(rootView, id);
      if (spList == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The first argument casts the same root again, so rootView and slidingLayout end up as one
      // object.
      return new ActivityLocationPickerNewBinding((SlidingUpPanelLayout) rootView, edSearch,
          ivCenter, ivMylocation, ivSearchNameDelete, llAddressArea, llBottom,
          binding_llTitlebarArea, pbLoading, rlSearchView, rvSuggestions, searchIcon, slidingLayout,
          spList, tvAddress, tvBottomTitle, tvSend);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message, for example a name ending in id/tv_bottom_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

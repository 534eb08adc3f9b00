/*
 * Holds typed references to the widgets of the activity_location_picker layout so callers can
 * reach each one without their own findViewById calls. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up every required child by id, wraps the included title
 * bar in its own BaseTitlebarABinding, and only then calls the private constructor. If any child
 * is absent, bind throws instead of returning a partly filled object, so every public field of a
 * returned instance is non-null.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityLocationPickerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivMylocation;

  @NonNull
  public final LinearLayout llAddressArea;

  @NonNull
  public final RelativeLayout llSearchView;

  /**
   * A nested binding rather than a view, so the title bar's children are reached through its
   * fields and the included view itself through llTitlebarArea.getRoot().
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvSend;

  private ActivityLocationPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edSearch, @NonNull ImageView ivCenter, @NonNull ImageView ivMylocation,
      @NonNull LinearLayout llAddressArea, @NonNull RelativeLayout llSearchView,
      @NonNull BaseTitlebarABinding llTitlebarArea, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvSuggestions, @NonNull ImageView searchIcon,
      @NonNull TextView tvAddress, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivCenter = ivCenter;
    this.ivMylocation = ivMylocation;
    this.llAddressArea = llAddressArea;
    this.llSearchView = llSearchView;
    this.llTitlebarArea = llTitlebarArea;
    this.pbLoading = pbLoading;
    this.rvSuggestions = rvSuggestions;
    this.searchIcon = searchIcon;
    this.tvAddress = tvAddress;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams, and the view
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching
    // here would make inflate return the parent rather than the layout root that bind needs, so
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_location_picker, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPickerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it; the block can
    // only finish normally through the return at its end.
    missingId: {
      // id is assigned before each search, so after a break it still names the view that was not
      // found. Because lookups run in this fixed order, only the first missing id is reported even
      // when several are absent.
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

      id = R.id.ll_address_area;
      LinearLayout llAddressArea = ViewBindings.findChildViewById(rootView, id);
      if (llAddressArea == null) {
        break missingId;
      }

      id = R.id.ll_search_view;
      RelativeLayout llSearchView = ViewBindings.findChildViewById(rootView, id);
      if (llSearchView == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      // Found as a plain View because its class is whatever the included layout's root is.
      // BaseTitlebarABinding.bind then checks that layout's own children and can throw for them
      // before pb_loading is looked up.
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all lookups have succeeded.
      return new ActivityLocationPickerBinding((ConstraintLayout) rootView, edSearch, ivCenter,
          ivMylocation, llAddressArea, llSearchView, binding_llTitlebarArea, pbLoading,
          rvSuggestions, searchIcon, tvAddress, tvSend);
    }
    // Reached only by a break. getResourceName gives the full package:type/entry name, so a
    // missing tv_send appears after the message prefix as a name ending in id/tv_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

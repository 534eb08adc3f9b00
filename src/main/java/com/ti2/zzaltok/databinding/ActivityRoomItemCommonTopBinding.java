/*
 * Binds three child views of the activity_room_item_common_top layout, whose contents are placed
 * directly into a caller-supplied parent, so the parent itself serves as the binding's root.
 * inflate adds the layout's views to the parent and then calls bind on that parent. bind finds
 * each child by ID or throws a NullPointerException naming the first one missing.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

import java.util.Objects;

public final class ActivityRoomItemCommonTopBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container bind received, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout llCommonHereArea;

  @NonNull
  public final TextView tvCommonDate;

  @NonNull
  public final TextView tvCommonHere;

  private ActivityRoomItemCommonTopBinding(@NonNull View rootView,
      @NonNull RelativeLayout llCommonHereArea, @NonNull TextView tvCommonDate,
      @NonNull TextView tvCommonHere) {
    this.rootView = rootView;
    this.llCommonHereArea = llCommonHereArea;
    this.tvCommonDate = tvCommonDate;
    this.tvCommonHere = tvCommonHere;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking form exists. The two-argument inflate attaches the inflated views to
   * parent and bind then searches parent, so a null parent is rejected up front with an exception
   * whose message is "parent".
   */
  @NonNull
  public static ActivityRoomItemCommonTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.activity_room_item_common_top, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityRoomItemCommonTopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_common_here_area;
      RelativeLayout llCommonHereArea = ViewBindings.findChildViewById(rootView, id);
      if (llCommonHereArea == null) {
        break missingId;
      }

      id = R.id.tv_common_date;
      TextView tvCommonDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonDate == null) {
        break missingId;
      }

      id = R.id.tv_common_here;
      TextView tvCommonHere = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonHere == null) {
        break missingId;
      }

      return new ActivityRoomItemCommonTopBinding(rootView, llCommonHereArea, tvCommonDate,
          tvCommonHere);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

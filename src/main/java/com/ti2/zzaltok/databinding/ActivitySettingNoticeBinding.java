/*
 * Wraps the activity_setting_notice layout, exposing a nested titlebar binding, a RecyclerView and
 * a TextView as final fields. inflate builds the layout and hands its root to bind, which finds
 * the three children by ID and throws NullPointerException naming the first one missing.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by BaseTitlebarBBinding.bind from the included titlebar view found in
   * bind.
   */
  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  private ActivitySettingNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTitlebarBBinding llTitlebarArea, @NonNull RecyclerView rvList,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.llTitlebarArea = llTitlebarArea;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingNoticeBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one ends the block with its ID.
    int id;
    // Lookups stop at the first miss, so only one name is ever reported. Example: if rv_list and
    // tv_empty are both absent, the break after rv_list leaves id at R.id.rv_list, and tv_empty is
    // never checked.
    missingId: {
      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root throws ClassCastException
      // even after all three lookups have succeeded.
      return new ActivitySettingNoticeBinding((LinearLayout) rootView, binding_llTitlebarArea,
          rvList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_item_navi_member layout: a LinearLayout root with two icon images, a profile
 * image and a name text. inflate creates the view tree and passes it to bind. bind finds each of
 * the four ids in order and builds the binding, or throws for the first id that is missing.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemNaviMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNaviAdd;

  @NonNull
  public final ImageView ivNaviBlock;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes from bind with all four views already checked for null.
   */
  private ListItemNaviMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNaviAdd,
      @NonNull ImageView ivNaviBlock, @NonNull ImageView ivProfile, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivNaviAdd = ivNaviAdd;
    this.ivNaviBlock = ivNaviBlock;
    this.ivProfile = ivProfile;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNaviMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNaviMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned View is the row root. The parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.list_item_navi_member, parent, false);
    // With attachToParent true, parent must be non-null. The view is added before bind runs, so a
    // missing id throws after the row is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id, so only one missing view is reported per call.
   */
  @NonNull
  public static ListItemNaviMemberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_navi_add;
      ImageView ivNaviAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivNaviAdd == null) {
        break missingId;
      }

      id = R.id.iv_navi_block;
      ImageView ivNaviBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivNaviBlock == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here, after all lookups passed.
      return new ListItemNaviMemberBinding((LinearLayout) rootView, ivNaviAdd, ivNaviBlock,
          ivProfile, tvName);
    }
    // For example, if iv_navi_block is absent, id holds R.id.iv_navi_block and its full resource
    // name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

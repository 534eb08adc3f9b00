/*
 * Gives typed access to the fragment_dialog layout: a RecyclerView list plus an image and two text
 * views, grouped with ll_empty_area. Either inflate overload builds the tree and hands the root to
 * bind, which looks up the five children in a fixed order. It throws, naming the first id it
 * cannot find, and builds the instance only when all five are present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class FragmentDialogBinding implements ViewBinding {
  /**
   * Holds the root passed to bind after its LinearLayout cast; getRoot returns this object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final LinearLayout llEmptyArea;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmptyText01;

  @NonNull
  public final TextView tvEmptyText02;

  private FragmentDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmptyImage,
      @NonNull LinearLayout llEmptyArea, @NonNull RecyclerView rvList,
      @NonNull TextView tvEmptyText01, @NonNull TextView tvEmptyText02) {
    this.rootView = rootView;
    this.ivEmptyImage = ivEmptyImage;
    this.llEmptyArea = llEmptyArea;
    this.rvList = rvList;
    this.tvEmptyText01 = tvEmptyText01;
    this.tvEmptyText02 = tvEmptyText02;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it, not the parent, is returned and bound;
    // attachToParent with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in declaration order, with id set before each one. For example, if
    // iv_empty_image is found but ll_empty_area is not, the break leaves id at ll_empty_area, so
    // the message names it and rv_list is never looked up.
    missingId: {
      id = R.id.iv_empty_image;
      ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.ll_empty_area;
      LinearLayout llEmptyArea = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyArea == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // The generic lookup is cast to RecyclerView on assignment, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty_text01;
      TextView tvEmptyText01 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText01 == null) {
        break missingId;
      }

      id = R.id.tv_empty_text02;
      TextView tvEmptyText02 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText02 == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only after all five lookups succeed.
      return new FragmentDialogBinding((LinearLayout) rootView, ivEmptyImage, llEmptyArea, rvList,
          tvEmptyText01, tvEmptyText02);
    }
    // getResourceName gives the full package:id/name form for the message, and the error is raised
    // as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

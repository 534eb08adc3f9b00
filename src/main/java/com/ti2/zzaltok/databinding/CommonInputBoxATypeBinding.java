/*
 * Binds the A-type input box layout: an edit field, a cancel image, a search image, a
 * RelativeLayout holder and a plain line view. Either inflate overload ends in bind. bind finds
 * the five children in a fixed order and throws on the first one that is missing. The holder only
 * stores references, so input handling lives in the code that holds it.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class CommonInputBoxATypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Typed as RelativeLayout despite its ll prefix; the view found under ll_input_holder must
   * really be a RelativeLayout or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llInputHolder;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Plain View, so only View-level properties are reachable without a cast.
   */
  @NonNull
  public final View vwLine;

  private CommonInputBoxATypeBinding(@NonNull LinearLayout rootView, @NonNull EditText edtCode,
      @NonNull ImageView ivCancel, @NonNull RelativeLayout llInputHolder,
      @NonNull ImageView searchIcon, @NonNull View vwLine) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.ivCancel = ivCancel;
    this.llInputHolder = llInputHolder;
    this.searchIcon = searchIcon;
    this.vwLine = vwLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInputBoxATypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInputBoxATypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.common_input_box_a_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInputBoxATypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is edtCode, iv_cancel, ll_input_holder, search_icon, vw_line; if iv_cancel and
      // vw_line were both absent, the message names iv_cancel.
      id = R.id.edtCode;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ll_input_holder;
      RelativeLayout llInputHolder = ViewBindings.findChildViewById(rootView, id);
      if (llInputHolder == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.vw_line;
      View vwLine = ViewBindings.findChildViewById(rootView, id);
      if (vwLine == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast to LinearLayout here, so
      // any other root type throws ClassCastException.
      return new CommonInputBoxATypeBinding((LinearLayout) rootView, edtCode, ivCancel,
          llInputHolder, searchIcon, vwLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the profile_viewer_bottom_sheet layout, exposing three LinearLayout rows and one text view
 * under a LinearLayout root. inflate creates the tree and calls bind, which looks up ll_image_del,
 * ll_profile_image_apply, ll_profile_image_save and tv_profile_image_apply in that order. Any
 * absent view ends binding with a NullPointerException naming it, so the returned holder has no
 * null fields.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ProfileViewerBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llImageDel;

  @NonNull
  public final LinearLayout llProfileImageApply;

  @NonNull
  public final LinearLayout llProfileImageSave;

  @NonNull
  public final TextView tvProfileImageApply;

  private ProfileViewerBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llImageDel, @NonNull LinearLayout llProfileImageApply,
      @NonNull LinearLayout llProfileImageSave, @NonNull TextView tvProfileImageApply) {
    this.rootView = rootView;
    this.llImageDel = llImageDel;
    this.llProfileImageApply = llProfileImageApply;
    this.llProfileImageSave = llProfileImageSave;
    this.tvProfileImageApply = tvProfileImageApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned unattached and without layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from returning the parent; attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_viewer_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewerBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first so the error path knows which view was absent; with only
    // ll_profile_image_save missing, id ends there and tv_profile_image_apply is never looked up.
    missingId: {
      id = R.id.ll_image_del;
      LinearLayout llImageDel = ViewBindings.findChildViewById(rootView, id);
      if (llImageDel == null) {
        break missingId;
      }

      id = R.id.ll_profile_image_apply;
      LinearLayout llProfileImageApply = ViewBindings.findChildViewById(rootView, id);
      if (llProfileImageApply == null) {
        break missingId;
      }

      id = R.id.ll_profile_image_save;
      LinearLayout llProfileImageSave = ViewBindings.findChildViewById(rootView, id);
      if (llProfileImageSave == null) {
        break missingId;
      }

      id = R.id.tv_profile_image_apply;
      TextView tvProfileImageApply = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileImageApply == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new ProfileViewerBottomSheetBinding((LinearLayout) rootView, llImageDel,
          llProfileImageApply, llProfileImageSave, tvProfileImageApply);
    }
    // Reached only through a break; getResourceName turns the stored int id into the readable name
    // put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

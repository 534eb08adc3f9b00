/*
 * Binds the image crop screen under a LinearLayout root. The screen holds the imported cropper
 * library's CropImageView, a preview ImageView and an included title bar wrapped in its own
 * binding. inflate creates the tree, and bind resolves the three views by id. bind returns a
 * binding, or throws with the name of the first view it could not find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.ti2.zzaltok.R;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView ivPreview;

  /**
   * The title bar include is exposed as a BaseTitlebarABinding, not as a raw View.
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  private ActivityImageCropBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull ImageView ivPreview,
      @NonNull BaseTitlebarABinding llTitlebarArea) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.ivPreview = ivPreview;
    this.llTitlebarArea = llTitlebarArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value stays the layout root. Any attaching happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in the order crop view, preview, title bar. The first null stops the block, with
    // id still holding that resource.
    missingId: {
      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // The include is wrapped only after it was found, so its absence is reported under
      // ll_titlebar_area.
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new ActivityImageCropBinding((LinearLayout) rootView, cropImageView, ivPreview,
          binding_llTitlebarArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

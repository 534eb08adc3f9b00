/*
 * Holds typed references to the two text options of the camera choice popup, one for photo and one
 * for video. Both inflate overloads end in bind, and bind can also be called directly on a view
 * that is already inflated. bind looks up each required child, and only when both are found does
 * it build the immutable holder.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ChattingCameraSelectPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPhotoCamera;

  @NonNull
  public final TextView tvVideoCamera;

  private ChattingCameraSelectPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPhotoCamera, @NonNull TextView tvVideoCamera) {
    this.rootView = rootView;
    this.tvPhotoCamera = tvPhotoCamera;
    this.tvVideoCamera = tvVideoCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingCameraSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingCameraSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply layout params, and attaching
    // is done by hand below; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.chatting_camera_select_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingCameraSelectPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was not found; if tvPhotoCamera is present but tvVideoCamera is absent,
    // the message names tvVideoCamera.
    missingId: {
      id = R.id.tvPhotoCamera;
      TextView tvPhotoCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCamera == null) {
        break missingId;
      }

      id = R.id.tvVideoCamera;
      TextView tvVideoCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCamera == null) {
        break missingId;
      }

      return new ChattingCameraSelectPopupBinding((FrameLayout) rootView, tvPhotoCamera,
          tvVideoCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

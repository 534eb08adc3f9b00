/*
 * Gives typed access to the inc_bottom_video_list layout, which has a LinearLayout root and one
 * required RecyclerView. inflate builds the layout and hands its root to bind, which finds
 * recycler_video by ID. bind throws if that view is not found.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncBottomVideoListBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns the LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerVideo;

  private IncBottomVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerVideo) {
    this.rootView = rootView;
    this.recyclerVideo = recyclerVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncBottomVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncBottomVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.inc_bottom_video_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncBottomVideoListBinding bind(@NonNull View rootView) {
    // With a single lookup, the labeled block only ever exits early for recycler_video.
    int id;
    missingId: {
      id = R.id.recycler_video;
      RecyclerView recyclerVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVideo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new IncBottomVideoListBinding((LinearLayout) rootView, recyclerVideo);
    }
    // The message carries the full resource name of recycler_video, in the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

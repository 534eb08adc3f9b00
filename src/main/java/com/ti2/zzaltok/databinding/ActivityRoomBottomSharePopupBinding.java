/*
 * Gives typed access to the fourteen required child views of the activity_room_bottom_share_popup
 * layout, which has a LinearLayout root: ten LinearLayout containers, two ImageViews and two
 * TextViews. The inflate overloads inflate the layout and hand its root to bind, which can also be
 * called on an existing tree. bind checks each ID in a fixed order and returns a fully filled
 * binding only if all fourteen are found. Otherwise it throws a NullPointerException naming the
 * first missing ID. All fields are final, so one binding always refers to one view tree.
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

public final class ActivityRoomBottomSharePopupBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with the narrowed LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivShareSketch, llShareSketch and tvShareSketch are found under three separate IDs and stored
   * separately. The binding itself does not tie them together, and the same holds for the three
   * www views.
   */
  @NonNull
  public final ImageView ivShareSketch;

  @NonNull
  public final ImageView ivShareWww;

  @NonNull
  public final LinearLayout llShareContact;

  @NonNull
  public final LinearLayout llShareFile;

  @NonNull
  public final LinearLayout llShareLive;

  @NonNull
  public final LinearLayout llShareLocation;

  @NonNull
  public final LinearLayout llSharePhoto;

  @NonNull
  public final LinearLayout llShareSketch;

  @NonNull
  public final LinearLayout llShareTracking;

  @NonNull
  public final LinearLayout llShareVideo;

  @NonNull
  public final LinearLayout llShareWww;

  @NonNull
  public final LinearLayout llTakeVideo;

  @NonNull
  public final TextView tvShareSketch;

  @NonNull
  public final TextView tvShareWww;

  /**
   * Private, so bind is the only caller, and it passes views that all passed their null checks.
   */
  private ActivityRoomBottomSharePopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShareSketch, @NonNull ImageView ivShareWww,
      @NonNull LinearLayout llShareContact, @NonNull LinearLayout llShareFile,
      @NonNull LinearLayout llShareLive, @NonNull LinearLayout llShareLocation,
      @NonNull LinearLayout llSharePhoto, @NonNull LinearLayout llShareSketch,
      @NonNull LinearLayout llShareTracking, @NonNull LinearLayout llShareVideo,
      @NonNull LinearLayout llShareWww, @NonNull LinearLayout llTakeVideo,
      @NonNull TextView tvShareSketch, @NonNull TextView tvShareWww) {
    this.rootView = rootView;
    this.ivShareSketch = ivShareSketch;
    this.ivShareWww = ivShareWww;
    this.llShareContact = llShareContact;
    this.llShareFile = llShareFile;
    this.llShareLive = llShareLive;
    this.llShareLocation = llShareLocation;
    this.llSharePhoto = llSharePhoto;
    this.llShareSketch = llShareSketch;
    this.llShareTracking = llShareTracking;
    this.llShareVideo = llShareVideo;
    this.llShareWww = llShareWww;
    this.llTakeVideo = llTakeVideo;
    this.tvShareSketch = tvShareSketch;
    this.tvShareWww = tvShareWww;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBottomSharePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is inflated without container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBottomSharePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only so the root gets layout params. When attachToParent is
    // true, the parent must be non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_room_bottom_share_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any addView, so a missing-view exception is raised once the root
    // is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBottomSharePopupBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is read after the labeled block only when one of
    // the fourteen lookups returned null.
    int id;
    // Each failed lookup breaks out here, skipping the constructor. For example, if ll_share_video
    // and tv_share_www are both missing, ll_share_video is reported because it is checked first.
    missingId: {
      id = R.id.iv_share_sketch;
      ImageView ivShareSketch = ViewBindings.findChildViewById(rootView, id);
      if (ivShareSketch == null) {
        break missingId;
      }

      id = R.id.iv_share_www;
      ImageView ivShareWww = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWww == null) {
        break missingId;
      }

      id = R.id.ll_share_contact;
      LinearLayout llShareContact = ViewBindings.findChildViewById(rootView, id);
      if (llShareContact == null) {
        break missingId;
      }

      id = R.id.ll_share_file;
      LinearLayout llShareFile = ViewBindings.findChildViewById(rootView, id);
      if (llShareFile == null) {
        break missingId;
      }

      id = R.id.ll_share_live;
      LinearLayout llShareLive = ViewBindings.findChildViewById(rootView, id);
      if (llShareLive == null) {
        break missingId;
      }

      id = R.id.ll_share_location;
      LinearLayout llShareLocation = ViewBindings.findChildViewById(rootView, id);
      if (llShareLocation == null) {
        break missingId;
      }

      id = R.id.ll_share_photo;
      LinearLayout llSharePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llSharePhoto == null) {
        break missingId;
      }

      id = R.id.ll_share_sketch;
      LinearLayout llShareSketch = ViewBindings.findChildViewById(rootView, id);
      if (llShareSketch == null) {
        break missingId;
      }

      id = R.id.ll_share_tracking;
      LinearLayout llShareTracking = ViewBindings.findChildViewById(rootView, id);
      if (llShareTracking == null) {
        break missingId;
      }

      id = R.id.ll_share_video;
      LinearLayout llShareVideo = ViewBindings.findChildViewById(rootView, id);
      if (llShareVideo == null) {
        break missingId;
      }

      id = R.id.ll_share_www;
      LinearLayout llShareWww = ViewBindings.findChildViewById(rootView, id);
      if (llShareWww == null) {
        break missingId;
      }

      id = R.id.ll_take_video;
      LinearLayout llTakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (llTakeVideo == null) {
        break missingId;
      }

      id = R.id.tv_share_sketch;
      TextView tvShareSketch = ViewBindings.findChildViewById(rootView, id);
      if (tvShareSketch == null) {
        break missingId;
      }

      id = R.id.tv_share_www;
      TextView tvShareWww = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWww == null) {
        break missingId;
      }

      // Requires a LinearLayout root, because of this cast. The fourteen views are passed in the
      // same order as the constructor's parameters.
      return new ActivityRoomBottomSharePopupBinding((LinearLayout) rootView, ivShareSketch,
          ivShareWww, llShareContact, llShareFile, llShareLive, llShareLocation, llSharePhoto,
          llShareSketch, llShareTracking, llShareVideo, llShareWww, llTakeVideo, tvShareSketch,
          tvShareWww);
    }
    // Converts the failing numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one conference_inc_video_call_main_item tile, whose root is a CardView containing a
 * surface container, a loading bar, a stroke overlay with a toggle button and name, and a profile
 * area. inflate produces the tree and bind resolves it. The screen-holder bindings also call bind
 * directly on each tile view they find, so this bind is shared by standalone inflation and by
 * nested use. All eleven public fields are non-null after a successful bind. cardOutside is not
 * looked up but is the root itself.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ConferenceIncVideoCallMainItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ToggleButton btVideoStrokeBtnGrow;

  /**
   * The same object as rootView, so cardOutside and getRoot() are interchangeable; changes made
   * through one are seen through the other.
   */
  @NonNull
  public final CardView cardOutside;

  @NonNull
  public final ImageView ivMemberType;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final ConstraintLayout llProfileArea;

  /**
   * A CardView nested inside the root CardView; this is the one found by the ll_surface_container
   * id, not the outer card.
   */
  @NonNull
  public final CardView llSurfaceContainer;

  @NonNull
  public final RelativeLayout llVideoStroke;

  @NonNull
  public final ProgressBar pbVideoLoading;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileState;

  @NonNull
  public final TextView tvVideoStrokeName;

  private ConferenceIncVideoCallMainItemBinding(@NonNull CardView rootView,
      @NonNull ToggleButton btVideoStrokeBtnGrow, @NonNull CardView cardOutside,
      @NonNull ImageView ivMemberType, @NonNull ImageView ivProfileImage,
      @NonNull ConstraintLayout llProfileArea, @NonNull CardView llSurfaceContainer,
      @NonNull RelativeLayout llVideoStroke, @NonNull ProgressBar pbVideoLoading,
      @NonNull TextView tvProfileName, @NonNull TextView tvProfileState,
      @NonNull TextView tvVideoStrokeName) {
    this.rootView = rootView;
    this.btVideoStrokeBtnGrow = btVideoStrokeBtnGrow;
    this.cardOutside = cardOutside;
    this.ivMemberType = ivMemberType;
    this.ivProfileImage = ivProfileImage;
    this.llProfileArea = llProfileArea;
    this.llSurfaceContainer = llSurfaceContainer;
    this.llVideoStroke = llVideoStroke;
    this.pbVideoLoading = pbVideoLoading;
    this.tvProfileName = tvProfileName;
    this.tvProfileState = tvProfileState;
    this.tvVideoStrokeName = tvVideoStrokeName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceIncVideoCallMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceIncVideoCallMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conference_inc_video_call_main_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceIncVideoCallMainItemBinding bind(@NonNull View rootView) {
    // Each child is looked up in order, and the first missing one leaves its id in id for the
    // error message. For example, if pb_video_loading is absent, the six lookups before it
    // succeed, id holds R.id.pb_video_loading, and tv_profile_name onward are never searched.
    int id;
    missingId: {
      id = R.id.bt_video_stroke_btn_grow;
      ToggleButton btVideoStrokeBtnGrow = ViewBindings.findChildViewById(rootView, id);
      if (btVideoStrokeBtnGrow == null) {
        break missingId;
      }

      // Taken from rootView with a cast instead of a lookup, so it has no null check and cannot
      // trigger the missing-view error. The cast fails with ClassCastException if the root is not
      // a CardView.
      CardView cardOutside = (CardView) rootView;

      id = com.ti2.whowho.zzaltok.R.id.iv_member_type;
      ImageView ivMemberType = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberType == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_profile_area;
      ConstraintLayout llProfileArea = ViewBindings.findChildViewById(rootView, id);
      if (llProfileArea == null) {
        break missingId;
      }

      id = R.id.ll_surface_container;
      CardView llSurfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSurfaceContainer == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.ll_video_stroke;
      RelativeLayout llVideoStroke = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStroke == null) {
        break missingId;
      }

      id = R.id.pb_video_loading;
      ProgressBar pbVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoLoading == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_state;
      TextView tvProfileState = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileState == null) {
        break missingId;
      }

      id = R.id.tv_video_stroke_name;
      TextView tvVideoStrokeName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStrokeName == null) {
        break missingId;
      }

      // All ten looked-up views were found by this point; rootView is passed twice, once as the
      // root and once as cardOutside.
      return new ConferenceIncVideoCallMainItemBinding((CardView) rootView, btVideoStrokeBtnGrow,
          cardOutside, ivMemberType, ivProfileImage, llProfileArea, llSurfaceContainer,
          llVideoStroke, pbVideoLoading, tvProfileName, tvProfileState, tvVideoStrokeName);
    }
    // The id names the first absent view in lookup order, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

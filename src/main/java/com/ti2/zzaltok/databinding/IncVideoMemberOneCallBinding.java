/*
 * Gives typed access to the eight child views of the inc_video_member_one_call layout, whose root
 * must be a FrameLayout. inflate builds the tree and forwards its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind checks each ID in a fixed order and throws on the
 * first one not found below the root, so no returned instance holds a null view.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncVideoMemberOneCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView IDMEMBERCOUNT;

  @NonNull
  public final ImageView IDMEMBERIMAGEFORONE;

  @NonNull
  public final TextView IDMEMBERNAMEFORONE;

  @NonNull
  public final ImageView IDMEMBEROWNERFORONE;

  /**
   * Declared as a CardView, so the view under ID_MEMBER_PROFILE_FOR_ONE must be a CardView or a
   * subclass; any other class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final CardView IDMEMBERPROFILEFORONE;

  @NonNull
  public final TextView IDMEMBERSTATEFORONE;

  @NonNull
  public final TextView IDMEMBERSTATEFORONESCHEDULE;

  @NonNull
  public final LinearLayout llOneCall;

  /**
   * Only bind calls this, and only after every lookup succeeded.
   */
  private IncVideoMemberOneCallBinding(@NonNull FrameLayout rootView,
      @NonNull TextView IDMEMBERCOUNT, @NonNull ImageView IDMEMBERIMAGEFORONE,
      @NonNull TextView IDMEMBERNAMEFORONE, @NonNull ImageView IDMEMBEROWNERFORONE,
      @NonNull CardView IDMEMBERPROFILEFORONE, @NonNull TextView IDMEMBERSTATEFORONE,
      @NonNull TextView IDMEMBERSTATEFORONESCHEDULE, @NonNull LinearLayout llOneCall) {
    this.rootView = rootView;
    this.IDMEMBERCOUNT = IDMEMBERCOUNT;
    this.IDMEMBERIMAGEFORONE = IDMEMBERIMAGEFORONE;
    this.IDMEMBERNAMEFORONE = IDMEMBERNAMEFORONE;
    this.IDMEMBEROWNERFORONE = IDMEMBEROWNERFORONE;
    this.IDMEMBERPROFILEFORONE = IDMEMBERPROFILEFORONE;
    this.IDMEMBERSTATEFORONE = IDMEMBERSTATEFORONE;
    this.IDMEMBERSTATEFORONESCHEDULE = IDMEMBERSTATEFORONESCHEDULE;
    this.llOneCall = llOneCall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncVideoMemberOneCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncVideoMemberOneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so the root's layout params can be built from it;
    // attachToRoot stays false and attaching happens below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.inc_video_member_one_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncVideoMemberOneCallBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.ID_MEMBER_COUNT;
      TextView IDMEMBERCOUNT = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERCOUNT == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_IMAGE_FOR_ONE;
      ImageView IDMEMBERIMAGEFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERIMAGEFORONE == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_NAME_FOR_ONE;
      TextView IDMEMBERNAMEFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERNAMEFORONE == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_OWNER_FOR_ONE;
      ImageView IDMEMBEROWNERFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBEROWNERFORONE == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_PROFILE_FOR_ONE;
      CardView IDMEMBERPROFILEFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERPROFILEFORONE == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_STATE_FOR_ONE;
      TextView IDMEMBERSTATEFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERSTATEFORONE == null) {
        break missingId;
      }

      // Lookups run in field order: a root missing both ID_MEMBER_STATE_FOR_ONE_SCHEDULE and
      // ll_oneCall reports only ID_MEMBER_STATE_FOR_ONE_SCHEDULE, the first of the two checked.
      id = R.id.ID_MEMBER_STATE_FOR_ONE_SCHEDULE;
      TextView IDMEMBERSTATEFORONESCHEDULE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERSTATEFORONESCHEDULE == null) {
        break missingId;
      }

      id = R.id.ll_oneCall;
      LinearLayout llOneCall = ViewBindings.findChildViewById(rootView, id);
      if (llOneCall == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top view is of
      // another class.
      return new IncVideoMemberOneCallBinding((FrameLayout) rootView, IDMEMBERCOUNT,
          IDMEMBERIMAGEFORONE, IDMEMBERNAMEFORONE, IDMEMBEROWNERFORONE, IDMEMBERPROFILEFORONE,
          IDMEMBERSTATEFORONE, IDMEMBERSTATEFORONESCHEDULE, llOneCall);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message; a
    // NullPointerException is thrown instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

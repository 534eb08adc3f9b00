/*
 * Holds typed references to the views shown for a single-member call under a FrameLayout root: a
 * member count, a profile card with image and initial, a name, an owner icon, two state texts and
 * a LinearLayout container. The inflate overloads create the layout and pass its root to bind,
 * which may also take an existing root. bind looks up all nine children in a fixed order and
 * constructs the holder only if each is found, so the public fields are never null afterwards;
 * getRoot returns that root.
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

public final class IncMemberOneCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView IDMEMBERCOUNT;

  @NonNull
  public final ImageView IDMEMBERIMAGEFORONE;

  @NonNull
  public final TextView IDMEMBERINITIALFORONE;

  @NonNull
  public final TextView IDMEMBERNAMEFORONE;

  @NonNull
  public final ImageView IDMEMBEROWNERFORONE;

  @NonNull
  public final CardView IDMEMBERPROFILEFORONE;

  @NonNull
  public final TextView IDMEMBERSTATEFORONE;

  @NonNull
  public final TextView IDMEMBERSTATEFORONESCHEDULE;

  @NonNull
  public final LinearLayout llOneCall;

  private IncMemberOneCallBinding(@NonNull FrameLayout rootView, @NonNull TextView IDMEMBERCOUNT,
      @NonNull ImageView IDMEMBERIMAGEFORONE, @NonNull TextView IDMEMBERINITIALFORONE,
      @NonNull TextView IDMEMBERNAMEFORONE, @NonNull ImageView IDMEMBEROWNERFORONE,
      @NonNull CardView IDMEMBERPROFILEFORONE, @NonNull TextView IDMEMBERSTATEFORONE,
      @NonNull TextView IDMEMBERSTATEFORONESCHEDULE, @NonNull LinearLayout llOneCall) {
    this.rootView = rootView;
    this.IDMEMBERCOUNT = IDMEMBERCOUNT;
    this.IDMEMBERIMAGEFORONE = IDMEMBERIMAGEFORONE;
    this.IDMEMBERINITIALFORONE = IDMEMBERINITIALFORONE;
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
  public static IncMemberOneCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root; the caller owns adding it to a container, and its layout params
    // are settled only then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncMemberOneCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the returned view as this layout's
    // root, which bind needs, while the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.inc_member_one_call, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncMemberOneCallBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break from any check skips the constructor and falls to the error code below, with id
    // already set to the lookup that failed.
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

      id = R.id.ID_MEMBER_INITIAL_FOR_ONE;
      TextView IDMEMBERINITIALFORONE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERINITIALFORONE == null) {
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

      id = R.id.ID_MEMBER_STATE_FOR_ONE_SCHEDULE;
      TextView IDMEMBERSTATEFORONESCHEDULE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERSTATEFORONESCHEDULE == null) {
        break missingId;
      }

      // This is the last check, so a layout missing both ll_oneCall and ID_MEMBER_COUNT reports
      // only ID_MEMBER_COUNT.
      id = R.id.ll_oneCall;
      LinearLayout llOneCall = ViewBindings.findChildViewById(rootView, id);
      if (llOneCall == null) {
        break missingId;
      }

      // Casting assumes the layout's top element is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new IncMemberOneCallBinding((FrameLayout) rootView, IDMEMBERCOUNT, IDMEMBERIMAGEFORONE,
          IDMEMBERINITIALFORONE, IDMEMBERNAMEFORONE, IDMEMBEROWNERFORONE, IDMEMBERPROFILEFORONE,
          IDMEMBERSTATEFORONE, IDMEMBERSTATEFORONESCHEDULE, llOneCall);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // and a NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Keeps typed references to the views of the list_item_audio_ringing_member2 layout so callers can
 * reach them without searching the tree again. Both inflate overloads inflate the layout and pass
 * the new tree to bind, and callers with an already inflated tree can call bind directly. bind
 * looks up the child ids in a fixed order and builds the instance through the private constructor,
 * or throws naming the first id it could not find. A returned binding therefore has every field
 * set, and IDMEMBERWRAPPER refers to the same FrameLayout as the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ListItemAudioRingingMember2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView IDMEMBERIMAGE;

  @NonNull
  public final TextView IDMEMBERINITIAL;

  @NonNull
  public final TextView IDMEMBERNAME;

  @NonNull
  public final ImageView IDMEMBEROWNER;

  @NonNull
  public final LinearLayout IDMEMBERPROFILE;

  @NonNull
  public final TextView IDMEMBERSTATE;

  /**
   * Refers to the root FrameLayout itself, because bind casts the root here instead of looking up
   * a child.
   */
  @NonNull
  public final FrameLayout IDMEMBERWRAPPER;

  @NonNull
  public final ImageView ivMemberLoading;

  /**
   * Private, so an instance is only created by bind once every required view has been found.
   */
  private ListItemAudioRingingMember2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView IDMEMBERIMAGE, @NonNull TextView IDMEMBERINITIAL,
      @NonNull TextView IDMEMBERNAME, @NonNull ImageView IDMEMBEROWNER,
      @NonNull LinearLayout IDMEMBERPROFILE, @NonNull TextView IDMEMBERSTATE,
      @NonNull FrameLayout IDMEMBERWRAPPER, @NonNull ImageView ivMemberLoading) {
    this.rootView = rootView;
    this.IDMEMBERIMAGE = IDMEMBERIMAGE;
    this.IDMEMBERINITIAL = IDMEMBERINITIAL;
    this.IDMEMBERNAME = IDMEMBERNAME;
    this.IDMEMBEROWNER = IDMEMBEROWNER;
    this.IDMEMBERPROFILE = IDMEMBERPROFILE;
    this.IDMEMBERSTATE = IDMEMBERSTATE;
    this.IDMEMBERWRAPPER = IDMEMBERWRAPPER;
    this.ivMemberLoading = ivMemberLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioRingingMember2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioRingingMember2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that suit
    // the parent's type without adding the view; the view is added on the next step only on
    // request, so attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_audio_ringing_member2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioRingingMember2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the id that failed, and reaching the return means every lookup succeeded. For
    // example, if ID_MEMBER_NAME is absent, the image and initial views resolve, id is left at
    // R.id.ID_MEMBER_NAME, and the message names that resource.
    missingId: {
      id = R.id.ID_MEMBER_IMAGE;
      ImageView IDMEMBERIMAGE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERIMAGE == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_INITIAL;
      TextView IDMEMBERINITIAL = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERINITIAL == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_NAME;
      TextView IDMEMBERNAME = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERNAME == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_OWNER;
      ImageView IDMEMBEROWNER = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBEROWNER == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_PROFILE;
      LinearLayout IDMEMBERPROFILE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERPROFILE == null) {
        break missingId;
      }

      id = R.id.ID_MEMBER_STATE;
      TextView IDMEMBERSTATE = ViewBindings.findChildViewById(rootView, id);
      if (IDMEMBERSTATE == null) {
        break missingId;
      }

      // The wrapper is the root itself, so no lookup or id update happens here; a root that is not
      // a FrameLayout fails with ClassCastException rather than the missing-view message.
      FrameLayout IDMEMBERWRAPPER = (FrameLayout) rootView;

      id = R.id.iv_member_loading;
      ImageView ivMemberLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberLoading == null) {
        break missingId;
      }

      return new ListItemAudioRingingMember2Binding((FrameLayout) rootView, IDMEMBERIMAGE,
          IDMEMBERINITIAL, IDMEMBERNAME, IDMEMBEROWNER, IDMEMBERPROFILE, IDMEMBERSTATE,
          IDMEMBERWRAPPER, ivMemberLoading);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

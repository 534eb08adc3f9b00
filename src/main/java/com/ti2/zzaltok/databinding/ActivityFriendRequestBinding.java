/*
 * Inflates the activity_friend_request layout and holds typed references to its root and four
 * child views. Either inflate overload builds the view tree detached, optionally adds it to a
 * parent, then hands it to bind. bind looks the children up by id in a fixed order and calls the
 * private constructor only once all four are found. A missing child stops binding with a
 * NullPointerException naming its resource id, so every public field of a returned binding is set.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityFriendRequestBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind supplies it by casting the view it was given, so it
   * is the same object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btStartZzaltok;

  @NonNull
  public final ImageView ivFindFriend;

  @NonNull
  public final TextView tvFriendRequestExplain;

  @NonNull
  public final TextView tvFriendRequestTitle;

  private ActivityFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btStartZzaltok, @NonNull ImageView ivFindFriend,
      @NonNull TextView tvFriendRequestExplain, @NonNull TextView tvFriendRequestTitle) {
    this.rootView = rootView;
    this.btStartZzaltok = btStartZzaltok;
    this.ivFindFriend = ivFindFriend;
    this.tvFriendRequestExplain = tvFriendRequestExplain;
    this.tvFriendRequestTitle = tvFriendRequestTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which
    // bind needs; the parent still supplies layout params, and the adding is done below instead.
    View root = inflater.inflate(R.layout.activity_friend_request, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true breaks this overload's precondition and fails here
      // with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendRequestBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.bt_start_zzaltok;
      Button btStartZzaltok = ViewBindings.findChildViewById(rootView, id);
      if (btStartZzaltok == null) {
        break missingId;
      }

      id = R.id.iv_find_friend;
      ImageView ivFindFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivFindFriend == null) {
        break missingId;
      }

      id = R.id.tv_friend_request_explain;
      TextView tvFriendRequestExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendRequestExplain == null) {
        break missingId;
      }

      id = R.id.tv_friend_request_title;
      TextView tvFriendRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendRequestTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityFriendRequestBinding((ConstraintLayout) rootView, btStartZzaltok,
          ivFindFriend, tvFriendRequestExplain, tvFriendRequestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

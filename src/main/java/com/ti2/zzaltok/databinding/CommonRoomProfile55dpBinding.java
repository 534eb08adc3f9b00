/*
 * Binds the inflated common_room_profile_55dp layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which looks up each required ImageView by id and hands them all to
 * the private constructor. A caller may also call bind directly on a root it inflated itself. If
 * any view is missing, bind throws rather than returning a partial binding, and each field is
 * assigned once in the constructor.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

/**
 * Same ten-slot profile layout as the 38dp and 40dp bindings, bound to common_room_profile_55dp.
 * Ids run iv_profile_N_M with M from 1 to N, for N from 1 to 4, giving 1+2+3+4 = 10 views. IDROOT
 * and getRoot() are the same object.
 */
public final class CommonRoomProfile55dpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout IDROOT;

  @NonNull
  public final ImageView ivProfile11;

  @NonNull
  public final ImageView ivProfile21;

  @NonNull
  public final ImageView ivProfile22;

  @NonNull
  public final ImageView ivProfile31;

  @NonNull
  public final ImageView ivProfile32;

  @NonNull
  public final ImageView ivProfile33;

  @NonNull
  public final ImageView ivProfile41;

  @NonNull
  public final ImageView ivProfile42;

  @NonNull
  public final ImageView ivProfile43;

  @NonNull
  public final ImageView ivProfile44;

  private CommonRoomProfile55dpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout IDROOT, @NonNull ImageView ivProfile11,
      @NonNull ImageView ivProfile21, @NonNull ImageView ivProfile22,
      @NonNull ImageView ivProfile31, @NonNull ImageView ivProfile32,
      @NonNull ImageView ivProfile33, @NonNull ImageView ivProfile41,
      @NonNull ImageView ivProfile42, @NonNull ImageView ivProfile43,
      @NonNull ImageView ivProfile44) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.ivProfile11 = ivProfile11;
    this.ivProfile21 = ivProfile21;
    this.ivProfile22 = ivProfile22;
    this.ivProfile31 = ivProfile31;
    this.ivProfile32 = ivProfile32;
    this.ivProfile33 = ivProfile33;
    this.ivProfile41 = ivProfile41;
    this.ivProfile42 = ivProfile42;
    this.ivProfile43 = ivProfile43;
    this.ivProfile44 = ivProfile44;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRoomProfile55dpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRoomProfile55dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent generate layout params for
    // the root. It also makes inflate return the layout root itself, which bind needs, rather than
    // the parent; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.common_room_profile_55dp, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRoomProfile55dpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the single error path after it, so
    // reaching the return means all ten views were found. For example, if iv_profile_3_2 is
    // absent, id still holds that id at the break, and the exception names it. Lookups run in
    // declaration order, so only the first missing view is reported.
    missingId: {
      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException before any lookup runs.
      ConstraintLayout IDROOT = (ConstraintLayout) rootView;

      id = R.id.iv_profile_1_1;
      ImageView ivProfile11 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile11 == null) {
        break missingId;
      }

      id = R.id.iv_profile_2_1;
      ImageView ivProfile21 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile21 == null) {
        break missingId;
      }

      id = R.id.iv_profile_2_2;
      ImageView ivProfile22 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile22 == null) {
        break missingId;
      }

      id = R.id.iv_profile_3_1;
      ImageView ivProfile31 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile31 == null) {
        break missingId;
      }

      id = R.id.iv_profile_3_2;
      ImageView ivProfile32 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile32 == null) {
        break missingId;
      }

      id = R.id.iv_profile_3_3;
      ImageView ivProfile33 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile33 == null) {
        break missingId;
      }

      id = R.id.iv_profile_4_1;
      ImageView ivProfile41 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile41 == null) {
        break missingId;
      }

      id = R.id.iv_profile_4_2;
      ImageView ivProfile42 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile42 == null) {
        break missingId;
      }

      id = R.id.iv_profile_4_3;
      ImageView ivProfile43 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile43 == null) {
        break missingId;
      }

      id = R.id.iv_profile_4_4;
      ImageView ivProfile44 = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile44 == null) {
        break missingId;
      }

      return new CommonRoomProfile55dpBinding((ConstraintLayout) rootView, IDROOT, ivProfile11,
          ivProfile21, ivProfile22, ivProfile31, ivProfile32, ivProfile33, ivProfile41, ivProfile42,
          ivProfile43, ivProfile44);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable; it is only reached after a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

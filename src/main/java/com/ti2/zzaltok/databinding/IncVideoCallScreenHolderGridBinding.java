/*
 * Binds the inc_video_call_screen_holder_grid layout, whose ConstraintLayout root backs eighteen
 * final fields. These are a Guideline, a GridLayout, five CallScreenMemberView surfaces, four
 * TextViews, five MotionLayouts, the root itself a second time as gridWrapper, and an included
 * bottom list stored as an IncBottomVideoListBinding. The inflate overloads inflate the layout and
 * then call bind, while bind runs seventenn lookups in a fixed order, since gridWrapper needs
 * none. On the first lookup that returns null, bind throws a NullPointerException naming that id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.tel.CallScreenMemberView;

public final class IncVideoCallScreenHolderGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline floatBottomLine;

  @NonNull
  public final GridLayout grid;

  /**
   * Not a looked-up child: bind fills it with the root view itself, so this field and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout gridWrapper;

  @NonNull
  public final CallScreenMemberView idSurface1;

  @NonNull
  public final CallScreenMemberView idSurface2;

  @NonNull
  public final CallScreenMemberView idSurface3;

  @NonNull
  public final CallScreenMemberView idSurface4;

  @NonNull
  public final CallScreenMemberView idSurfaceFloat;

  @NonNull
  public final TextView idText1;

  @NonNull
  public final TextView idText2;

  @NonNull
  public final TextView idText3;

  @NonNull
  public final TextView idText4;

  /**
   * Holds the nested binding for the included bottom list, so that list's views are reached
   * through this object rather than as a raw View.
   */
  @NonNull
  public final IncBottomVideoListBinding llBottomVideoList;

  @NonNull
  public final MotionLayout motion1;

  @NonNull
  public final MotionLayout motion2;

  @NonNull
  public final MotionLayout motion3;

  @NonNull
  public final MotionLayout motion4;

  @NonNull
  public final MotionLayout motionFloat;

  /**
   * Private so that only bind creates instances, after every looked-up argument has been found
   * non-null.
   */
  private IncVideoCallScreenHolderGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline floatBottomLine, @NonNull GridLayout grid,
      @NonNull ConstraintLayout gridWrapper, @NonNull CallScreenMemberView idSurface1,
      @NonNull CallScreenMemberView idSurface2, @NonNull CallScreenMemberView idSurface3,
      @NonNull CallScreenMemberView idSurface4, @NonNull CallScreenMemberView idSurfaceFloat,
      @NonNull TextView idText1, @NonNull TextView idText2, @NonNull TextView idText3,
      @NonNull TextView idText4, @NonNull IncBottomVideoListBinding llBottomVideoList,
      @NonNull MotionLayout motion1, @NonNull MotionLayout motion2, @NonNull MotionLayout motion3,
      @NonNull MotionLayout motion4, @NonNull MotionLayout motionFloat) {
    this.rootView = rootView;
    this.floatBottomLine = floatBottomLine;
    this.grid = grid;
    this.gridWrapper = gridWrapper;
    this.idSurface1 = idSurface1;
    this.idSurface2 = idSurface2;
    this.idSurface3 = idSurface3;
    this.idSurface4 = idSurface4;
    this.idSurfaceFloat = idSurfaceFloat;
    this.idText1 = idText1;
    this.idText2 = idText2;
    this.idText3 = idText3;
    this.idText4 = idText4;
    this.llBottomVideoList = llBottomVideoList;
    this.motion1 = motion1;
    this.motion2 = motion2;
    this.motion3 = motion3;
    this.motion4 = motion4;
    this.motionFloat = motionFloat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncVideoCallScreenHolderGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container, so the root is not attached and gets
    // no container-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncVideoCallScreenHolderGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than parent; parent is still passed so
    // the root's layout params fit that container.
    View root = inflater.inflate(R.layout.inc_video_call_screen_holder_grid, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation; if attachToParent is true while parent is null,
      // this call throws NullPointerException.
      parent.addView(root);
    }
    // Any required id missing from the inflated tree makes bind throw here, before the caller
    // holds a binding.
    return bind(root);
  }

  @NonNull
  public static IncVideoCallScreenHolderGridBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is overwritten before every lookup, so a break leaves it holding the resource id of the
    // view that was not found; lookups stop at the first miss, so later missing views go
    // unreported.
    missingId: {
      id = R.id.floatBottomLine;
      Guideline floatBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (floatBottomLine == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a rootView that is not a ConstraintLayout
      // throws ClassCastException here even if every child view exists.
      ConstraintLayout gridWrapper = (ConstraintLayout) rootView;

      id = com.ti2.whowho.zzaltok.R.id.id_surface_1;
      CallScreenMemberView idSurface1 = ViewBindings.findChildViewById(rootView, id);
      if (idSurface1 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_surface_2;
      CallScreenMemberView idSurface2 = ViewBindings.findChildViewById(rootView, id);
      if (idSurface2 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_surface_3;
      CallScreenMemberView idSurface3 = ViewBindings.findChildViewById(rootView, id);
      if (idSurface3 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_surface_4;
      CallScreenMemberView idSurface4 = ViewBindings.findChildViewById(rootView, id);
      if (idSurface4 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_surface_float;
      CallScreenMemberView idSurfaceFloat = ViewBindings.findChildViewById(rootView, id);
      if (idSurfaceFloat == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_text_1;
      TextView idText1 = ViewBindings.findChildViewById(rootView, id);
      if (idText1 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_text_2;
      TextView idText2 = ViewBindings.findChildViewById(rootView, id);
      if (idText2 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_text_3;
      TextView idText3 = ViewBindings.findChildViewById(rootView, id);
      if (idText3 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.id_text_4;
      TextView idText4 = ViewBindings.findChildViewById(rootView, id);
      if (idText4 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_video_list;
      // Found as a plain View because the included layout's own root class is handled by
      // IncBottomVideoListBinding.bind rather than by a typed lookup here.
      View llBottomVideoList = ViewBindings.findChildViewById(rootView, id);
      if (llBottomVideoList == null) {
        break missingId;
      }
      // Binds the included list immediately, before motion1 through motionFloat are checked; an
      // exception from this nested bind propagates from here, ahead of any missing-id report for
      // those later views.
      IncBottomVideoListBinding binding_llBottomVideoList = IncBottomVideoListBinding.bind(llBottomVideoList);

      id = com.ti2.whowho.zzaltok.R.id.motion1;
      MotionLayout motion1 = ViewBindings.findChildViewById(rootView, id);
      if (motion1 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.motion2;
      MotionLayout motion2 = ViewBindings.findChildViewById(rootView, id);
      if (motion2 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.motion3;
      MotionLayout motion3 = ViewBindings.findChildViewById(rootView, id);
      if (motion3 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.motion4;
      MotionLayout motion4 = ViewBindings.findChildViewById(rootView, id);
      if (motion4 == null) {
        break missingId;
      }

      id = com.ti2.whowho.zzaltok.R.id.motion_float;
      MotionLayout motionFloat = ViewBindings.findChildViewById(rootView, id);
      if (motionFloat == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; rootView is cast again here, but it is
      // the same object already cast for gridWrapper, so that earlier cast has already ruled out a
      // ClassCastException at this point.
      return new IncVideoCallScreenHolderGridBinding((ConstraintLayout) rootView, floatBottomLine,
          grid, gridWrapper, idSurface1, idSurface2, idSurface3, idSurface4, idSurfaceFloat,
          idText1, idText2, idText3, idText4, binding_llBottomVideoList, motion1, motion2, motion3,
          motion4, motionFloat);
    }
    // Converts id into its package:type/entry name for the message; getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

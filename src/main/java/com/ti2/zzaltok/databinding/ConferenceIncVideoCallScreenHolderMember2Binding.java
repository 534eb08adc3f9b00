/*
 * Binds a conference_inc_video_call_screen_holder_member_2 tree: a MotionLayout root with two
 * video tiles. bind finds each tile by id and binds it through
 * ConferenceIncVideoCallMainItemBinding.bind before moving on, so each tile's children are
 * validated as well. The resulting object holds two independent tile bindings plus the root, which
 * is exposed again as motionLayout.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ConferenceIncVideoCallScreenHolderMember2Binding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface1;

  /**
   * A separate tile binding with its own field objects; it shares no views with llSurface1.
   */
  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface2;

  @NonNull
  public final MotionLayout motionLayout;

  private ConferenceIncVideoCallScreenHolderMember2Binding(@NonNull MotionLayout rootView,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface1,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface2,
      @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.llSurface1 = llSurface1;
    this.llSurface2 = llSurface2;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_surface_1;
      View llSurface1 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface1 == null) {
        break missingId;
      }

      // The first tile is fully bound before ll_surface_2 is searched. If the first tile lacks one
      // of its own views, the nested bind throws here and the second tile is never checked.
      ConferenceIncVideoCallMainItemBinding binding_llSurface1 = ConferenceIncVideoCallMainItemBinding.bind(llSurface1);

      id = R.id.ll_surface_2;
      View llSurface2 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface2 == null) {
        break missingId;
      }

      // Runs only after both tile views and the first tile's children were found; failures inside
      // this tile are reported by the nested bind with the tile child's id.
      ConferenceIncVideoCallMainItemBinding binding_llSurface2 = ConferenceIncVideoCallMainItemBinding.bind(llSurface2);

      // The root is reused as motionLayout with a cast, so getRoot and motionLayout return the
      // same object.
      MotionLayout motionLayout = (MotionLayout) rootView;

      return new ConferenceIncVideoCallScreenHolderMember2Binding((MotionLayout) rootView,
          binding_llSurface1, binding_llSurface2, motionLayout);
    }
    // id holds ll_surface_1 or ll_surface_2, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root is a MotionLayout and which holds three included surface items.
 * inflate builds the view tree from R.layout.conference_inc_video_call_screen_holder_member_3 and
 * passes it to bind. bind finds each surface by ID, wraps it in its own
 * ConferenceIncVideoCallMainItemBinding and stores the results in final fields. A missing surface
 * makes bind throw rather than return a partial object, so every field is set once an instance
 * exists.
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

public final class ConferenceIncVideoCallScreenHolderMember3Binding implements ViewBinding {
  /**
   * Same reference as motionLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface1;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface2;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface3;

  @NonNull
  public final MotionLayout motionLayout;

  private ConferenceIncVideoCallScreenHolderMember3Binding(@NonNull MotionLayout rootView,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface1,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface2,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface3, @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.llSurface1 = llSurface1;
    this.llSurface2 = llSurface2;
    this.llSurface3 = llSurface3;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, but parent is still passed so it can build layout params for
    // the root. Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember3Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if control leaves this block, id still holds the ID that
    // came back null. Surfaces are tried in the order 1, 2, 3, so the first missing one in that
    // order is the one reported.
    missingId: {
      id = R.id.ll_surface_1;
      View llSurface1;
      llSurface1 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface1 != null) {
        ConferenceIncVideoCallMainItemBinding binding_llSurface1 = ConferenceIncVideoCallMainItemBinding.bind(llSurface1);
        id = R.id.ll_surface_2;
        View llSurface2;
        llSurface2 = ViewBindings.findChildViewById(rootView, id);
        if (llSurface2 != null) {
          ConferenceIncVideoCallMainItemBinding binding_llSurface2 = ConferenceIncVideoCallMainItemBinding.bind(llSurface2);
          id = R.id.ll_surface_3;
          View llSurface3;
          llSurface3 = ViewBindings.findChildViewById(rootView, id);
          if (llSurface3 != null) {
            ConferenceIncVideoCallMainItemBinding binding_llSurface3 = ConferenceIncVideoCallMainItemBinding.bind(llSurface3);
            // This cast throws ClassCastException if the root is not a MotionLayout, even when all
            // three surfaces were found.
            MotionLayout motionLayout = (MotionLayout) rootView;

            return new ConferenceIncVideoCallScreenHolderMember3Binding((MotionLayout) rootView, binding_llSurface1, binding_llSurface2, binding_llSurface3, motionLayout);
          }
          break missingId;
        }
        break missingId;
      }
    }
    // Only reached by breaking out of the labeled block. getResourceName turns the numeric ID into
    // its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

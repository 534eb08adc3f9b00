/*
 * Binds a conference_inc_video_call_screen_holder_member_1 tree: a MotionLayout root containing
 * one video tile. bind finds the tile view by id and then runs
 * ConferenceIncVideoCallMainItemBinding.bind on it, so the tile's own children are checked too.
 * The result exposes the tile as a nested binding and the root as motionLayout.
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

public final class ConferenceIncVideoCallScreenHolderMember1Binding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * A full binding for the tile, so callers reach its views as llSurface1.tvProfileName and so on,
   * without their own lookups.
   */
  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface1;

  /**
   * The same MotionLayout object that getRoot returns.
   */
  @NonNull
  public final MotionLayout motionLayout;

  private ConferenceIncVideoCallScreenHolderMember1Binding(@NonNull MotionLayout rootView,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface1,
      @NonNull MotionLayout motionLayout) {
    this.rootView = rootView;
    this.llSurface1 = llSurface1;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_surface_1;
      View llSurface1 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface1 == null) {
        break missingId;
      }

      // A tile missing any of its own required children throws from the nested bind, and that
      // error names the tile's child, not ll_surface_1. The tile view must also be a CardView, or
      // the nested bind's cast fails.
      ConferenceIncVideoCallMainItemBinding binding_llSurface1 = ConferenceIncVideoCallMainItemBinding.bind(llSurface1);

      // The root doubles as motionLayout with no lookup, so a non-MotionLayout root fails here
      // with ClassCastException.
      MotionLayout motionLayout = (MotionLayout) rootView;

      return new ConferenceIncVideoCallScreenHolderMember1Binding((MotionLayout) rootView,
          binding_llSurface1, motionLayout);
    }
    // Only ll_surface_1 can reach this path, since it is the single id looked up in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

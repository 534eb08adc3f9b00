/*
 * Wraps a layout whose root is a MotionLayout and which holds four included surface items and four
 * Guideline views. inflate builds the tree from
 * R.layout.conference_inc_video_call_screen_holder_member_4 and passes it to bind. bind fetches
 * every view by ID in a fixed order, wraps each surface in a ConferenceIncVideoCallMainItemBinding
 * and hands everything to the private constructor. Any missing view makes bind throw, so an
 * instance only exists with all of its fields set.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ConferenceIncVideoCallScreenHolderMember4Binding implements ViewBinding {
  /**
   * Same reference as motionLayout. getRoot returns it already typed as MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface1;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface2;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface3;

  @NonNull
  public final ConferenceIncVideoCallMainItemBinding llSurface4;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final Guideline underLine;

  @NonNull
  public final Guideline upperLine;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ConferenceIncVideoCallScreenHolderMember4Binding(@NonNull MotionLayout rootView,
      @NonNull Guideline leftLine, @NonNull ConferenceIncVideoCallMainItemBinding llSurface1,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface2,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface3,
      @NonNull ConferenceIncVideoCallMainItemBinding llSurface4, @NonNull MotionLayout motionLayout,
      @NonNull Guideline rightLine, @NonNull Guideline underLine, @NonNull Guideline upperLine) {
    this.rootView = rootView;
    this.leftLine = leftLine;
    this.llSurface1 = llSurface1;
    this.llSurface2 = llSurface2;
    this.llSurface3 = llSurface3;
    this.llSurface4 = llSurface4;
    this.motionLayout = motionLayout;
    this.rightLine = rightLine;
    this.underLine = underLine;
    this.upperLine = upperLine;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, but parent is passed so the root gets layout params from it.
    // Attaching happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.conference_inc_video_call_screen_holder_member_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceIncVideoCallScreenHolderMember4Binding bind(@NonNull View rootView) {
    int id;
    // Views are tried in this order: leftLine, surfaces 1 to 4, rightLine, underLine, upperLine.
    // id always holds the ID being tried. For example, if ll_surface_3 and underLine are both
    // absent, the message names ll_surface_3, and surfaces 1 and 2 have already been wrapped by
    // then.
    missingId: {
      id = R.id.leftLine;
      // The generic lookup result is cast to Guideline on assignment. A view with this ID but of
      // another class therefore throws ClassCastException instead of reaching the null check.
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.ll_surface_1;
      View llSurface1 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface1 == null) {
        break missingId;
      }
      // Each surface is wrapped as soon as its lookup succeeds, before the next ID is tried.
      ConferenceIncVideoCallMainItemBinding binding_llSurface1 = ConferenceIncVideoCallMainItemBinding.bind(llSurface1);

      id = R.id.ll_surface_2;
      View llSurface2 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface2 == null) {
        break missingId;
      }
      ConferenceIncVideoCallMainItemBinding binding_llSurface2 = ConferenceIncVideoCallMainItemBinding.bind(llSurface2);

      id = R.id.ll_surface_3;
      View llSurface3 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface3 == null) {
        break missingId;
      }
      ConferenceIncVideoCallMainItemBinding binding_llSurface3 = ConferenceIncVideoCallMainItemBinding.bind(llSurface3);

      id = R.id.ll_surface_4;
      View llSurface4 = ViewBindings.findChildViewById(rootView, id);
      if (llSurface4 == null) {
        break missingId;
      }
      ConferenceIncVideoCallMainItemBinding binding_llSurface4 = ConferenceIncVideoCallMainItemBinding.bind(llSurface4);

      // The root cast happens here, before the three remaining guideline lookups. A root that is
      // not a MotionLayout throws ClassCastException even if a later guideline is also missing.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.rightLine;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.underLine;
      Guideline underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      id = R.id.upperLine;
      Guideline upperLine = ViewBindings.findChildViewById(rootView, id);
      if (upperLine == null) {
        break missingId;
      }

      return new ConferenceIncVideoCallScreenHolderMember4Binding((MotionLayout) rootView, leftLine,
          binding_llSurface1, binding_llSurface2, binding_llSurface3, binding_llSurface4,
          motionLayout, rightLine, underLine, upperLine);
    }
    // Reached only through a break. id still holds the ID whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

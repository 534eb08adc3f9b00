/*
 * Gives typed access to the profile_popup_window_layout: the root ConstraintLayout plus four text
 * views for a title, taking a picture, choosing a picture and choosing the default. Either inflate
 * overload builds the tree and calls bind, which casts the root, then checks the four text ids in
 * a fixed order. It returns a holder only when all four are found; otherwise it throws with the
 * first absent id's name.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ProfilePopupWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and rootView are the same object, because bind casts the root itself into it rather
   * than searching for a child.
   */
  @NonNull
  public final ConstraintLayout popupElement;

  @NonNull
  public final TextView tvProfileChoosePic;

  @NonNull
  public final TextView tvProfileChoosePicDefault;

  @NonNull
  public final TextView tvProfileSetPicTitle;

  @NonNull
  public final TextView tvProfileTakePic;

  private ProfilePopupWindowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupElement, @NonNull TextView tvProfileChoosePic,
      @NonNull TextView tvProfileChoosePicDefault, @NonNull TextView tvProfileSetPicTitle,
      @NonNull TextView tvProfileTakePic) {
    this.rootView = rootView;
    this.popupElement = popupElement;
    this.tvProfileChoosePic = tvProfileChoosePic;
    this.tvProfileChoosePicDefault = tvProfileChoosePicDefault;
    this.tvProfileSetPicTitle = tvProfileSetPicTitle;
    this.tvProfileTakePic = tvProfileTakePic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is not asked to attach, it returns the new root; a requested attach
    // then calls parent.addView, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.profile_popup_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePopupWindowLayoutBinding bind(@NonNull View rootView) {
    // The cast comes before the lookups, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing id can be reported.
    ConstraintLayout popupElement = (ConstraintLayout) rootView;

    int id;
    // Order matters for the message: if tv_profile_choose_pic is found but
    // tv_profile_choose_pic_default is not, id holds tv_profile_choose_pic_default, and
    // tv_profile_set_pic_title and tv_profile_take_pic are never checked.
    missingId: {
      id = R.id.tv_profile_choose_pic;
      TextView tvProfileChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileChoosePic == null) {
        break missingId;
      }

      id = R.id.tv_profile_choose_pic_default;
      TextView tvProfileChoosePicDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileChoosePicDefault == null) {
        break missingId;
      }

      id = R.id.tv_profile_set_pic_title;
      TextView tvProfileSetPicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileSetPicTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_take_pic;
      TextView tvProfileTakePic = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTakePic == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as popupElement, so both refer to one
      // view.
      return new ProfilePopupWindowLayoutBinding((ConstraintLayout) rootView, popupElement,
          tvProfileChoosePic, tvProfileChoosePicDefault, tvProfileSetPicTitle, tvProfileTakePic);
    }
    // The text after the fixed prefix is the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

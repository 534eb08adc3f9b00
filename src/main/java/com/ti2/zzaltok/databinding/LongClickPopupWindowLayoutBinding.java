/*
 * Binds long_click_popup_window_layout, a ConstraintLayout root holding seven TextViews: a name
 * line and entries labelled block, delete, hide, talk, video call and voice call. Both inflate
 * overloads pass the new root to bind, which finds each entry by id and returns a binding with
 * final fields. popupElement and getRoot return the same view.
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

public final class LongClickPopupWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind takes this from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout popupElement;

  @NonNull
  public final TextView tvLongClickTargetBlock;

  @NonNull
  public final TextView tvLongClickTargetDelete;

  @NonNull
  public final TextView tvLongClickTargetHide;

  /**
   * Looked up in the same way as the six action entries, because bind treats all seven TextViews
   * as required.
   */
  @NonNull
  public final TextView tvLongClickTargetName;

  @NonNull
  public final TextView tvLongClickTargetTalk;

  @NonNull
  public final TextView tvLongClickTargetVideoCall;

  @NonNull
  public final TextView tvLongClickTargetVoiceCall;

  private LongClickPopupWindowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupElement, @NonNull TextView tvLongClickTargetBlock,
      @NonNull TextView tvLongClickTargetDelete, @NonNull TextView tvLongClickTargetHide,
      @NonNull TextView tvLongClickTargetName, @NonNull TextView tvLongClickTargetTalk,
      @NonNull TextView tvLongClickTargetVideoCall,
      @NonNull TextView tvLongClickTargetVoiceCall) {
    this.rootView = rootView;
    this.popupElement = popupElement;
    this.tvLongClickTargetBlock = tvLongClickTargetBlock;
    this.tvLongClickTargetDelete = tvLongClickTargetDelete;
    this.tvLongClickTargetHide = tvLongClickTargetHide;
    this.tvLongClickTargetName = tvLongClickTargetName;
    this.tvLongClickTargetTalk = tvLongClickTargetTalk;
    this.tvLongClickTargetVideoCall = tvLongClickTargetVideoCall;
    this.tvLongClickTargetVoiceCall = tvLongClickTargetVoiceCall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongClickPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the popup content detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongClickPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. The manual addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.long_click_popup_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongClickPopupWindowLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child is reported.
      ConstraintLayout popupElement = (ConstraintLayout) rootView;

      // Lookups run in the order block, delete, hide, name, talk, video call, voice call, and this
      // order decides which missing id gets reported.
      id = R.id.tv_long_click_target_block;
      TextView tvLongClickTargetBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvLongClickTargetBlock == null) {
        break missingId;
      }

      id = R.id.tv_long_click_target_delete;
      TextView tvLongClickTargetDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvLongClickTargetDelete == null) {
        break missingId;
      }

      id = R.id.tv_long_click_target_hide;
      TextView tvLongClickTargetHide = ViewBindings.findChildViewById(rootView, id);
      if (tvLongClickTargetHide == null) {
        break missingId;
      }

      id = R.id.tv_long_click_target_name;
      TextView tvLongClickTargetName = ViewBindings.findChildViewById(rootView, id);
      if (tvLongClickTargetName == null) {
        break missingId;
      }

      id = R.id.tv_long_click_target_talk;
      TextView tvLongClickTargetTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvLongClickTargetTalk == null) {
        break missingId;
      }

      id = R.id.tv_long_click_target_video_call;
      TextView tvLongClickTargetVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (tvLongClickTargetVideoCall == null) {
        break missingId;
      }

      id = R.id.tv_long_click_target_voice_call;
      TextView tvLongClickTargetVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (tvLongClickTargetVoiceCall == null) {
        break missingId;
      }

      // All seven lookups have succeeded here. The root is passed twice, once as rootView and once
      // as popupElement.
      return new LongClickPopupWindowLayoutBinding((ConstraintLayout) rootView, popupElement,
          tvLongClickTargetBlock, tvLongClickTargetDelete, tvLongClickTargetHide,
          tvLongClickTargetName, tvLongClickTargetTalk, tvLongClickTargetVideoCall,
          tvLongClickTargetVoiceCall);
    }
    // id keeps the id of the failing lookup. If hide and talk are both absent, hide is checked
    // first, so the message names tv_long_click_target_hide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_sent_failed layout: a ConstraintLayout root, exposed both by getRoot and as
 * popupElement, and two text views looked up by id. bind casts the root first, then resolves the
 * two children in order. If either is missing, it throws with the name of the first one absent.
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

public final class PopupSentFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout popupElement;

  @NonNull
  public final TextView tvRemoveFailedMessage;

  @NonNull
  public final TextView tvRetryFailedMessage;

  private PopupSentFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout popupElement, @NonNull TextView tvRemoveFailedMessage,
      @NonNull TextView tvRetryFailedMessage) {
    this.rootView = rootView;
    this.popupElement = popupElement;
    this.tvRemoveFailedMessage = tvRemoveFailedMessage;
    this.tvRetryFailedMessage = tvRetryFailedMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with attachToRoot false, so the inflated root comes back rather than parent.
   * Attaching is done by hand and needs a non-null parent.
   */
  @NonNull
  public static PopupSentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_sent_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSentFailedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failing one can be reported.
    int id;
    missingId: {
      // Unlike the child lookups, this cast runs first, so a root of the wrong type throws
      // ClassCastException before any id is searched.
      ConstraintLayout popupElement = (ConstraintLayout) rootView;

      id = R.id.tv_remove_failed_message;
      TextView tvRemoveFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveFailedMessage == null) {
        break missingId;
      }

      id = R.id.tv_retry_failed_message;
      TextView tvRetryFailedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryFailedMessage == null) {
        break missingId;
      }

      return new PopupSentFailedBinding((ConstraintLayout) rootView, popupElement,
          tvRemoveFailedMessage, tvRetryFailedMessage);
    }
    // id is set before each break, so here it is either tv_remove_failed_message or
    // tv_retry_failed_message. This also satisfies Java's definite-assignment rule for reading it
    // after the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

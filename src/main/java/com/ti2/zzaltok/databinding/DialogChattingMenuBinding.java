/*
 * Wraps the dialog_chatting_menu layout. inflate builds it and bind finds six LinearLayout
 * children under its RelativeLayout root. bind hands them to the private constructor only when all
 * six are present and otherwise throws with the name of the first missing ID.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class DialogChattingMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llForward;

  @NonNull
  public final LinearLayout llMe;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private DialogChattingMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llCopy,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llForward, @NonNull LinearLayout llMe,
      @NonNull LinearLayout llReply, @NonNull LinearLayout llShare) {
    this.rootView = rootView;
    this.llCopy = llCopy;
    this.llDelete = llDelete;
    this.llForward = llForward;
    this.llMe = llMe;
    this.llReply = llReply;
    this.llShare = llShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChattingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChattingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false while still receiving parent for layout params. Attaching is
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chatting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChattingMenuBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in the order copy, delete, forward, me, reply, share, with id updated
    // before each lookup. If ll_forward and ll_share are both missing, the message names
    // ll_forward and ll_share is never looked up. A view of another class under one of these IDs
    // throws ClassCastException on assignment instead.
    missingId: {
      id = R.id.ll_copy;
      LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_forward;
      LinearLayout llForward = ViewBindings.findChildViewById(rootView, id);
      if (llForward == null) {
        break missingId;
      }

      id = R.id.ll_me;
      LinearLayout llMe = ViewBindings.findChildViewById(rootView, id);
      if (llMe == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all six lookups succeed.
      return new DialogChattingMenuBinding((RelativeLayout) rootView, llCopy, llDelete, llForward,
          llMe, llReply, llShare);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null. Its
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the share request dialog layout: three images, confirm and cancel rows with their labels,
 * a comment and a title become public fields. inflate creates the layout and passes its root to
 * bind. bind looks up all nine children in field-name order and throws at the first one absent, so
 * a constructed binding has every field set.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class DialogShareRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReceiver;

  @NonNull
  public final ImageView ivSender;

  @NonNull
  public final ImageView ivSequence;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind calls it only after all nine lookups succeed.
   */
  private DialogShareRequestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivReceiver,
      @NonNull ImageView ivSender, @NonNull ImageView ivSequence, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llConfirm, @NonNull TextView tvCancel, @NonNull TextView tvComment,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivReceiver = ivReceiver;
    this.ivSender = ivSender;
    this.ivSequence = ivSequence;
    this.llCancel = llCancel;
    this.llConfirm = llConfirm;
    this.tvCancel = tvCancel;
    this.tvComment = tvComment;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the layout's own root; addView attaches it
    // only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareRequestBinding bind(@NonNull View rootView) {
    int id;
    // If ll_confirm alone is absent, the first four lookups succeed, id becomes R.id.ll_confirm,
    // and the break skips the last four lookups and the constructor.
    missingId: {
      id = R.id.iv_receiver;
      ImageView ivReceiver = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiver == null) {
        break missingId;
      }

      id = R.id.iv_sender;
      ImageView ivSender = ViewBindings.findChildViewById(rootView, id);
      if (ivSender == null) {
        break missingId;
      }

      id = R.id.iv_sequence;
      ImageView ivSequence = ViewBindings.findChildViewById(rootView, id);
      if (ivSequence == null) {
        break missingId;
      }

      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The progress dialog layout also uses the tv_title ID; each bind searches only beneath its
      // own root, so the two never collide.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; another type throws ClassCastException here.
      return new DialogShareRequestBinding((RelativeLayout) rootView, ivReceiver, ivSender,
          ivSequence, llCancel, llConfirm, tvCancel, tvComment, tvConfirm, tvTitle);
    }
    // Throws instead of returning null, keeping the @NonNull result of bind; the message carries
    // the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

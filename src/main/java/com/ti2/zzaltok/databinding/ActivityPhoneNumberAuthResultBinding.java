/*
 * Gives typed access to R.layout.activity_phone_number_auth_result: a ConstraintLayout root with
 * ten required children, namely a Button, an EditText, an ImageView, five TextViews and two plain
 * Views. The inflate overloads create the tree and defer to bind. bind resolves every child by ID
 * in declaration order and only then calls the private constructor; the first missing child stops
 * binding with an exception that names it. All references are final, so each binding stays tied to
 * the one tree it was built from.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityPhoneNumberAuthResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same R.id constant as the button in ActivityPhoneNumberAuthBinding. Lookups search
   * only under this root, so the two layouts never resolve to each other's view.
   */
  @NonNull
  public final Button btSendConfirmNumber;

  @NonNull
  public final EditText etMyAuthNumber;

  @NonNull
  public final ImageView ivAuthCancel;

  @NonNull
  public final TextView tvChangePhoneNumber;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvExplainPhoneAuthDetail;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTitlePhoneAuthResult;

  @NonNull
  public final View vContainerFirst;

  @NonNull
  public final View vUnderline;

  /**
   * Private, so only bind creates instances, and only after ten non-null lookups.
   */
  private ActivityPhoneNumberAuthResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSendConfirmNumber, @NonNull EditText etMyAuthNumber,
      @NonNull ImageView ivAuthCancel, @NonNull TextView tvChangePhoneNumber,
      @NonNull TextView tvCount, @NonNull TextView tvExplainPhoneAuthDetail,
      @NonNull TextView tvRetry, @NonNull TextView tvTitlePhoneAuthResult,
      @NonNull View vContainerFirst, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.btSendConfirmNumber = btSendConfirmNumber;
    this.etMyAuthNumber = etMyAuthNumber;
    this.ivAuthCancel = ivAuthCancel;
    this.tvChangePhoneNumber = tvChangePhoneNumber;
    this.tvCount = tvCount;
    this.tvExplainPhoneAuthDetail = tvExplainPhoneAuthDetail;
    this.tvRetry = tvRetry;
    this.tvTitlePhoneAuthResult = tvTitlePhoneAuthResult;
    this.vContainerFirst = vContainerFirst;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberAuthResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberAuthResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is left to addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_phone_number_auth_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberAuthResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Because id is set before each lookup, a break leaves it on the failed ID. With tv_count and
    // tv_retry both missing, tv_count is the one reported.
    missingId: {
      id = R.id.bt_send_confirm_number;
      Button btSendConfirmNumber = ViewBindings.findChildViewById(rootView, id);
      if (btSendConfirmNumber == null) {
        break missingId;
      }

      id = R.id.et_my_auth_number;
      EditText etMyAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMyAuthNumber == null) {
        break missingId;
      }

      id = R.id.iv_auth_cancel;
      ImageView ivAuthCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthCancel == null) {
        break missingId;
      }

      id = R.id.tv_change_phone_number;
      TextView tvChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_explain_phone_auth_detail;
      TextView tvExplainPhoneAuthDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainPhoneAuthDetail == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_title_phone_auth_result;
      TextView tvTitlePhoneAuthResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhoneAuthResult == null) {
        break missingId;
      }

      id = R.id.v_container_first;
      View vContainerFirst = ViewBindings.findChildViewById(rootView, id);
      if (vContainerFirst == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityPhoneNumberAuthResultBinding((ConstraintLayout) rootView,
          btSendConfirmNumber, etMyAuthNumber, ivAuthCancel, tvChangePhoneNumber, tvCount,
          tvExplainPhoneAuthDetail, tvRetry, tvTitlePhoneAuthResult, vContainerFirst, vUnderline);
    }
    // Turns the numeric ID into its full resource name, for example one ending in id/tv_count, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

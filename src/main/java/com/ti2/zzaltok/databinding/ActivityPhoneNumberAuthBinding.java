/*
 * Gives typed access to R.layout.activity_phone_number_auth: a ConstraintLayout root with nine
 * required children, namely a Button, a nested ConstraintLayout, an EditText, an ImageView, three
 * TextViews and two plain Views. inflate builds the tree and hands it to bind. bind finds each
 * child by ID in a fixed order and either builds the object through the private constructor or
 * throws, naming the first missing ID. The fields are final and set once, so a binding always
 * refers to the tree it was built from.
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

public final class ActivityPhoneNumberAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSendConfirmNumber;

  @NonNull
  public final ConstraintLayout ctCountryNumberContainer;

  @NonNull
  public final EditText etMyNumber;

  @NonNull
  public final ImageView ivMyCountry;

  @NonNull
  public final TextView tvExplainPhoneAuthDetail;

  @NonNull
  public final TextView tvMyCountryNumber;

  @NonNull
  public final TextView tvTitlePhoneAuth;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vContainerFirst;

  @NonNull
  public final View vUnderline;

  private ActivityPhoneNumberAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSendConfirmNumber, @NonNull ConstraintLayout ctCountryNumberContainer,
      @NonNull EditText etMyNumber, @NonNull ImageView ivMyCountry,
      @NonNull TextView tvExplainPhoneAuthDetail, @NonNull TextView tvMyCountryNumber,
      @NonNull TextView tvTitlePhoneAuth, @NonNull View vContainerFirst, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.btSendConfirmNumber = btSendConfirmNumber;
    this.ctCountryNumberContainer = ctCountryNumberContainer;
    this.etMyNumber = etMyNumber;
    this.ivMyCountry = ivMyCountry;
    this.tvExplainPhoneAuthDetail = tvExplainPhoneAuthDetail;
    this.tvMyCountryNumber = tvMyCountryNumber;
    this.tvTitlePhoneAuth = tvTitlePhoneAuth;
    this.vContainerFirst = vContainerFirst;
    this.vUnderline = vUnderline;
  }

  /**
   * Narrows the View that the ViewBinding method returns to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the parent only supplies layout parameters. addView below
    // does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_phone_number_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberAuthBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Each id is assigned before its lookup, so a break leaves it holding the failed ID. If both
    // et_my_number and v_underline are absent, et_my_number is reported.
    missingId: {
      id = R.id.bt_send_confirm_number;
      Button btSendConfirmNumber = ViewBindings.findChildViewById(rootView, id);
      if (btSendConfirmNumber == null) {
        break missingId;
      }

      id = R.id.ct_country_number_container;
      ConstraintLayout ctCountryNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctCountryNumberContainer == null) {
        break missingId;
      }

      id = R.id.et_my_number;
      EditText etMyNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMyNumber == null) {
        break missingId;
      }

      id = R.id.iv_my_country;
      ImageView ivMyCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCountry == null) {
        break missingId;
      }

      id = R.id.tv_explain_phone_auth_detail;
      TextView tvExplainPhoneAuthDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainPhoneAuthDetail == null) {
        break missingId;
      }

      id = R.id.tv_my_country_number;
      TextView tvMyCountryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCountryNumber == null) {
        break missingId;
      }

      id = R.id.tv_title_phone_auth;
      TextView tvTitlePhoneAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhoneAuth == null) {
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

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new ActivityPhoneNumberAuthBinding((ConstraintLayout) rootView, btSendConfirmNumber,
          ctCountryNumberContainer, etMyNumber, ivMyCountry, tvExplainPhoneAuthDetail,
          tvMyCountryNumber, tvTitlePhoneAuth, vContainerFirst, vUnderline);
    }
    // getResourceName gives the full name, for example one ending in id/tv_title_phone_auth. The
    // failure then surfaces as a NullPointerException with that name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

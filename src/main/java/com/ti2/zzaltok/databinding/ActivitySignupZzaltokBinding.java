/*
 * Binds the sign-up layout, whose root is a ConstraintLayout, exposing its confirm button, five
 * EditTexts, a profile image and eight TextViews as final fields. inflate creates the tree and
 * passes the root to bind, which resolves all fifteen ids in a fixed order. It builds the binding
 * only when each one is found, and otherwise throws, naming the first missing id. No child here is
 * wrapped in a nested binding, so every field is a plain view reference.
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

public final class ActivitySignupZzaltokBinding implements ViewBinding {
  /**
   * The root type is ConstraintLayout, so getRoot returns that type and the cast in bind requires
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLoginConfirm;

  @NonNull
  public final EditText etCertificationCode;

  @NonNull
  public final EditText etLoginId;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etLoginPasswordCheck;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivLoginProfileImage;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvLoginDetailExplain;

  @NonNull
  public final TextView tvLoginId;

  @NonNull
  public final TextView tvLoginPassword;

  @NonNull
  public final TextView tvLoginPasswordCheck;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvLoginPolicy;

  @NonNull
  public final TextView tvLoginTitle;

  /**
   * Private and reached only from bind after every lookup succeeds, so no field of a constructed
   * instance is null.
   */
  private ActivitySignupZzaltokBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLoginConfirm, @NonNull EditText etCertificationCode,
      @NonNull EditText etLoginId, @NonNull EditText etLoginPassword,
      @NonNull EditText etLoginPasswordCheck, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivLoginProfileImage, @NonNull TextView tvCountryCode,
      @NonNull TextView tvLoginDetailExplain, @NonNull TextView tvLoginId,
      @NonNull TextView tvLoginPassword, @NonNull TextView tvLoginPasswordCheck,
      @NonNull TextView tvLoginPhone, @NonNull TextView tvLoginPolicy,
      @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.btLoginConfirm = btLoginConfirm;
    this.etCertificationCode = etCertificationCode;
    this.etLoginId = etLoginId;
    this.etLoginPassword = etLoginPassword;
    this.etLoginPasswordCheck = etLoginPasswordCheck;
    this.etPhoneNumber = etPhoneNumber;
    this.ivLoginProfileImage = ivLoginProfileImage;
    this.tvCountryCode = tvCountryCode;
    this.tvLoginDetailExplain = tvLoginDetailExplain;
    this.tvLoginId = tvLoginId;
    this.tvLoginPassword = tvLoginPassword;
    this.tvLoginPasswordCheck = tvLoginPasswordCheck;
    this.tvLoginPhone = tvLoginPhone;
    this.tvLoginPolicy = tvLoginPolicy;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupZzaltokBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupZzaltokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the root itself for bind; a true attachToParent
    // needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_signup_zzaltok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks fifteen ids in field order: the button, then the five EditTexts, the image and finally
   * the eight TextViews. Only the first absent view is reported, and the lookups after it are
   * skipped.
   */
  @NonNull
  public static ActivitySignupZzaltokBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps past the return with id still set to that view, which is the id the
    // exception below reports.
    missingId: {
      id = R.id.bt_login_confirm;
      Button btLoginConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btLoginConfirm == null) {
        break missingId;
      }

      id = R.id.et_certification_code;
      EditText etCertificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etCertificationCode == null) {
        break missingId;
      }

      // et_login_id and tv_login_id are distinct ids, resolved separately into an EditText and a
      // TextView.
      id = R.id.et_login_id;
      EditText etLoginId = ViewBindings.findChildViewById(rootView, id);
      if (etLoginId == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_login_password_check;
      EditText etLoginPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPasswordCheck == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      // For example, if only iv_login_profile_image is missing, the first six lookups pass, the
      // break happens here, and the message names this id.
      id = R.id.iv_login_profile_image;
      ImageView ivLoginProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginProfileImage == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_login_detail_explain;
      TextView tvLoginDetailExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDetailExplain == null) {
        break missingId;
      }

      id = R.id.tv_login_id;
      TextView tvLoginId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginId == null) {
        break missingId;
      }

      id = R.id.tv_login_password;
      TextView tvLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_password_check;
      TextView tvLoginPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPasswordCheck == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_login_policy;
      TextView tvLoginPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPolicy == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ActivitySignupZzaltokBinding((ConstraintLayout) rootView, btLoginConfirm,
          etCertificationCode, etLoginId, etLoginPassword, etLoginPasswordCheck, etPhoneNumber,
          ivLoginProfileImage, tvCountryCode, tvLoginDetailExplain, tvLoginId, tvLoginPassword,
          tvLoginPasswordCheck, tvLoginPhone, tvLoginPolicy, tvLoginTitle);
    }
    // Turns the numeric id of the missing view into its resource name so the exception message can
    // name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

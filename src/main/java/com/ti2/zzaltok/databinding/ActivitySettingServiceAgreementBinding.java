/*
 * Binds the service-agreement settings layout, a LinearLayout root with three RelativeLayout rows
 * and a nested title bar. inflate creates the view tree and hands the root to bind. bind resolves
 * each child by id in declaration order, turns the title bar view into its own binding, and builds
 * the instance. A missing child aborts with an exception naming that id.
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

public final class ActivitySettingServiceAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llOpensourceLicense;

  @NonNull
  public final RelativeLayout llPrivacyPolicy;

  @NonNull
  public final RelativeLayout llTermsOfService;

  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  private ActivitySettingServiceAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llOpensourceLicense, @NonNull RelativeLayout llPrivacyPolicy,
      @NonNull RelativeLayout llTermsOfService, @NonNull BaseTitlebarBBinding llTitlebarArea) {
    this.rootView = rootView;
    this.llOpensourceLicense = llOpensourceLicense;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llTermsOfService = llTermsOfService;
    this.llTitlebarArea = llTitlebarArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingServiceAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes from the XML have no container to resolve
    // against, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_service_agreement, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; a true flag with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingServiceAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just searched, so
    // the code after it reports exactly that view; for example, if ll_privacy_policy is absent,
    // the later ids are never looked up and the message names ll_privacy_policy.
    missingId: {
      id = R.id.ll_opensource_license;
      RelativeLayout llOpensourceLicense = ViewBindings.findChildViewById(rootView, id);
      if (llOpensourceLicense == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      RelativeLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_terms_of_service;
      RelativeLayout llTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (llTermsOfService == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      // Kept as a plain View because it serves only as input to BaseTitlebarBBinding.bind, whose
      // result is what the field keeps.
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      // Assumes the root is a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivitySettingServiceAgreementBinding((LinearLayout) rootView, llOpensourceLicense,
          llPrivacyPolicy, llTermsOfService, binding_llTitlebarArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

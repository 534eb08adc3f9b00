/*
 * Binds the service-center settings layout, a LinearLayout root with five RelativeLayout rows, a
 * nested title bar and six TextViews, and exposes each as a final field. inflate builds the view
 * tree and passes the root to bind. bind looks the twelve children up one by one in a fixed order,
 * wraps the title bar in BaseTitlebarBBinding, and constructs the binding only once every lookup
 * has found a view. Otherwise it throws, naming the first absent id. Because the constructor is
 * private, a caller cannot hold an instance with any field unset.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingServiceCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llFaq;

  @NonNull
  public final RelativeLayout llOpensourceLicense;

  @NonNull
  public final RelativeLayout llPrivacyPolicy;

  @NonNull
  public final RelativeLayout llTermsOfLocationService;

  @NonNull
  public final RelativeLayout llTermsOfService;

  /**
   * Holds the nested binding produced from the title bar view, not the raw view.
   */
  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final TextView tvSettingsMenuTalriviaAddressDetail;

  @NonNull
  public final TextView tvSettingsMenuTalriviaAddressTitle;

  @NonNull
  public final TextView tvSettingsMenuTalriviaBusinessRegistrationTitle;

  @NonNull
  public final TextView tvSettingsMenuTalriviaCeoTitle;

  @NonNull
  public final TextView tvSettingsMenuTalriviaHomepageTitle;

  @NonNull
  public final TextView tvSettingsMenuTalriviaNameTitle;

  /**
   * Called only from bind after all twelve lookups have succeeded, so every field is non-null
   * whenever an instance exists.
   */
  private ActivitySettingServiceCenterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llFaq, @NonNull RelativeLayout llOpensourceLicense,
      @NonNull RelativeLayout llPrivacyPolicy, @NonNull RelativeLayout llTermsOfLocationService,
      @NonNull RelativeLayout llTermsOfService, @NonNull BaseTitlebarBBinding llTitlebarArea,
      @NonNull TextView tvSettingsMenuTalriviaAddressDetail,
      @NonNull TextView tvSettingsMenuTalriviaAddressTitle,
      @NonNull TextView tvSettingsMenuTalriviaBusinessRegistrationTitle,
      @NonNull TextView tvSettingsMenuTalriviaCeoTitle,
      @NonNull TextView tvSettingsMenuTalriviaHomepageTitle,
      @NonNull TextView tvSettingsMenuTalriviaNameTitle) {
    this.rootView = rootView;
    this.llFaq = llFaq;
    this.llOpensourceLicense = llOpensourceLicense;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llTermsOfLocationService = llTermsOfLocationService;
    this.llTermsOfService = llTermsOfService;
    this.llTitlebarArea = llTitlebarArea;
    this.tvSettingsMenuTalriviaAddressDetail = tvSettingsMenuTalriviaAddressDetail;
    this.tvSettingsMenuTalriviaAddressTitle = tvSettingsMenuTalriviaAddressTitle;
    this.tvSettingsMenuTalriviaBusinessRegistrationTitle = tvSettingsMenuTalriviaBusinessRegistrationTitle;
    this.tvSettingsMenuTalriviaCeoTitle = tvSettingsMenuTalriviaCeoTitle;
    this.tvSettingsMenuTalriviaHomepageTitle = tvSettingsMenuTalriviaHomepageTitle;
    this.tvSettingsMenuTalriviaNameTitle = tvSettingsMenuTalriviaNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingServiceCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingServiceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root instead of the parent; when
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_setting_service_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the root's descendants and not the root
   * itself. Lookups follow the field order, and the first absent view ends the search, so later
   * ids go unchecked.
   */
  @NonNull
  public static ActivitySettingServiceCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and leaves id set to the view that
    // could not be found.
    missingId: {
      id = R.id.ll_faq;
      RelativeLayout llFaq = ViewBindings.findChildViewById(rootView, id);
      if (llFaq == null) {
        break missingId;
      }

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

      id = R.id.ll_terms_of_location_service;
      RelativeLayout llTermsOfLocationService = ViewBindings.findChildViewById(rootView, id);
      if (llTermsOfLocationService == null) {
        break missingId;
      }

      id = R.id.ll_terms_of_service;
      RelativeLayout llTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (llTermsOfService == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      // Found as a plain View and then wrapped; if it is absent, none of the six TextViews below
      // is looked up.
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.tv_settings_menu_talrivia_address_detail;
      TextView tvSettingsMenuTalriviaAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsMenuTalriviaAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_settings_menu_talrivia_address_title;
      TextView tvSettingsMenuTalriviaAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsMenuTalriviaAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings_menu_talrivia_business_registration_title;
      TextView tvSettingsMenuTalriviaBusinessRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsMenuTalriviaBusinessRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings_menu_talrivia_ceo_title;
      TextView tvSettingsMenuTalriviaCeoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsMenuTalriviaCeoTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings_menu_talrivia_homepage_title;
      TextView tvSettingsMenuTalriviaHomepageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsMenuTalriviaHomepageTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings_menu_talrivia_name_title;
      TextView tvSettingsMenuTalriviaNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsMenuTalriviaNameTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new ActivitySettingServiceCenterBinding((LinearLayout) rootView, llFaq,
          llOpensourceLicense, llPrivacyPolicy, llTermsOfLocationService, llTermsOfService,
          binding_llTitlebarArea, tvSettingsMenuTalriviaAddressDetail,
          tvSettingsMenuTalriviaAddressTitle, tvSettingsMenuTalriviaBusinessRegistrationTitle,
          tvSettingsMenuTalriviaCeoTitle, tvSettingsMenuTalriviaHomepageTitle,
          tvSettingsMenuTalriviaNameTitle);
    }
    // Converts the failed numeric id into its resource name so the message identifies the view;
    // for example, if tv_settings_menu_talrivia_ceo_title is missing, the first nine lookups have
    // passed and the message ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

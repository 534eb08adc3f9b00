/*
 * Binds the views of the activity_setting_email layout to typed final fields: a save button, an
 * email EditText, a title row, a nested title-bar binding and two TextViews. The inflate methods
 * inflate the layout and delegate to bind. bind resolves the six ids in order and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btEmailSave;

  @NonNull
  public final EditText etInputEmail;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final TextView tvInputEmailDetail;

  @NonNull
  public final TextView tvInputEmailError;

  private ActivitySettingEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btEmailSave, @NonNull EditText etInputEmail,
      @NonNull LinearLayout layoutTitle, @NonNull BaseTitlebarBBinding llTitlebarArea,
      @NonNull TextView tvInputEmailDetail, @NonNull TextView tvInputEmailError) {
    this.rootView = rootView;
    this.btEmailSave = btEmailSave;
    this.etInputEmail = etInputEmail;
    this.layoutTitle = layoutTitle;
    this.llTitlebarArea = llTitlebarArea;
    this.tvInputEmailDetail = tvInputEmailDetail;
    this.tvInputEmailError = tvInputEmailError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_setting_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingEmailBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves it naming the view that was missing,
      // for example R.id.et_input_email when only the button exists.
      id = R.id.bt_email_save;
      Button btEmailSave = ViewBindings.findChildViewById(rootView, id);
      if (btEmailSave == null) {
        break missingId;
      }

      id = R.id.et_input_email;
      EditText etInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (etInputEmail == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      // Found as a plain View and converted to BaseTitlebarBBinding after the null check, so this
      // layout's title bar uses the B variant, not the A variant.
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.tv_input_email_detail;
      TextView tvInputEmailDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvInputEmailDetail == null) {
        break missingId;
      }

      id = R.id.tv_input_email_error;
      TextView tvInputEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvInputEmailError == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the layout root to be a ConstraintLayout.
      return new ActivitySettingEmailBinding((ConstraintLayout) rootView, btEmailSave, etInputEmail,
          layoutTitle, binding_llTitlebarArea, tvInputEmailDetail, tvInputEmailError);
    }
    // Reached only through a break; the resource name of the recorded id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

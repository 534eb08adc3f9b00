/*
 * Binds the activity_report_reception layout: five radio buttons, their RadioGroup, a send button,
 * a description text and an included title bar wrapped in BaseTitlebarBBinding. inflate builds the
 * view tree and passes its root to bind. bind resolves each view by ID in the order shown and
 * stops at the first one missing. The radio buttons and the group are looked up separately from
 * the root, so bind does not check that the buttons sit inside llRadioGroup.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityReportReceptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding keeps no array of the five radio buttons, so code that treats them as a list must
   * gather these fields itself.
   */
  @NonNull
  public final RadioButton btRadio01;

  @NonNull
  public final RadioButton btRadio02;

  @NonNull
  public final RadioButton btRadio03;

  @NonNull
  public final RadioButton btRadio04;

  @NonNull
  public final RadioButton btRadio05;

  @NonNull
  public final Button btReportSend;

  @NonNull
  public final RadioGroup llRadioGroup;

  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final TextView tvDescription;

  /**
   * Argument order must match the call at the end of bind. The five RadioButton parameters share a
   * type, so swapping two would compile and silently mislabel the choices.
   */
  private ActivityReportReceptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton btRadio01, @NonNull RadioButton btRadio02,
      @NonNull RadioButton btRadio03, @NonNull RadioButton btRadio04,
      @NonNull RadioButton btRadio05, @NonNull Button btReportSend,
      @NonNull RadioGroup llRadioGroup, @NonNull BaseTitlebarBBinding llTitlebarArea,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btRadio01 = btRadio01;
    this.btRadio02 = btRadio02;
    this.btRadio03 = btRadio03;
    this.btRadio04 = btRadio04;
    this.btRadio05 = btRadio05;
    this.btReportSend = btReportSend;
    this.llRadioGroup = llRadioGroup;
    this.llTitlebarArea = llTitlebarArea;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportReceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportReceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so the returned view is the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report_reception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportReceptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      // The radio lookups run first, so if bt_radio_03 is missing the exception names it even when
      // later views such as bt_report_send are also absent.
      id = R.id.bt_radio_01;
      RadioButton btRadio01 = ViewBindings.findChildViewById(rootView, id);
      if (btRadio01 == null) {
        break missingId;
      }

      id = R.id.bt_radio_02;
      RadioButton btRadio02 = ViewBindings.findChildViewById(rootView, id);
      if (btRadio02 == null) {
        break missingId;
      }

      id = R.id.bt_radio_03;
      RadioButton btRadio03 = ViewBindings.findChildViewById(rootView, id);
      if (btRadio03 == null) {
        break missingId;
      }

      id = R.id.bt_radio_04;
      RadioButton btRadio04 = ViewBindings.findChildViewById(rootView, id);
      if (btRadio04 == null) {
        break missingId;
      }

      id = R.id.bt_radio_05;
      RadioButton btRadio05 = ViewBindings.findChildViewById(rootView, id);
      if (btRadio05 == null) {
        break missingId;
      }

      id = R.id.bt_report_send;
      Button btReportSend = ViewBindings.findChildViewById(rootView, id);
      if (btReportSend == null) {
        break missingId;
      }

      id = R.id.ll_radio_group;
      // The result is cast to RadioGroup at this assignment, so a view of another type under this
      // ID fails with ClassCastException rather than a null.
      RadioGroup llRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRadioGroup == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // Runs only after the null check, and any exception from this nested bind propagates out of
      // this method unchanged.
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException after every lookup has passed.
      return new ActivityReportReceptionBinding((ConstraintLayout) rootView, btRadio01, btRadio02,
          btRadio03, btRadio04, btRadio05, btReportSend, llRadioGroup, binding_llTitlebarArea,
          tvDescription);
    }
    // id holds the first of the nine lookups that returned null; it is converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

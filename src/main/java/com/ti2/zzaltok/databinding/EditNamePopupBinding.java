/*
 * Holds typed references to the views of the edit_name_popup layout so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind, which
 * resolves seven child views by id in a fixed order and then builds the instance through the
 * private constructor. Every field is final and set once, so a binding always reflects the one
 * tree it was bound to.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class EditNamePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout editArea;

  @NonNull
  public final TextView editPopupCancel;

  @NonNull
  public final ImageView editPopupClearBtn;

  @NonNull
  public final TextView editPopupConfirm;

  @NonNull
  public final EditText editPopupEdit;

  @NonNull
  public final TextView editPopupTitle;

  @NonNull
  public final LinearLayout llEditPopup;

  private EditNamePopupBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout editArea,
      @NonNull TextView editPopupCancel, @NonNull ImageView editPopupClearBtn,
      @NonNull TextView editPopupConfirm, @NonNull EditText editPopupEdit,
      @NonNull TextView editPopupTitle, @NonNull LinearLayout llEditPopup) {
    this.rootView = rootView;
    this.editArea = editArea;
    this.editPopupCancel = editPopupCancel;
    this.editPopupClearBtn = editPopupClearBtn;
    this.editPopupConfirm = editPopupConfirm;
    this.editPopupEdit = editPopupEdit;
    this.editPopupTitle = editPopupTitle;
    this.llEditPopup = llEditPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNamePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and layout parameters
    // declared on its top element are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNamePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, since attaching here would return
    // the parent instead; the root is added afterwards only on request. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.edit_name_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNamePopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in declaration order and id is set before each one, so after a break it names
    // the first missing view. For example, if edit_area is found but edit_popup_cancel is not, the
    // error cites edit_popup_cancel and no later id is checked.
    missingId: {
      id = R.id.edit_area;
      RelativeLayout editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.edit_popup_cancel;
      TextView editPopupCancel = ViewBindings.findChildViewById(rootView, id);
      if (editPopupCancel == null) {
        break missingId;
      }

      id = R.id.edit_popup_clear_btn;
      ImageView editPopupClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPopupClearBtn == null) {
        break missingId;
      }

      id = R.id.edit_popup_confirm;
      TextView editPopupConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editPopupConfirm == null) {
        break missingId;
      }

      id = R.id.edit_popup_edit;
      EditText editPopupEdit = ViewBindings.findChildViewById(rootView, id);
      if (editPopupEdit == null) {
        break missingId;
      }

      id = R.id.edit_popup_title;
      TextView editPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (editPopupTitle == null) {
        break missingId;
      }

      id = R.id.ll_edit_popup;
      LinearLayout llEditPopup = ViewBindings.findChildViewById(rootView, id);
      if (llEditPopup == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root that is not a LinearLayout then
      // fails with ClassCastException.
      return new EditNamePopupBinding((LinearLayout) rootView, editArea, editPopupCancel,
          editPopupClearBtn, editPopupConfirm, editPopupEdit, editPopupTitle, llEditPopup);
    }
    // getResourceName gives the full package:id/name form for the message, and a missing view
    // surfaces as NullPointerException rather than as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

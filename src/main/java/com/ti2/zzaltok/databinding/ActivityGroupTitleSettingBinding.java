/*
 * Binds the group title editing layout: an edit field, a cancel icon, a character count label, a
 * container, an underline and the included action bar. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks each view up by id and returns an instance only
 * when all six are found. Otherwise it throws a NullPointerException that names the first absent
 * id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivityGroupTitleSettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEditInput;

  @NonNull
  public final ImageView ivEditCancel;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Action bar binding built from the included view found under tab_main_title_ly.
   */
  @NonNull
  public final CommonActionBarCTypeBinding tabMainTitleLy;

  @NonNull
  public final TextView tvCheckTextCount;

  @NonNull
  public final View vUnderline;

  private ActivityGroupTitleSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etEditInput, @NonNull ImageView ivEditCancel,
      @NonNull LinearLayout llContainer, @NonNull CommonActionBarCTypeBinding tabMainTitleLy,
      @NonNull TextView tvCheckTextCount, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.etEditInput = etEditInput;
    this.ivEditCancel = ivEditCancel;
    this.llContainer = llContainer;
    this.tabMainTitleLy = tabMainTitleLy;
    this.tvCheckTextCount = tvCheckTextCount;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupTitleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupTitleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout root, which bind needs; any
    // attaching is done manually afterwards.
    View root = inflater.inflate(R.layout.activity_group_title_setting, parent, false);
    // If the flag is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupTitleSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The first lookup that returns null ends the block and leaves id set to that resource for the
    // message; later views are never searched.
    missingId: {
      id = R.id.et_edit_input;
      EditText etEditInput = ViewBindings.findChildViewById(rootView, id);
      if (etEditInput == null) {
        break missingId;
      }

      id = R.id.iv_edit_cancel;
      ImageView ivEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCancel == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tab_main_title_ly;
      View tabMainTitleLy = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTitleLy == null) {
        break missingId;
      }
      // The include is wrapped only after it passed the null check, so a missing action bar is
      // reported by its own id.
      CommonActionBarCTypeBinding binding_tabMainTitleLy = CommonActionBarCTypeBinding.bind(tabMainTitleLy);

      id = R.id.tv_check_text_count;
      TextView tvCheckTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTextCount == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityGroupTitleSettingBinding((ConstraintLayout) rootView, etEditInput,
          ivEditCancel, llContainer, binding_tabMainTitleLy, tvCheckTextCount, vUnderline);
    }
    // Resolves the id that failed to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

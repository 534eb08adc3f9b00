/*
 * Binds the activity_setting_app_lock layout to typed fields: two toggle buttons, several row and
 * area containers, and a title bar. inflate builds the tree from the layout and defers to bind.
 * bind resolves every required view by id in a fixed order and only then calls the private
 * constructor, so each field is non-null once the binding exists. A missing view ends the lookup
 * with a NullPointerException naming its id, and the layout root must be a LinearLayout.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingAppLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton btDisposePattern;

  @NonNull
  public final ToggleButton btFingerprint;

  @NonNull
  public final RelativeLayout llAppLockChangeNumber;

  @NonNull
  public final RelativeLayout llAppLockNumber;

  @NonNull
  public final RelativeLayout llAppLockPattern;

  /**
   * Unlike the neighbouring rows, this and llChangePatternArea are LinearLayouts. The lookups in
   * bind assign to these exact types, so the layout must declare them that way.
   */
  @NonNull
  public final LinearLayout llAppLockSetArea;

  @NonNull
  public final RelativeLayout llAppLockUnuse;

  @NonNull
  public final RelativeLayout llChangePattern;

  @NonNull
  public final LinearLayout llChangePatternArea;

  @NonNull
  public final RelativeLayout llDisposePattern;

  @NonNull
  public final RelativeLayout llFingerprint;

  /**
   * This is the nested binding for the title bar subtree, rather than the title bar view itself.
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  /**
   * Parameters follow the same order as the lookups in bind and are matched by position. Several
   * share the RelativeLayout type, so a swap would still compile while binding the wrong rows.
   */
  private ActivitySettingAppLockBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton btDisposePattern, @NonNull ToggleButton btFingerprint,
      @NonNull RelativeLayout llAppLockChangeNumber, @NonNull RelativeLayout llAppLockNumber,
      @NonNull RelativeLayout llAppLockPattern, @NonNull LinearLayout llAppLockSetArea,
      @NonNull RelativeLayout llAppLockUnuse, @NonNull RelativeLayout llChangePattern,
      @NonNull LinearLayout llChangePatternArea, @NonNull RelativeLayout llDisposePattern,
      @NonNull RelativeLayout llFingerprint, @NonNull BaseTitlebarABinding llTitlebarArea) {
    this.rootView = rootView;
    this.btDisposePattern = btDisposePattern;
    this.btFingerprint = btFingerprint;
    this.llAppLockChangeNumber = llAppLockChangeNumber;
    this.llAppLockNumber = llAppLockNumber;
    this.llAppLockPattern = llAppLockPattern;
    this.llAppLockSetArea = llAppLockSetArea;
    this.llAppLockUnuse = llAppLockUnuse;
    this.llChangePattern = llChangePattern;
    this.llChangePatternArea = llChangePatternArea;
    this.llDisposePattern = llDisposePattern;
    this.llFingerprint = llFingerprint;
    this.llTitlebarArea = llTitlebarArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so the result is always the layout's own root. parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting_app_lock, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAppLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every lookup lives in this labeled block. A null breaks to the error path after it, and
    // success returns from inside it.
    missingId: {
      id = R.id.bt_dispose_pattern;
      ToggleButton btDisposePattern = ViewBindings.findChildViewById(rootView, id);
      if (btDisposePattern == null) {
        break missingId;
      }

      id = R.id.bt_fingerprint;
      ToggleButton btFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (btFingerprint == null) {
        break missingId;
      }

      id = R.id.ll_app_lock_change_number;
      RelativeLayout llAppLockChangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (llAppLockChangeNumber == null) {
        break missingId;
      }

      id = R.id.ll_app_lock_number;
      RelativeLayout llAppLockNumber = ViewBindings.findChildViewById(rootView, id);
      if (llAppLockNumber == null) {
        break missingId;
      }

      id = R.id.ll_app_lock_pattern;
      RelativeLayout llAppLockPattern = ViewBindings.findChildViewById(rootView, id);
      if (llAppLockPattern == null) {
        break missingId;
      }

      id = R.id.ll_app_lock_set_area;
      // findChildViewById returns its result as the declared type, so a view of another class
      // under this id throws ClassCastException here, not the missing-view error.
      LinearLayout llAppLockSetArea = ViewBindings.findChildViewById(rootView, id);
      if (llAppLockSetArea == null) {
        break missingId;
      }

      id = R.id.ll_app_lock_unuse;
      RelativeLayout llAppLockUnuse = ViewBindings.findChildViewById(rootView, id);
      if (llAppLockUnuse == null) {
        break missingId;
      }

      id = R.id.ll_change_pattern;
      RelativeLayout llChangePattern = ViewBindings.findChildViewById(rootView, id);
      if (llChangePattern == null) {
        break missingId;
      }

      id = R.id.ll_change_pattern_area;
      LinearLayout llChangePatternArea = ViewBindings.findChildViewById(rootView, id);
      if (llChangePatternArea == null) {
        break missingId;
      }

      id = R.id.ll_dispose_pattern;
      RelativeLayout llDisposePattern = ViewBindings.findChildViewById(rootView, id);
      if (llDisposePattern == null) {
        break missingId;
      }

      id = R.id.ll_fingerprint;
      RelativeLayout llFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (llFingerprint == null) {
        break missingId;
      }

      // In this layout the title bar is looked up last. If it is missing along with any other
      // view, the other view's id is reported instead.
      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // The nested binding is created only after the title bar view was found, so its absence is
      // caught above by id.
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      // The root cast requires a LinearLayout, even when all lookups succeeded.
      return new ActivitySettingAppLockBinding((LinearLayout) rootView, btDisposePattern,
          btFingerprint, llAppLockChangeNumber, llAppLockNumber, llAppLockPattern,
          llAppLockSetArea, llAppLockUnuse, llChangePattern, llChangePatternArea, llDisposePattern,
          llFingerprint, binding_llTitlebarArea);
    }
    // For example, with ll_fingerprint and ll_app_lock_unuse both absent, the message names
    // ll_app_lock_unuse as package:id/ll_app_lock_unuse, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

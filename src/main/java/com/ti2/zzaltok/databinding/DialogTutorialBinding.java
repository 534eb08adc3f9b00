/*
 * Binds the tutorial dialog layout, exposing a pager, a checkbox, two containers and ten text
 * views as typed fields. Callers get an instance through inflate, which builds the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind finds each of the
 * fourteen children by ID in field-name order and throws at the first absent one, so every field
 * of a returned binding is non-null. The class holds view references only and adds no listeners or
 * state.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ti2.zzaltok.R;

public final class DialogTutorialBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind and returned by getRoot under that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbShowTutorial;

  /**
   * findChildViewById casts to the declared type, so a view with this ID that is not a ViewPager2
   * throws ClassCastException instead of being reported missing.
   */
  @NonNull
  public final ViewPager2 llPager;

  @NonNull
  public final LinearLayout popupArea;

  @NonNull
  public final RelativeLayout rlBottomArea;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSelect1;

  @NonNull
  public final TextView tvSelect2;

  @NonNull
  public final TextView tvSelect3;

  @NonNull
  public final TextView tvSelect4;

  @NonNull
  public final TextView tvSelect5;

  @NonNull
  public final TextView tvShowTutorial;

  @NonNull
  public final TextView tvTutorialDescription;

  @NonNull
  public final TextView tvTutorialSubTitle;

  @NonNull
  public final TextView tvTutorialTitle;

  /**
   * Private; only bind constructs, after all fourteen lookups have succeeded.
   */
  private DialogTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbShowTutorial,
      @NonNull ViewPager2 llPager, @NonNull LinearLayout popupArea,
      @NonNull RelativeLayout rlBottomArea, @NonNull TextView tvClose, @NonNull TextView tvSelect1,
      @NonNull TextView tvSelect2, @NonNull TextView tvSelect3, @NonNull TextView tvSelect4,
      @NonNull TextView tvSelect5, @NonNull TextView tvShowTutorial,
      @NonNull TextView tvTutorialDescription, @NonNull TextView tvTutorialSubTitle,
      @NonNull TextView tvTutorialTitle) {
    this.rootView = rootView;
    this.cbShowTutorial = cbShowTutorial;
    this.llPager = llPager;
    this.popupArea = popupArea;
    this.rlBottomArea = rlBottomArea;
    this.tvClose = tvClose;
    this.tvSelect1 = tvSelect1;
    this.tvSelect2 = tvSelect2;
    this.tvSelect3 = tvSelect3;
    this.tvSelect4 = tvSelect4;
    this.tvSelect5 = tvSelect5;
    this.tvShowTutorial = tvShowTutorial;
    this.tvTutorialDescription = tvTutorialDescription;
    this.tvTutorialSubTitle = tvTutorialSubTitle;
    this.tvTutorialTitle = tvTutorialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root; a non-null
    // parent still supplies layout params, and the manual addView needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutorialBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a lookup returns null and breaks out, id still
    // names that view and all later lookups and the constructor are skipped.
    missingId: {
      id = R.id.cb_show_tutorial;
      CheckBox cbShowTutorial = ViewBindings.findChildViewById(rootView, id);
      if (cbShowTutorial == null) {
        break missingId;
      }

      id = R.id.ll_pager;
      ViewPager2 llPager = ViewBindings.findChildViewById(rootView, id);
      if (llPager == null) {
        break missingId;
      }

      id = R.id.popup_area;
      LinearLayout popupArea = ViewBindings.findChildViewById(rootView, id);
      if (popupArea == null) {
        break missingId;
      }

      id = R.id.rl_bottom_area;
      RelativeLayout rlBottomArea = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomArea == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Each of the five select labels is required separately: a layout with only tv_select_1 to
      // tv_select_4 passes those checks, then breaks here with id set to R.id.tv_select_5.
      id = R.id.tv_select_1;
      TextView tvSelect1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect1 == null) {
        break missingId;
      }

      id = R.id.tv_select_2;
      TextView tvSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect2 == null) {
        break missingId;
      }

      id = R.id.tv_select_3;
      TextView tvSelect3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect3 == null) {
        break missingId;
      }

      id = R.id.tv_select_4;
      TextView tvSelect4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect4 == null) {
        break missingId;
      }

      id = R.id.tv_select_5;
      TextView tvSelect5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect5 == null) {
        break missingId;
      }

      id = R.id.tv_show_tutorial;
      TextView tvShowTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTutorial == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_description;
      TextView tvTutorialDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialDescription == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_sub_title;
      TextView tvTutorialSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tutorial_title;
      TextView tvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after all lookups succeeded.
      return new DialogTutorialBinding((ConstraintLayout) rootView, cbShowTutorial, llPager,
          popupArea, rlBottomArea, tvClose, tvSelect1, tvSelect2, tvSelect3, tvSelect4, tvSelect5,
          tvShowTutorial, tvTutorialDescription, tvTutorialSubTitle, tvTutorialTitle);
    }
    // getResourceName expands the numeric ID into its full resource name, so a missing checkbox
    // yields a message ending in id/cb_show_tutorial; only the first missing view is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

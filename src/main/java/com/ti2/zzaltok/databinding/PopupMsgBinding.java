/*
 * Binds the popup_msg layout, exposing its LinearLayout root plus its title, contents, warning,
 * link and several groups of button-like views as typed fields. Callers get an instance from
 * either inflate method, which inflates and then calls bind, or by calling bind on an existing
 * view. bind resolves 24 children by id one after another, stops at the first one absent and
 * throws with that id's name. Only when all are found is the private constructor called. The root
 * itself is cast rather than looked up, and it is stored twice, as rootView and as IDROOT.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class PopupMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView IDPOPUPMSG1BOTTOMBTN;

  @NonNull
  public final TextView IDPOPUPMSG1BTN;

  @NonNull
  public final TextView IDPOPUPMSG1TOPBTN;

  @NonNull
  public final TextView IDPOPUPMSGBTN1;

  /**
   * IDPOPUPMSGBTN2, BTN3, BTN4 and BTN5 are LinearLayouts, while BTN1 and the LEFT, RIGHT and
   * CENTER entries are TextViews. A layout change that swaps these widget types makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout IDPOPUPMSGBTN2;

  @NonNull
  public final TextView IDPOPUPMSGBTN2LEFT;

  @NonNull
  public final TextView IDPOPUPMSGBTN2RIGHT;

  @NonNull
  public final LinearLayout IDPOPUPMSGBTN3;

  @NonNull
  public final TextView IDPOPUPMSGBTN3CENTER;

  @NonNull
  public final TextView IDPOPUPMSGBTN3LEFT;

  @NonNull
  public final TextView IDPOPUPMSGBTN3RIGHT;

  @NonNull
  public final LinearLayout IDPOPUPMSGBTN4;

  @NonNull
  public final LinearLayout IDPOPUPMSGBTN5;

  @NonNull
  public final LinearLayout IDPOPUPMSGCHECK;

  @NonNull
  public final TextView IDPOPUPMSGCONTENTS;

  @NonNull
  public final TextView IDPOPUPMSGCONTENTS2;

  @NonNull
  public final TextView IDPOPUPMSGLINK;

  @NonNull
  public final LinearLayout IDPOPUPMSGREQUIRED;

  @NonNull
  public final ImageView IDPOPUPMSGREQUIREDARROW;

  /**
   * IDPOPUPMSGREQUIREDBTN is the only field typed as Button.
   */
  @NonNull
  public final Button IDPOPUPMSGREQUIREDBTN;

  @NonNull
  public final TextView IDPOPUPMSGREQUIREDDESC;

  @NonNull
  public final TextView IDPOPUPMSGTITLE;

  @NonNull
  public final TextView IDPOPUPMSGWARN;

  /**
   * Never looked up: bind casts rootView itself into it, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout IDROOT;

  /**
   * Looked up after IDROOT is set and checked last, so its absence is reported only if all 23
   * lookups before it succeeded.
   */
  @NonNull
  public final LinearLayout llTotal;

  /**
   * Takes all 25 views in field order; bind, its only caller, passes rootView twice, once as the
   * root and once as IDROOT.
   */
  private PopupMsgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView IDPOPUPMSG1BOTTOMBTN, @NonNull TextView IDPOPUPMSG1BTN,
      @NonNull TextView IDPOPUPMSG1TOPBTN, @NonNull TextView IDPOPUPMSGBTN1,
      @NonNull LinearLayout IDPOPUPMSGBTN2, @NonNull TextView IDPOPUPMSGBTN2LEFT,
      @NonNull TextView IDPOPUPMSGBTN2RIGHT, @NonNull LinearLayout IDPOPUPMSGBTN3,
      @NonNull TextView IDPOPUPMSGBTN3CENTER, @NonNull TextView IDPOPUPMSGBTN3LEFT,
      @NonNull TextView IDPOPUPMSGBTN3RIGHT, @NonNull LinearLayout IDPOPUPMSGBTN4,
      @NonNull LinearLayout IDPOPUPMSGBTN5, @NonNull LinearLayout IDPOPUPMSGCHECK,
      @NonNull TextView IDPOPUPMSGCONTENTS, @NonNull TextView IDPOPUPMSGCONTENTS2,
      @NonNull TextView IDPOPUPMSGLINK, @NonNull LinearLayout IDPOPUPMSGREQUIRED,
      @NonNull ImageView IDPOPUPMSGREQUIREDARROW, @NonNull Button IDPOPUPMSGREQUIREDBTN,
      @NonNull TextView IDPOPUPMSGREQUIREDDESC, @NonNull TextView IDPOPUPMSGTITLE,
      @NonNull TextView IDPOPUPMSGWARN, @NonNull LinearLayout IDROOT,
      @NonNull LinearLayout llTotal) {
    this.rootView = rootView;
    this.IDPOPUPMSG1BOTTOMBTN = IDPOPUPMSG1BOTTOMBTN;
    this.IDPOPUPMSG1BTN = IDPOPUPMSG1BTN;
    this.IDPOPUPMSG1TOPBTN = IDPOPUPMSG1TOPBTN;
    this.IDPOPUPMSGBTN1 = IDPOPUPMSGBTN1;
    this.IDPOPUPMSGBTN2 = IDPOPUPMSGBTN2;
    this.IDPOPUPMSGBTN2LEFT = IDPOPUPMSGBTN2LEFT;
    this.IDPOPUPMSGBTN2RIGHT = IDPOPUPMSGBTN2RIGHT;
    this.IDPOPUPMSGBTN3 = IDPOPUPMSGBTN3;
    this.IDPOPUPMSGBTN3CENTER = IDPOPUPMSGBTN3CENTER;
    this.IDPOPUPMSGBTN3LEFT = IDPOPUPMSGBTN3LEFT;
    this.IDPOPUPMSGBTN3RIGHT = IDPOPUPMSGBTN3RIGHT;
    this.IDPOPUPMSGBTN4 = IDPOPUPMSGBTN4;
    this.IDPOPUPMSGBTN5 = IDPOPUPMSGBTN5;
    this.IDPOPUPMSGCHECK = IDPOPUPMSGCHECK;
    this.IDPOPUPMSGCONTENTS = IDPOPUPMSGCONTENTS;
    this.IDPOPUPMSGCONTENTS2 = IDPOPUPMSGCONTENTS2;
    this.IDPOPUPMSGLINK = IDPOPUPMSGLINK;
    this.IDPOPUPMSGREQUIRED = IDPOPUPMSGREQUIRED;
    this.IDPOPUPMSGREQUIREDARROW = IDPOPUPMSGREQUIREDARROW;
    this.IDPOPUPMSGREQUIREDBTN = IDPOPUPMSGREQUIREDBTN;
    this.IDPOPUPMSGREQUIREDDESC = IDPOPUPMSGREQUIREDDESC;
    this.IDPOPUPMSGTITLE = IDPOPUPMSGTITLE;
    this.IDPOPUPMSGWARN = IDPOPUPMSGWARN;
    this.IDROOT = IDROOT;
    this.llTotal = llTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static PopupMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Even when attaching, the inflater is told not to attach, so it returns the popup_msg root
   * rather than parent and bind receives the right view. The view is then added by hand, and
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PopupMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 24 ids in a fixed order and either returns a fully populated binding or throws. Nothing
   * is cached, so every call repeats every lookup.
   */
  @NonNull
  public static PopupMsgBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failing one can be reported.
    int id;
    // The label shares its name with the String declared after the block; Java keeps labels and
    // variables apart. Every break lands on the line that builds the error.
    missingId: {
      id = R.id.ID_POPUP_MSG_1_BOTTOM_BTN;
      // findChildViewById searches below rootView, so the root is never matched by these lookups.
      // If rootView is not a ViewGroup, every lookup is null and ID_POPUP_MSG_1_BOTTOM_BTN is the
      // id reported.
      TextView IDPOPUPMSG1BOTTOMBTN = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSG1BOTTOMBTN == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_1_BTN;
      TextView IDPOPUPMSG1BTN = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSG1BTN == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_1_TOP_BTN;
      TextView IDPOPUPMSG1TOPBTN = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSG1TOPBTN == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_1;
      TextView IDPOPUPMSGBTN1 = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN1 == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_2;
      LinearLayout IDPOPUPMSGBTN2 = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN2 == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_2_LEFT;
      TextView IDPOPUPMSGBTN2LEFT = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN2LEFT == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_2_RIGHT;
      TextView IDPOPUPMSGBTN2RIGHT = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN2RIGHT == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_3;
      LinearLayout IDPOPUPMSGBTN3 = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN3 == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_3_CENTER;
      TextView IDPOPUPMSGBTN3CENTER = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN3CENTER == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_3_LEFT;
      TextView IDPOPUPMSGBTN3LEFT = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN3LEFT == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_3_RIGHT;
      TextView IDPOPUPMSGBTN3RIGHT = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN3RIGHT == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_4;
      LinearLayout IDPOPUPMSGBTN4 = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN4 == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_BTN_5;
      LinearLayout IDPOPUPMSGBTN5 = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGBTN5 == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_CHECK;
      LinearLayout IDPOPUPMSGCHECK = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGCHECK == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_CONTENTS;
      TextView IDPOPUPMSGCONTENTS = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGCONTENTS == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_CONTENTS_2;
      TextView IDPOPUPMSGCONTENTS2 = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGCONTENTS2 == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_LINK;
      TextView IDPOPUPMSGLINK = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGLINK == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_REQUIRED;
      LinearLayout IDPOPUPMSGREQUIRED = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGREQUIRED == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_REQUIRED_ARROW;
      ImageView IDPOPUPMSGREQUIREDARROW = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGREQUIREDARROW == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_REQUIRED_BTN;
      Button IDPOPUPMSGREQUIREDBTN = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGREQUIREDBTN == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_REQUIRED_DESC;
      TextView IDPOPUPMSGREQUIREDDESC = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGREQUIREDDESC == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_TITLE;
      TextView IDPOPUPMSGTITLE = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGTITLE == null) {
        break missingId;
      }

      id = R.id.ID_POPUP_MSG_WARN;
      TextView IDPOPUPMSGWARN = ViewBindings.findChildViewById(rootView, id);
      if (IDPOPUPMSGWARN == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here only after the 23 preceding lookups succeed. If a child is missing
      // earlier, the missing-view error comes first.
      LinearLayout IDROOT = (LinearLayout) rootView;

      id = R.id.ll_total;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly: many neighbours share
      // a type, so a swap would still compile and silently bind the wrong view.
      return new PopupMsgBinding((LinearLayout) rootView, IDPOPUPMSG1BOTTOMBTN, IDPOPUPMSG1BTN,
          IDPOPUPMSG1TOPBTN, IDPOPUPMSGBTN1, IDPOPUPMSGBTN2, IDPOPUPMSGBTN2LEFT,
          IDPOPUPMSGBTN2RIGHT, IDPOPUPMSGBTN3, IDPOPUPMSGBTN3CENTER, IDPOPUPMSGBTN3LEFT,
          IDPOPUPMSGBTN3RIGHT, IDPOPUPMSGBTN4, IDPOPUPMSGBTN5, IDPOPUPMSGCHECK, IDPOPUPMSGCONTENTS,
          IDPOPUPMSGCONTENTS2, IDPOPUPMSGLINK, IDPOPUPMSGREQUIRED, IDPOPUPMSGREQUIREDARROW,
          IDPOPUPMSGREQUIREDBTN, IDPOPUPMSGREQUIREDDESC, IDPOPUPMSGTITLE, IDPOPUPMSGWARN, IDROOT,
          llTotal);
    }
    // Runs only after a break. getResourceName maps the int in id back to its full resource name,
    // for example the name of ID_POPUP_MSG_WARN if that was the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

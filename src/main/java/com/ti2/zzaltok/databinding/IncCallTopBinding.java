/*
 * Holds typed references to the views of the call screen's top bar, whose LinearLayout root
 * contains an option button, member and join count texts, a call time text, an upper and a lower
 * row, and an invite icon. Both inflate methods end in bind, and bind also accepts a root inflated
 * elsewhere. bind resolves all seven children by id and builds the holder only when each is found,
 * so every public field is non-null once an instance exists; getRoot returns that same root.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncCallTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IDCALLBTNOPTION;

  @NonNull
  public final TextView IDCALLMEMBERJOINCOUNT;

  @NonNull
  public final TextView IDCALLMEMBERS;

  @NonNull
  public final TextView IDCALLTIME;

  @NonNull
  public final FrameLayout IDTOPUNDERROW;

  @NonNull
  public final TableRow IDTOPUPPERROW;

  @NonNull
  public final ImageView ivMemberInvite;

  private IncCallTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView IDCALLBTNOPTION,
      @NonNull TextView IDCALLMEMBERJOINCOUNT, @NonNull TextView IDCALLMEMBERS,
      @NonNull TextView IDCALLTIME, @NonNull FrameLayout IDTOPUNDERROW,
      @NonNull TableRow IDTOPUPPERROW, @NonNull ImageView ivMemberInvite) {
    this.rootView = rootView;
    this.IDCALLBTNOPTION = IDCALLBTNOPTION;
    this.IDCALLMEMBERJOINCOUNT = IDCALLMEMBERJOINCOUNT;
    this.IDCALLMEMBERS = IDCALLMEMBERS;
    this.IDCALLTIME = IDCALLTIME;
    this.IDTOPUNDERROW = IDTOPUNDERROW;
    this.IDTOPUPPERROW = IDTOPUPPERROW;
    this.ivMemberInvite = ivMemberInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncCallTopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to build layout params from, so the root's layout
    // attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncCallTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make the inflater return the parent instead of the new root, so the
    // parent only shapes layout params, and a true flag below needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.inc_call_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncCallTopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores the id before the lookup, so a break out of this block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.ID_CALL_BTN_OPTION;
      ImageView IDCALLBTNOPTION = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLBTNOPTION == null) {
        break missingId;
      }

      id = R.id.ID_CALL_MEMBER_JOIN_COUNT;
      TextView IDCALLMEMBERJOINCOUNT = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLMEMBERJOINCOUNT == null) {
        break missingId;
      }

      id = R.id.ID_CALL_MEMBERS;
      TextView IDCALLMEMBERS = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLMEMBERS == null) {
        break missingId;
      }

      id = R.id.ID_CALL_TIME;
      TextView IDCALLTIME = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLTIME == null) {
        break missingId;
      }

      id = R.id.ID_TOP_UNDER_ROW;
      FrameLayout IDTOPUNDERROW = ViewBindings.findChildViewById(rootView, id);
      if (IDTOPUNDERROW == null) {
        break missingId;
      }

      id = R.id.ID_TOP_UPPER_ROW;
      TableRow IDTOPUPPERROW = ViewBindings.findChildViewById(rootView, id);
      if (IDTOPUPPERROW == null) {
        break missingId;
      }

      id = R.id.iv_member_invite;
      ImageView ivMemberInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberInvite == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here even after every
      // lookup succeeds.
      return new IncCallTopBinding((LinearLayout) rootView, IDCALLBTNOPTION, IDCALLMEMBERJOINCOUNT,
          IDCALLMEMBERS, IDCALLTIME, IDTOPUNDERROW, IDTOPUPPERROW, ivMemberInvite);
    }
    // For example, if ID_CALL_TIME is absent the row and invite lookups never run and the message
    // ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

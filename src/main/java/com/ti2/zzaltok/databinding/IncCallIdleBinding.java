/*
 * Gives typed access to the inc_call_idle layout, a LinearLayout root holding three required
 * TextViews. inflate builds the layout and passes its root to bind. bind looks up the count, time
 * and title views in that order and passes them to the private constructor. It throws with the
 * name of the first view it cannot find.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class IncCallIdleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView IDCALLIDLECOUNT;

  @NonNull
  public final TextView IDCALLIDLETIME;

  @NonNull
  public final TextView IDCALLIDLETITLE;

  /**
   * Private, so instances come only from bind after all three TextViews are found.
   */
  private IncCallIdleBinding(@NonNull LinearLayout rootView, @NonNull TextView IDCALLIDLECOUNT,
      @NonNull TextView IDCALLIDLETIME, @NonNull TextView IDCALLIDLETITLE) {
    this.rootView = rootView;
    this.IDCALLIDLECOUNT = IDCALLIDLECOUNT;
    this.IDCALLIDLETIME = IDCALLIDLETIME;
    this.IDCALLIDLETITLE = IDCALLIDLETITLE;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncCallIdleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncCallIdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching happens below, so bind gets
    // the layout's own root.
    View root = inflater.inflate(R.layout.inc_call_idle, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncCallIdleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Example: if both ID_CALL_IDLE_TIME and ID_CALL_IDLE_TITLE are missing, the break happens at
    // the time lookup, so only ID_CALL_IDLE_TIME is reported.
    missingId: {
      id = R.id.ID_CALL_IDLE_COUNT;
      TextView IDCALLIDLECOUNT = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLIDLECOUNT == null) {
        break missingId;
      }

      id = R.id.ID_CALL_IDLE_TIME;
      TextView IDCALLIDLETIME = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLIDLETIME == null) {
        break missingId;
      }

      id = R.id.ID_CALL_IDLE_TITLE;
      TextView IDCALLIDLETITLE = ViewBindings.findChildViewById(rootView, id);
      if (IDCALLIDLETITLE == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IncCallIdleBinding((LinearLayout) rootView, IDCALLIDLECOUNT, IDCALLIDLETIME,
          IDCALLIDLETITLE);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

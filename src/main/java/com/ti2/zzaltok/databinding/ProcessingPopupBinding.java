/*
 * Binds the processing_popup layout, exposing two text views and a progress bar under a
 * LinearLayout root. Calls flow from inflate to bind, and bind looks up progressing1_tv,
 * progressing2_tv and progressing_bar in that order. All three must exist; the first one absent
 * stops the lookups and becomes the name in a NullPointerException.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ProcessingPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressing1Tv;

  @NonNull
  public final TextView progressing2Tv;

  @NonNull
  public final ProgressBar progressingBar;

  private ProcessingPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressing1Tv, @NonNull TextView progressing2Tv,
      @NonNull ProgressBar progressingBar) {
    this.rootView = rootView;
    this.progressing1Tv = progressing1Tv;
    this.progressing2Tv = progressing2Tv;
    this.progressingBar = progressingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and receives no parent-generated
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated LinearLayout itself; if attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.processing_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessingPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error path;
    // with progressing1_tv present and progressing2_tv absent, id is left at progressing2_tv and
    // progressing_bar is never looked up.
    missingId: {
      id = R.id.progressing1_tv;
      TextView progressing1Tv = ViewBindings.findChildViewById(rootView, id);
      if (progressing1Tv == null) {
        break missingId;
      }

      id = R.id.progressing2_tv;
      TextView progressing2Tv = ViewBindings.findChildViewById(rootView, id);
      if (progressing2Tv == null) {
        break missingId;
      }

      id = R.id.progressing_bar;
      ProgressBar progressingBar = ViewBindings.findChildViewById(rootView, id);
      if (progressingBar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only at this point, so a root of another type fails here
      // after the lookups succeed.
      return new ProcessingPopupBinding((LinearLayout) rootView, progressing1Tv, progressing2Tv,
          progressingBar);
    }
    // getResourceName converts the id left by the failed step into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

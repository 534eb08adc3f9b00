/*
 * Wraps the common_list_dialog_main layout and exposes its title, a ListView, a RecyclerView, and
 * a button TextView with its LinearLayout container. bind resolves all five views by id in a fixed
 * order before the constructor runs, so every public field is non-null for the life of the
 * binding. If any one is missing, bind throws an exception that names it. Callers use inflate to
 * build the view tree, or bind to wrap a tree that is already inflated.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class CommonListDialogMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogListview;

  @NonNull
  public final TextView dialogListviewBtn;

  @NonNull
  public final LinearLayout dialogListviewBtnLy;

  @NonNull
  public final TextView dialogListviewTitle;

  @NonNull
  public final RecyclerView dialogRecyclerview;

  /**
   * Only bind calls this constructor, after every view has been found, so the fields keep the
   * promise of their NonNull annotations.
   */
  private CommonListDialogMainBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dialogListview, @NonNull TextView dialogListviewBtn,
      @NonNull LinearLayout dialogListviewBtnLy, @NonNull TextView dialogListviewTitle,
      @NonNull RecyclerView dialogRecyclerview) {
    this.rootView = rootView;
    this.dialogListview = dialogListview;
    this.dialogListviewBtn = dialogListviewBtn;
    this.dialogListviewBtnLy = dialogListviewBtnLy;
    this.dialogListviewTitle = dialogListviewTitle;
    this.dialogRecyclerview = dialogRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListDialogMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListDialogMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; attaching is done below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.common_list_dialog_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListDialogMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // The five lookups run as list, button, button container, title, then recycler view; the first
    // miss breaks out with id still set, so a missing title leaves the recycler lookup unrun and
    // the message names dialog_listview_title.
    missingId: {
      id = R.id.dialog_listview;
      ListView dialogListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogListview == null) {
        break missingId;
      }

      id = R.id.dialog_listview_btn;
      TextView dialogListviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogListviewBtn == null) {
        break missingId;
      }

      id = R.id.dialog_listview_btn_ly;
      LinearLayout dialogListviewBtnLy = ViewBindings.findChildViewById(rootView, id);
      if (dialogListviewBtnLy == null) {
        break missingId;
      }

      id = R.id.dialog_listview_title;
      TextView dialogListviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogListviewTitle == null) {
        break missingId;
      }

      id = R.id.dialog_recyclerview;
      RecyclerView dialogRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view handed to bind is not a
      // LinearLayout.
      return new CommonListDialogMainBinding((LinearLayout) rootView, dialogListview,
          dialogListviewBtn, dialogListviewBtnLy, dialogListviewTitle, dialogRecyclerview);
    }
    // Converts the failing numeric id into its resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

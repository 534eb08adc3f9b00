/*
 * Holds typed references for the room_file_list_item layout: an image, a file name text and a
 * selection checkbox inside a LinearLayout root. inflate builds the tree and hands the root to
 * bind, which finds the three views in order and builds the holder only if each is present,
 * otherwise throwing a NullPointerException that names the first absent id.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class RoomFileListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView fileNameTxt;

  @NonNull
  public final CheckBox selectCheckbox;

  private RoomFileListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileImage,
      @NonNull TextView fileNameTxt, @NonNull CheckBox selectCheckbox) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileNameTxt = fileNameTxt;
    this.selectCheckbox = selectCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because it is told not to attach; the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.room_file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomFileListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends any failed lookup past the return to the error path; if file_image
    // and file_name_txt are found but select_checkbox is not, id is left at select_checkbox.
    missingId: {
      id = R.id.file_image;
      ImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.file_name_txt;
      TextView fileNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTxt == null) {
        break missingId;
      }

      id = R.id.select_checkbox;
      CheckBox selectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckbox == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a root of another type fails here rather
      // than in the missing-view path.
      return new RoomFileListItemBinding((LinearLayout) rootView, fileImage, fileNameTxt,
          selectCheckbox);
    }
    // Only a break reaches this line; the exception text is the fixed prefix followed by the
    // absent id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_room_bottom_emoticons_package_item layout, whose
 * root must be a LinearLayout. The constructor is private, so instances come only from the static
 * methods. Each inflate overload inflates the layout and passes its root to bind, and bind can
 * also be called on a view tree that was inflated elsewhere. bind looks up ten required child
 * views by ID and either returns a binding that holds all of them or throws, naming the first one
 * it could not find. Every field is final, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public final class ActivityRoomBottomEmoticonsPackageItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDownloadCancel;

  @NonNull
  public final ImageView ivEmoticonThumbnail;

  @NonNull
  public final CircleProgressBar pbDownload;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvGridEmoticonContent;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadDescription;

  @NonNull
  public final TextView tvEmoticonTitle;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final TextView tvRecentDescription;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the
   * arguments can be null.
   */
  private ActivityRoomBottomEmoticonsPackageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDownloadCancel, @NonNull ImageView ivEmoticonThumbnail,
      @NonNull CircleProgressBar pbDownload, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView rvGridEmoticonContent, @NonNull TextView tvDownload,
      @NonNull TextView tvDownloadDescription, @NonNull TextView tvEmoticonTitle,
      @NonNull TextView tvRecent, @NonNull TextView tvRecentDescription) {
    this.rootView = rootView;
    this.ivDownloadCancel = ivDownloadCancel;
    this.ivEmoticonThumbnail = ivEmoticonThumbnail;
    this.pbDownload = pbDownload;
    this.rlEmpty = rlEmpty;
    this.rvGridEmoticonContent = rvGridEmoticonContent;
    this.tvDownload = tvDownload;
    this.tvDownloadDescription = tvDownloadDescription;
    this.tvEmoticonTitle = tvEmoticonTitle;
    this.tvRecent = tvRecent;
    this.tvRecentDescription = tvRecentDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsPackageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsPackageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, while
    // attaching is left to the next step. When attachToParent is true, the parent must not be
    // null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_room_bottom_emoticons_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception is
    // therefore thrown after the root has already joined the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBottomEmoticonsPackageItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup returns null and control leaves the block, id
    // still holds the ID that failed.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below.
    // The lookups run in a fixed order, so if both tv_download and tv_recent are absent, only
    // tv_download is reported.
    missingId: {
      id = R.id.iv_download_cancel;
      ImageView ivDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadCancel == null) {
        break missingId;
      }

      id = R.id.iv_emoticon_thumbnail;
      ImageView ivEmoticonThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonThumbnail == null) {
        break missingId;
      }

      id = R.id.pb_download;
      CircleProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rv_grid_emoticon_content;
      RecyclerView rvGridEmoticonContent = ViewBindings.findChildViewById(rootView, id);
      if (rvGridEmoticonContent == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_description;
      TextView tvDownloadDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadDescription == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_title;
      TextView tvEmoticonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonTitle == null) {
        break missingId;
      }

      id = R.id.tv_recent;
      TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tv_recent_description;
      TextView tvRecentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentDescription == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ActivityRoomBottomEmoticonsPackageItemBinding((LinearLayout) rootView,
          ivDownloadCancel, ivEmoticonThumbnail, pbDownload, rlEmpty, rvGridEmoticonContent,
          tvDownload, tvDownloadDescription, tvEmoticonTitle, tvRecent, tvRecentDescription);
    }
    // getResourceName turns the numeric ID into its full resource name (package:type/entry), so
    // the message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the file item layout that shows a sender, used on the Rx side, and exposes sixteen child
 * views plus the LinearLayout root as final fields. These include file name, size and expiration
 * date texts, a file type icon, a copylock icon, and a progress area with a CircleProgressBar and
 * a cancel icon. Construction always goes through bind, either directly on an existing view or
 * after inflate. bind checks each required id in a fixed order and either returns the filled
 * holder or throws for the first id it cannot find. After that, callers read the fields and
 * getRoot without further lookups.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

/**
 * Every field is final and assigned once by the private constructor, so the references cannot
 * change after bind returns.
 */
public final class ActivityRoomItemFileRxBinding implements ViewBinding {
  /**
   * Returned by getRoot; the narrower LinearLayout type lets callers use it without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivCopylock;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final ImageView ivLoadCancel;

  @NonNull
  public final ImageView ivSenderProfile;

  /**
   * Unlike the Tx file binding, which requires ll_container, this layout requires
   * ll_container_area.
   */
  @NonNull
  public final LinearLayout llContainerArea;

  @NonNull
  public final RelativeLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final RelativeLayout llProgressArea;

  /**
   * Typed as the app's own CircleProgressBar, so its specific methods are available without a
   * cast.
   */
  @NonNull
  public final CircleProgressBar pbLoadProgress;

  @NonNull
  public final TextView tvFileExpirationDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  private ActivityRoomItemFileRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivCopylock, @NonNull ImageView ivFileType,
      @NonNull ImageView ivLoadCancel, @NonNull ImageView ivSenderProfile,
      @NonNull LinearLayout llContainerArea, @NonNull RelativeLayout llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull RelativeLayout llProgressArea,
      @NonNull CircleProgressBar pbLoadProgress, @NonNull TextView tvFileExpirationDate,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvSenderName,
      @NonNull View vwBottomMargin, @NonNull View vwFooter) {
    // Assignment only; bind has already proved each argument non-null.
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivCopylock = ivCopylock;
    this.ivFileType = ivFileType;
    this.ivLoadCancel = ivLoadCancel;
    this.ivSenderProfile = ivSenderProfile;
    this.llContainerArea = llContainerArea;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llProgressArea = llProgressArea;
    this.pbLoadProgress = pbLoadProgress;
    this.tvFileExpirationDate = tvFileExpirationDate;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvSenderName = tvSenderName;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomItemFileRxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root therefore has no parent-derived
    // layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemFileRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout's own root; passing
    // parent still lets its layout attributes be converted for that parent type.
    View root = inflater.inflate(R.layout.activity_room_item_file_rx, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation; this throws NullPointerException if parent is null while
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomItemFileRxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so leaving the block by break carries the id of the first
    // missing view. For example, if bt_item_select, iv_copylock and iv_file_type are found but
    // iv_load_cancel is not, the block exits with id equal to R.id.iv_load_cancel, and the
    // remaining twelve views are never searched.
    missingId: {
      id = R.id.bt_item_select;
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_copylock;
      ImageView ivCopylock = ViewBindings.findChildViewById(rootView, id);
      if (ivCopylock == null) {
        break missingId;
      }

      id = R.id.iv_file_type;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.iv_load_cancel;
      ImageView ivLoadCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadCancel == null) {
        break missingId;
      }

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
        break missingId;
      }

      id = R.id.ll_container_area;
      LinearLayout llContainerArea = ViewBindings.findChildViewById(rootView, id);
      if (llContainerArea == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      RelativeLayout llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.ll_item_select_area;
      RelativeLayout llItemSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (llItemSelectArea == null) {
        break missingId;
      }

      id = R.id.ll_progress_area;
      RelativeLayout llProgressArea = ViewBindings.findChildViewById(rootView, id);
      if (llProgressArea == null) {
        break missingId;
      }

      id = R.id.pb_load_progress;
      // The result of findChildViewById is generic and is cast on assignment, so a view with this
      // id that is not a CircleProgressBar throws ClassCastException rather than breaking out.
      CircleProgressBar pbLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadProgress == null) {
        break missingId;
      }

      id = R.id.tv_file_expiration_date;
      TextView tvFileExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFileExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.vw_bottom_margin;
      View vwBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomMargin == null) {
        break missingId;
      }

      id = R.id.vw_footer;
      View vwFooter = ViewBindings.findChildViewById(rootView, id);
      if (vwFooter == null) {
        break missingId;
      }

      // All sixteen lookups succeeded; the root cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new ActivityRoomItemFileRxBinding((LinearLayout) rootView, btItemSelect, ivCopylock,
          ivFileType, ivLoadCancel, ivSenderProfile, llContainerArea, llContentArea,
          llItemSelectArea, llProgressArea, pbLoadProgress, tvFileExpirationDate, tvFileName,
          tvFileSize, tvSenderName, vwBottomMargin, vwFooter);
    }
    // Converts the failing id into its package-qualified resource name, for instance one ending in
    // id/iv_load_cancel, so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

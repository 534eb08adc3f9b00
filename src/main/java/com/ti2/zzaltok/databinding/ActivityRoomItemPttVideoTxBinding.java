/*
 * Binds the views of the activity_room_item_ptt_video_tx layout to typed fields. It follows the
 * same inflate-then-bind path as the rx binding above, but it has no sender profile image or
 * sender name text, and it uses ivMediaPlayAreaBg where that binding has ivMediaPlayBg. bind
 * resolves eighteen required children, stops at the first one missing and throws with that view's
 * resource name. Otherwise it returns a binding whose fields are all non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public final class ActivityRoomItemPttVideoTxBinding implements ViewBinding {
  /**
   * This holds the view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivCopylock;

  @NonNull
  public final ImageView ivMediaPlay;

  /**
   * This field is filled from the id iv_media_play_area_bg, so the layout must define that id, not
   * iv_media_play_bg.
   */
  @NonNull
  public final ImageView ivMediaPlayAreaBg;

  @NonNull
  public final ImageView ivMediaThumb;

  @NonNull
  public final ImageView ivPttIc;

  @NonNull
  public final ImageView ivThumbDownCancel;

  @NonNull
  public final RelativeLayout llContentArea;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final RelativeLayout llMediaPlayArea;

  @NonNull
  public final CardView llPlayerContainer;

  @NonNull
  public final RelativeLayout llProgressArea;

  @NonNull
  public final CircleProgressBar pbLoadProgress;

  @NonNull
  public final TextView tvAudioTimeDuration;

  @NonNull
  public final TextView tvLoadProgress;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  @NonNull
  public final View vwMediaOpacity;

  /**
   * Only bind calls this constructor, passing the eighteen views in the same order as these
   * parameters. The fields are final, so a binding never points at different views later.
   */
  private ActivityRoomItemPttVideoTxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivCopylock, @NonNull ImageView ivMediaPlay,
      @NonNull ImageView ivMediaPlayAreaBg, @NonNull ImageView ivMediaThumb,
      @NonNull ImageView ivPttIc, @NonNull ImageView ivThumbDownCancel,
      @NonNull RelativeLayout llContentArea, @NonNull RelativeLayout llItemSelectArea,
      @NonNull RelativeLayout llMediaPlayArea, @NonNull CardView llPlayerContainer,
      @NonNull RelativeLayout llProgressArea, @NonNull CircleProgressBar pbLoadProgress,
      @NonNull TextView tvAudioTimeDuration, @NonNull TextView tvLoadProgress,
      @NonNull View vwBottomMargin, @NonNull View vwFooter, @NonNull View vwMediaOpacity) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivCopylock = ivCopylock;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMediaPlayAreaBg = ivMediaPlayAreaBg;
    this.ivMediaThumb = ivMediaThumb;
    this.ivPttIc = ivPttIc;
    this.ivThumbDownCancel = ivThumbDownCancel;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llMediaPlayArea = llMediaPlayArea;
    this.llPlayerContainer = llPlayerContainer;
    this.llProgressArea = llProgressArea;
    this.pbLoadProgress = pbLoadProgress;
    this.tvAudioTimeDuration = tvAudioTimeDuration;
    this.tvLoadProgress = tvLoadProgress;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
    this.vwMediaOpacity = vwMediaOpacity;
  }

  /**
   * The return type is narrowed from View to LinearLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload is the same as the three-argument one with parent null and attachToParent false,
   * so the new root is returned without being added anywhere.
   */
  @NonNull
  public static ActivityRoomItemPttVideoTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemPttVideoTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which lets bind work on the right view. Attaching, if requested, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_room_item_ptt_video_tx, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so a bind failure still leaves that root
    // attached.
    return bind(root);
  }

  /**
   * Each lookup searches beneath rootView, not rootView itself. Every id must exist with the
   * declared view type: a wrong type throws a ClassCastException at the assignment, and an absent
   * id leads to the NullPointerException below.
   */
  @NonNull
  public static ActivityRoomItemPttVideoTxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup first stores its id in id, so a break leaves the failing id there. With
    // eighteen checks in fixed order, a layout missing only vw_footer gets past seventeen
    // successful lookups before reporting vw_footer.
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

      id = R.id.iv_media_play;
      ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.iv_media_play_area_bg;
      ImageView ivMediaPlayAreaBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlayAreaBg == null) {
        break missingId;
      }

      id = R.id.iv_media_thumb;
      ImageView ivMediaThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaThumb == null) {
        break missingId;
      }

      id = R.id.iv_ptt_ic;
      ImageView ivPttIc = ViewBindings.findChildViewById(rootView, id);
      if (ivPttIc == null) {
        break missingId;
      }

      id = R.id.iv_thumb_down_cancel;
      ImageView ivThumbDownCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbDownCancel == null) {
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

      id = R.id.ll_media_play_area;
      RelativeLayout llMediaPlayArea = ViewBindings.findChildViewById(rootView, id);
      if (llMediaPlayArea == null) {
        break missingId;
      }

      id = R.id.ll_player_container;
      CardView llPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerContainer == null) {
        break missingId;
      }

      id = R.id.ll_progress_area;
      RelativeLayout llProgressArea = ViewBindings.findChildViewById(rootView, id);
      if (llProgressArea == null) {
        break missingId;
      }

      id = R.id.pb_load_progress;
      CircleProgressBar pbLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadProgress == null) {
        break missingId;
      }

      id = R.id.tv_audio_time_duration;
      TextView tvAudioTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimeDuration == null) {
        break missingId;
      }

      id = R.id.tv_load_progress;
      TextView tvLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadProgress == null) {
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

      id = R.id.vw_media_opacity;
      View vwMediaOpacity = ViewBindings.findChildViewById(rootView, id);
      if (vwMediaOpacity == null) {
        break missingId;
      }

      // Only reached when all eighteen views were found. The root is cast to LinearLayout here, so
      // a root of another type fails with a ClassCastException only at this point.
      return new ActivityRoomItemPttVideoTxBinding((LinearLayout) rootView, btItemSelect, ivCopylock,
          ivMediaPlay, ivMediaPlayAreaBg, ivMediaThumb, ivPttIc, ivThumbDownCancel, llContentArea,
          llItemSelectArea, llMediaPlayArea, llPlayerContainer, llProgressArea, pbLoadProgress,
          tvAudioTimeDuration, tvLoadProgress, vwBottomMargin, vwFooter, vwMediaOpacity);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message names the
    // view, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

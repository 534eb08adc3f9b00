/*
 * Binds the views of the activity_room_item_ptt_video_rx layout to typed fields, so a caller
 * reaches each view without searching for it again. Either inflate overload builds the view tree
 * and passes its root to bind, or a caller hands an already inflated root to bind directly. bind
 * looks up twenty required children in a fixed order and builds the binding only when every one is
 * present, so an instance never holds a null field. The first absent id stops the lookups and is
 * reported by resource name in a NullPointerException.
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

public final class ActivityRoomItemPttVideoRxBinding implements ViewBinding {
  /**
   * This is the same view object that was handed to bind, kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field below, this stays non-null for the life of the binding, because
   * the constructor is reached only after each lookup returned a view.
   */
  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivCopylock;

  @NonNull
  public final ImageView ivMediaPlay;

  @NonNull
  public final ImageView ivMediaPlayBg;

  @NonNull
  public final ImageView ivMediaThumb;

  @NonNull
  public final ImageView ivPttIc;

  @NonNull
  public final ImageView ivSenderProfile;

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
  public final TextView tvSenderName;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  @NonNull
  public final View vwMediaOpacity;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes the
   * views in this parameter order.
   */
  private ActivityRoomItemPttVideoRxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivCopylock, @NonNull ImageView ivMediaPlay,
      @NonNull ImageView ivMediaPlayBg, @NonNull ImageView ivMediaThumb,
      @NonNull ImageView ivPttIc, @NonNull ImageView ivSenderProfile,
      @NonNull ImageView ivThumbDownCancel, @NonNull RelativeLayout llContentArea,
      @NonNull RelativeLayout llItemSelectArea, @NonNull RelativeLayout llMediaPlayArea,
      @NonNull CardView llPlayerContainer, @NonNull RelativeLayout llProgressArea,
      @NonNull CircleProgressBar pbLoadProgress, @NonNull TextView tvAudioTimeDuration,
      @NonNull TextView tvLoadProgress, @NonNull TextView tvSenderName,
      @NonNull View vwBottomMargin, @NonNull View vwFooter, @NonNull View vwMediaOpacity) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivCopylock = ivCopylock;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMediaPlayBg = ivMediaPlayBg;
    this.ivMediaThumb = ivMediaThumb;
    this.ivPttIc = ivPttIc;
    this.ivSenderProfile = ivSenderProfile;
    this.ivThumbDownCancel = ivThumbDownCancel;
    this.llContentArea = llContentArea;
    this.llItemSelectArea = llItemSelectArea;
    this.llMediaPlayArea = llMediaPlayArea;
    this.llPlayerContainer = llPlayerContainer;
    this.llProgressArea = llProgressArea;
    this.pbLoadProgress = pbLoadProgress;
    this.tvAudioTimeDuration = tvAudioTimeDuration;
    this.tvLoadProgress = tvLoadProgress;
    this.tvSenderName = tvSenderName;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
    this.vwMediaOpacity = vwMediaOpacity;
  }

  /**
   * The return type is narrowed from the View that the ViewBinding interface declares, so callers
   * get LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, which leaves the root unattached and without layout params from a
   * parent.
   */
  @NonNull
  public static ActivityRoomItemPttVideoRxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomItemPttVideoRxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and the view is attached by hand below. The parent is still
    // passed so the inflater can create layout params for the root that suit that parent.
    View root = inflater.inflate(R.layout.activity_room_item_ptt_video_rx, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws a
    // NullPointerException, so true must come with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so if a lookup fails, the inflated root is already
    // in parent when the exception is thrown.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and their descendants, not the
   * root itself. So each id below must sit somewhere under rootView, with the view type its local
   * variable declares.
   */
  @NonNull
  public static ActivityRoomItemPttVideoRxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. Because
    // lookups run in the written order, only the first missing view is named: if both
    // iv_media_thumb and tv_sender_name are absent, the message names iv_media_thumb.
    missingId: {
      id = R.id.bt_item_select;
      // The generic result is cast to Button on this assignment, so a view with this id but of
      // another type throws a ClassCastException instead of breaking out.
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

      id = R.id.iv_media_play_bg;
      ImageView ivMediaPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlayBg == null) {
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

      id = R.id.iv_sender_profile;
      ImageView ivSenderProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderProfile == null) {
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

      id = R.id.vw_media_opacity;
      View vwMediaOpacity = ViewBindings.findChildViewById(rootView, id);
      if (vwMediaOpacity == null) {
        break missingId;
      }

      // This point is reached only after all twenty lookups succeed. The cast of the root to
      // LinearLayout is checked only here, so a root of another type fails after every child was
      // found.
      return new ActivityRoomItemPttVideoRxBinding((LinearLayout) rootView, btItemSelect,
          ivCopylock, ivMediaPlay, ivMediaPlayBg, ivMediaThumb, ivPttIc, ivSenderProfile,
          ivThumbDownCancel, llContentArea, llItemSelectArea, llMediaPlayArea, llPlayerContainer,
          llProgressArea, pbLoadProgress, tvAudioTimeDuration, tvLoadProgress, tvSenderName,
          vwBottomMargin, vwFooter, vwMediaOpacity);
    }
    // The label and this local share the name missingId, which Java allows because labels and
    // variables live apart. getResourceName turns the numeric id into a package:type/entry string,
    // for example one ending in id/iv_copylock when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and of both inflate overloads are not
    // forced to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

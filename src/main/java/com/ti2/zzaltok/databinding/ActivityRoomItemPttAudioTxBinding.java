/*
 * Wraps the inflated activity_room_item_ptt_audio_tx layout, rooted at a LinearLayout, with the
 * same structure as the Rx binding except that it has no sender profile image or sender name text.
 * As a result it checks fourteen children instead of sixteen. The inflate overloads create the
 * view and hand it to bind, or callers bind an existing view directly. bind resolves each child id
 * in a fixed order and calls the private constructor only when all are present, so every public
 * field is final and non-null.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.ui.widget.CircleProgressBar;

public final class ActivityRoomItemPttAudioTxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btItemSelect;

  @NonNull
  public final ImageView ivIconZzal;

  @NonNull
  public final ImageView ivMediaPlay;

  @NonNull
  public final ImageView ivVoiceCancel;

  @NonNull
  public final RelativeLayout llContentArea;

  /**
   * Holds a nested binding built from the ll_equalizer view rather than the view itself.
   */
  @NonNull
  public final CommonEqualizerEffectBinding llEqualizer;

  @NonNull
  public final RelativeLayout llItemSelectArea;

  @NonNull
  public final RelativeLayout llMediaPlayArea;

  @NonNull
  public final RelativeLayout llProgressArea;

  @NonNull
  public final CircleProgressBar pbLoadProgress;

  @NonNull
  public final ProgressBar pbPlayProgress;

  @NonNull
  public final TextView tvAudioTimeDuration;

  @NonNull
  public final View vwBottomMargin;

  @NonNull
  public final View vwFooter;

  /**
   * Only bind calls this, after its null checks; the constructor itself just stores references.
   */
  private ActivityRoomItemPttAudioTxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btItemSelect, @NonNull ImageView ivIconZzal, @NonNull ImageView ivMediaPlay,
      @NonNull ImageView ivVoiceCancel, @NonNull RelativeLayout llContentArea,
      @NonNull CommonEqualizerEffectBinding llEqualizer, @NonNull RelativeLayout llItemSelectArea,
      @NonNull RelativeLayout llMediaPlayArea, @NonNull RelativeLayout llProgressArea,
      @NonNull CircleProgressBar pbLoadProgress, @NonNull ProgressBar pbPlayProgress,
      @NonNull TextView tvAudioTimeDuration, @NonNull View vwBottomMargin,
      @NonNull View vwFooter) {
    this.rootView = rootView;
    this.btItemSelect = btItemSelect;
    this.ivIconZzal = ivIconZzal;
    this.ivMediaPlay = ivMediaPlay;
    this.ivVoiceCancel = ivVoiceCancel;
    this.llContentArea = llContentArea;
    this.llEqualizer = llEqualizer;
    this.llItemSelectArea = llItemSelectArea;
    this.llMediaPlayArea = llMediaPlayArea;
    this.llProgressArea = llProgressArea;
    this.pbLoadProgress = pbLoadProgress;
    this.pbPlayProgress = pbPlayProgress;
    this.tvAudioTimeDuration = tvAudioTimeDuration;
    this.vwBottomMargin = vwBottomMargin;
    this.vwFooter = vwFooter;
  }

  /**
   * Returns the root that bind cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached inflate with a null parent, so no container layout parameters are
   * applied.
   */
  @NonNull
  public static ActivityRoomItemPttAudioTxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and adding the view afterwards keeps the parent's layout
   * parameters on the root. It also returns the root itself rather than the parent. A true flag
   * with a null parent fails at addView.
   */
  @NonNull
  public static ActivityRoomItemPttAudioTxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_room_item_ptt_audio_tx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first absent id in the order below produces a NullPointerException with its resource name;
   * a root that is not a LinearLayout fails only at the final cast.
   */
  @NonNull
  public static ActivityRoomItemPttAudioTxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Control cannot fall off the end of this block; it leaves only by return or by a break after
    // a null lookup.
    missingId: {
      id = R.id.bt_item_select;
      Button btItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (btItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_icon_zzal;
      ImageView ivIconZzal = ViewBindings.findChildViewById(rootView, id);
      if (ivIconZzal == null) {
        break missingId;
      }

      id = R.id.iv_media_play;
      ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.iv_voice_cancel;
      ImageView ivVoiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceCancel == null) {
        break missingId;
      }

      id = R.id.ll_content_area;
      RelativeLayout llContentArea = ViewBindings.findChildViewById(rootView, id);
      if (llContentArea == null) {
        break missingId;
      }

      id = R.id.ll_equalizer;
      View llEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (llEqualizer == null) {
        break missingId;
      }
      // Built before the remaining lookups; a later missing view discards it along with everything
      // else.
      CommonEqualizerEffectBinding binding_llEqualizer = CommonEqualizerEffectBinding.bind(llEqualizer);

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

      id = R.id.pb_play_progress;
      ProgressBar pbPlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayProgress == null) {
        break missingId;
      }

      id = R.id.tv_audio_time_duration;
      TextView tvAudioTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimeDuration == null) {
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

      // All fourteen lookups passed, so each argument is non-null.
      return new ActivityRoomItemPttAudioTxBinding((LinearLayout) rootView, btItemSelect, ivIconZzal,
          ivMediaPlay, ivVoiceCancel, llContentArea, binding_llEqualizer, llItemSelectArea,
          llMediaPlayArea, llProgressArea, pbLoadProgress, pbPlayProgress, tvAudioTimeDuration,
          vwBottomMargin, vwFooter);
    }
    // For example, if ll_progress_area is missing, id was last set to R.id.ll_progress_area before
    // the break. The exception therefore names that resource, and no later id is examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_setting_alarm layout (toggle buttons, their row containers,
 * descriptive texts and a title bar) to typed fields. inflate creates the view tree and delegates
 * to bind, which looks up every required view by id in declaration order and stops at the first
 * one absent. Only when all are present does bind construct the object, so each public field is
 * assigned once and is non-null for the binding's lifetime. Callers may also call bind on a tree
 * inflated elsewhere, as long as it has the same ids and a LinearLayout root.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingAlarmBinding implements ViewBinding {
  /**
   * The root of the bound layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton btAlarmMessage;

  @NonNull
  public final ToggleButton btAlarmSound;

  @NonNull
  public final ToggleButton btAlarmVibration;

  @NonNull
  public final ToggleButton btMention;

  @NonNull
  public final ToggleButton btPreview;

  @NonNull
  public final ImageView ivAlarmSoundEffect;

  @NonNull
  public final RelativeLayout llAlarmMessage;

  @NonNull
  public final RelativeLayout llAlarmSound;

  @NonNull
  public final RelativeLayout llAlarmSoundEffect;

  @NonNull
  public final RelativeLayout llAlarmVibration;

  @NonNull
  public final RelativeLayout llMention;

  @NonNull
  public final RelativeLayout llPreview;

  /**
   * This title bar uses BaseTitlebarBBinding, a different nested binding type from the account
   * screen's title bar, so its inner fields differ too.
   */
  @NonNull
  public final BaseTitlebarBBinding llTitlebarArea;

  @NonNull
  public final TextView tvAlarmSoundEffectDesc;

  @NonNull
  public final TextView tvMention;

  @NonNull
  public final TextView tvMentionDesc;

  @NonNull
  public final TextView tvMentionDesc2;

  @NonNull
  public final TextView tvPreviewDesc;

  @NonNull
  public final TextView tvPreviewTitle;

  /**
   * Arguments are positional and many share a type, such as five ToggleButtons and six
   * RelativeLayouts. A reordering here or at the call in bind would compile yet wire the wrong
   * views to fields.
   */
  private ActivitySettingAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton btAlarmMessage, @NonNull ToggleButton btAlarmSound,
      @NonNull ToggleButton btAlarmVibration, @NonNull ToggleButton btMention,
      @NonNull ToggleButton btPreview, @NonNull ImageView ivAlarmSoundEffect,
      @NonNull RelativeLayout llAlarmMessage, @NonNull RelativeLayout llAlarmSound,
      @NonNull RelativeLayout llAlarmSoundEffect, @NonNull RelativeLayout llAlarmVibration,
      @NonNull RelativeLayout llMention, @NonNull RelativeLayout llPreview,
      @NonNull BaseTitlebarBBinding llTitlebarArea, @NonNull TextView tvAlarmSoundEffectDesc,
      @NonNull TextView tvMention, @NonNull TextView tvMentionDesc,
      @NonNull TextView tvMentionDesc2, @NonNull TextView tvPreviewDesc,
      @NonNull TextView tvPreviewTitle) {
    this.rootView = rootView;
    this.btAlarmMessage = btAlarmMessage;
    this.btAlarmSound = btAlarmSound;
    this.btAlarmVibration = btAlarmVibration;
    this.btMention = btMention;
    this.btPreview = btPreview;
    this.ivAlarmSoundEffect = ivAlarmSoundEffect;
    this.llAlarmMessage = llAlarmMessage;
    this.llAlarmSound = llAlarmSound;
    this.llAlarmSoundEffect = llAlarmSoundEffect;
    this.llAlarmVibration = llAlarmVibration;
    this.llMention = llMention;
    this.llPreview = llPreview;
    this.llTitlebarArea = llTitlebarArea;
    this.tvAlarmSoundEffectDesc = tvAlarmSoundEffectDesc;
    this.tvMention = tvMention;
    this.tvMentionDesc = tvMentionDesc;
    this.tvMentionDesc2 = tvMentionDesc2;
    this.tvPreviewDesc = tvPreviewDesc;
    this.tvPreviewTitle = tvPreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root without a parent and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false no matter what the caller asked, so the returned view is this
    // layout's root and not the parent. Passing parent still lets the inflater size the root for
    // that container.
    View root = inflater.inflate(R.layout.activity_setting_alarm, parent, false);
    // Attaching is done manually after inflation. It requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAlarmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Falling out of this block, rather than returning from it, means some lookup failed, and id
    // names which one.
    missingId: {
      // Lookups run top to bottom, so when several views are missing, only the earliest in this
      // sequence is reported.
      id = R.id.bt_alarm_message;
      ToggleButton btAlarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (btAlarmMessage == null) {
        break missingId;
      }

      id = R.id.bt_alarm_sound;
      ToggleButton btAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (btAlarmSound == null) {
        break missingId;
      }

      id = R.id.bt_alarm_vibration;
      ToggleButton btAlarmVibration = ViewBindings.findChildViewById(rootView, id);
      if (btAlarmVibration == null) {
        break missingId;
      }

      id = R.id.bt_mention;
      ToggleButton btMention = ViewBindings.findChildViewById(rootView, id);
      if (btMention == null) {
        break missingId;
      }

      id = R.id.bt_preview;
      ToggleButton btPreview = ViewBindings.findChildViewById(rootView, id);
      if (btPreview == null) {
        break missingId;
      }

      id = R.id.iv_alarm_sound_effect;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment, not with the missing-view error.
      ImageView ivAlarmSoundEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmSoundEffect == null) {
        break missingId;
      }

      id = R.id.ll_alarm_message;
      RelativeLayout llAlarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmMessage == null) {
        break missingId;
      }

      id = R.id.ll_alarm_sound;
      RelativeLayout llAlarmSound = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSound == null) {
        break missingId;
      }

      id = R.id.ll_alarm_sound_effect;
      RelativeLayout llAlarmSoundEffect = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSoundEffect == null) {
        break missingId;
      }

      id = R.id.ll_alarm_vibration;
      RelativeLayout llAlarmVibration = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmVibration == null) {
        break missingId;
      }

      id = R.id.ll_mention;
      RelativeLayout llMention = ViewBindings.findChildViewById(rootView, id);
      if (llMention == null) {
        break missingId;
      }

      id = R.id.ll_preview;
      RelativeLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // The raw view found for ll_titlebar_area is handed to the nested binding, which resolves
      // the title bar's own children inside that subtree.
      BaseTitlebarBBinding binding_llTitlebarArea = BaseTitlebarBBinding.bind(llTitlebarArea);

      id = R.id.tv_alarm_sound_effect_desc;
      TextView tvAlarmSoundEffectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSoundEffectDesc == null) {
        break missingId;
      }

      id = R.id.tv_mention;
      TextView tvMention = ViewBindings.findChildViewById(rootView, id);
      if (tvMention == null) {
        break missingId;
      }

      id = R.id.tv_mention_desc;
      TextView tvMentionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMentionDesc == null) {
        break missingId;
      }

      // tv_mention_desc2 is a separate id from tv_mention_desc; both must exist, and each is
      // checked on its own.
      id = R.id.tv_mention_desc2;
      TextView tvMentionDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMentionDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_preview_desc;
      TextView tvPreviewDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDesc == null) {
        break missingId;
      }

      id = R.id.tv_preview_title;
      TextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top element is another type fails
      // with ClassCastException even after every child lookup passed.
      return new ActivitySettingAlarmBinding((LinearLayout) rootView, btAlarmMessage, btAlarmSound,
          btAlarmVibration, btMention, btPreview, ivAlarmSoundEffect, llAlarmMessage, llAlarmSound,
          llAlarmSoundEffect, llAlarmVibration, llMention, llPreview, binding_llTitlebarArea,
          tvAlarmSoundEffectDesc, tvMention, tvMentionDesc, tvMentionDesc2, tvPreviewDesc,
          tvPreviewTitle);
    }
    // If, for example, both bt_preview and tv_preview_title are absent, bt_preview is reported,
    // because it is checked first. The name is a full resource name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

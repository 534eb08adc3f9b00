/*
 * Binds the views of the activity_setting_content_security layout to typed final fields so callers
 * reach them without repeated id lookups. Both inflate methods inflate the layout and end in bind,
 * and bind can also be called on a root that was inflated elsewhere. bind looks up 22 child ids in
 * a fixed order, one of them the title bar, which it wraps in its own binding. It builds the
 * instance only when every id is found, and otherwise throws NullPointerException naming the first
 * missing id. getRoot returns the LinearLayout root for the caller to display or attach.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class ActivitySettingContentSecurityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type matches the cast in bind, so the layout's root element
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven ToggleButtons, seven RelativeLayouts and seven TextViews match up by id suffix, for
   * example bt_copy_lock_file, ll_copy_lock_file and tv_copy_lock_file, giving seven toggle, row
   * and label sets.
   */
  @NonNull
  public final ToggleButton btCopyLockAudiozzal;

  @NonNull
  public final ToggleButton btCopyLockFile;

  @NonNull
  public final ToggleButton btCopyLockPhoto;

  @NonNull
  public final ToggleButton btCopyLockPlaintext;

  @NonNull
  public final ToggleButton btCopyLockVideo;

  @NonNull
  public final ToggleButton btCopyLockVideozzal;

  @NonNull
  public final ToggleButton btProhibitCapture;

  @NonNull
  public final RelativeLayout llCopyLockAudiozzal;

  @NonNull
  public final RelativeLayout llCopyLockFile;

  @NonNull
  public final RelativeLayout llCopyLockPhoto;

  @NonNull
  public final RelativeLayout llCopyLockPlaintext;

  @NonNull
  public final RelativeLayout llCopyLockVideo;

  @NonNull
  public final RelativeLayout llCopyLockVideozzal;

  @NonNull
  public final RelativeLayout llProhibitCapture;

  /**
   * Holds a nested binding rather than a View, so the title bar's inner views are reached through
   * this object's own fields.
   */
  @NonNull
  public final BaseTitlebarABinding llTitlebarArea;

  @NonNull
  public final TextView tvCopyLockAudiozzal;

  @NonNull
  public final TextView tvCopyLockFile;

  @NonNull
  public final TextView tvCopyLockPhoto;

  @NonNull
  public final TextView tvCopyLockPlaintext;

  @NonNull
  public final TextView tvCopyLockVideo;

  @NonNull
  public final TextView tvCopyLockVideozzal;

  @NonNull
  public final TextView tvProhibitCapture;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null because
   * bind checks each lookup before getting here.
   */
  private ActivitySettingContentSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton btCopyLockAudiozzal, @NonNull ToggleButton btCopyLockFile,
      @NonNull ToggleButton btCopyLockPhoto, @NonNull ToggleButton btCopyLockPlaintext,
      @NonNull ToggleButton btCopyLockVideo, @NonNull ToggleButton btCopyLockVideozzal,
      @NonNull ToggleButton btProhibitCapture, @NonNull RelativeLayout llCopyLockAudiozzal,
      @NonNull RelativeLayout llCopyLockFile, @NonNull RelativeLayout llCopyLockPhoto,
      @NonNull RelativeLayout llCopyLockPlaintext, @NonNull RelativeLayout llCopyLockVideo,
      @NonNull RelativeLayout llCopyLockVideozzal, @NonNull RelativeLayout llProhibitCapture,
      @NonNull BaseTitlebarABinding llTitlebarArea, @NonNull TextView tvCopyLockAudiozzal,
      @NonNull TextView tvCopyLockFile, @NonNull TextView tvCopyLockPhoto,
      @NonNull TextView tvCopyLockPlaintext, @NonNull TextView tvCopyLockVideo,
      @NonNull TextView tvCopyLockVideozzal, @NonNull TextView tvProhibitCapture) {
    this.rootView = rootView;
    this.btCopyLockAudiozzal = btCopyLockAudiozzal;
    this.btCopyLockFile = btCopyLockFile;
    this.btCopyLockPhoto = btCopyLockPhoto;
    this.btCopyLockPlaintext = btCopyLockPlaintext;
    this.btCopyLockVideo = btCopyLockVideo;
    this.btCopyLockVideozzal = btCopyLockVideozzal;
    this.btProhibitCapture = btProhibitCapture;
    this.llCopyLockAudiozzal = llCopyLockAudiozzal;
    this.llCopyLockFile = llCopyLockFile;
    this.llCopyLockPhoto = llCopyLockPhoto;
    this.llCopyLockPlaintext = llCopyLockPlaintext;
    this.llCopyLockVideo = llCopyLockVideo;
    this.llCopyLockVideozzal = llCopyLockVideozzal;
    this.llProhibitCapture = llProhibitCapture;
    this.llTitlebarArea = llTitlebarArea;
    this.tvCopyLockAudiozzal = tvCopyLockAudiozzal;
    this.tvCopyLockFile = tvCopyLockFile;
    this.tvCopyLockPhoto = tvCopyLockPhoto;
    this.tvCopyLockPlaintext = tvCopyLockPlaintext;
    this.tvCopyLockVideo = tvCopyLockVideo;
    this.tvCopyLockVideozzal = tvCopyLockVideozzal;
    this.tvProhibitCapture = tvProhibitCapture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingContentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container, and the
    // caller must add it itself, for example by showing getRoot() as the activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingContentSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater returns the parent, not the inflated
    // layout, when attaching. bind would then search the wrong tree and the LinearLayout cast
    // would fail, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_setting_content_security, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingContentSecurityBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so when a break fires it still holds the failing id. If
      // bt_copy_lock_audiozzal is found but bt_copy_lock_file is not, id holds
      // R.id.bt_copy_lock_file, and no later id is checked.
      id = R.id.bt_copy_lock_audiozzal;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // this id.
      ToggleButton btCopyLockAudiozzal = ViewBindings.findChildViewById(rootView, id);
      if (btCopyLockAudiozzal == null) {
        break missingId;
      }

      id = R.id.bt_copy_lock_file;
      ToggleButton btCopyLockFile = ViewBindings.findChildViewById(rootView, id);
      if (btCopyLockFile == null) {
        break missingId;
      }

      id = R.id.bt_copy_lock_photo;
      ToggleButton btCopyLockPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btCopyLockPhoto == null) {
        break missingId;
      }

      id = R.id.bt_copy_lock_plaintext;
      ToggleButton btCopyLockPlaintext = ViewBindings.findChildViewById(rootView, id);
      if (btCopyLockPlaintext == null) {
        break missingId;
      }

      id = R.id.bt_copy_lock_video;
      ToggleButton btCopyLockVideo = ViewBindings.findChildViewById(rootView, id);
      if (btCopyLockVideo == null) {
        break missingId;
      }

      id = R.id.bt_copy_lock_videozzal;
      ToggleButton btCopyLockVideozzal = ViewBindings.findChildViewById(rootView, id);
      if (btCopyLockVideozzal == null) {
        break missingId;
      }

      id = R.id.bt_prohibit_capture;
      ToggleButton btProhibitCapture = ViewBindings.findChildViewById(rootView, id);
      if (btProhibitCapture == null) {
        break missingId;
      }

      id = R.id.ll_copy_lock_audiozzal;
      RelativeLayout llCopyLockAudiozzal = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLockAudiozzal == null) {
        break missingId;
      }

      id = R.id.ll_copy_lock_file;
      RelativeLayout llCopyLockFile = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLockFile == null) {
        break missingId;
      }

      id = R.id.ll_copy_lock_photo;
      RelativeLayout llCopyLockPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLockPhoto == null) {
        break missingId;
      }

      id = R.id.ll_copy_lock_plaintext;
      RelativeLayout llCopyLockPlaintext = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLockPlaintext == null) {
        break missingId;
      }

      id = R.id.ll_copy_lock_video;
      RelativeLayout llCopyLockVideo = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLockVideo == null) {
        break missingId;
      }

      id = R.id.ll_copy_lock_videozzal;
      RelativeLayout llCopyLockVideozzal = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLockVideozzal == null) {
        break missingId;
      }

      id = R.id.ll_prohibit_capture;
      RelativeLayout llProhibitCapture = ViewBindings.findChildViewById(rootView, id);
      if (llProhibitCapture == null) {
        break missingId;
      }

      id = R.id.ll_titlebar_area;
      // Fetched as a plain View and wrapped only after the null check, so a missing title bar is
      // reported here rather than inside the nested bind.
      View llTitlebarArea = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebarArea == null) {
        break missingId;
      }
      // The inner views of the title bar are resolved by BaseTitlebarABinding.bind against this
      // sub-tree, not against rootView.
      BaseTitlebarABinding binding_llTitlebarArea = BaseTitlebarABinding.bind(llTitlebarArea);

      id = R.id.tv_copy_lock_audiozzal;
      TextView tvCopyLockAudiozzal = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLockAudiozzal == null) {
        break missingId;
      }

      id = R.id.tv_copy_lock_file;
      TextView tvCopyLockFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLockFile == null) {
        break missingId;
      }

      id = R.id.tv_copy_lock_photo;
      TextView tvCopyLockPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLockPhoto == null) {
        break missingId;
      }

      id = R.id.tv_copy_lock_plaintext;
      TextView tvCopyLockPlaintext = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLockPlaintext == null) {
        break missingId;
      }

      id = R.id.tv_copy_lock_video;
      TextView tvCopyLockVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLockVideo == null) {
        break missingId;
      }

      id = R.id.tv_copy_lock_videozzal;
      TextView tvCopyLockVideozzal = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyLockVideozzal == null) {
        break missingId;
      }

      id = R.id.tv_prohibit_capture;
      TextView tvProhibitCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvProhibitCapture == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivitySettingContentSecurityBinding((LinearLayout) rootView,
          btCopyLockAudiozzal, btCopyLockFile, btCopyLockPhoto, btCopyLockPlaintext, btCopyLockVideo,
          btCopyLockVideozzal, btProhibitCapture, llCopyLockAudiozzal, llCopyLockFile, llCopyLockPhoto,
          llCopyLockPlaintext, llCopyLockVideo, llCopyLockVideozzal, llProhibitCapture,
          binding_llTitlebarArea, tvCopyLockAudiozzal, tvCopyLockFile, tvCopyLockPhoto,
          tvCopyLockPlaintext, tvCopyLockVideo, tvCopyLockVideozzal, tvProhibitCapture);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, such as one ending in id/bt_copy_lock_file, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it passes out of both inflate methods to the caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

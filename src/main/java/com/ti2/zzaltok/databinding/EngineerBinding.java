/*
 * Holds typed references to the engineer layout: three buttons, three EditText fields with
 * matching labels, nineteen Spinners and further TextViews, all under a LinearLayout root. Either
 * inflate overload builds the tree and passes its root to bind. bind first casts the root, then
 * resolves thirty children by id in a fixed order, stopping at the first missing one with an error
 * that names it. Only after every lookup succeeds does it call the private constructor, so an
 * instance never holds a null view. All fields are final and set once.
 */
package com.ti2.zzaltok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ti2.zzaltok.R;

public final class EngineerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root here, so IDROOT and getRoot()
   * refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout IDROOT;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btInit;

  @NonNull
  public final EditText edServerHost;

  @NonNull
  public final EditText edServerPort;

  @NonNull
  public final EditText edServerProtocol;

  @NonNull
  public final Spinner spAudioSfu;

  @NonNull
  public final Spinner spDebug;

  @NonNull
  public final Spinner spHookAnimation;

  @NonNull
  public final Spinner spNoCapture;

  @NonNull
  public final Spinner spPttHoldTime;

  @NonNull
  public final Spinner spRcUi;

  @NonNull
  public final Spinner spServerList;

  @NonNull
  public final Spinner spStillaliveperiod;

  @NonNull
  public final Spinner spStrictMode;

  @NonNull
  public final Spinner spUseEmulator;

  @NonNull
  public final Spinner spVideoCodec;

  @NonNull
  public final Spinner spZzalAutoCall;

  @NonNull
  public final Spinner spZzalLandscape;

  @NonNull
  public final Spinner spZzalRecord;

  @NonNull
  public final Spinner spZzalShop;

  @NonNull
  public final Spinner spZzalUpload;

  @NonNull
  public final Spinner spZzalUploadControl;

  @NonNull
  public final Spinner spZzalconMode;

  @NonNull
  public final Spinner spZzalconReceiveMode;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvServerHost;

  @NonNull
  public final TextView tvServerPort;

  @NonNull
  public final TextView tvServerProtocol;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every argument is positional and many share a type, so bind must pass them in exactly this
   * order; swapping two Spinners still compiles but would bind each field to the wrong view.
   */
  private EngineerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout IDROOT,
      @NonNull Button btCancel, @NonNull Button btConfirm, @NonNull Button btInit,
      @NonNull EditText edServerHost, @NonNull EditText edServerPort,
      @NonNull EditText edServerProtocol, @NonNull Spinner spAudioSfu, @NonNull Spinner spDebug,
      @NonNull Spinner spHookAnimation, @NonNull Spinner spNoCapture,
      @NonNull Spinner spPttHoldTime, @NonNull Spinner spRcUi, @NonNull Spinner spServerList,
      @NonNull Spinner spStillaliveperiod, @NonNull Spinner spStrictMode,
      @NonNull Spinner spUseEmulator, @NonNull Spinner spVideoCodec,
      @NonNull Spinner spZzalAutoCall, @NonNull Spinner spZzalLandscape,
      @NonNull Spinner spZzalRecord, @NonNull Spinner spZzalShop, @NonNull Spinner spZzalUpload,
      @NonNull Spinner spZzalUploadControl, @NonNull Spinner spZzalconMode,
      @NonNull Spinner spZzalconReceiveMode, @NonNull TextView tvDetail,
      @NonNull TextView tvServerHost, @NonNull TextView tvServerPort,
      @NonNull TextView tvServerProtocol, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.IDROOT = IDROOT;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.btInit = btInit;
    this.edServerHost = edServerHost;
    this.edServerPort = edServerPort;
    this.edServerProtocol = edServerProtocol;
    this.spAudioSfu = spAudioSfu;
    this.spDebug = spDebug;
    this.spHookAnimation = spHookAnimation;
    this.spNoCapture = spNoCapture;
    this.spPttHoldTime = spPttHoldTime;
    this.spRcUi = spRcUi;
    this.spServerList = spServerList;
    this.spStillaliveperiod = spStillaliveperiod;
    this.spStrictMode = spStrictMode;
    this.spUseEmulator = spUseEmulator;
    this.spVideoCodec = spVideoCodec;
    this.spZzalAutoCall = spZzalAutoCall;
    this.spZzalLandscape = spZzalLandscape;
    this.spZzalRecord = spZzalRecord;
    this.spZzalShop = spZzalShop;
    this.spZzalUpload = spZzalUpload;
    this.spZzalUploadControl = spZzalUploadControl;
    this.spZzalconMode = spZzalconMode;
    this.spZzalconReceiveMode = spZzalconReceiveMode;
    this.tvDetail = tvDetail;
    this.tvServerHost = tvServerHost;
    this.tvServerPort = tvServerPort;
    this.tvServerProtocol = tvServerProtocol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root stays detached and its top-level layout
    // parameters are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, since attaching here would return the
    // parent instead; the explicit addView below then attaches it only on request. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.engineer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Unlike the later views, the root is cast before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException before any missing-id check runs.
      LinearLayout IDROOT = (LinearLayout) rootView;

      // id is set before each lookup and left unchanged on a break, so it names the first view
      // that is absent. For example, if bt_cancel is found but bt_confirm is not, the error cites
      // bt_confirm and none of the remaining twenty-eight ids is checked.
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_init;
      Button btInit = ViewBindings.findChildViewById(rootView, id);
      if (btInit == null) {
        break missingId;
      }

      // The three EditText lookups come before the Spinners, so a layout missing both an EditText
      // and a Spinner reports the EditText.
      id = R.id.ed_server_host;
      EditText edServerHost = ViewBindings.findChildViewById(rootView, id);
      if (edServerHost == null) {
        break missingId;
      }

      id = R.id.ed_server_port;
      EditText edServerPort = ViewBindings.findChildViewById(rootView, id);
      if (edServerPort == null) {
        break missingId;
      }

      id = R.id.ed_server_protocol;
      EditText edServerProtocol = ViewBindings.findChildViewById(rootView, id);
      if (edServerProtocol == null) {
        break missingId;
      }

      // The generic lookup is cast to Spinner on assignment, so a view with this id but another
      // class throws ClassCastException rather than breaking out with the missing-id message.
      id = R.id.sp_audio_sfu;
      Spinner spAudioSfu = ViewBindings.findChildViewById(rootView, id);
      if (spAudioSfu == null) {
        break missingId;
      }

      id = R.id.sp_debug;
      Spinner spDebug = ViewBindings.findChildViewById(rootView, id);
      if (spDebug == null) {
        break missingId;
      }

      id = R.id.sp_hook_animation;
      Spinner spHookAnimation = ViewBindings.findChildViewById(rootView, id);
      if (spHookAnimation == null) {
        break missingId;
      }

      id = R.id.sp_no_capture;
      Spinner spNoCapture = ViewBindings.findChildViewById(rootView, id);
      if (spNoCapture == null) {
        break missingId;
      }

      id = R.id.sp_ptt_hold_time;
      Spinner spPttHoldTime = ViewBindings.findChildViewById(rootView, id);
      if (spPttHoldTime == null) {
        break missingId;
      }

      id = R.id.sp_rc_ui;
      Spinner spRcUi = ViewBindings.findChildViewById(rootView, id);
      if (spRcUi == null) {
        break missingId;
      }

      id = R.id.sp_server_list;
      Spinner spServerList = ViewBindings.findChildViewById(rootView, id);
      if (spServerList == null) {
        break missingId;
      }

      id = R.id.sp_stillaliveperiod;
      Spinner spStillaliveperiod = ViewBindings.findChildViewById(rootView, id);
      if (spStillaliveperiod == null) {
        break missingId;
      }

      id = R.id.sp_strict_mode;
      Spinner spStrictMode = ViewBindings.findChildViewById(rootView, id);
      if (spStrictMode == null) {
        break missingId;
      }

      id = R.id.sp_use_emulator;
      Spinner spUseEmulator = ViewBindings.findChildViewById(rootView, id);
      if (spUseEmulator == null) {
        break missingId;
      }

      id = R.id.sp_video_codec;
      Spinner spVideoCodec = ViewBindings.findChildViewById(rootView, id);
      if (spVideoCodec == null) {
        break missingId;
      }

      id = R.id.sp_zzal_auto_call;
      Spinner spZzalAutoCall = ViewBindings.findChildViewById(rootView, id);
      if (spZzalAutoCall == null) {
        break missingId;
      }

      id = R.id.sp_zzal_landscape;
      Spinner spZzalLandscape = ViewBindings.findChildViewById(rootView, id);
      if (spZzalLandscape == null) {
        break missingId;
      }

      id = R.id.sp_zzal_record;
      Spinner spZzalRecord = ViewBindings.findChildViewById(rootView, id);
      if (spZzalRecord == null) {
        break missingId;
      }

      id = R.id.sp_zzal_shop;
      Spinner spZzalShop = ViewBindings.findChildViewById(rootView, id);
      if (spZzalShop == null) {
        break missingId;
      }

      id = R.id.sp_zzal_upload;
      Spinner spZzalUpload = ViewBindings.findChildViewById(rootView, id);
      if (spZzalUpload == null) {
        break missingId;
      }

      id = R.id.sp_zzal_upload_control;
      Spinner spZzalUploadControl = ViewBindings.findChildViewById(rootView, id);
      if (spZzalUploadControl == null) {
        break missingId;
      }

      id = R.id.sp_zzalcon_mode;
      Spinner spZzalconMode = ViewBindings.findChildViewById(rootView, id);
      if (spZzalconMode == null) {
        break missingId;
      }

      id = R.id.sp_zzalcon_receive_mode;
      Spinner spZzalconReceiveMode = ViewBindings.findChildViewById(rootView, id);
      if (spZzalconReceiveMode == null) {
        break missingId;
      }

      // The five TextView lookups come last, so they are reached only when every button, field and
      // Spinner above has been found.
      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_server_host;
      TextView tvServerHost = ViewBindings.findChildViewById(rootView, id);
      if (tvServerHost == null) {
        break missingId;
      }

      id = R.id.tv_server_port;
      TextView tvServerPort = ViewBindings.findChildViewById(rootView, id);
      if (tvServerPort == null) {
        break missingId;
      }

      id = R.id.tv_server_protocol;
      TextView tvServerProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvServerProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here, to the same object already held as IDROOT, and the thirty
      // views follow in constructor order.
      return new EngineerBinding((LinearLayout) rootView, IDROOT, btCancel, btConfirm, btInit,
          edServerHost, edServerPort, edServerProtocol, spAudioSfu, spDebug, spHookAnimation,
          spNoCapture, spPttHoldTime, spRcUi, spServerList, spStillaliveperiod, spStrictMode,
          spUseEmulator, spVideoCodec, spZzalAutoCall, spZzalLandscape, spZzalRecord, spZzalShop,
          spZzalUpload, spZzalUploadControl, spZzalconMode, spZzalconReceiveMode, tvDetail,
          tvServerHost, tvServerPort, tvServerProtocol, tvTitle);
    }
    // getResourceName gives the full package:id/name form for the message, and the failure is
    // raised as NullPointerException rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

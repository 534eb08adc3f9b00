/*
 * Engineer settings screen: onCreate reads each setting from the PTTEngineer singleton into an
 * mOld snapshot field, then fills the spinners and edit boxes from those snapshots. The confirm
 * button runs deploy, which writes back only the settings whose on-screen value differs from its
 * snapshot. On/off spinners use a TRUE/FALSE list, so position 0 means true and 1 means false,
 * both in the snapshots and when writing. The server spinner drives updateWhichServer, which
 * switches between read-only labels and editable boxes for the server address. A change to the
 * server choice or the direct-input address resets and stops the app instead of only closing the
 * screen; the init button always resets and stops it.
 */
package com.ti2.zzaltok.ui.engineer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PackageUtil;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.AppUtils;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.ui.base.BaseActivity;
import com.talrivia.ptt.PTTManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the three buttons and the title, and onClick
 * dispatches on the view id.
 */
public class EngineerActivity extends BaseActivity
		implements View.OnClickListener {
	public static final String TAG = EngineerActivity.class.getSimpleName();

	private Context mContext;

	private TextView tv_title;
	private TextView tv_detail;
	private EditText ed_server_protocol;
	private EditText ed_server_host;
	private EditText ed_server_port;
	private TextView tv_server_protocol;
	private TextView tv_server_host;
	private TextView tv_server_port;
	private Spinner sp_server_list;
	private Spinner sp_debug;
	private Spinner sp_stillaliveperiod;
	private Spinner sp_hook_animation;
	private Spinner sp_no_capture;
	private Spinner sp_strict_mode;
	private Spinner sp_use_emulator;
	private Spinner sp_zzal_record;
	private Spinner sp_zzal_upload;
	private Spinner sp_zzal_upload_control;
	private Spinner sp_zzal_landscape;
	private Spinner sp_zzal_auto_call;
	private Spinner sp_zzal_shop;
	private Spinner sp_video_codec;
	private Spinner sp_zzalcon_mode;
	private Spinner sp_zzalcon_receive_mode;
	private Spinner sp_ptt_hold_time;
	private Spinner sp_audio_sfu;
	private Spinner sp_rc_ui;
	private Button bt_cancel;
	private Button bt_confirm;
	private Button bt_init;

	/**
	 * Snapshots taken once in onCreate; deploy compares the current widget state against them.
	 * Boolean settings are held as spinner positions (0 = TRUE, 1 = FALSE) and mOldWhichServer as
	 * a server index. mOldStillAlivePeriod and mOldPTTHoldTime hold the stored values themselves,
	 * not positions.
	 */
	private int mOldWhichServer;
	private int mOldDebug;
	private int mOldStillAlivePeriod;
	private int mOldHookAnimation;
	private int mOldNoCapture;
	private int mOldStrictMode;
	private int mOldUseEmulator;
	private int mOldZZalRecord;
	private int mOldZZalUpload;
	private int mOldZZalUploadControl;
	private int mOldZZalLandscape;
	private int mOldZZalAutoCall;
	private int mOldZZalShop;
	private int mOldVideoCodec;
	private int mOldZZalconMode;
	private int mOldZZalconReceiveMode;
	private int mOldPTTHoldTime;
	private int mOldAudioSFU;
	private int mOldRCUI;
	/**
	 * Direct-input server address as stored when the screen opened. deploy skips the protocol and
	 * host checks when these are null.
	 */
	private String mOldDirectInputServerProtocol;
	private String mOldDirectInputServerHost;
	private int mOldDirectInputServerPort;

	/**
	 * Writes each changed setting to PTTEngineer, then either resets and stops the app or finishes
	 * the screen. Only the server choice and the direct-input protocol, host and port set cleanup.
	 * Every other setting is written in place and the screen simply closes.
	 */
	private void deploy() {
		boolean cleanup = false;

		// The selected position is passed as the server index, so the spinner order must line up
		// with the indexes PTTEngineer uses.
		if (mOldWhichServer != sp_server_list.getSelectedItemPosition()) {
			PTTEngineer.getInstance(mContext).setWhichServer(sp_server_list.getSelectedItemPosition());
			cleanup = true;
		}

		// With a null snapshot this check is skipped, so text in the box is not written even if
		// the user typed something.
		if (mOldDirectInputServerProtocol != null && !mOldDirectInputServerProtocol.equals(ed_server_protocol.getText().toString())) {
			PTTEngineer.getInstance(mContext).setDirectInputServerProtocol(ed_server_protocol.getText().toString());
			cleanup = true;
		}

		if (mOldDirectInputServerHost != null && !mOldDirectInputServerHost.equals(ed_server_host.getText().toString())) {
			PTTEngineer.getInstance(mContext).setDirectInputServerHost(ed_server_host.getText().toString());
			cleanup = true;
		}

		// If the port box is empty or not a number, parseInt throws and the exception is only
		// printed, so the port is neither written nor counted toward cleanup. Example: text "8080"
		// against a stored 443 writes 8080 and sets cleanup.
		try {
			if (mOldDirectInputServerPort != Integer.parseInt(ed_server_port.getText().toString())) {
				PTTEngineer.getInstance(mContext).setDirectInputServerPort(Integer.parseInt(ed_server_port.getText().toString()));
				cleanup = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Position 0 is TRUE, so the setter receives true only when the first item is selected.
		// Every on/off setting below uses the same mapping.
		if (mOldDebug != sp_debug.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setDebugMode(sp_debug.getSelectedItemPosition() == 0);

		// The spinner labels are the table numbers, except that the first entry has a non-numeric
		// label. parseInt throws on that label and stillAlive stays 0, which matches
		// StillAlivePeriod[0]. Choosing "20" gives 20, and it is written only if it differs from
		// the snapshot.
		int stillAlive = 0;
		try {
			stillAlive = Integer.parseInt((String) sp_stillaliveperiod.getSelectedItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mOldStillAlivePeriod != stillAlive)
			PTTEngineer.getInstance(mContext).setStillAlivePeriod(stillAlive);

		if (mOldHookAnimation != sp_hook_animation.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setHookAnimation(sp_hook_animation.getSelectedItemPosition() == 0);

		if (mOldNoCapture != sp_no_capture.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setNoCapture(sp_no_capture.getSelectedItemPosition() == 0);

		if (mOldStrictMode != sp_strict_mode.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setStrictMode(sp_strict_mode.getSelectedItemPosition() == 0);

		if (mOldUseEmulator != sp_use_emulator.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setUseEmulator(sp_use_emulator.getSelectedItemPosition() == 0);

		if (mOldZZalRecord != sp_zzal_record.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalRecord(sp_zzal_record.getSelectedItemPosition() == 0);

		if (mOldZZalUpload != sp_zzal_upload.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalUpload(sp_zzal_upload.getSelectedItemPosition() == 0);

		if (mOldZZalUploadControl != sp_zzal_upload_control.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalUploadControl(sp_zzal_upload_control.getSelectedItemPosition() == 0);

		if (mOldZZalLandscape != sp_zzal_landscape.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalLandscape(sp_zzal_landscape.getSelectedItemPosition() == 0);

		if (mOldZZalAutoCall != sp_zzal_auto_call.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalAutoCall(sp_zzal_auto_call.getSelectedItemPosition() == 0);

		// The position itself is written. This works because ZZalconMode is {0, 1, 2}, so each
		// position equals its value.
		if (mOldZZalconMode != sp_zzalcon_mode.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalconMode(sp_zzalcon_mode.getSelectedItemPosition());

		// Receive mode and video codec are compared by position but stored as the selected display
		// string. onCreate maps that string back to a position with the matching indexOf helper.
		if (mOldZZalconReceiveMode != sp_zzalcon_receive_mode.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalconReceiveMode((String) sp_zzalcon_receive_mode.getSelectedItem());

		if (mOldVideoCodec != sp_video_codec.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setVideoCodec((String) sp_video_codec.getSelectedItem());

		if (mOldAudioSFU != sp_audio_sfu.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setAudioSFUMode(sp_audio_sfu.getSelectedItemPosition() == 0);

		if (mOldRCUI != sp_rc_ui.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setRCUI(sp_rc_ui.getSelectedItemPosition() == 0);

		if (mOldZZalShop != sp_zzal_shop.getSelectedItemPosition())
			PTTEngineer.getInstance(mContext).setZZalShop(sp_zzal_shop.getSelectedItemPosition() == 0);

		// Maps the position back to its table value; for example, position 2 gives 3600000. The
		// comparison uses values because the snapshot holds the stored value, not a position.
		int holdTime = PTTHoldTime[sp_ptt_hold_time.getSelectedItemPosition()];
		if (mOldPTTHoldTime != holdTime) {
			PTTEngineer.getInstance(mContext).setPTTHoldTime(holdTime);
		}

		// The settings written above stay written in both branches; only the way the screen exits
		// differs.
		if (cleanup) {
			PTTUtil.resetApp(this, false);
			PTTUtil.stopApp(this, true);
		} else
			finish();
	}

	/**
	 * Lookup tables behind the spinners. A spinner position is an index into the matching array,
	 * and the indexOf helpers below turn a stored value back into that index.
	 */
	public static int[] ZZalconMode = { 0, 1, 2 };
	public static String[] ZZalconReceiveMode = { "100개(기존)", "마지막 10개(신규)", "(간격 조정)마지막 10개(신규)" };
	public static String[] VideoCodec = { "N/A", "h264-bp30", "h265" };
	public static String[] CameraResolution = { "VGA", "HD1080" };
	/**
	 * Not every integer is listed; for example, 16 to 19 are absent. A stored period missing from
	 * this table is shown at position 0, the non-numeric entry, and confirming then writes 0.
	 */
	public static int[]   StillAlivePeriod   = {  0,   1,  2,  3,  4,  5,  6,  7,  8,  9, 10,  11,  12,  13,  14,  15,    20,    25,  26,  27,  28,  29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,      50,    60 };
	/**
	 * A stored hold time missing from this table is shown at position 0, so confirming then writes
	 * 15000.
	 */
	public static int[]   PTTHoldTime        = { 15000, 60000, 3600000, 7200000 };

	/**
	 * Linear search that returns the index of value, or 0 when it is absent. Each indexOf helper
	 * below follows the same rule, so an unknown value selects the first entry.
	 */
	private int indexOfZZalconMode(int value) {
		for (int i = 0; i < ZZalconMode.length; i++) {
			if (ZZalconMode[i] == value)
				return i;
		}
		return 0;
	}

	/**
	 * Uses equals on the table entry, so a null argument matches nothing and yields 0.
	 */
	private int indexOfZZalconReceiveMode(String value) {
		for (int i = 0; i < ZZalconReceiveMode.length; i++) {
			if (ZZalconReceiveMode[i].equals(value))
				return i;
		}
		return 0;
	}

	/**
	 * A stored codec that is not listed selects "N/A" at index 0.
	 */
	private int indexOfVideoCodec(String value) {
		for (int i = 0; i < VideoCodec.length; i++) {
			if (VideoCodec[i].equals(value))
				return i;
		}
		return 0;
	}

	private int indexOfCameraResolution(String value) {
		for (int i = 0; i < CameraResolution.length; i++) {
			if (CameraResolution[i].equals(value))
				return i;
		}
		return 0;
	}

	private int indexOfStillAlivePeriod(int value) {
		for (int i = 0; i < StillAlivePeriod.length; i++) {
			if (StillAlivePeriod[i] == value)
				return i;
		}
		return 0;
	}

	private int indexOfPTTHoldTime(int value) {
		for (int i = 0; i < PTTHoldTime.length; i++) {
			if (PTTHoldTime[i] == value)
				return i;
		}
		return 0;
	}

	private Handler mHandler;

	/**
	 * Order matters: the snapshots are read before any spinner is filled, because each
	 * setSelection uses them and deploy later compares against them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate()");

		setContentView(R.layout.engineer);

		mContext = this;
		mHandler = new Handler();

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_server_protocol = (TextView) findViewById(R.id.tv_server_protocol);
		tv_server_host = (TextView) findViewById(R.id.tv_server_host);
		tv_server_port = (TextView) findViewById(R.id.tv_server_port);
		ed_server_protocol = (EditText) findViewById(R.id.ed_server_protocol);
		ed_server_host = (EditText) findViewById(R.id.ed_server_host);
		ed_server_port = (EditText) findViewById(R.id.ed_server_port);
		sp_debug = (Spinner) findViewById(R.id.sp_debug);
		sp_server_list = (Spinner) findViewById(R.id.sp_server_list);
		sp_stillaliveperiod = (Spinner) findViewById(R.id.sp_stillaliveperiod);
		sp_hook_animation = (Spinner) findViewById(R.id.sp_hook_animation);
		sp_no_capture = (Spinner) findViewById(R.id.sp_no_capture);
		sp_strict_mode= (Spinner) findViewById(R.id.sp_strict_mode);
		sp_use_emulator = (Spinner) findViewById(R.id.sp_use_emulator);
		sp_zzal_record = (Spinner) findViewById(R.id.sp_zzal_record);
		sp_zzal_upload = (Spinner) findViewById(R.id.sp_zzal_upload);
		sp_zzal_upload_control = (Spinner) findViewById(R.id.sp_zzal_upload_control);
		sp_zzal_landscape = (Spinner) findViewById(R.id.sp_zzal_landscape);
		sp_zzal_auto_call = (Spinner) findViewById(R.id.sp_zzal_auto_call);
		sp_video_codec = (Spinner) findViewById(R.id.sp_video_codec);
		sp_zzalcon_mode = (Spinner) findViewById(R.id.sp_zzalcon_mode);
		sp_zzalcon_receive_mode = (Spinner) findViewById(R.id.sp_zzalcon_receive_mode);
		sp_ptt_hold_time = (Spinner) findViewById(R.id.sp_ptt_hold_time);
		sp_audio_sfu = (Spinner) findViewById(R.id.sp_audio_sfu);
		sp_rc_ui = (Spinner) findViewById(R.id.sp_rc_ui);
		sp_zzal_shop = (Spinner)findViewById(R.id.sp_zzal_shop);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_init = (Button) findViewById(R.id.bt_init);

		// Boolean getters become positions here (true to 0), so deploy can compare them directly
		// with getSelectedItemPosition.
		mOldWhichServer = PTTEngineer.getInstance(mContext).getWhichServer();
		mOldDebug = PTTEngineer.getInstance(mContext).getDebugMode() ? 0 : 1;
		mOldStillAlivePeriod = PTTEngineer.getInstance(mContext).getStillAlivePeriod();
		mOldHookAnimation = PTTEngineer.getInstance(mContext).getHookAnimation() ? 0 : 1;
		mOldNoCapture = PTTEngineer.getInstance(mContext).getNoCapture() ? 0 : 1;
		mOldStrictMode = PTTEngineer.getInstance(mContext).getStrictMode() ? 0 : 1;
		mOldUseEmulator = PTTEngineer.getInstance(mContext).getUseEmulator() ? 0 : 1;
		mOldZZalRecord = PTTEngineer.getInstance(mContext).getZZalRecord() ? 0 : 1;
		mOldZZalUpload = PTTEngineer.getInstance(mContext).getZZalUpload() ? 0 : 1;
		mOldZZalUploadControl = PTTEngineer.getInstance(mContext).getZZalUploadControl() ? 0 : 1;
		mOldZZalLandscape = PTTEngineer.getInstance(mContext).getZZalLandscape() ? 0 : 1;
		mOldZZalAutoCall = PTTEngineer.getInstance(mContext).getZZalAutoCall() ? 0 : 1;
		// Codec and receive mode are stored as strings and are translated to positions.
		// ZZalconMode, hold time and still-alive period keep their stored values.
		mOldVideoCodec = indexOfVideoCodec(PTTEngineer.getInstance(mContext).getVideoCodec());
		mOldZZalconMode = (PTTEngineer.getInstance(mContext).getZZalconMode());
		mOldZZalconReceiveMode = indexOfZZalconReceiveMode(PTTEngineer.getInstance(mContext).getZZalconReceiveMode());
		mOldPTTHoldTime = PTTEngineer.getInstance(mContext).getPTTHoldTime();
		mOldAudioSFU = PTTEngineer.getInstance(mContext).getAudioSFUMode() ? 0 : 1;
		mOldRCUI = PTTEngineer.getInstance(mContext).isRCUI() ? 0 : 1;
		mOldZZalShop = PTTEngineer.getInstance(mContext).getZZalShop() ? 0 : 1;

		mOldDirectInputServerProtocol = PTTEngineer.getInstance(mContext).getDirectInputServerProtocol();
		mOldDirectInputServerHost = PTTEngineer.getInstance(mContext).getDirectInputServerHost();
		mOldDirectInputServerPort = PTTEngineer.getInstance(mContext).getDirectInputServerPort();

		bt_cancel.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		bt_init.setOnClickListener(this);

		// Single-line summary of the local identity and the app and OS versions. Tapping it
		// toggles tv_detail through onClick.
		tv_title.setText(
				"[" + PTTSettings.getInstance(mContext).getLocalId() + "] , J:" + PTTSettings.getInstance(mContext).getJoinCompleted()
						+ ", M:2, S:2, DB:7, ME:" + PTTManager.getVersionName()
						+ ", " + PTTSettings.getInstance(mContext).getLocalE164()
						+ ", " + PTTSettings.getInstance(mContext).getLocalName()
						+ ", " + AppUtils.getAppModel() + "(" + AppUtils.getOSVersion() + ")"
						+ ", " + PackageUtil.getVersionName() + "(" + PackageUtil.getVersionCode() + ")"
		);

		tv_title.setOnClickListener(this);

		// Full text dump of PTTSettings, shown or hidden by tapping the title.
		tv_detail.setText(
				PTTSettings.getInstance(mContext).toString()
		);

		// Pre-fills the edit boxes with the stored direct-input address. deploy compares their
		// text against the same snapshots, so untouched boxes cause no write.
		ed_server_protocol.setText(mOldDirectInputServerProtocol);
		ed_server_host.setText(mOldDirectInputServerHost);
		ed_server_port.setText(mOldDirectInputServerPort + "");

		List<String> arrays;
		ArrayAdapter<String> adapter;

		arrays = new ArrayList<String>();
		arrays.add("TRUE");
		arrays.add("FALSE");
		// TRUE/FALSE items shared by all on/off spinners
		List<String> trueFalse = arrays;

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Each on/off spinner gets its own adapter over the TRUE/FALSE list, with the snapshot
		// position preselected.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_debug.setAdapter(adapter);
		sp_debug.setSelection(mOldDebug);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_hook_animation.setAdapter(adapter);
		sp_hook_animation.setSelection(mOldHookAnimation);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_no_capture.setAdapter(adapter);
		sp_no_capture.setSelection(mOldNoCapture);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_strict_mode.setAdapter(adapter);
		sp_strict_mode.setSelection(mOldStrictMode);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_use_emulator.setAdapter(adapter);
		sp_use_emulator.setSelection(mOldUseEmulator);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzal_record.setAdapter(adapter);
		sp_zzal_record.setSelection(mOldZZalRecord);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzal_upload.setAdapter(adapter);
		sp_zzal_upload.setSelection(mOldZZalUpload);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzal_upload_control.setAdapter(adapter);
		sp_zzal_upload_control.setSelection(mOldZZalUploadControl);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzal_landscape.setAdapter(adapter);
		sp_zzal_landscape.setSelection(mOldZZalLandscape);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzal_auto_call.setAdapter(adapter);
		sp_zzal_auto_call.setSelection(mOldZZalAutoCall);

		// Labels "0", "1", "2" built from ZZalconMode. From here on, arrays is reassigned to new
		// lists for the multi-value spinners.
		arrays = new ArrayList<String>();
		for (int item : ZZalconMode) {
			arrays.add("" + item);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzalcon_mode.setAdapter(adapter);
		// The stored value is used directly as the position, which holds only because ZZalconMode
		// values equal their indexes.
		sp_zzalcon_mode.setSelection(mOldZZalconMode);

		// Labels equal the table entries, so getSelectedItem in deploy returns exactly one
		// ZZalconReceiveMode string.
		arrays = new ArrayList<String>();
		for (String item : ZZalconReceiveMode) {
			arrays.add("" + item);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzalcon_receive_mode.setAdapter(adapter);
		sp_zzalcon_receive_mode.setSelection(mOldZZalconReceiveMode);

		arrays = new ArrayList<String>();
		for (String item : VideoCodec) {
			arrays.add(item);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_video_codec.setAdapter(adapter);
		sp_video_codec.setSelection(mOldVideoCodec);

		// Labels are the raw hold-time numbers. deploy maps the position back through PTTHoldTime
		// instead of parsing the label.
		arrays = new ArrayList<String>();
		for (int item : PTTHoldTime) {
			arrays.add("" + item);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_ptt_hold_time.setAdapter(adapter);
		sp_ptt_hold_time.setSelection(indexOfPTTHoldTime(mOldPTTHoldTime));

		// arrays no longer refers to the TRUE/FALSE list at this point, so the later on/off
		// spinners use the trueFalse alias kept earlier.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, trueFalse);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_audio_sfu.setAdapter(adapter);
		sp_audio_sfu.setSelection(mOldAudioSFU);

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, trueFalse);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_rc_ui.setAdapter(adapter);
		sp_rc_ui.setSelection(mOldRCUI);

		// Entries of zero or less get a non-numeric label. In deploy that label makes parseInt
		// fail, which is how a selection of the first entry becomes 0.
		arrays = new ArrayList<String>();
		for (int item : StillAlivePeriod) {
			if (item <= 0)
				arrays.add("사용안함");
			else
				arrays.add("" + item);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_stillaliveperiod.setAdapter(adapter);
		sp_stillaliveperiod.setSelection(indexOfStillAlivePeriod(mOldStillAlivePeriod));

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, trueFalse);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_zzal_shop.setAdapter(adapter);
		sp_zzal_shop.setSelection(mOldZZalShop);

		// Position 3 (EDIT) is the only index that updateWhichServer shows as editable boxes, and
		// the stored server index is selected directly as a position.
		arrays = new ArrayList<String>();
		arrays.add("TB00");
		arrays.add("TB01");
		arrays.add("REAL");
		arrays.add("EDIT");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrays);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_server_list.setAdapter(adapter);
		// Each new selection refreshes the address display. It reaches the enclosing activity's
		// private spinner and updateWhichServer through the static helpers.
		sp_server_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int which = EngineerActivity.getServerListSpinner(EngineerActivity.this).getSelectedItemPosition();

				EngineerActivity.applyWhichServer(EngineerActivity.this, which);
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		// After selecting the stored server, onCreate also calls updateWhichServer directly, so
		// the address fields are set here rather than depending on the listener.
		sp_server_list.setSelection(mOldWhichServer);

		updateWhichServer(mOldWhichServer);
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}


	/**
	 * Index 3 shows editable boxes, pre-filled from PTTEngineer's address for that index, and
	 * hides the labels. Any other index shows that server's address in read-only labels and hides
	 * the boxes. An exception from a getter is only printed, and any views already changed stay as
	 * they are.
	 */
	private void updateWhichServer(int which) {
		try {
			if (which == 3) {
				// This overwrites the boxes that onCreate filled from the direct-input snapshots.
				// If the getters for index 3 return a different address, deploy sees a change and
				// sets cleanup.
				ed_server_protocol.setText(PTTEngineer.getInstance(mContext).getServerProtocol(which));
				ed_server_host.setText(PTTEngineer.getInstance(mContext).getServerHost(which));
				ed_server_port.setText("" + PTTEngineer.getInstance(mContext).getServerPort(which));

				ed_server_protocol.setVisibility(View.VISIBLE);
				ed_server_host.setVisibility(View.VISIBLE);
				ed_server_port.setVisibility(View.VISIBLE);

				tv_server_protocol.setVisibility(View.GONE);
				tv_server_host.setVisibility(View.GONE);
				tv_server_port.setVisibility(View.GONE);
			} else {
				// Only the labels change here and the boxes keep their text. Text edited while
				// index 3 was shown is therefore still written by deploy after switching to
				// another server.
				tv_server_protocol.setText(PTTEngineer.getInstance(mContext).getServerProtocol(which));
				tv_server_host.setText(PTTEngineer.getInstance(mContext).getServerHost(which));
				tv_server_port.setText("" + PTTEngineer.getInstance(mContext).getServerPort(which));

				ed_server_protocol.setVisibility(View.GONE);
				ed_server_host.setVisibility(View.GONE);
				ed_server_port.setVisibility(View.GONE);

				tv_server_protocol.setVisibility(View.VISIBLE);
				tv_server_host.setVisibility(View.VISIBLE);
				tv_server_port.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static access to the private spinner and to updateWhichServer, used by the anonymous
	 * selection listener.
	 */
	public static Spinner getServerListSpinner(EngineerActivity activity) {
		return activity.sp_server_list;
	}

	public static void applyWhichServer(EngineerActivity activity, int which) {
		activity.updateWhichServer(which);
	}

	/**
	 * Confirm applies the changes through deploy, and cancel closes without writing anything. Init
	 * resets with true as the flag, where deploy passes false, then stops the app and finishes.
	 * The title toggles the detail text.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_confirm :
				deploy();
				break;
			case R.id.bt_cancel :
				finish();
				break;
			case R.id.bt_init :
				PTTUtil.resetApp(this, true);
				PTTUtil.stopApp(this, true);
				finish();
				break;
			case R.id.tv_title :
				if (tv_detail.getVisibility() == View.GONE)
					tv_detail.setVisibility(View.VISIBLE);
				else
					tv_detail.setVisibility(View.GONE);
				break;
		}
	}
}

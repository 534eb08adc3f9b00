/*
 * Full-screen dimmed dialog offering audio and video call options. The constructor flag picks
 * which pair is visible: the one-to-one pair when true, the group pair otherwise. Tapping an
 * option passes its view id to the listener, and any tap, including on the backdrop root,
 * dismisses the dialog.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

public class ChattingCallMenuPopup extends Dialog implements View.OnClickListener {
	public static final String TAG = ChattingCallMenuPopup.class.getSimpleName();

	private View ll_root;
	private View ll_normal_audio_call;
	private View ll_normal_video_call;
	private View ll_group_audio_call;
	private View ll_group_video_call;

	/**
	 * Set only in the constructor and read once in onCreate to hide the unused pair.
	 */
	private boolean is1To1;

	public interface Listener{
		/**
		 * onClick ignores the returned boolean; the dialog is dismissed either way.
		 */
		boolean onSelected(int id);
	}

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public ChattingCallMenuPopup(Context context, boolean is1To1) {
		super(context, R.style.DialogTheme);
		this.is1To1 = is1To1;
	}

	@Override
	public void onClick(View v) {
		// A tap on the root backdrop only dismisses; option taps call the listener, which must be
		// set before the dialog is shown.
		if(v.getId() != R.id.ll_root){
			listener.onSelected(v.getId());
		}
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		// Assigning flags replaces the copied window flags entirely, leaving only dim-behind.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.2f;
		getWindow().setAttributes(params);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_chatting_room_call_menu);

		ll_root = findViewById(R.id.ll_root);
		ll_root.setOnClickListener(this);

		ll_normal_audio_call = findViewById(R.id.ll_normal_audio_call);
		ll_normal_video_call = findViewById(R.id.ll_normal_video_call);
		ll_group_audio_call = findViewById(R.id.ll_group_audio_call);
		ll_group_video_call = findViewById(R.id.ll_group_video_call);

		Utils.setOnClickListener(ll_normal_audio_call, this);
		Utils.setOnClickListener(ll_normal_video_call, this);
		Utils.setOnClickListener(ll_group_audio_call, this);
		Utils.setOnClickListener(ll_group_video_call, this);



		if(is1To1){
			Utils.setVisibility(ll_group_audio_call, View.GONE);
			Utils.setVisibility(ll_group_video_call, View.GONE);
		}else{
			Utils.setVisibility(ll_normal_audio_call, View.GONE);
			Utils.setVisibility(ll_normal_video_call, View.GONE);
		}
	}
}

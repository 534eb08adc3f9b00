/*
 * Dialog listing six message actions: copy, delete, reply, send to me, forward and share. The
 * caller sets the enable flags and then shows the dialog; onCreate reads the flags once and
 * disables and fades each row that is off. A tap reports the string resource id of the action's
 * label, not the view id, to the listener and then dismisses.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.Utils;

public class ChattingMenuPopup extends Dialog implements View.OnClickListener {
	public static final String TAG = ChattingMenuPopup.class.getSimpleName();

	private View ll_copy;
	private View ll_delete;
	private View ll_reply;
	private View ll_me;
	private View ll_forward;
	private View ll_share;

	/**
	 * All flags start false, so any action the caller does not enable explicitly appears disabled.
	 */
	private boolean enableCopy;
	private boolean enableDelete;
	private boolean enableReply;
	private boolean enableMe;
	private boolean enableForward;
	private boolean enableShare;

	public interface Listener{
		void onSelected(int id);
	}

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public ChattingMenuPopup(Context context) {
		super(context, R.style.chatting_menu_popup);
	}

	/**
	 * The enable setters only store a flag; views are updated in onCreate, so calls made after the
	 * dialog is first created do not change the rows.
	 */
	public void enableCopy(boolean enable){
		enableCopy = enable;
	}

	public void enableDelete(boolean enable){
		enableDelete = enable;
	}

	public void enableReply(boolean enable){
		enableReply = enable;
	}

	public void enableMe(boolean enable){
		enableMe = enable;
	}

	public void enableForward(boolean enable){
		enableForward = enable;
	}

	public void enableShare(boolean enable){
		enableShare = enable;
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick() - v: " + v);
		// The listener is called without a null check, so it must be set before showing; any other
		// view id falls through and only dismisses.
		switch (v.getId()){
			case R.id.ll_copy:{
				listener.onSelected(R.string.chatting_room_popup_menu_copy);
				break;
			}
			case R.id.ll_delete:{
				listener.onSelected(R.string.chatting_room_popup_menu_delete_all);
				break;
			}
			case R.id.ll_reply:{
				listener.onSelected(R.string.chatting_room_popup_menu_reply);
				break;
			}
			case R.id.ll_me:{
				listener.onSelected(R.string.chatting_room_popup_menu_sendto_me);
				break;
			}
			case R.id.ll_forward:{
				listener.onSelected(R.string.chatting_room_popup_menu_forward);
				break;
			}
			case R.id.ll_share:{
				listener.onSelected(R.string.chatting_room_popup_menu_share);
				break;
			}
		}
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps close the dialog without calling the listener.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_chatting_menu);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);

		ll_copy = findViewById(R.id.ll_copy);
		ll_delete = findViewById(R.id.ll_delete);
		ll_reply = findViewById(R.id.ll_reply);
		ll_me = findViewById(R.id.ll_me);
		ll_forward = findViewById(R.id.ll_forward);
		ll_share = findViewById(R.id.ll_share);

		Utils.setOnClickListener(ll_copy, this);
		Utils.setOnClickListener(ll_delete, this);
		Utils.setOnClickListener(ll_reply, this);
		Utils.setOnClickListener(ll_me, this);
		Utils.setOnClickListener(ll_forward, this);
		Utils.setOnClickListener(ll_share, this);

		// A disabled row gets no clicks and is drawn at 30% opacity; rows that are enabled keep
		// default alpha.
		if(!enableCopy){
			Utils.setEnabled(ll_copy, false);
			ll_copy.setAlpha(.3f);
		}

		if(!enableDelete){
			Utils.setEnabled(ll_delete, false);
			ll_delete.setAlpha(.3f);
		}

		if(!enableReply){
			Utils.setEnabled(ll_reply, false);
			ll_reply.setAlpha(.3f);
		}

		if(!enableMe){
			Utils.setEnabled(ll_me, false);
			ll_me.setAlpha(.3f);
		}

		if(!enableForward){
			Utils.setEnabled(ll_forward, false);
			ll_forward.setAlpha(.3f);
		}

		if(!enableShare){
			Utils.setEnabled(ll_share, false);
			ll_share.setAlpha(.3f);
		}


	}
}

/*
 * Lets the user pick a message timer from ten fixed durations and returns it in milliseconds. The
 * activity draws nothing itself. onCreate builds a Dialog with a NumberPicker whose indexes 0 to 9
 * match the SELECT_ constants, preselects the index for the long "value" extra, and shows the
 * dialog. The set button writes the chosen duration back under the same "value" key with
 * RESULT_OK. Every way the dialog closes ends in onDismiss, which finishes the activity.
 */
package com.ti2.zzaltok.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;

public class TimeSelectPopup extends Activity {

	private final String TAG = TimeSelectPopup.class.getSimpleName();
	/**
	 * Picker indexes, in the same order as the displayed strings and both switch statements; each
	 * trailing comment gives the duration as hours, minutes and seconds.
	 */
	public final static int SELECT_NOT_USE = 0; //00:00:00
	public final static int SELECT_05_SEC = 1; //00:00:05
	public final static int SELECT_10_SEC = 2; //00:00:10
	public final static int SELECT_15_SEC = 3; //00:00:15
	public final static int SELECT_20_SEC = 4; //00:00:20
	public final static int SELECT_30_SEC = 5; //00:00:30
	public final static int SELECT_01_MIN = 6; //00:01:00
	public final static int SELECT_03_MIN = 7; //00:03:00
	public final static int SELECT_05_MIN = 8; //00:05:00
	public final static int SELECT_10_MIN = 9; //00:10:00
	
	
	
	@Override
    public void onCreate (Bundle savedInstanceState) {
		
    	super.onCreate(savedInstanceState);
    	
    	
    	Intent intent = getIntent();
    	
		if (intent == null) {
			Log.e(TAG, "onCreate. intent is null");
			finish();
			return;
		}
		
		// Called before any content is set, because the framework only accepts window features
		// before content is set.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		
		final Dialog mDialog = new Dialog(TimeSelectPopup.this);
		View contentView = LayoutInflater.from(TimeSelectPopup.this).inflate(R.layout.time_select_popup, null);
		
		final NumberPicker picker = (NumberPicker)contentView.findViewById(R.id.time_number_picker);
		Button set_Btn = (Button)contentView.findViewById(R.id.btn_set);
		Button cancel_Btn = (Button)contentView.findViewById(R.id.btn_cancel);
		
		picker.setMinValue(0);
		picker.setMaxValue(9);
		// Stops the wheel from wrapping, so scrolling past the 10-minute entry does not jump back
		// to index 0.
		picker.setWrapSelectorWheel(false);
		picker.setDisplayedValues( new String[] { getResources().getString(R.string.time_message_select_not_use) , 
				                            getResources().getString(R.string.time_message_select_05_sec) , 
				                            getResources().getString(R.string.time_message_select_10_sec) , 
				                            getResources().getString(R.string.time_message_select_15_sec) ,
				                            getResources().getString(R.string.time_message_select_20_sec) ,
				                            getResources().getString(R.string.time_message_select_30_sec) ,
				                            getResources().getString(R.string.time_message_select_01_min) ,
				                            getResources().getString(R.string.time_message_select_03_min) ,
				                            getResources().getString(R.string.time_message_select_05_min) ,
				                            getResources().getString(R.string.time_message_select_10_min)} ); 
		
		// The milliseconds are narrowed to int for the switch; every listed duration is far below
		// the int limit. For example, 180000 ms selects index 7, the three-minute entry.
		int value =  (int)intent.getLongExtra("value", 0);

		switch (value) {
		case 0:       //"사용 안함"	                                	
			picker.setValue(SELECT_NOT_USE);
			break;
				case 5000:   //"5초"	    
					picker.setValue(SELECT_05_SEC);
					break;
				case 10000:	   //"10초"                                 	
					picker.setValue(SELECT_10_SEC);
					break;
				case 15000:    //"15초"                                     	
					picker.setValue(SELECT_15_SEC);
					break;
				case 20000:    //"20초"                                     	
					picker.setValue(SELECT_20_SEC);
					break;
				case 30000:    //"30초"                                     	
					picker.setValue(SELECT_30_SEC);
					break;
				case 60000:    //"1분"                                     	
					picker.setValue(SELECT_01_MIN);
					break;
				case 180000:    //"3분"                                     	
					picker.setValue(SELECT_03_MIN);
					break;
				case 300000:    //"5분"                                     	
					picker.setValue(SELECT_05_MIN);
					break;
				case 600000:    //"10분"                                     	
					picker.setValue(SELECT_10_MIN);
					break;
				// Any other duration, such as 7000 ms, leaves the picker at index 0, the not-used
				// entry.
				default:
					break;
				}
				
		
		cancel_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// No result is set here, so the caller gets the activity's default
					// RESULT_CANCELED once onDismiss finishes it.
					mDialog.dismiss(); // 다이얼로그 닫기
					mDialog.cancel();
			}
		});



		set_Btn.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Log.d(TAG,"value : " + picker.getValue());
				Intent resultIntent = new Intent();
				long modytime = 0L;
				
					// Reverse of the preselect switch: index 7 becomes 180000L, three minutes. The
					// default branch cannot be reached, because the picker stays within 0 to 9.
					switch (picker.getValue()) {
					case 0:       //"사용 안함"	                                	
						modytime = 0L;
						break;
					case 1:   //"5초"	    
						modytime = 5000L;
						break;
					case 2:	   //"10초"                                 	
						modytime = 10000L;
						break;
					case 3:    //"15초"                                     	
						modytime = 15000L;
						break;
					case 4:    //"20초"                                     	
						modytime = 20000L;
						break;
					case 5:    //"30초"                                     	
						modytime = 30000L;
						break;
					case 6:    //"1분"                                     	
						modytime = 60000L;
						break;
					case 7:    //"3분"                                     	
						modytime = 180000L;
						break;
					case 8:    //"5분"                                     	
						modytime = 300000L;
						break;
					case 9:    //"10분"                                     	
						modytime = 600000L;
						break;
					default:
						break;
					}
					
				// Stored as a long, matching how onCreate reads the same key with getLongExtra.
				resultIntent.putExtra("value", modytime);
				setResult(RESULT_OK, resultIntent);
				// Dismissing triggers onDismiss, which finishes the activity and delivers the
				// result set above.
				mDialog.dismiss();
			
		   }
	    });

		
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
            // 다이얼로그가 종료될 때 호출됨. 종료 버튼이 클릭되었을 때도 호출됨.
				Log.d(TAG,"onDismiss");
				// Finishing here ties the activity's life to the dialog, and the zero resources
				// turn off the exit transition.
				finish();
				overridePendingTransition(0, 0);
        	}
		});
		
			

		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(contentView);
		mDialog.create();
		// The transparent background leaves only the inflated layout visible.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(mDialog.getWindow().getAttributes());
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		mDialog.show();
		
		// Applied after show, so the dialog spans the full width while its height fits the
		// content.
		mDialog.getWindow().setAttributes(params);
      }
	
}

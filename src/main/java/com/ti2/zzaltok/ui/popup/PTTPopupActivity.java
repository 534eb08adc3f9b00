/*
 * A dimmed, modal dialog activity that reads a popup type and JSON extras from the intent that
 * launched it, then builds one of several message dialogs from a single shared layout. onCreate
 * and onNewIntent both pass the intent to setLayout. setLayout parses the notification,
 * command-result, channel and server-data extras into fields, then switches on the type to pick
 * one init method. Each init method shows or hides the title, contents, link and the one-, two- or
 * three-button rows, wires the click listeners and sets the default focus. The anonymous listeners
 * read the parsed fields through static accessors that take the activity. The back key and taps
 * outside the dialog do not close it.
 */
package com.ti2.zzaltok.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.CMD_RES;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.CallManager;
import com.ti2.zzaltok.common.LocationUtil;
import com.ti2.zzaltok.common.PTTUtil;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.NotiObject;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.proto.session.scf.json.JSScfOpeInfo;
import com.ti2.zzaltok.ui.base.BaseActivity;

/**
 * Every popup kind reuses the same views, so each init method sets the visibility of each section
 * it uses instead of relying on the layout defaults.
 */
public class PTTPopupActivity extends BaseActivity 
{
	public static final String TAG = "PTTPopupActivity";
	
	/**
	 * These are looked up once in onCreate and shared by all init methods. A popup shown through
	 * onNewIntent starts from whatever state the previous popup left, which is why each init
	 * method sets visibility explicitly.
	 */
	private TextView ID_POPUP_MSG_TITLE;
	private TextView ID_POPUP_MSG_CONTENTS;

	private TextView ID_POPUP_MSG_LINK;

	/**
	 * This is the single-button row, used by confirm-only popups. The two-button and three-button
	 * rows below are hidden whenever this one is shown.
	 */
	private TextView ID_POPUP_MSG_BTN_1;

	private LinearLayout ID_POPUP_MSG_BTN_2;
	private TextView ID_POPUP_MSG_BTN_2_LEFT;
	private TextView ID_POPUP_MSG_BTN_2_RIGHT;

	/**
	 * Every init method hides this three-button row.
	 */
	private LinearLayout ID_POPUP_MSG_BTN_3;
	private TextView ID_POPUP_MSG_BTN_3_LEFT;
	private TextView ID_POPUP_MSG_BTN_3_CENTER;
	private TextView ID_POPUP_MSG_BTN_3_RIGHT;

	private View ID_POPUP_MSG_CHECK;

	/**
	 * This holds the activity itself, set in onCreate. Listeners reach it through
	 * getActivityContext.
	 */
	private Context mContext;
	/**
	 * These four fields are refilled by setLayout from intent extras each time a popup is laid
	 * out. If a parse throws, the field keeps the value from an earlier intent.
	 */
	private NotiObject mNoti;
	private CMD_RES mCmdRes;
	private ChatRoomObject mChannel;
	private JSScfDataRcv mDataRcv;

	/*********************************************************************
	 * Override Function
	 *********************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView below, otherwise the
		// framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window behind the dialog is dimmed to 0.8, and the window background is made fully
		// transparent (color 0). Only the layout's own dialog shape then shows over the dimmed
		// screen.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().addFlags(lpWindow.flags);
		getWindow().setDimAmount(lpWindow.dimAmount);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// The listeners and the static accessors use this reference later.
		mContext = PTTPopupActivity.this;

		this.setFinishOnTouchOutside(false); // to disable touching outside

		setContentView(R.layout.popup_msg);

		ID_POPUP_MSG_TITLE = (TextView) this.findViewById(R.id.ID_POPUP_MSG_TITLE);
		ID_POPUP_MSG_CONTENTS = (TextView) this.findViewById(R.id.ID_POPUP_MSG_CONTENTS);		
		ID_POPUP_MSG_CONTENTS.setMovementMethod(new ScrollingMovementMethod()); // to make scrollable
		// The contents view starts hidden. Each init method shows it only when it has text to
		// display.
		ID_POPUP_MSG_CONTENTS.setVisibility(View.GONE);

		ID_POPUP_MSG_LINK = (TextView) this.findViewById(R.id.ID_POPUP_MSG_LINK);

		ID_POPUP_MSG_BTN_1 = (TextView) this.findViewById(R.id.ID_POPUP_MSG_BTN_1);

		ID_POPUP_MSG_BTN_2 = (LinearLayout) this.findViewById(R.id.ID_POPUP_MSG_BTN_2);
		ID_POPUP_MSG_BTN_2_LEFT = (TextView) this.findViewById(R.id.ID_POPUP_MSG_BTN_2_LEFT);
		ID_POPUP_MSG_BTN_2_RIGHT = (TextView) this.findViewById(R.id.ID_POPUP_MSG_BTN_2_RIGHT);

		ID_POPUP_MSG_BTN_3 = (LinearLayout) this.findViewById(R.id.ID_POPUP_MSG_BTN_3);
		ID_POPUP_MSG_BTN_3_LEFT = (TextView) this.findViewById(R.id.ID_POPUP_MSG_BTN_3_LEFT);
		ID_POPUP_MSG_BTN_3_CENTER = (TextView) this.findViewById(R.id.ID_POPUP_MSG_BTN_3_CENTER);
		ID_POPUP_MSG_BTN_3_RIGHT = (TextView) this.findViewById(R.id.ID_POPUP_MSG_BTN_3_RIGHT);

		ID_POPUP_MSG_CHECK = this.findViewById(R.id.ID_POPUP_MSG_CHECK);

		// Without an intent there is no popup type or data, so the activity closes before any
		// layout is applied.
		Intent intent = this.getIntent();
		if(intent == null)
		{
			finish();
			return;
		}

		// A missing type extra defaults to 0, which lays out initCommonPopup.
		setLayout(intent.getIntExtra("com.ti2.zzaltok.extra.POPUP_TYPE", 0), intent);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * When the running instance receives a new intent, the same views are laid out again for it.
	 * getIntent() still returns the original intent because setIntent is not called, so the new
	 * intent is passed straight to setLayout.
	 */
	@Override
	public void onNewIntent(Intent intent) 
	{
        super.onNewIntent(intent);

		setLayout(intent.getIntExtra("com.ti2.zzaltok.extra.POPUP_TYPE", 0), intent);
    }

	/**
	 * The key is swallowed, and onCreate disables closing on outside touch. The dialog therefore
	 * closes only when one of its own handlers calls finish.
	 */
	@Override
	public void onBackPressed() 
	{
		// disable back key
		return; 
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) 
	{
		// orientation requests are skipped on Android 8.0
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
		{
		super.setRequestedOrientation(requestedOrientation);
		}
	}

	/**
	 * This receives the result of the location settings screen started by
	 * initGPSSettingForBGPopup. The dialog closes only if location is now enabled, after notifying
	 * the service with code 9000. Otherwise it stays up so the user can try again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == PopupManager.REQUEST_GPS_SETTING_FOR_BG)
		{
			if(LocationUtil.getInstance(mContext).isLocationEnabled(false))
			{
				PTTIntent.sendTouchToService(mContext, 9000, "REQUEST_GPS_SETTING_FOR_BG");
				finish();
			}
		}
	}

	/*********************************************************************
	 * Private Function
	 *********************************************************************/
	private void setLayout(int popupType, Intent intent)
	{

		IntentUtil.show(TAG, "setLayout", intent);

		try
		{
			mNoti = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.NOTI_INFO"), NotiObject.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			mCmdRes = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CMD_RES"), CMD_RES.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			mChannel = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.CHANNEL_INFO"), ChatRoomObject.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			mDataRcv = JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.SCF_DATA_RCV"), JSScfDataRcv.class);
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}

		// Each type selects one init method. For example, types 19, 20 and 21 all reach
		// initUCSDErrorPopup and differ only in the content string passed in.
		switch(popupType)
		{
			case 0:
			{
				initCommonPopup();			
			}
			break;

			case 1:
			{
				initInvitePopup(intent);
			}
			break;

			case 2:
			{
				initRingingPopup(intent);
			}
			break;

			case 3:
			{
				initCmdResPopup(intent);
			}
			break;

			case 16:
				initGPSSettingForBGPopup(intent);
				break;

			case 5:
				initGPSSettingForLRPopup(intent);
				break;

			case 18:
				initLocationControlForBGPopup(intent);
				break;

			case 14:
				initControlLogoutRequestPopup(intent);
				break;

			case 15:
				initWarningPopup(intent);
				break;

			case 19:
				initUCSDErrorPopup(intent, R.string.popup_ucsd_key_gen_error);
				break;

			case 20:
				initUCSDErrorPopup(intent, R.string.popup_ucsd_key_dec_error);
				break;

			case 21:
				initUCSDErrorPopup(intent, R.string.popup_ucsd_key_retrans_error);
				break;

			case 11:
				initOpeEventNoticePopup(intent);
				break;

			case 17:
				initAppUpdatePopup(intent);
				break;
			case 22:
				initGroupControlInvitePopup(intent);
				break;

			default:
				break;
		}
	}
	
	/**
	 * The POPUP_WARNING extra is parsed into a Warning, and a null title or text hides that view.
	 * If parsing or layout throws, the exception is only logged and finish is not called.
	 */
	private void initWarningPopup(Intent intent)
	{
		try
		{
			Warning warning =  JSUtil.json2Object(intent.getStringExtra("com.ti2.zzaltok.extra.POPUP_WARNING"), Warning.class);
			
			if(warning.getTitle() != null)
			{
				ID_POPUP_MSG_TITLE.setText(warning.getTitle());
				ID_POPUP_MSG_TITLE.setVisibility(View.VISIBLE);
			}
			else
				ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
			
			if(warning.getText() != null)
			{
				ID_POPUP_MSG_CONTENTS.setText(warning.getText());
				ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
			}
			else
				ID_POPUP_MSG_CONTENTS.setVisibility(View.GONE);
			
			ID_POPUP_MSG_LINK.setVisibility(View.GONE);
			
			ID_POPUP_MSG_BTN_1.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_BTN_1.setText(getString(R.string.common_button_confirm));
			ID_POPUP_MSG_BTN_1.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					finish();
				}
			});
			
			ID_POPUP_MSG_BTN_2.setVisibility(View.GONE);
			ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);
	
			ID_POPUP_MSG_BTN_1.requestFocus();
			
			return;			
		}
		catch(Exception e)
		{
			e.printStackTrace();	
			return;
		}
	}

	/**
	 * Used for type 0. The confirm button opens the system Settings screen and then closes this
	 * dialog.
	 */
	private void initCommonPopup()
	{
		ID_POPUP_MSG_TITLE.setText(getString(R.string.common_error_no_network_title));
		ID_POPUP_MSG_CONTENTS.setText("1\n2\n3\n4\n5\n6\n7\n8\n9");
		ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
		ID_POPUP_MSG_LINK.setVisibility(View.GONE);

		ID_POPUP_MSG_BTN_1.setVisibility(View.VISIBLE);
		ID_POPUP_MSG_BTN_1.setText(getString(R.string.common_button_confirm));
		ID_POPUP_MSG_BTN_1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PTTPopupActivity.this.startActivity(new Intent(Settings.ACTION_SETTINGS));
				finish();
			}
		});

		ID_POPUP_MSG_BTN_2.setVisibility(View.GONE);
		ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);


		ID_POPUP_MSG_BTN_1.requestFocus();
	}

	/**
	 * Asks whether to take an incoming call while one is already active. The wording depends on
	 * whether the current call is a PTT call, and falls back to the non-PTT wording when there is
	 * no call. A missing notification or sender throws, and the catch closes the dialog.
	 */
	private void initRingingPopup(Intent intent)
	{
		try
		{
			boolean isPTTCall = false;
			Call call = CallManager.getInstance(mContext).getCall("initRingingPopup");

			if(call != null)
			{
				isPTTCall = call.isPTTCall();
			}

			String noti;

			if(isPTTCall == true)
			{
				noti = getString(R.string.popup_info_call_in_ptt_yes_or_no);
			}
			else
			{
				noti = getString(R.string.popup_info_call_in_call_yes_or_no);
			}

			// The title is the sender name from mNoti, which setLayout parsed from the NOTI_INFO
			// extra.
			String sender = mNoti.getSender().getName();

			ID_POPUP_MSG_TITLE.setText(sender);
			ID_POPUP_MSG_CONTENTS.setText(noti);
			ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_LINK.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_1.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_2.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_BTN_2_LEFT.setText(getString(R.string.common_button_no));
			ID_POPUP_MSG_BTN_2_LEFT.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The "no" button ends the call with bye type 6 on the channel parsed from
					// CHANNEL_INFO. The from string only labels the log line in byeCall.
					sendByeCall(PTTPopupActivity.this, getChannel(PTTPopupActivity.this), 6, "initRingingPopup/ID_POPUP_MSG_BTN_2_LEFT");
				    finish();
				}
			});

			ID_POPUP_MSG_BTN_2_RIGHT.setText(getString(R.string.common_button_yes));
			ID_POPUP_MSG_BTN_2_RIGHT.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The "yes" button hands the same channel to CallManager.ringing and closes.
					CallManager.getInstance(getActivityContext(PTTPopupActivity.this)).ringing(getChannel(PTTPopupActivity.this));
					finish();
				}
			});
			
			ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_2_LEFT.requestFocus(); // default focus
		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}
    }

    /**
     * The confirm button logs the user out through PTTUtil before closing. A layout failure closes
     * the dialog.
     */
    private void initControlLogoutRequestPopup(Intent intent)
    {
		try
		{
            ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
            ID_POPUP_MSG_CONTENTS.setText(R.string.popup_control_logout_request);
            ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);

            ID_POPUP_MSG_LINK.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_1.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_BTN_1.setText(getString(R.string.common_button_confirm));
            ID_POPUP_MSG_BTN_1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    PTTUtil.logout(PTTPopupActivity.this);
                    finish();
                }
            });
            ID_POPUP_MSG_BTN_1.requestFocus(); // default focus
            ID_POPUP_MSG_BTN_2.setVisibility(View.GONE);
            ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            finish();
        }
	}

    /**
     * The confirm button turns on position sharing, shows a toast and notifies the service with
     * code 9014. If device location is still off, it re-lays this same activity as the
     * GPS-settings popup instead of closing, so the user goes straight on to enabling location.
     * The intent is final so the listener can pass it on.
     */
    private void initLocationControlForBGPopup(final Intent intent)
    {
        try
        {
            Log.d(TAG, "initGPSSettingForBGPopup()");

            ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
            ID_POPUP_MSG_CONTENTS.setText(getString(R.string.popup_enable_location));
            ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_LINK.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_1.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_BTN_2_LEFT.setText(getString(R.string.common_button_cancel));
            ID_POPUP_MSG_BTN_2_LEFT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });

            ID_POPUP_MSG_BTN_2_RIGHT.setText(getString(R.string.common_button_confirm));
            ID_POPUP_MSG_BTN_2_RIGHT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // All of this runs inside the listener's own try, so a failure is logged
                        // and the dialog stays open.
                        PTTSettings.getInstance(getActivityContext(PTTPopupActivity.this)).setPositionShared(true);
                        PopupManager.getInstance(getActivityContext(PTTPopupActivity.this)).showToast(R.string.toast_location_control_enabled);

                        PTTIntent.sendTouchToService(getActivityContext(PTTPopupActivity.this), 9014, "initLocationControlForBGPopup");

                        if(LocationUtil.getInstance(getActivityContext(PTTPopupActivity.this)).isLocationEnabled(false) == false)
                        {
                            showGpsSettingForBg(PTTPopupActivity.this, intent);
                        }
                        else
                        {
                            finish();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2_LEFT.requestFocus(); // default focus
        }
        catch(Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The execute button opens the system location settings for a result and leaves this dialog
     * open. onActivityResult closes it with REQUEST_GPS_SETTING_FOR_BG once location is on.
     */
    private void initGPSSettingForBGPopup(Intent intent)
    {
        try
        {
            Log.d(TAG, "initGPSSettingForBGPopup()");

            ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
            ID_POPUP_MSG_CONTENTS.setText(getString(R.string.chatting_location_enable_setting));
            ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_LINK.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_1.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_BTN_2_LEFT.setText(getString(R.string.common_button_cancel));
            ID_POPUP_MSG_BTN_2_LEFT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });

            ID_POPUP_MSG_BTN_2_RIGHT.setText(getString(R.string.common_button_execute));
            ID_POPUP_MSG_BTN_2_RIGHT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // This local intent shadows the method parameter. It targets the location
                        // settings screen, not this activity.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                        startActivityForResult(intent, PopupManager.REQUEST_GPS_SETTING_FOR_BG);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2_LEFT.requestFocus(); // default focus
        }
        catch(Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }
    
    /**
     * Same dialog as initGPSSettingForBGPopup, except that the settings screen is started with the
     * PopupManager.REQUEST_GPS_SETTING request code.
     */
    private void initGPSSettingForLRPopup(Intent intent)
    {
        try
        {
            Log.d(TAG, "initGPSSettingForBGPopup()");

            ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
            ID_POPUP_MSG_CONTENTS.setText(getString(R.string.chatting_location_enable_setting));
            ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_LINK.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_1.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_BTN_2_LEFT.setText(getString(R.string.common_button_cancel));
            ID_POPUP_MSG_BTN_2_LEFT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });

            ID_POPUP_MSG_BTN_2_RIGHT.setText(getString(R.string.common_button_execute));
            ID_POPUP_MSG_BTN_2_RIGHT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                        startActivityForResult(intent, PopupManager.REQUEST_GPS_SETTING);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2_LEFT.requestFocus(); // default focus
        }
        catch(Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }
    
	/**
	 * The CMD_RES extra is parsed again here and its result code is mapped to a string resource id
	 * by CallDefine.cmdResCode2Error. If the mapped id is not a valid resource, getString throws
	 * and the catch closes the dialog.
	 */
	private void initCmdResPopup(Intent intent)
	{
		try
		{
			String jsonCmdRes = intent.getStringExtra("com.ti2.zzaltok.extra.CMD_RES");			
			CMD_RES cmdRes = JSUtil.json2Object(jsonCmdRes, CMD_RES.class);
			int errorId = CallDefine.cmdResCode2Error(cmdRes.getResultCode());

			ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
			ID_POPUP_MSG_CONTENTS.setText(getString(errorId));
			ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_LINK.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_1.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_BTN_1.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					finish();
				}
			});

			ID_POPUP_MSG_BTN_2.setVisibility(View.GONE);
			ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);
		
			ID_POPUP_MSG_BTN_1.requestFocus();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}			
	}
	
    /**
     * The title is built as "CH ", then the room's PTT number from PTTUtil, a space, and the room
     * text, all taken from mNoti. A missing mNoti throws, and the catch closes the dialog.
     */
    private void initInvitePopup(Intent intent)
    {
    	try
    	{
    		String title = "CH " + PTTUtil.getPttNumber(mNoti.getRoomNo()) + " " + mNoti.getRoomText(); 
			ID_POPUP_MSG_TITLE.setText(title);
    		ID_POPUP_MSG_CONTENTS.setText(getString(R.string.popup_info_accept_or_refuse));
    		ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
    		ID_POPUP_MSG_LINK.setVisibility(View.GONE);

    		ID_POPUP_MSG_BTN_1.setVisibility(View.GONE);

    		ID_POPUP_MSG_BTN_2.setVisibility(View.VISIBLE);
    		ID_POPUP_MSG_BTN_2_LEFT.setText(getString(R.string.common_button_join));
    		ID_POPUP_MSG_BTN_2_LEFT.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});

    		// The right "hold" button only closes the dialog.
    		ID_POPUP_MSG_BTN_2_RIGHT.setText(getString(R.string.common_button_hold));
    		ID_POPUP_MSG_BTN_2_RIGHT.setOnClickListener(new View.OnClickListener() 
    		{
    			@Override
    			public void onClick(View v) 
    			{
                    finish();
    			}
    		});

    		ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

    		ID_POPUP_MSG_BTN_2_LEFT.requestFocus(); // default focus
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		finish();
    	}
    }

	/**
	 * Shared by types 19 to 21. Only the contents string changes, while the title and the single
	 * confirm button stay the same. Failures here are only logged.
	 */
	private void initUCSDErrorPopup(Intent intent, int popupTextId)
	{
		try
		{
			ID_POPUP_MSG_TITLE.setText(R.string.popup_title_ucsd_error);
			ID_POPUP_MSG_TITLE.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_CONTENTS.setText(popupTextId);
			ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);

			ID_POPUP_MSG_LINK.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_1.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_BTN_1.setText(getString(R.string.common_button_confirm));
			ID_POPUP_MSG_BTN_1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});

			ID_POPUP_MSG_BTN_2.setVisibility(View.GONE);
			ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_1.requestFocus();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows a notice from the server data parsed into mDataRcv. If mDataRcv is null the call below
	 * throws and the catch closes the dialog. If the notice info is null the dialog closes after a
	 * warning log.
	 */
	private void initOpeEventNoticePopup(Intent intent)
	{
		try
		{
			final JSScfOpeInfo opeInfo = mDataRcv.getOpeInfo();
			if(opeInfo == null)
			{
				Log.w(TAG, "initOpeEventNoticePopup() - opeInfo == NULL");
				finish();
				return;
			}

			if(opeInfo.getTitle() == null)
			{
				ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
			}
			else
			{
				ID_POPUP_MSG_TITLE.setVisibility(View.VISIBLE);
				ID_POPUP_MSG_TITLE.setText(opeInfo.getTitle());
			}

            // markup text is not shown in the plain text view
            String message = opeInfo.getText();

			// Text is preferred, and the subject is used only when the text is null or empty.
			// Either one that contains a closing span tag hides the contents view rather than
			// showing raw markup. If both are empty, the contents view keeps whatever visibility
			// it already had.
			if(TextUtils.isEmpty(message) == false)
			{
		        if(message.contains("</span>") == true)
		        {
		            ID_POPUP_MSG_CONTENTS.setVisibility(View.GONE);
		        }
				else
		        {
		            ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
		            ID_POPUP_MSG_CONTENTS.setText(message);
		        }
			}
			else
			{
				String subject = opeInfo.getSubject();

                if(TextUtils.isEmpty(subject) == false)
				{
					if(subject.contains("</span>") == true)
                    {
                        ID_POPUP_MSG_CONTENTS.setVisibility(View.GONE);
                    }
                    else
                    {
                        ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
                        ID_POPUP_MSG_CONTENTS.setText(subject);
                    }
				}
			}

			ID_POPUP_MSG_LINK.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_1.setVisibility(View.VISIBLE);
			ID_POPUP_MSG_BTN_1.setText(getString(R.string.common_button_confirm));
			ID_POPUP_MSG_BTN_1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// When the notice's force-stop value is 1, confirming also stops the app
					// before the dialog closes.
					if(opeInfo.getForceStop().intValue() == 1)
					{
						PTTUtil.stopApp(PTTPopupActivity.this, false);
					}
					finish();
				}
			});

			ID_POPUP_MSG_BTN_2.setVisibility(View.GONE);
			ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

			ID_POPUP_MSG_BTN_1.requestFocus();

		}
		catch(Exception e)
		{
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * The UPDATE_INFORCE extra chooses both the message and what cancel does. In a forced update,
	 * cancel stops the app instead of just closing the dialog.
	 */
	private void initAppUpdatePopup(Intent intent)
    {
        try
        {
            final boolean isForce = intent.getBooleanExtra("com.ti2.zzaltok.extra.UPDATE_INFORCE", false);

            String message = isForce ? getString(R.string.common_popup_app_update_force) : getString(R.string.common_popup_app_update);

            ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
            ID_POPUP_MSG_CONTENTS.setText(message);
            ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_LINK.setVisibility(View.VISIBLE);

            // The link label is wrapped in one UnderlineSpan covering its whole length, from 0 to
            // length(). Clearing the view and then appending the builder keeps the span on the
            // displayed text.
            SpannableStringBuilder linkText = new SpannableStringBuilder();

            UnderlineSpan link = new UnderlineSpan();
            TextPaint linkPaint = new TextPaint();
            linkPaint.linkColor = mContext.getResources().getColor(R.color.popup_msg_linkcolor_selector);
            link.updateDrawState(linkPaint);

            linkText.append(getString(R.string.common_popup_app_update_link));
            linkText.setSpan(link, 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ID_POPUP_MSG_LINK.setText("");
            ID_POPUP_MSG_LINK.append(linkText);
            ID_POPUP_MSG_LINK.setOnClickListener(new View.OnClickListener()
            {
				@Override
				public void onClick(View v)
				{
                    // The URL comes from Utils.getUrlInfo, using the app market number stored in
                    // PTTSettings. It is opened and the dialog closes.
                    String infoUrl = Utils.getUrlInfo(getActivityContext(PTTPopupActivity.this), PTTSettings.getInstance(getActivityContext(PTTPopupActivity.this)).getAppMarketNumber());

                    Utils.goToURL(PTTPopupActivity.this, infoUrl);
					finish();
				}
            });

            ID_POPUP_MSG_BTN_1.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_BTN_2_LEFT.setText(getString(R.string.common_button_cancel));
            ID_POPUP_MSG_BTN_2_LEFT.setOnClickListener(new View.OnClickListener()
            {
				@Override
				public void onClick(View v)
				{
                    if(isForce == true)
                    {
                        PTTUtil.stopApp(PTTPopupActivity.this, false);
                    }

					finish();
				}
            });

            ID_POPUP_MSG_BTN_2_RIGHT.setText(getString(R.string.update));
            ID_POPUP_MSG_BTN_2_RIGHT.setOnClickListener(new View.OnClickListener()
            {
				@Override
				public void onClick(View v)
				{
				    // SINGLE_TOP with CLEAR_TOP reuses an existing download activity in the task,
				    // clearing the activities above it, rather than stacking a second one.
				    Intent intent = new Intent(getActivityContext(PTTPopupActivity.this), ApkDownloadActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PTTPopupActivity.this.startActivity(intent); // start download

                    finish();
				}
            });
            
            ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);
            
            ID_POPUP_MSG_BTN_2_LEFT.requestFocus(); // default focus
        }
        catch(Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The left and right buttons send a deny or accept answer for a group invitation through
     * ProvisionManager. The group and session ids come from mDataRcv, which setLayout parsed from
     * the SCF_DATA_RCV extra. Layout failures are only logged.
     */
    private void initGroupControlInvitePopup(Intent intent)
    {
        try
        {
            Log.d(TAG, "initGPSSettingForBGPopup()");

            ID_POPUP_MSG_TITLE.setVisibility(View.GONE);
            ID_POPUP_MSG_CONTENTS.setText("\ucd08\ub300 \uac70\uc808\ud560\ub798? \uc218\ub77d\ud560\ub798?");
            ID_POPUP_MSG_CONTENTS.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_LINK.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_1.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2.setVisibility(View.VISIBLE);
            ID_POPUP_MSG_BTN_2_LEFT.setText("거절");
            ID_POPUP_MSG_BTN_2_LEFT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A null mDataRcv would throw here inside the listener, which is outside the
                    // method's try block.
                    ProvisionManager.getInstance(PTTPopupActivity.getActivityContext(PTTPopupActivity.this)).
							inviteGroupAnswer(PTTPopupActivity.getDataRcv(PTTPopupActivity.this).getGid(), PTTPopupActivity.getDataRcv(PTTPopupActivity.this).getSid(), "room/status/event/answer/deny", null);
                    finish();
                }
            });

            ID_POPUP_MSG_BTN_2_RIGHT.setText("수락");
            ID_POPUP_MSG_BTN_2_RIGHT.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
					ProvisionManager.getInstance(PTTPopupActivity.getActivityContext(PTTPopupActivity.this))
							.inviteGroupAnswer(PTTPopupActivity.getDataRcv(PTTPopupActivity.this).getGid(), PTTPopupActivity.getDataRcv(PTTPopupActivity.this).getSid(), "room/status/event/answer/accept", null);
                    finish();
                }
            });

            ID_POPUP_MSG_BTN_3.setVisibility(View.GONE);

            ID_POPUP_MSG_BTN_2_LEFT.requestFocus(); // default focus
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This is the holder the POPUP_WARNING JSON extra is parsed into. Either field may be null,
     * and a null field hides the matching view in initWarningPopup.
     */
    public static class Warning
    {
    	public String title;
    	public String text;
    	
    	public String getTitle()
    	{
    		return title;
    	}
    	
    	public String getText()
    	{
    		return text;
    	}
    	
    	public void setTitle(String title)
    	{
    		this.title = title;
    	}
    	
    	public void setText(String text)
    	{
    		this.text = text;
    	}
    	
    	@Override
    	public String toString()
    	{
    		return "Warning{" +
					"title='" + title + '\'' +
					", text='" + text + '\'' +
					'}';
    	}
    }
    
	/**
	 * These static helpers take the activity explicitly. The anonymous listeners use them to read
	 * the fields that setLayout filled, at the moment the button is clicked.
	 */
	public static ChatRoomObject getChannel(PTTPopupActivity context) 
	{
		return context.mChannel;
	}

	public static Context getActivityContext(PTTPopupActivity context) 
	{
		return context.mContext;
	}

	public static JSScfDataRcv getDataRcv(PTTPopupActivity context) 
	{
		return context.mDataRcv;
	}	
	
	/**
	 * This re-lays the current activity in place as the GPS-settings popup, without starting a new
	 * activity.
	 */
	public static void showGpsSettingForBg(PTTPopupActivity context, Intent intent)
	{
	    context.initGPSSettingForBGPopup(intent);	
	}

	public static void sendByeCall(PTTPopupActivity context, ChatRoomObject channel, int type, String from)
	{
		context.byeCall(channel, type, from);
	}
	
	/**
	 * Builds a new call for the channel and asks the service to stop it with a bye request of the
	 * given type. If CallManager returns no call, it shows the in-call error toast and sends
	 * nothing.
	 */
	private void byeCall(ChatRoomObject channel, int type, String from)
	{
		Log.d(TAG, "[" + from + "] byeCall() - byeType: " + CallDefine.BYE_TYPE.valueOf(type));
		
		// room types 21 and 22 use call type 2
		int callType = CallDefine.MEDIA_TYPE.I_AUDIO;		
		int roomType = channel.getRoomType();
		if((roomType == 21) || (roomType == 22))
		{
			callType = CallDefine.MEDIA_TYPE.I_BOTH;
		}

		// The channel's room type picks the media type. For example, roomType 21 gives I_BOTH and
		// roomType 5 gives I_AUDIO. The stop request uses the id of the call created here.
		Call call = CallManager.getInstance(mContext).createCall(CallDefine.CALL_KIND.I_TEL, callType, channel, "byeCall");
		if(call == null)
		{
			PopupManager.getInstance(mContext).showToast(R.string.common_error_incall); 
			return;			
		}

		CMD_BYE_REQ cmdBye = new CMD_BYE_REQ();
		cmdBye.setType(type);
		
		PTTIntent.sendCallStopToService(mContext, call.getCallId(), cmdBye, "onCallEnd");		
	}
}

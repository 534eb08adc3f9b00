/*
 * Shows the friend settings screen, where each toggle mirrors a stored value in PTTSettings and a
 * refresh control runs a contact sync behind a full-screen animated dialog. onCreate builds the
 * title bar, the views and the dialog in that order. onResume and every finished sync rewrite the
 * last-sync time text. The toggles are made non-clickable and are driven by one shared touch
 * listener that flips the button on finger-up and stores the new state. The referral toggle
 * instead asks the server first and flips only after a 200 reply.
 */
package com.ti2.zzaltok.ui.main.friend.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.OEMContactSync;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.Utils;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.proto.http.scs.json.JSScsRecommendAllowRes;
import com.ti2.zzaltok.ui.base.BaseAppCompatActivity;
import com.ti2.zzaltok.ui.base.BaseTitleBar;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.FakeProgressPopup;

public class SettingFriendActivity extends BaseAppCompatActivity implements View.OnClickListener {
	public static final String TAG = SettingFriendActivity.class.getSimpleName();

	private Context mContext;
	private Handler mHandler;
	private BaseTitleBar mTitleBar;
	private WindowManager.LayoutParams lp;
	/**
	 * Serves all six toggles, and is the only code that changes their state. It acts only on
	 * ACTION_UP, so the down and move events of the same gesture do not flip the button again. It
	 * returns true for every event, so the button's own touch handling never runs.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				switch (v.getId()) {
					case R.id.bt_friend_add_in_auto:
						if (bt_friend_add_in_auto.isChecked()) {
							bt_friend_add_in_auto.setChecked(false);
						} else {
							bt_friend_add_in_auto.setChecked(true);
						}
						// Stores the state read back after the flip, so the saved value always
						// matches what the button shows.
						PTTSettings.getInstance(mContext).setFriendAddInAuto(bt_friend_add_in_auto.isChecked());
						break;
					case R.id.bt_allow_adding_me:
						if (bt_allow_adding_me.isChecked()) {
							bt_allow_adding_me.setChecked(false);
						} else {
							bt_allow_adding_me.setChecked(true);
						}
						PTTSettings.getInstance(mContext).setAllowAddingMe(bt_allow_adding_me.isChecked());
						break;
					case R.id.bt_allow_referral:
						// 1 requests allowing referral, 0 requests disallowing it
						int allow = !bt_allow_referral.isChecked() ? 1 : 0;
						// The button is not flipped here. If the request fails or returns any
						// other code, only a log line is written, and both the button and the
						// stored setting stay as they were.
						ProvisionManager.getInstance(mContext).recommendAllow(allow, new ProvisionManager.Listener() {
							@Override
							public void onResponse(HttpResponse response) {
								Log.d(TAG, "onResponse - " + response.getCode());
								if (response.isEOK()) {
									JSScsRecommendAllowRes res = (JSScsRecommendAllowRes) response.getObject();
									// Both isEOK and an exact code of 200 are required before the
									// change is applied.
									if (response.getCode() == 200) {
										// Posted to mHandler, which was created on the main thread
										// in onCreate, because the callback may run on another
										// thread and views must be touched on the main thread.
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												if (bt_allow_referral.isChecked()) {
													bt_allow_referral.setChecked(false);
												} else {
													bt_allow_referral.setChecked(true);
												}
												PTTSettings.getInstance(mContext).setAllowReferral(bt_allow_referral.isChecked());
												Log.d(TAG, "JSScsRecommendAllowRes/Settings : " + PTTSettings.getInstance(mContext).getAllowReferral());
											}
										});
									} else {
										Log.e(TAG, "error - " + response.getCode());
									}
								} else {
									Log.e(TAG, "error!!");
								}
							}
						});
						break;
					case R.id.bt_show_referral:
						if (bt_show_referral.isChecked()) {
							bt_show_referral.setChecked(false);
						} else {
							bt_show_referral.setChecked(true);
						}
						// Sets the change-profile flag to 1 before saving the visibility flag. The
						// favorites and birthday cases repeat the same two writes and the same UI
						// event with their own names.
						PTTSettings.getInstance(mContext).setChangeProfile(1);
						PTTSettings.getInstance(mContext).setShowReferral(bt_show_referral.isChecked());

						PTTIntent.sendUITouchEvent(mContext, 8015, "bt_show_referral");
						break;
					case R.id.bt_show_favorites:
						if (bt_show_favorites.isChecked()) {
							bt_show_favorites.setChecked(false);
						} else {
							bt_show_favorites.setChecked(true);
						}
						PTTSettings.getInstance(mContext).setChangeProfile(1);
						PTTSettings.getInstance(mContext).setShowFavorites(bt_show_favorites.isChecked());

						PTTIntent.sendUITouchEvent(mContext, 8015, "bt_show_favorites");
						break;
					case R.id.bt_show_birthday:
						if (bt_show_birthday.isChecked()) {
							bt_show_birthday.setChecked(false);
						} else {
							bt_show_birthday.setChecked(true);
						}
						PTTSettings.getInstance(mContext).setChangeProfile(1);
						PTTSettings.getInstance(mContext).setShowBirthday(bt_show_birthday.isChecked());

						PTTIntent.sendUITouchEvent(mContext, 8015, "bt_show_birthday");
						break;
					default:
						break;
				}
			}
			return true;
		}
	};
	private View ll_friend_add_in_auto;
	private ToggleButton bt_friend_add_in_auto;
	private View ll_friend_refresh;
	private ImageView iv_friend_refresh;
	private TextView tv_friend_refresh_time;
	private ProgressBar pb_loading;
	private View ll_allow_adding_me;
	private ToggleButton bt_allow_adding_me;
	private View ll_allow_referral;
	private ToggleButton bt_allow_referral;
	private View ll_show_referral;
	private ToggleButton bt_show_referral;
	private View ll_show_favorites;
	private ToggleButton bt_show_favorites;
	private View ll_show_birthday;
	private ToggleButton bt_show_birthday;
	private View ll_friend_hidden;
	private View ll_friend_blocked;
	private Dialog mDialog;

	/**
	 * The f argument is only logged; the intent carries no extras.
	 */
	public static void start(Activity activity, String f) {
		Log.d(TAG, "SettingFriendActivity() - f: " + f);
		Intent intent = new Intent(activity, SettingFriendActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters: views can be found only after setContentView. mContext must be set
		// before initView reads the settings. initDialog must run before any refresh tap, because
		// syncContact shows mDialog.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_friend);
		mContext = this;
		mHandler = new Handler();
		initTitleBar();
		initView();
		initDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the sync time each time the screen becomes visible, since the stored time may
		// have changed while it was hidden.
		updateView("onResume");
	}

	@Override
	public void onDestroy() {
		// Dismissing a still-visible dialog here also stops its animation through the dismiss
		// listener.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	private void initTitleBar() {
		Log.d(TAG, "initTitleBar()");
		mTitleBar = new BaseTitleBar(findViewById(R.id.ll_titlebar_area));
		mTitleBar.setVisibility(R.id.iv_left_back, View.VISIBLE);
		mTitleBar.setTitle(getString(R.string.settings_menu_friend_setup));

		mTitleBar.setListener(new BaseTitleBar.Listener() {
			@Override
			public void onActionBarClick(int viewId) {
				Log.d(TAG, "onActionBarClick() - id: " + viewId);
				// Only the back icon is handled, and it closes the screen; other ids are ignored.
				switch (viewId) {
					case R.id.iv_left_back:
						finish();
						break;
					default:
						break;
				}
			}
		});
	}

	private void initView() {
		ll_friend_add_in_auto = findViewById(R.id.ll_friend_add_in_auto);
		bt_friend_add_in_auto = (ToggleButton) findViewById(R.id.bt_friend_add_in_auto);
		ll_friend_refresh = findViewById(R.id.ll_friend_refresh);
		iv_friend_refresh = (ImageView) findViewById(R.id.iv_friend_refresh);
		tv_friend_refresh_time = (TextView) findViewById(R.id.tv_friend_refresh_time);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		ll_allow_adding_me = findViewById(R.id.ll_allow_adding_me);
		bt_allow_adding_me = (ToggleButton) findViewById(R.id.bt_allow_adding_me);
		ll_allow_referral = findViewById(R.id.ll_allow_referral);
		bt_allow_referral = (ToggleButton) findViewById(R.id.bt_allow_referral);
		ll_show_referral = findViewById(R.id.ll_show_referral);
		bt_show_referral = (ToggleButton) findViewById(R.id.bt_show_referral);

		// The referral rows are always hidden, although their toggles are still found and bound
		// below.
		if (true) {
			ll_allow_referral.setVisibility(View.GONE);
			ll_show_referral.setVisibility(View.GONE);
		}
		ll_show_favorites = findViewById(R.id.ll_show_favorites);
		bt_show_favorites = (ToggleButton) findViewById(R.id.bt_show_favorites);
		ll_show_birthday = findViewById(R.id.ll_show_birthday);
		bt_show_birthday = (ToggleButton) findViewById(R.id.bt_show_birthday);
		ll_friend_hidden = findViewById(R.id.ll_friend_hidden);
		ll_friend_blocked = findViewById(R.id.ll_friend_blocked);
		Utils.setOnClickListener(iv_friend_refresh, this);
		Utils.setOnClickListener(ll_friend_hidden, this);
		Utils.setOnClickListener(ll_friend_blocked, this);
		// Each toggle is loaded from its stored value, and clicks are disabled so that only
		// mTouchListener changes it.
		bt_friend_add_in_auto.setClickable(false);
		bt_friend_add_in_auto.setChecked(PTTSettings.getInstance(mContext).getFriendAddInAuto());
		Utils.setOnTouochListener(bt_friend_add_in_auto, mTouchListener);

		bt_allow_adding_me.setClickable(false);
		bt_allow_adding_me.setChecked(PTTSettings.getInstance(mContext).getAllowAddingMe());
		Utils.setOnTouochListener(bt_allow_adding_me, mTouchListener);

		bt_allow_referral.setClickable(false);
		bt_allow_referral.setChecked(PTTSettings.getInstance(mContext).getAllowReferral());
		Utils.setOnTouochListener(bt_allow_referral, mTouchListener);

		bt_show_referral.setClickable(false);
		bt_show_referral.setChecked(PTTSettings.getInstance(mContext).getShowReferral());
		Utils.setOnTouochListener(bt_show_referral, mTouchListener);

		bt_show_favorites.setClickable(false);
		bt_show_favorites.setChecked(PTTSettings.getInstance(mContext).getShowFavorites());
		Utils.setOnTouochListener(bt_show_favorites, mTouchListener);

		bt_show_birthday.setClickable(false);
		bt_show_birthday.setChecked(PTTSettings.getInstance(mContext).getShowBirthday());
		Utils.setOnTouochListener(bt_show_birthday, mTouchListener);

	}

	private void updateView(String f) {
		Log.d(TAG, "updateView() - f: " + f);
		// The stored timestamp is formatted by DateUtil before it is shown.
		long lastSyncTime = PTTSettings.getInstance(mContext).getLastSyncTime();
		Utils.setText(tv_friend_refresh_time, DateUtil.timestameToSyncDate(lastSyncTime));
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			case R.id.iv_friend_refresh:
				syncContact();
				break;
			case R.id.ll_friend_hidden:
				// The hidden and blocked rows open the same screen and differ only in the code
				// passed.
				PTTIntent.startManageFriendActivity(mContext, 30001);
				break;
			case R.id.ll_friend_blocked:
				PTTIntent.startManageFriendActivity(mContext, 30002);
				break;
		}
	}

	private void syncContact() {
		// The blocking dialog is shown before the sync starts. The dialog cannot be cancelled, so
		// it stays up until onComplete dismisses it.
		mDialog.show();
		ContactsManager.getInstance(mContext).syncDepartAndMember(true, new OEMContactSync.Listener() {
			@Override
			public void onComplete(final int resultCode) {
				Log.d(TAG, "syncContact() - result: " + resultCode);
				// onComplete may arrive off the main thread, so the dismissal and the text refresh
				// are posted with runOnUiThread. This step runs for every result code, failures
				// included, so the dialog never stays up.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						updateView("syncContact");
					}
				});
				// result codes 0 and 2 count as a successful sync
				if (resultCode != 0 && resultCode != 2) {
					// On a failed result, a popup offers a retry. Its positive button calls
					// syncContact again, which shows the dialog and restarts the whole sync. The
					// negative button does nothing.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PopupManager.getInstance(mContext).showDialog(
									SettingFriendActivity.this,
									getString(R.string.contact_synchro),
									getString(R.string.contact_synchro_popup),
									getString(R.string.common_button_cancel),
									getString(R.string.retry),
									new CommonPopup.IPopupMsgListener() {
										@Override
										public void onPositiveClick() {
											syncContact();
										}

										@Override
										public void onNagativeClick() {
										}
									});
						}
					});
				}
			}
		});
	}

	/**
	 * Builds the dialog once and reuses it for every sync.
	 */
	public void initDialog() {
		Log.d(TAG, "initDialog");
		mDialog = new Dialog(mContext);
		lp = new WindowManager.LayoutParams();
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestWindowFeature has to come before setContentView, because Android rejects it once
		// content has been added.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_friend_request);
		mDialog.setCancelable(false); // 핸드폰 BACK 버튼 비활성화.
		mDialog.setCanceledOnTouchOutside(false); // 팝업 외 터치 비활성화.
		final ImageView iv_sync = (ImageView) mDialog.findViewById(R.id.iv_sync);
		// The dialog's current attributes are copied before width and height are set to
		// MATCH_PARENT, so its other window settings are kept while it fills the screen.
		lp.copyFrom(mDialog.getWindow().getAttributes());
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		mDialog.getWindow().setAttributes(lp);
		// The sync animation starts on show and stops on dismiss, so playback follows the dialog's
		// visibility.
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				GlideUtil.startPlayAPNG(mContext, iv_sync, R.raw.ani_sync, null, "initDialog");
			}
		});

		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				GlideUtil.stopPlayAPNG(R.raw.ani_sync, "initDialog");
			}
		});
	}

	/**
	 * The shared lock guarding the reads and clears of fakeProgress in the two methods below.
	 */
	public String __FAKE_PROGRESS_LOCK__ = "L";
	public FakeProgressPopup fakeProgress;

	private void showSyncProgress() {
		Log.d(TAG, "showSyncProgress()");
		// Any running popup is stopped and cleared first, so starting a new one does not leave the
		// old one running.
		synchronized (__FAKE_PROGRESS_LOCK__) {
			if (fakeProgress != null) {
				fakeProgress.stopFakeProgress("showSyncProgress");
				fakeProgress = null;
			}
		}
		fakeProgress = new FakeProgressPopup(mContext);
		// The second argument is 10 * 1000L, which is 10000.
		fakeProgress.startFakeProgress(false, 10 * 1000L, TAG);
	}

	private void hideSyncProgress() {
		Log.d(TAG, "hideSyncProgress()");
		// Stops and clears the popup if one exists; when fakeProgress is already null, nothing
		// happens.
		synchronized (__FAKE_PROGRESS_LOCK__) {
			if (fakeProgress != null) {
				fakeProgress.stopFakeProgress("hideSyncProgress");
				fakeProgress = null;
			}
		}
	}

}

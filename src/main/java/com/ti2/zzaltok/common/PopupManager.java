/*
 * Builds and shows the app's popups. These are CommonPopup dialogs in several button layouts, one
 * shared loading overlay, one replaceable toast, list-style menu dialogs, and activity-based error
 * and PTT popups. A process-wide singleton holds the application context and a Handler on the main
 * looper. Loading and toast calls are posted to that handler, while most dialog methods show
 * through the given activity's runOnUiThread. The loading overlay lives in mLoading: showing
 * creates it only when none exists, hiding dismisses and clears it, and progress or text updates
 * apply only while it exists. Menu dialogs bind MenuItem lists through inner adapters that report
 * the chosen id to a listener and dismiss the dialog, except for copy-locked rows.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.ui.popup.CommonPopup;
import com.ti2.zzaltok.ui.popup.ErrorPopupActivity;
import com.ti2.zzaltok.ui.popup.PTTPopupActivity;
import com.ti2.zzaltok.ui.popup.ProcessingPopup;

import java.lang.ref.WeakReference;
import java.util.List;

public class PopupManager {
	public static final String TAG = PopupManager.class.getSimpleName();

	public static final int REQUEST_GPS_SETTING = 5001;
	public static final int REQUEST_GPS_SETTING_FOR_BG = 5002;

	// context
	private Context mContext = null;

	// handler
	private Handler mHandler = null;

	// popup instance
	private ProcessingPopup mLoading = null;
	private CommonPopup commonPopup = null;

	// toast
	private WeakReference<Toast> mWeakToast = null;
	/**
	 * Monitor used in _showToast around reading and clearing mWeakToast.
	 */
	private String __TOAST_LOCK__ = "L";

	public long mLastInvokedTime = 0;

    /**
     * Id of the row to mark as current in the settings menu. showSettingMenuPopup writes it and
     * SettingMenuAdapter reads it while binding. Because the manager is a singleton, the most
     * recently opened settings menu decides the value.
     */
    private int selectedMenuId = 0;
	/**
	 * volatile so a thread that sees a non-null value outside the lock also sees a fully
	 * constructed instance.
	 */
	private static volatile PopupManager sInstance = null;

	/**
	 * Returns the shared instance, creating it on the first call from the given context's
	 * application context rather than the context itself. Later calls ignore the argument, so any
	 * Context works, including a Service or the Application.
	 */
	public static PopupManager getInstance(final Context context) {
		// double checking singleton
		if (sInstance == null) {
			synchronized (PopupManager.class) {
				// Second check inside the lock: two threads that both passed the outer check still
				// create only one instance.
				if (sInstance == null) {
					sInstance = new PopupManager(context.getApplicationContext());
				}
			}
		}

		return sInstance;
	}

	/**
	 * Constructor
	 */
	private PopupManager(final Context context) {
		this.mContext = context;
		// Bound to the main looper so runnables posted by showLoading, hideLoading and showToast
		// run on the UI thread whichever thread calls them.
		this.mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Shows a single confirm-button dialog with the no-call-member message; the listener does
	 * nothing on either click.
	 */
	public static void showErrorNoMember(Activity activity) {
		String message = activity.getString(R.string.popup_error_no_call_member);
		CommonPopup.IPopupMsgListener popupMsgListener = new CommonPopup.IPopupMsgListener() {
			@Override
			public void onPositiveClick() {

			}

			@Override
			public void onNagativeClick() {

			}
		};

		PopupManager.getInstance(activity).showDialog(activity, null,
				message, activity.getString(R.string.common_button_confirm), popupMsgListener);

	}

	/**
	 * Same shape as showErrorNoMember, using the invalid-member message.
	 */
	public static void showErrorInvalidMember(Activity activity) {
		String message = activity.getString(R.string.popup_error_invalid_call_member);
		CommonPopup.IPopupMsgListener popupMsgListener = new CommonPopup.IPopupMsgListener() {
			@Override
			public void onPositiveClick() {
			}

			@Override
			public void onNagativeClick() {

			}
		};

		PopupManager.getInstance(activity).showDialog(activity, null, message,
				activity.getString(R.string.common_button_confirm), popupMsgListener);
	}

	/**
	 * Resolves the string resource and delegates to the String overload.
	 */
	public static CommonPopup showDialog(Activity activity, int stringId) {
		return PopupManager.showDialog(activity, activity.getString(stringId));
	}

	/**
	 * One confirm button and a no-op listener; the popup is returned so the caller can keep a
	 * handle to it.
	 */
	public static CommonPopup showDialog(Activity activity, String message) {
		return PopupManager.getInstance(activity).showDialog(activity, null,
				message, activity.getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
					@Override
					public void onPositiveClick() {
					}

					@Override
					public void onNagativeClick() {
					}
				});
	}

	/**
	 * Opens ErrorPopupActivity for result with POPUP_TYPE 100. isAutoFinish only chooses the
	 * request code, 0x1005 when true and 0x1006 when false, so the caller's result handler can
	 * tell which mode it asked for.
	 */
	public static void startNetworkErrorPopupActivity(Activity activity, boolean isAutoFinish) {
		Log.d(TAG, "startNetworkErrorPopupActivity - " + isAutoFinish);
		Intent intent = new Intent(activity, ErrorPopupActivity.class);
		intent.putExtra("POPUP_TYPE", 100);
		if (isAutoFinish) {
			activity.startActivityForResult(intent, 0x1005);
		} else {
			activity.startActivityForResult(intent, 0x1006);
		}
	}
	/**
	 * Same as startNetworkErrorPopupActivity but with POPUP_TYPE 101.
	 */
	public static void startMobileErrorPopupActivity(Activity activity, boolean isAutoFinish) {
		Log.d(TAG, "startMobileErrorPopupActivity - " + isAutoFinish);
		Intent intent = new Intent(activity, ErrorPopupActivity.class);
		intent.putExtra("POPUP_TYPE", 101);
		if (isAutoFinish) {
			activity.startActivityForResult(intent, 0x1005);
		} else {
			activity.startActivityForResult(intent, 0x1006);
		}
	}
	/**
	 * POPUP_TYPE 102, and the caller's info text travels in CONTENT_INFO; the request code follows
	 * isAutoFinish as in the other two starters.
	 */
	public static void startCommonErrorPopupActivity(Activity activity, String info, boolean isAutoFinish) {
		Log.d(TAG, "startCommonErrorPopupActivity - " + info + " /finish - " + isAutoFinish);
		Intent intent = new Intent(activity, ErrorPopupActivity.class);
		intent.putExtra("POPUP_TYPE", 102);
		intent.putExtra("CONTENT_INFO", info);
		if (isAutoFinish) {
			activity.startActivityForResult(intent, 0x1005);
		} else {
			activity.startActivityForResult(intent, 0x1006);
		}
	}

	/**
	 * Unlike the error helpers above, the caller supplies the listener, so it can react when the
	 * dialog is confirmed.
	 */
	public static void showNoNetwork(Activity activity, CommonPopup.IPopupMsgListener listener) {
		String message = activity.getString(R.string.popup_call_start_error_no_network);
		PopupManager.getInstance(activity).showDialog(activity, null,
				message, activity.getString(R.string.common_button_confirm), listener);
	}

	public interface CheckJoiningPTTListener {
		void onResult(boolean isAllowed);
	}

	/**
	 * Answers synchronously. When OEMCallManager reports an ongoing call, it shows the in-call
	 * dialog and reports false; otherwise it reports true. A null listener is allowed and skips
	 * the callback in both branches.
	 */
	public void checkJoiningPTT(final Activity activity, final CheckJoiningPTTListener checkJoiningPTTListener) {
		if (OEMCallManager.isInCall(mContext)) {
			showUseInOemCall(activity);
			if (checkJoiningPTTListener != null) {
				checkJoiningPTTListener.onResult(false);
			}
		} else {
			if (checkJoiningPTTListener != null) {
				checkJoiningPTTListener.onResult(true);
			}
		}
	}

	/**
	 * forceUpdate picks both the message and the right-hand caption. For example, true gives the
	 * force-update text with the update caption, and false gives the normal text with the confirm
	 * caption. Both go through the link overload with a null link string and a non-null second
	 * caption, so the popup is type 2.
	 */
	public CommonPopup showUpdateDialog(Activity a, boolean forceUpdate,
											   CommonPopup.IPopupMsgListener listener, View.OnClickListener onClickListener) {

		String message = a.getString(forceUpdate? R.string.popup_update_text_all_force: R.string.popup_update_text_all);
		String neutralBtnText = a.getString(forceUpdate? R.string.update: R.string.common_button_confirm);
		String negativeBtnText = a.getString(R.string.common_popup_next_time);

		return showDialog(a, null, message, null, negativeBtnText, neutralBtnText, listener, onClickListener);
	}

	public CommonPopup getCommonPopup() {
		return commonPopup;
	}

	/**
	 * Posted rather than run directly, so it executes after any showLoading posted earlier. A show
	 * followed by a hide from a background thread therefore leaves no overlay behind. The logging
	 * string only tags the log line.
	 */
	public void hideLoading(String logging) {
		Log.d(TAG, "[" + logging+ "] hideLoading()");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				_hideLoading();
			}
		});
	}

	/**
	 * Reads mLoading without posting. A showLoading that has been posted but not yet run still
	 * reports false here.
	 */
	public boolean isLoading() {
		return (mLoading != null);
	}

	/**
	 * Type 4 layout with negative and positive captions. Unlike the other dialog builders, it
	 * makes the popup cancelable by back press and by touching outside.
	 */
	public CommonPopup showDialogTopBottom(final Activity a, String title, String msg, String negativeButtonCaption,
											final String positiveButtonCaption, final CommonPopup.IPopupMsgListener listener) {
		final CommonPopup popup = new CommonPopup(a, title, msg, null, 4, null,
				negativeButtonCaption, null, positiveButtonCaption);
		popup.setListener(listener);
		popup.setCancelable(true);
		popup.setCanceledOnTouchOutside(true);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});

		return popup;
	}

	/**
	 * Strings come from the application context, while the popup itself is attached to the given
	 * activity.
	 */
	public void showFileNotFoundPopup(final Activity a) {
		String message = mContext.getString(R.string.chatting_popup_file_expired);
		PopupManager.getInstance(mContext).showDialog(a, null, message,
				mContext.getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
					@Override
					public void onPositiveClick() {
					}

					@Override
					public void onNagativeClick() {
					}
				});
	}

	/**
	 * Forwards both clicks to cb, which must be non-null because neither forward checks it.
	 */
	public void showGPSPermissionPopup(final Activity a, CommonPopup.IPopupMsgListener cb) {
		PopupManager.getInstance(a).showDialog(a, null,
				a.getString(R.string.chatting_location_enable_setting),
				a.getString(R.string.common_button_cancel), a.getString(R.string.common_button_yes), new CommonPopup.IPopupMsgListener() {
					@Override
					public void onPositiveClick() {
						cb.onPositiveClick();
					}

					@Override
					public void onNagativeClick() {
						cb.onNagativeClick();
					}
				});
	}

	/**
	 * Defers to _showLoading on the main thread; calls made while an overlay is already showing
	 * have no effect.
	 */
	public void showLoading(final Activity a, final boolean cancelable, final String logging) {
		Log.d(TAG, "[" + logging + "] showLoading()");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				_showLoading(a, cancelable, null);
			}
		});
	}

	/**
	 * Same as the other showLoading, but the cancel listener is handed to the ProcessingPopup.
	 */
	public void showLoading(final Activity a, final boolean cancelable, final ProcessingPopup.OnCancelLisener listener, final String logging) {
		Log.d(TAG, "[" + logging + "] showLoading()");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				_showLoading(a, cancelable, listener);
			}
		});
	}

	/**
	 * Forwarded on the main thread; ignored if no overlay exists when the runnable runs, including
	 * one whose showLoading is still queued behind it.
	 */
	public void showLoadingProgress(final int value, final int maxValue, final String logging) {
		Log.d(TAG, "[" + logging + "] showLoadingText()");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				_showLoadingProgress(value, maxValue);
			}
		});
	}

	/**
	 * Updates the overlay's text under the same rule as showLoadingProgress.
	 */
	public void showLoadingText(final String text, final String logging) {
		Log.d(TAG, "[" + logging + "] showLoadingText()");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				_showLoadingText(text);
			}
		});
	}

	/**
	 * One row of a menu dialog. id is the value reported to the OnItemSelectedListener.
	 * Copy-locked rows ignore clicks in both adapters.
	 */
	public static class MenuItem {
		public int id = 0;
		public String name = "";
		public boolean copyLock = false;

		public MenuItem(int id, String name, boolean copyLock) {
			this.id = id;
			this.name = name;
			this.copyLock = copyLock;
		}

		/**
		 * Resolves name from id as a string resource, so the same resource id serves as the label
		 * and the value passed to the listener.
		 */
		public MenuItem(Context c, int id, boolean copyLock) {
			this.id = id;
			this.name = c.getString(id);
			this.copyLock = copyLock;
		}
	}

	public interface OnItemSelectedListener {
		void onSelected(int id);
	}

	/**
	 * Builds a title-less framework dialog from popup_chatting_menu with the list in a vertical
	 * RecyclerView. When title is empty, the title view is hidden and MenuAdapter is told so,
	 * which makes it shrink each row to 40dp.
	 */
	public void showMenuPopup(final Activity a, String title, List<MenuItem> menuItems, OnItemSelectedListener listener) {
		Log.d(TAG, "showMenuPopup()");
		final Dialog dialog = new Dialog(a);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_chatting_menu);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		// Starts from the window's current attributes so that only width and height change below.
		wmlp.copyFrom(dialog.getWindow().getAttributes());

		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Transparent window background, so only the layout's own background shows behind the
		// content.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tv_title = dialog.findViewById(R.id.tv_title);
		boolean isNoTitle = false;
		if (!TextUtils.isEmpty(title)) {
			Utils.setVisibility(tv_title, View.VISIBLE);
			Utils.setText(tv_title, title);
		} else {
			isNoTitle = true;
			Utils.setVisibility(tv_title, View.GONE);
		}

		LinearLayoutManager mMemberLayoutManager = new LinearLayoutManager(a, RecyclerView.VERTICAL, false);
		RecyclerView rv_list = dialog.findViewById(R.id.rv_list);
		rv_list.setLayoutManager(mMemberLayoutManager);
		MenuAdapter menuAdapter = new MenuAdapter(dialog, menuItems, listener, isNoTitle);
		rv_list.setAdapter(menuAdapter);

		dialog.getWindow().setAttributes(wmlp);
		dialog.show();
	}

	/**
	 * Two-button dialog. The listener receives the clicked view's id, either
	 * R.id.tv_retry_failed_message or R.id.tv_remove_failed_message, which lets the caller tell
	 * retry from remove.
	 */
	public void showSentFailedPopup(final Activity a, OnItemSelectedListener listener) {
		Log.d(TAG, "showSentFailedPopup()");
		final Dialog dialog = new Dialog(a);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_sent_failed);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(dialog.getWindow().getAttributes());

		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView retryBtn = dialog.findViewById(R.id.tv_retry_failed_message);
		Utils.setOnClickListener(retryBtn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling back, so the listener may open another dialog without
				// this one still on screen.
				dialog.dismiss();
				if (listener != null) {
					listener.onSelected(v.getId());
				}
			}
		});

		TextView removeBtn = dialog.findViewById(R.id.tv_remove_failed_message);
		Utils.setOnClickListener(removeBtn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onSelected(v.getId());
				}
			}
		});

		dialog.show();
		// Here the full-width attributes are applied after show(); the menu builders apply them
		// before.
		dialog.getWindow().setAttributes(wmlp);
	}

    /**
     * Stores crntId in selectedMenuId before the adapter binds any rows, so the matching row shows
     * the selection icon.
     */
    public void showSettingMenuPopup(final Activity a, String title, List<MenuItem> menuItems,int crntId, OnItemSelectedListener listener) {
        Log.d(TAG, "showMenuPopup()");
        final Dialog dialog = new Dialog(a);
        this.selectedMenuId = crntId;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_setting_menu);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            Utils.setVisibility(tv_title, View.VISIBLE);
            Utils.setText(tv_title, title);
        } else {
            Utils.setVisibility(tv_title, View.GONE);
        }

        LinearLayoutManager mMemberLayoutManager = new LinearLayoutManager(a, RecyclerView.VERTICAL, false);
        RecyclerView rv_list = dialog.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(mMemberLayoutManager);
        SettingMenuAdapter menuAdapter = new SettingMenuAdapter(dialog, menuItems, listener);
        rv_list.setAdapter(menuAdapter);

        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

	/**
	 * Posts to the main handler so it may be called from any thread.
	 */
	public void showToast(final String msg, final int duration) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				_showToast(msg, duration);
			}
		});
	}

	public void showToast(int resId, int duration) {
		showToast(mContext.getString(resId), duration);
	}

	/**
	 * Defaults to Toast.LENGTH_SHORT.
	 */
	public void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public void showToast(int resId) {
		showToast(mContext.getString(resId));
	}

	/**
	 * Type 1 single-button popup; the caption goes in the negative-caption slot of the CommonPopup
	 * constructor, and the click reaches listener.
	 */
	public CommonPopup showDialog(final Activity a, String title, String msg, String neutralButtonCaption,
								  final CommonPopup.IPopupMsgListener listener) {
		final CommonPopup popup = new CommonPopup(a, title, msg, null, 1, null,
				neutralButtonCaption, null, null);
		popup.setListener(listener);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});

		return popup;
	}

	/**
	 * Same single-button layout, but it registers a check listener instead of a message listener.
	 */
	public CommonPopup showDialog(final Activity a, String title, String msg, String neutralButtonCaption,
								  CommonPopup.IPopupCheckListener listener, String checkString) {
		final CommonPopup popup = new CommonPopup(a, title, msg, null, 1, null,
				neutralButtonCaption, null, null);
		popup.setCheckListener(listener);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});

		return popup;
	}

	/**
	 * The popup is built and shown inside the runnable on the main looper after delayTime
	 * milliseconds, which is why nothing is returned. The type is chosen at that moment, as in the
	 * returning overload below.
	 */
	public void showDialog(final Activity a, final String title, final String msg,
						   final String negativeButtonCaption, final String positiveButtonCaption, final long delayTime,
						   final CommonPopup.IPopupMsgListener listener) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int type = (positiveButtonCaption == null) ? 1: 2;
				final CommonPopup popup = new CommonPopup(a, title, msg, null, type, null,
						negativeButtonCaption, null, positiveButtonCaption);
				popup.setListener(listener);
				popup.show();
			}
		}, delayTime);
	}

	public CommonPopup showDialog(final Activity a, String title, String msg,
								  final String negativeButtonCaption,
								  final String positiveButtonCaption,
								  final CommonPopup.IPopupMsgListener listener) {
		// A null positive caption gives type 1 with only the negative caption, and a non-null one
		// gives type 2. For example, ("Cancel", null) gives one "Cancel" button, and ("Cancel",
		// "OK") gives two.
		int type = (positiveButtonCaption == null) ? 1: 2;
		final CommonPopup popup = new CommonPopup(a, title, msg, null, type, null,
				negativeButtonCaption, null, positiveButtonCaption);
		popup.setListener(listener);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});
		return popup;
	}

	/**
	 * Adds a required-text line and an arrow listener on top of the regular two-caption popup.
	 */
	public CommonPopup showDialog(final Activity a, String title, String msg,
								  final String negativeButtonCaption,
								  final String positiveButtonCaption, String requiredText,
								  CommonPopup.IPopupRequiredArrowListener requiredArrowListener,
								  final CommonPopup.IPopupMsgListener listener) {
		int type = (positiveButtonCaption == null) ? 1 : 2;
		final CommonPopup popup = new CommonPopup(a, title, msg, null, type, null,
				negativeButtonCaption, null, positiveButtonCaption);
		popup.setRequiredStr(requiredText);
		popup.setArrowListener(requiredArrowListener);
		popup.setListener(listener);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});

		return popup;
	}

	/**
	 * The check flag goes to the extra constructor argument of CommonPopup; the type rule is the
	 * same as above.
	 */
	public CommonPopup showDialog(final Activity a, String title, String msg,
								  final String negativeButtonCaption,
								  final String positiveButtonCaption, boolean check,
									final CommonPopup.IPopupMsgListener listener) {
		int type = (positiveButtonCaption == null) ? 1 : 2;
		final CommonPopup popup = new CommonPopup(a, title, msg, null, type, null,
				negativeButtonCaption, null, positiveButtonCaption, check);
		popup.setListener(listener);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});
		return popup;
	}

	/**
	 * linkString fills the link slot of the constructor, and onClickListener is registered as the
	 * link listener, separate from the button listener.
	 */
	public CommonPopup showDialog(final Activity a, String title, String msg, String linkString,
								  final String negativeButtonCaption,
								  final String positiveButtonCaption,
								  final CommonPopup.IPopupMsgListener listener, View.OnClickListener onClickListener) {
		int type = (positiveButtonCaption == null) ? 1: 2;
		final CommonPopup popup = new CommonPopup(a, title, msg, null, type, linkString,
				negativeButtonCaption, null, positiveButtonCaption);
		popup.setListener(listener);
		popup.setLinkListener(onClickListener);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});
		return popup;
	}

	/**
	 * bottomMsg fills the fourth constructor slot, which the other builders leave null.
	 */
	public CommonPopup showWarnDialog(final Activity a, String title, String msg,
									  String bottomMsg,
									  final String negativeButtonCaption,
									  final String positiveButtonCaption, final CommonPopup.IPopupMsgListener listener) {
		int type = (positiveButtonCaption == null) ? 1 : 2;
		final CommonPopup popup = new CommonPopup(a, title, msg, bottomMsg, type,
				null, negativeButtonCaption, null, positiveButtonCaption);
		popup.setListener(listener);
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				popup.show();
			}
		});
		return popup;
	}

	/**
	 * Two-button popup whose title and body come from the SSL error strings.
	 */
	public void showWebviewSSLErrorPopup(final Activity a, CommonPopup.IPopupMsgListener listener) {
		PopupManager.getInstance(a).showDialog(a, a.getString(R.string.settings_popup_ssl_error_title),
				a.getString(R.string.settings_popup_ssl_error_content),
				a.getString(R.string.common_button_cancel),
				a.getString(R.string.common_button_confirm), listener);
	}

	/**
	 * Single confirm button with a no-op listener; checkJoiningPTT calls this before reporting
	 * false.
	 */
	public void showUseInOemCall(Activity activity) {
		showDialog(activity, null, activity.getString(R.string.popup_text_ptt_in_oemcall),
				activity.getString(R.string.common_button_confirm), new CommonPopup.IPopupMsgListener() {
					@Override
					public void onPositiveClick() {

					}

					@Override
					public void onNagativeClick() {

					}
				});
	}


	/**
	 * Passes the popup id and the received SCF data, converted to a JSON string by JSUtil, as
	 * extras. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
	 * application context rather than an Activity. SINGLE_TOP delivers the intent to an instance
	 * already on top instead of stacking another.
	 */
	public void startOpePopup(int popup_id, JSScfDataRcv jsScfDataRcv_opeCalling, String buzzDescription) {
		Intent intent = new Intent(mContext, PTTPopupActivity.class);
		intent.putExtra("com.ti2.zzaltok.extra.POPUP_TYPE", popup_id);
		intent.putExtra("com.ti2.zzaltok.extra.SCF_DATA_RCV", JSUtil.json2String(jsScfDataRcv_opeCalling));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		IntentUtil.show(TAG, buzzDescription, intent);
		mContext.startActivity(intent);
	}

	/**
	 * Same start path as startOpePopup without the SCF extra; requestUrl is only given to
	 * IntentUtil.show and is not put into the intent.
	 */
	public void startPopupActivity(int popupType, String requestUrl) {
		Intent intent = new Intent(mContext, PTTPopupActivity.class);
		intent.putExtra("com.ti2.zzaltok.extra.POPUP_TYPE", popupType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		IntentUtil.show(TAG, requestUrl, intent);
		mContext.startActivity(intent);
	}

	/**
	 * private methods
	 */
	private synchronized void _showLoading(Activity a, boolean cancelable, ProcessingPopup.OnCancelLisener lisener) {
		// Returns early while an overlay exists, so repeated showLoading calls never stack
		// overlays. The overlay is built with the application context and the activity's decor
		// view.
		if (mLoading != null) {
			return;
		}
		mLoading = new ProcessingPopup(mContext, a.getWindow().getDecorView(), cancelable, lisener);
		mLoading.show();
	}

	private synchronized void _hideLoading() {
		if (mLoading != null) {
			mLoading.dismiss();

			// Clearing the field lets the next showLoading create a fresh overlay, and it makes
			// isLoading report false.
			mLoading = null;
		}
	}

	/**
	 * No-op when no overlay is showing.
	 */
	private synchronized void _showLoadingProgress(int value, int maxValue) {
		if (mLoading != null) {
			mLoading.setLoadingProgress(value, maxValue);
		}
	}

	private synchronized void _showLoadingText(String text) {
		if (mLoading != null) {
			mLoading.setLoadingText(text);
		}
	}

	/**
	 * Runs on the main thread. Any previous toast is cancelled before the new one is shown, so
	 * rapid calls replace each other instead of queueing. The weak reference does not keep a
	 * finished toast reachable. Exceptions are caught and printed, so a failing toast does not
	 * propagate to callers.
	 */
	private void _showToast(String msg, int duration) {
		try {
			// 기존 Toast 가 있을 경우, 제거한다.
			synchronized (__TOAST_LOCK__) {
				if (mWeakToast != null) {
					Toast t = mWeakToast.get();
					if (t != null) {
						t.cancel();
					}

					mWeakToast = null;
				}
			}

			// 새로운 Toast 를 표시한다.
			Toast t = null;
			t = Toast.makeText(mContext.getApplicationContext(), msg, duration);
			t.show();

			mWeakToast = new WeakReference<Toast>(t);

			Log.d(TAG, "showToast() - " + msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Non-static inner class so onBindViewHolder can read the manager's selectedMenuId.
     */
    public class SettingMenuAdapter extends RecyclerView.Adapter<SettingMenuAdapter.SettingMenuHolder> {

        private Dialog dialog;
        private List<MenuItem> data;
        private OnItemSelectedListener listener;

        public SettingMenuAdapter(Dialog dialog, List<MenuItem> data, OnItemSelectedListener listener) {
            this.dialog = dialog;
            this.data = data;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SettingMenuHolder holder, final int position) {

            MenuItem menuItem = data.get(position);

            Utils.setText(holder.dialog_item_tv, menuItem.name);
            // Both branches set visibility because recycled holders keep the state of the row they
            // showed last.
            if(menuItem.id == selectedMenuId) {
                Utils.setVisibility(holder.iv_select, View.VISIBLE);
            }else {
                Utils.setVisibility(holder.iv_select, View.GONE);
            }

        }

        @NonNull
        @Override
        public SettingMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_popup_dialog_item, parent, false);
            return new SettingMenuHolder(view);
        }

        public class SettingMenuHolder extends RecyclerView.ViewHolder {
            public TextView dialog_item_tv;
            public ImageView iv_select;

            public SettingMenuHolder(@NonNull View itemView) {
                super(itemView);
                dialog_item_tv = itemView.findViewById(R.id.dialog_item_tv);
                iv_select = itemView.findViewById(R.id.iv_select);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int adapterPosition = getAdapterPosition();

                        // NO_POSITION occurs when the holder is not bound to a row, such as during
                        // a pending layout change, so data is not indexed.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            MenuItem item = data.get(adapterPosition);

                            // A locked row neither calls the listener nor dismisses the dialog, so
                            // the menu stays open.
                            if (item.copyLock) {
                                Log.e(TAG, "MenuHolder.onClick() - copy-locked item!");
                                return;
                            }

                            Log.d(TAG, "MenuHolder.onClick() - item: " + item.id + ", " + item.name);

                            // Unlike showSentFailedPopup, the listener runs before the dismiss.
                            if(listener != null) {
                                listener.onSelected(item.id);
                            }

                            dialog.dismiss();
                        } else {
                            Log.e(TAG, "MenuHolder.onClick() - no position");
                        }
                    }
                });
            }
        }

    }

	/**
	 * Row adapter for showMenuPopup. Copy-locked rows show a lock icon in a different color and
	 * ignore clicks.
	 */
	public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {

		private Dialog dialog;
		private List<MenuItem> data;
		private OnItemSelectedListener listener;
		private boolean isNoTitle = false;

		public MenuAdapter(Dialog dialog, List<MenuItem> data, OnItemSelectedListener listener, boolean isNoTitle) {
			this.dialog = dialog;
			this.data = data;
			this.listener = listener;
			this.isNoTitle = isNoTitle;
		}

		@Override
		public int getItemCount() {
			return data.size();
		}

		@Override
		public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
			// With no title, rows get a fixed 40dp height converted to pixels. Otherwise the item
			// layout's own height is kept. isNoTitle is fixed per adapter, so recycled holders
			// stay consistent.
			if (isNoTitle) {
				int height = 40;
				holder.itemView.getLayoutParams().height = DisplayUtil.convertDipToPixel(mContext, height);
				holder.itemView.requestLayout();
			}

			MenuItem menuItem = data.get(position);

			Utils.setText(holder.dialog_item_tv, menuItem.name);
			// Both branches set color and lock visibility because recycled holders keep the
			// previous row's styling.
			if (menuItem.copyLock) {
				Utils.setTextColor(holder.dialog_item_tv, mContext.getResources().getColor(R.color.color_808556cb));
				Utils.setVisibility(holder.iv_lock, View.VISIBLE);

			} else {
				Utils.setTextColor(holder.dialog_item_tv, mContext.getResources().getColor(R.color.color_4a8eff));
				Utils.setVisibility(holder.iv_lock, View.GONE);
			}
		}

		@NonNull
		@Override
		public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_chatting_menu_item, parent, false);
			return new MenuHolder(view);
		}

		public class MenuHolder extends RecyclerView.ViewHolder {
			public TextView dialog_item_tv;
			public ImageView iv_lock;

			public MenuHolder(@NonNull View itemView) {
				super(itemView);
				dialog_item_tv = itemView.findViewById(R.id.dialog_item_tv);
				iv_lock = itemView.findViewById(R.id.iv_lock);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Same click rules as SettingMenuHolder: skip unbound holders, ignore
						// locked rows, notify the listener, then dismiss.
						int adapterPosition = getAdapterPosition();

						if (adapterPosition != RecyclerView.NO_POSITION) {
							MenuItem item = data.get(adapterPosition);

							if (item.copyLock) {
								Log.e(TAG, "MenuHolder.onClick() - copy-locked item!");
								return;
							}

							Log.d(TAG, "MenuHolder.onClick() - item: " + item.id + ", " + item.name);

							if (listener != null) {
								listener.onSelected(item.id);
							}

							dialog.dismiss();
						} else {
							Log.e(TAG, "MenuHolder.onClick() - no position");
						}
					}
				});
			}
		}

	}
}

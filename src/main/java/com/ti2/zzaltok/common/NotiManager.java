/*
 * Builds, posts and clears the app's status-bar notifications for chats, media-share requests,
 * calls, missed calls, group invites, urge-to-answer requests and the app-running notice, and
 * plays the matching sound or vibration. Each put* method creates its type's channel on Android
 * 8.0+, builds the tap intent and hands off to sendNotification. sendNotification checks the
 * unread or missed-call count, builds the notification through getNotification, and reposts a
 * group summary for chat and urge notifications. Notification ids are a band prefix plus a key
 * taken from the room id by makeNID, and getNIDPfx recovers the band to choose layout and actions
 * and to decide when the summary can go. One instance, bound to the application context, is shared
 * through getInstance.
 */
package com.ti2.zzaltok.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.glide.GlideUtil;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.zzaltok.ui.main.MainTabActivity;

public class NotiManager {
	public static final String TAG = "NotiManager";

	/**
	 * Ids come in bands of 100000. Each NID_PFX_* is the base of a band, and makeNID adds an
	 * offset of 0 to 99998 for a non-negative key, so getNIDPfx can map any posted id back to its
	 * band. NID_POWERON sits at the base of the first band.
	 */
	public static final int NID_POWERON = 100000;
	public static final int NID_PFX_NEW_CHAT = 200000;
	public static final int NID_PFX_NEW_MISSED = 300000;
	public static final int NID_PFX_MSS_REQUEST = 400000;
	public static final int NID_PFX_IN_CALL = 500000;
	public static final int NID_PFX_CALL_RINGING = 600000;
	public static final int NID_PFX_GROUP_INVITE = 700000;
	public static final int NID_PFX_URGE_TO_ANSWER = 800000;

	/**
	 * Fixed id of the group summary. 1234 falls in no band (getNIDPfx gives 0), so
	 * cancelSummaryNoti never counts the summary itself as a chat or urge child.
	 */
	public static final int NID_PFX_SUMMARY_ID = 1234;

	/**
	 * Type codes double as channel-id suffixes through getNotificationChannelId and as switch keys
	 * for body text, importance and the count check, so each type gets its own channel on Android
	 * 8.0+.
	 */
	public static final int NOTI_TYPE_NOTICE = 100;
	public static final int NOTI_TYPE_NEW_CHAT = 101;
	public static final int NOTI_TYPE_MISSED_CALL = 202;
	public static final int NOTI_TYPE_POWER_ON = 103;
	public static final int NOTI_TYPE_CALL_CONNECTING = 104;
	public static final int NOTI_TYPE_CALL_RINGING_HIGH = 105;
	public static final int NOTI_TYPE_IN_CALL = 106;
	public static final int NOTI_TYPE_CHANNEL_INVITE = 107;
	public static final int NOTI_TYPE_CHANNEL_CONNECTED = 108;
	public static final int NOTI_TYPE_CHANNEL_LISTENING = 109;
	public static final int NOTI_TYPE_CHANNEL_SPEAKING = 110;
	public static final int NOTI_TYPE_GROUP_INVITE = 113;
	public static final int NOTI_TYPE_URGE_TO_ANSWER = 114;
	public static final int NOTI_TYPE_MSS_REQUEST = 115;
	public static final int NOTI_TYPE_CALL_RINGING_NORMAL = 116;
	public static final int NOTI_TYPE_NO_ALRAM = 117;

	/**
	 * New-chat children, urge children and the summary all share this group key, which lets the
	 * system bundle them under the summary.
	 */
	private static final String NOTI_GROUP_KEY = "newMsg";
	/**
	 * Result key of the inline-reply RemoteInput on new-chat notifications; code that reads the
	 * typed reply from the delivered intent must use the same key.
	 */
	public static final String KEY_REPLY = "com.ti2.zzaltok.key_reply";

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private static volatile NotiManager sInstance = null;
	private Context mContext = null;
	private AudioManager mAM;
	private TIFlowControler mNewChatControl;
	private boolean mNewChatAlarmFlag = false;
	private static PowerManager.WakeLock mWakeLock;

	private NotiManager(Context context) {
		mContext = context;

		mNewChatControl = new TIFlowControler(TAG, 30, 3, 2000L, new TIFlowControler.JobAfterDelay() {
			@Override
			public void doJob() {
				mNewChatAlarmFlag = false;
			}
		});
	}

	/**
	 * 지정된 Type에 알맞는 Alarm Sound 및 Vibration 작동하는 Routine
	 *
	 * @param type Type
	 * @param f    호출자 정보
	 */
	private void alarm(int type, String f){
		// Feedback follows the ringer mode read on each call. In normal mode, the sound and
		// vibration settings each decide their own part. In vibrate mode, only vibration can
		// happen. Any other mode produces nothing. type goes to PoolManager unchanged; the callers
		// in this class pass 0, 1 or 2.
		AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		if(AudioManager.RINGER_MODE_NORMAL == am.getRingerMode()){
			if(PTTSettings.getInstance(mContext).getAlarmSoundUse()){
				PoolManager.getInstance(mContext).playChattingNotice(type, f);
			}

			if(PTTSettings.getInstance(mContext).getAlarmVibrationUse()){
				PoolManager.getInstance(mContext).vibrate(1000, f);
			}
		}else if(AudioManager.RINGER_MODE_VIBRATE == am.getRingerMode()){
			if(PTTSettings.getInstance(mContext).getAlarmVibrationUse()){
				PoolManager.getInstance(mContext).vibrate(1000, f);
			}
		}
	}

	/**
	 * Removes the group summary only when no notification in the new-chat or urge bands is still
	 * showing. The scan returns at the first active id in either band and leaves the summary in
	 * place, so the summary outlives its children only until the last one is cancelled through
	 * this class.
	 */
	private void cancelSummaryNoti(String f) {
		Log.d(TAG, "cancelSummaryNoti() - f : " + f);
		NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
		Log.d(TAG, "cancelSummaryNoti - ActiveNoti.length : " + activeNotifications.length);
		for (StatusBarNotification statusBarNotification : activeNotifications) {

			// Example: active id 223457 gives prefix 200000 (NID_PFX_NEW_CHAT), so the summary
			// stays.
			int nidPfx = getNIDPfx(statusBarNotification.getId());
			Log.d(TAG, "cancelSummaryNoti - nidPfx : " + nidPfx + ", id : " + statusBarNotification.getId());
			if (nidPfx == NID_PFX_NEW_CHAT || nidPfx == NID_PFX_URGE_TO_ANSWER) {
				return;
			}
		}

		manager.cancel(NID_PFX_SUMMARY_ID);
		Log.d(TAG, "cancelSummaryNoti() cancel=NID_PFX_SUMMARY_ID");
	}

	/**
	 * API 26(Android 8.0) 이후 Notification 채널 Create or Update Routine
	 *
	 * @param notiType    Notification Command
	 * @param name        Notification Channel Name
	 * @param description Notification Channel Description
	 * @param badge       Notification Channel Badge 표시 유무 지정 (icon long click)
	 * @param alarmFlag   Notification Channel Alarm 지정 유무
	 */
	private void createNotificationChannel(int notiType, String name, String description, boolean badge, boolean alarmFlag, boolean isLowImportance) {
		Log.d(TAG, "createNotificationChannel() - notiType: " + notiType +
				", name: " + name +
				", description: " + description +
				", badge: " + badge +
				", alarmFlag: " + alarmFlag +
				", low_importance: " + isLowImportance);
		// Channels exist only from API 26; on older versions nothing is created here, and
		// NotificationCompat ignores the channel id passed to its builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = getNotificationChannelId(notiType);
			// Importance comes from the per-type table in getNotificationImportance, and
			// isLowImportance overrides it with LOW.
			int importance = getNotificationImportance(notiType);

			//NotificationCompat.IMPORTANCE_LOW 설정 시 Alarm 동작하지 않지만 Notification Area 에 표시된다. default value - NotificationCompat.IMPORTANCE_DEFAULT
			if (isLowImportance) {
				importance = NotificationManager.IMPORTANCE_LOW;
			}
			Log.d(TAG, "importance - " + importance);
			NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

			// An existing channel is left untouched and the method returns here. Later changes to
			// name, description, badge or importance therefore reach only devices where this
			// channel id has not been created yet.
			if (notificationManager.getNotificationChannel(channelId) != null) {
				Log.d(TAG, "Channel is not null");
				return;
			}

			NotificationChannel channel = new NotificationChannel(channelId, name, importance);
			channel.setDescription(description);
			channel.setShowBadge(badge);
			// Channels are silent and do not vibrate; audible and haptic feedback comes separately
			// from alarm(), which follows the app settings and ringer mode.
			channel.setSound(null, null);
			channel.enableVibration(false);

			NotificationChannel oldChannel = notificationManager.getNotificationChannel(channelId);

			if (oldChannel != null) {
				Log.d(TAG, "deleteNotificationChannel() - " + "oldChannel: " + oldChannel);
				notificationManager.deleteNotificationChannel(oldChannel.getId());
				Log.d(TAG, "createNotificationChannel(1) - oldChannel: " + oldChannel + ", channel: " + channel);
				notificationManager.createNotificationChannel(channel);
			} else {
				Log.d(TAG, "createNotificationChannel(2) - channel: " + channel);
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private boolean equalsNotificationChannel(NotificationChannel a, NotificationChannel b) {
		if (a.getImportance() != b.getImportance()) {
			return false;
		}

		if (a.shouldVibrate() != b.shouldVibrate()) {
			return false;
		}

		return a.getSound() == b.getSound();
	}

	/**
	 * Lazily creates the single instance with double-checked locking. Only the application context
	 * is stored, so an activity or service passed in is not retained. Calls after the first ignore
	 * their context argument.
	 */
	public static NotiManager getInstance(Context context) {
		if (null == sInstance) {
			synchronized (NotiManager.class) {
				if (null == sInstance) {
					sInstance = new NotiManager(context.getApplicationContext());
				}
			}
		}

		return sInstance;
	}

	/**
	 * Integer division drops the offset: 223457 / 100000 = 2, times 100000 gives 200000. The
	 * summary id 1234 gives 0.
	 */
	private static int getNIDPfx(int nid) {
		return (nid / 100000) * 100000;
	}


	/**
	 * Notification Content Setup Routine
	 *
	 * @param nid       Notification 고유 값 : root = 700000(group invite),
	 *                  400000(mss request), 200000(new chat), 100000(power on)
	 * @param notiType  Notification Command
	 * @param title     Notification Title String
	 * @param callId    Call 식별자
	 * @param onGoing   onGoing 지정 유무 : true - 사용자가 삭제 할 수 없게 됨
	 * @param chat
	 * @see com.ti2.zzaltok.common.NotiManager#sendNotification(int, int, String, String, String, PendingIntent, int, ChatDataObject, boolean)
	 */
	@SuppressLint("WrongConstant")
    private Notification getNotification(int nid, int notiType, String title, String content, String timeInfo, PendingIntent intent, int callId, ChatDataObject chat, boolean onGoing) {
		Log.d(TAG, "getNotification() - nid: " + nid
				+ ", nidPfx: " + getNIDPfx(nid)
				+ ", notiType: " + notiType
				+ ", title: " + title
				+ ", message: " + content
				+ ", timeStr: " + timeInfo
				+ ", callId: " + callId
				+ ", onGoing: " + onGoing);

		// A null or empty title falls back to the generic notification title; chat notifications
		// pass the sender's name here.
		String contentTitle;
		if (TextUtils.isEmpty(title)) {
			contentTitle = mContext.getResources().getString(R.string.notification_title);
		} else {
			contentTitle = title;
		}

		int nidPfx = getNIDPfx(nid);
		String notificationChannelId = getNotificationChannelId(notiType);
		int small_icon = R.drawable.status_icon;
		// newMsg is 0 unless a chat is given, in which case it becomes that room's unread count;
		// setNumber adds it to the missed-call count.
		int newMsg = 0;
		if(notiType == NOTI_TYPE_URGE_TO_ANSWER){
			small_icon = R.drawable.ic_alarm;
		}
		if (null != chat) {
			newMsg = CRoomManager.getInstance(mContext).getNewMsgCount(chat.getSid());
		}

		// A media-share request always counts as one, replacing any room unread count.
		if (notiType == NOTI_TYPE_MSS_REQUEST) {
			newMsg = 1;
		}
		// The missed-call count is read for every type, because it is part of the number shown on
		// each notification.
		int missedCall = DatabaseManager.getInstance(mContext).getMissedCallCount();
		String displayContent = "";
		// Picks the body text per type; types with no case, such as group invite and notice, get
		// an empty body.
		switch (notiType) {
			case NOTI_TYPE_POWER_ON:
				displayContent = mContext.getResources().getString(R.string.notification_content_on);
				break;

			case NOTI_TYPE_NEW_CHAT:
			case NOTI_TYPE_MSS_REQUEST:
			case NOTI_TYPE_NO_ALRAM:
				// A null body, for example when chat preview is off, becomes the generic dialog
				// text; an empty string is kept as it is.
				if (content == null) {
					content = mContext.getResources().getString(R.string.notification_content_dialog);
				}
				displayContent = content;
				break;

			case NOTI_TYPE_MISSED_CALL:
				// The resource string is filled with the current missed-call total; three missed
				// calls fill it with 3.
				displayContent = mContext.getResources().getString(R.string.notification_content_call, missedCall);
				break;

			case NOTI_TYPE_CALL_CONNECTING:
				displayContent = mContext.getResources().getString(R.string.notification_content_call_connecting);
				break;

			case NOTI_TYPE_CALL_RINGING_HIGH:
			case NOTI_TYPE_CALL_RINGING_NORMAL:
				displayContent = mContext.getResources().getString(R.string.notification_content_call_ringing);
				break;

			case NOTI_TYPE_IN_CALL:
				displayContent = mContext.getResources().getString(R.string.notification_content_in_call);
				break;

			case NOTI_TYPE_CHANNEL_INVITE:
				displayContent = mContext.getResources().getString(R.string.notification_content_channel_invited);
				break;

			case NOTI_TYPE_CHANNEL_CONNECTED:
				displayContent = mContext.getResources().getString(R.string.notification_content_channel_connected);
				break;

			case NOTI_TYPE_CHANNEL_LISTENING:
				displayContent = mContext.getResources().getString(R.string.notification_content_channel_listening);
				break;

			case NOTI_TYPE_CHANNEL_SPEAKING:
				displayContent = mContext.getResources().getString(R.string.notification_content_channel_speaking);
				break;

			case NOTI_TYPE_URGE_TO_ANSWER:
				displayContent = mContext.getResources().getString(R.string.notification_content_urge_to_answer);
				break;

			default:
				break;
		}

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		Log.d(TAG, "getNotification() - channelId: " + notificationChannelId + ", sdkVersion : " + sdkVersion);
		Log.d(TAG, "getNotification() - newMsgRoomCount : " + newMsg + ", missedCall : " + missedCall);

		// Base builder, used by the urge, new-chat and default bands and below Lollipop. Its
		// number is the sum of both counts: 3 unread in the room plus 2 missed calls shows 5.
		// onGoing true makes it sticky and turns off auto-cancel; false lets a tap dismiss it.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, notificationChannelId)
				.setNumber(newMsg + missedCall)
				.setContentTitle(contentTitle)
				.setContentText(displayContent)
				.setWhen(System.currentTimeMillis())
				.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
				.setSmallIcon(small_icon)
				.setAutoCancel(!onGoing)    //delete when it is clicked
				.setOngoing(onGoing)
                .setColor(mContext.getResources().getColor(R.color.color_4a8eff));

		// tmp holds PendingIntent flags. From Android 12 (S) a mutability flag must be given, and
		// every PendingIntent in this class uses FLAG_MUTABLE there.
		int tmp = 0;
		// Below Lollipop, none of the band-specific layouts or actions apply, and the base builder
		// is returned without a content intent.
		if (sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			switch (nidPfx) {
				case NID_PFX_MSS_REQUEST:
					Log.d(TAG, "getNotification() - NID_PFX_MSS_REQUEST - notiType: " + notiType);
					{
						// Reject is a service intent to RuntimeService that carries the chat
						// serialized to a JSON string by JSUtil.
						Intent intentReject = new Intent(mContext, RuntimeService.class);
						intentReject.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI01");
						intentReject.putExtra("com.ti2.zzaltok.extra.COMMAND", "mss.reject");
						intentReject.putExtra("com.ti2.zzaltok.extra.CHAT_DATA", JSUtil.json2String(chat));

						if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
							tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

						} else {
							tmp = PendingIntent.FLAG_UPDATE_CURRENT;
						}

						// The request code is the notification id, so share requests from
						// different rooms keep separate PendingIntents, and FLAG_UPDATE_CURRENT
						// refreshes only the extras of the same room's intent.
						PendingIntent actionPendingIntentReject = PendingIntent.getService(mContext, nid, intentReject,
								tmp);

						// Accept opens MainTabActivity with the same chat JSON. Because it is an
						// activity PendingIntent, it stays separate from the service one even
						// though both use the same request code.
						Intent intentStartActivity = new Intent(mContext, MainTabActivity.class);
						intentStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
						intentStartActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						intentStartActivity.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI02");
						intentStartActivity.putExtra("com.ti2.zzaltok.extra.COMMAND", "mss.accept");
						intentStartActivity.putExtra("com.ti2.zzaltok.extra.CHAT_DATA", JSUtil.json2String(chat));

						if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
							tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

						} else {
							tmp = PendingIntent.FLAG_UPDATE_CURRENT;
						}

						PendingIntent actionPendingIntentStartActivity = PendingIntent.getActivity(mContext, nid, intentStartActivity,
								tmp);

						// One RemoteViews serves as the normal, heads-up and expanded content. The
						// time shown is the moment of building, not the message time.
						RemoteViews mssNotification = new RemoteViews(mContext.getPackageName(), R.layout.notification_share_layout);

						mssNotification.setOnClickPendingIntent(R.id.tv_share_noti_deny, actionPendingIntentReject);
						mssNotification.setOnClickPendingIntent(R.id.tv_share_noti_accept, actionPendingIntentStartActivity);
						String currentTimeMillis = Utils.callTime2FormatShort(mContext, System.currentTimeMillis());

						mssNotification.setTextViewText(R.id.tv_share_noti_time, currentTimeMillis);
						mssNotification.setTextViewText(R.id.tv_share_noti_name, contentTitle);
						mssNotification.setTextViewText(R.id.tv_share_noti_desc, displayContent);

						// This band returns its own builder, which is always ongoing and never
						// auto-cancelled whatever onGoing says, so cancelMss has to remove it. It
						// takes none of the base builder's number or color.
						NotificationCompat.Builder mssNotiCustomNoti = new NotificationCompat.Builder(mContext, notificationChannelId)
								.setSmallIcon(small_icon)
								.setContent(mssNotification)
								.setCustomHeadsUpContentView(mssNotification)
								.setCustomBigContentView(mssNotification)
								.setAutoCancel(false)
								.setOngoing(true)
								.setContentIntent(intent)
								.setPriority(NotificationCompat.PRIORITY_MAX);

						// Requires a non-null chat and a non-null contact for chat.getFrom(),
						// since both are dereferenced.
						ContactObject anotherUser = ContactsManager.getInstance(mContext).getUCUser(chat.getFrom());

						// GlideUtil receives the view, the avatar data, a separately built
						// notification and the nid. The notification returned below is built again
						// from the same builder.
						GlideUtil.loadNotiProfile(mContext, mssNotification, anotherUser.getDefaultImageNum(), anotherUser.getThumbUrl(), mssNotiCustomNoti.build(), nid, "getNotification() - NID_PFX_MSS_REQUEST");


						return mssNotiCustomNoti.build();
					}

				// Incoming-call band: a custom view whose end and receive buttons go to
				// RuntimeService with the call id. The two service intents share the request code
				// but differ in action, so they remain two separate PendingIntents.
				case NID_PFX_CALL_RINGING:
					Log.d(TAG, "getNotification() - NID_PFX_CALL_RINGING - notiType: " + notiType);

					Intent intentReject = new Intent(mContext, RuntimeService.class);
					intentReject.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI01");
					intentReject.putExtra("com.ti2.zzaltok.extra.COMMAND", "tel.reject");
					intentReject.putExtra("com.ti2.zzaltok.extra.CALL_ID", callId);
					PendingIntent actionPendingIntentReject;
					if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
						actionPendingIntentReject = PendingIntent.getService(mContext, nid, intentReject,
								PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					} else {
						actionPendingIntentReject = PendingIntent.getService(mContext, nid, intentReject,
								PendingIntent.FLAG_UPDATE_CURRENT);
					}

					Intent intentAccept = new Intent(mContext, RuntimeService.class);
					intentAccept.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI02");
					intentAccept.putExtra("com.ti2.zzaltok.extra.COMMAND", "tel.accept");
					intentAccept.putExtra("com.ti2.zzaltok.extra.CALL_ID", callId);
					PendingIntent actionPendingIntentAccept;
					if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
						actionPendingIntentAccept = PendingIntent.getService(mContext, nid, intentAccept,
								PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					} else {
						actionPendingIntentAccept = PendingIntent.getService(mContext, nid, intentAccept,
								PendingIntent.FLAG_UPDATE_CURRENT);
					}


					RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_layout);
					remoteViews.setOnClickPendingIntent(R.id.iv_call_noti_end, actionPendingIntentReject);
					remoteViews.setOnClickPendingIntent(R.id.iv_call_noti_receive, actionPendingIntentAccept);

					// The caller's intent is both the tap action and a high-priority full-screen
					// intent. Auto-cancel and ongoing follow onGoing, which putCalling passes as
					// true.
					NotificationCompat.Builder customNoti = new NotificationCompat.Builder(mContext, notificationChannelId)
							.setSmallIcon(small_icon)
							.setContent(remoteViews)
							.setCustomHeadsUpContentView(remoteViews)
							.setAutoCancel(!onGoing)    //delete when it is clicked
							.setOngoing(onGoing)
							.setContentIntent(intent)
							.setPriority(NotificationCompat.PRIORITY_MAX)
							.setFullScreenIntent(intent, true);

					// A call must be registered in CallManager under callId; its channel wrapper
					// is dereferenced without a null check.
					Call call = CallManager.getInstance(mContext).getCall(callId, "getNotification() - NID_PFX_CALL_RINGING");

					// The generic title is only a default. A 1:1 call replaces it with the other
					// member's name, and a group call with the owner's name when there is an
					// owner.
					remoteViews.setTextViewText(R.id.tv_noti_call_title, contentTitle);
					if (call.getChannelWrapper().is1To1()) {
						ContactObject anotherUser = ContactsManager.getInstance(mContext).getUCUser(call.getChannelWrapper().getAnotherMember());

						remoteViews.setTextViewText(R.id.tv_noti_call_title, anotherUser.getUserName());
						GlideUtil.loadNotiProfile(mContext, remoteViews, anotherUser.getDefaultImageNum(), anotherUser.getThumbUrl(), customNoti.build(), nid, "getNotification() - NID_PFX_CALL_RINGING - 1to1");
					} else {
						// Without an owner, the default title stays and no profile image is
						// loaded.
						MemberObject owner = call.getChannelWrapper().getOwner();
						if (null != owner) {
							remoteViews.setTextViewText(R.id.tv_noti_call_title, owner.getUserName());
							GlideUtil.loadNotiProfile(mContext, remoteViews, owner.getDefaultImageNum(), owner.getThumbUrl(), customNoti.build(), nid, "getNotification() - NID_PFX_CALL_RINGING - 1toN");
						}
					}

					String callType = "";
					// Room type codes map to labels, and 12 and 22 share the group-call label. Any
					// other code leaves the label empty, so the view shows just "...".
					switch (call.getRoomType()) {
						case 11:
							callType = mContext.getString(R.string.incall_label_1to1_audio_call);
							break;
						case 12:
							callType = mContext.getString(R.string.incall_label_group_call);
							break;
						case 21:
							callType = mContext.getString(R.string.incall_label_1to1_video_call);
							break;
						case 22:
							callType = mContext.getString(R.string.incall_label_group_call);
							break;

						default:
					}

					remoteViews.setTextViewText(R.id.tv_noti_call_type, callType + "...");

					return customNoti.build();


				// The urge band keeps the base builder, adds the caller's intent as a full-screen
				// intent and joins the chat group so the summary covers it. No content intent is
				// set in this branch.
				case NID_PFX_URGE_TO_ANSWER:
					Log.d(TAG, "getNotification() - URGE_TO_ANSWER - notiType: " + notiType);
					builder.setFullScreenIntent(intent, true);
					builder.setGroup(NOTI_GROUP_KEY);
					break;

				case NID_PFX_NEW_CHAT:
					Log.d(TAG, "getNotification() - NID_PFX_NEW_CHAT - notiType: " + notiType);
					// A room id of Long.MAX_VALUE gets no inline-reply action. Every other chat
					// gets a reply action whose typed text arrives under KEY_REPLY. This band
					// needs a non-null chat.
					if (chat.getSid() != Long.MAX_VALUE) {
						Intent intentReply = new Intent(mContext, RuntimeService.class);
						intentReply.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI01");
						intentReply.putExtra("com.ti2.zzaltok.extra.COMMAND", "chat.reply");
						intentReply.putExtra("com.ti2.zzaltok.extra.MESSAGE_ID", chat.getMessageId());

						PendingIntent replyPendingIntent;
						// The reply PendingIntent is mutable so the system can add the typed text
						// to the delivered intent.
						if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
							replyPendingIntent = PendingIntent.getService(mContext, nid, intentReply,
									PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
						} else {
							replyPendingIntent = PendingIntent.getService(mContext, nid, intentReply,
									PendingIntent.FLAG_UPDATE_CURRENT);
						}

						RemoteInput remoteInput = new RemoteInput.Builder(KEY_REPLY)
								.setLabel(mContext.getResources().getString(R.string.notification_message_reply))
								.build();
						builder.addAction(new NotificationCompat.Action.Builder(android.R.drawable.sym_action_chat,
								mContext.getResources().getString(R.string.notification_message_reply), replyPendingIntent)
								.addRemoteInput(remoteInput)
								.setAllowGeneratedReplies(true)
								.build());
					}

					// The read action is always added in this band. Reply (NOTI01) and read
					// (NOTI02) differ in action, so sharing the nid request code does not merge
					// them.
					Intent intentRead = new Intent(mContext, RuntimeService.class);
					intentRead.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI02");
					intentRead.putExtra("com.ti2.zzaltok.extra.COMMAND", "chat.read");
					intentRead.putExtra("com.ti2.zzaltok.extra.MESSAGE_ID", chat.getMessageId());

					PendingIntent readPendingIntent;
					if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
						readPendingIntent = PendingIntent.getService(mContext, nid, intentRead,
								PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
					} else {
						readPendingIntent = PendingIntent.getService(mContext, nid, intentRead,
								PendingIntent.FLAG_UPDATE_CURRENT);
					}

					builder.addAction(android.R.drawable.ic_menu_close_clear_cancel,
							mContext.getResources().getString(R.string.notification_message_read),
							readPendingIntent);
					// BigTextStyle lets a long preview expand beyond one line.
					builder.setStyle(new NotificationCompat.BigTextStyle().bigText(displayContent));
					builder.setContentIntent(intent);
					// Joining NOTI_GROUP_KEY lets the summary that sendNotification posts bundle
					// the chat notifications of all rooms.
					builder.setGroup(NOTI_GROUP_KEY);
					break;

				// Power-on, missed-call, in-call, group-invite and any other band only get the
				// caller's intent as the tap action.
				default:
					Log.d(TAG, "getNotification() - default - notiType: " + notiType);
					builder.setContentIntent(intent);
					break;
			}
		}

		return builder.build();
	}

	private String getNotificationChannelId(int notiType) {
		// NOTI_TYPE_NEW_CHAT (101) gives "com.ti2.zzaltok.101". The builder and
		// createNotificationChannel both derive the id here, so a notification always names the
		// channel made for its type.
		return "com.ti2.zzaltok." + notiType;
	}

	private int getNotificationImportance(int notiType) {
		// Read only when a channel is first created. Urge gets MAX and new chat gets HIGH.
		// High-priority ringing and media share get MAX from Android 10 (Q) and HIGH before it.
		// Every other type gets DEFAULT.
		switch(notiType){
			case NOTI_TYPE_URGE_TO_ANSWER:
				return NotificationManager.IMPORTANCE_MAX;
			case NOTI_TYPE_NEW_CHAT:
				return NotificationManager.IMPORTANCE_HIGH;
			case NOTI_TYPE_CALL_RINGING_HIGH:
			case NOTI_TYPE_MSS_REQUEST:
				return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? NotificationManager.IMPORTANCE_MAX : NotificationManager.IMPORTANCE_HIGH;
			default:
				return NotificationManager.IMPORTANCE_DEFAULT;
		}
	}



	/**
	 * The summary uses the channel of the child type that triggered it, and setOnlyAlertOnce keeps
	 * each repost from alerting again.
	 */
	private Notification getSummaryNoti(int type) {
		Log.d(TAG, "getSummaryNoti - type : " + type);

		NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(mContext, getNotificationChannelId(type))
				.setSmallIcon(R.drawable.status_icon)
				.setOnlyAlertOnce(true)
				.setGroup(NOTI_GROUP_KEY)
				.setGroupSummary(true)
				.setAutoCancel(true);

		return notiBuilder.build();
	}

	/**
	 * New chat needs at least one unread message across all rooms, and missed call needs at least
	 * one missed call. Every other type passes, including media share and the no-alarm chat type.
	 */
	private boolean isCountNotZero(int notiType) {
		boolean isCountNotZero = true;
		switch (notiType) {
			case NOTI_TYPE_NEW_CHAT:
				if (CRoomManager.getInstance(mContext).getNewMsgCountAll() <= 0) {
					isCountNotZero = false;
				}
				break;
			case NOTI_TYPE_MISSED_CALL:
				if (DatabaseManager.getInstance(mContext).getMissedCallCount() <= 0) {
					isCountNotZero = false;
				}
				break;
		}

		return isCountNotZero;
	}

	/**
	 * unique NID 생성 함수
	 *
	 * @param nidPfx 지정된 값 입력 700000, 400000, 200000, 100000
	 * @param key    지정된 값 입력 ROOM ID
	 */
	private static int makeNID(int nidPfx, long key) {
		// The offset is key modulo 99999. For room id 123456 in the new-chat band, 123456 % 99999
		// = 23457, giving nid 223457. Room ids that differ by a multiple of 99999 share a nid. A
		// negative key gives a negative offset, which lands below the band's base.
		long id;
		id = key % 99999;
		return (int) (nidPfx + id);
	}

	/**
	 * Notification을 표시하기 위한 Routine (with ongoing)
	 *
	 * @param nid       unique NID 값 index 대비 : 100000(Power ON), 200000(NewChat), 400000(MSS Request)...
	 * @param notiType  Notification Command
	 * @param title     표시할 제목 String
	 * @param message   표시할 본문 String
	 * @param timeInfo  시간 정보
	 * @param intent    Notification Active 시 실행될 Intent
	 * @param callId    Call 식별자
	 * @param onGoing   onGoing 지정 유무 : true - 사용자가 삭제 할 수 없게 됨
	 * @see com.ti2.zzaltok.common.NotiManager#getNotification(int, int, String, String, String, PendingIntent, int, ChatDataObject, boolean)
	 */
	private void sendNotification(int nid, int notiType, String title, String message, String timeInfo, PendingIntent intent, int callId, ChatDataObject chat, boolean onGoing) {

		// When the count check fails, nothing is posted and the summary is not reposted either.
		if (isCountNotZero(notiType)) {
			Log.d(TAG, "sendNotification() - nid: " + nid +
					", sdkVersion: " + Build.VERSION.SDK_INT +
					", title: " + title + ", message: " + message);

			NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
			// Posting with an id that is already showing replaces that notification, so each room,
			// or each fixed id, shows at most one notification.
			notificationManager.notify(nid, getNotification(nid, notiType, title, message, timeInfo, intent, callId, chat, onGoing));

			int nidPfx = getNIDPfx(nid);
			// Each new-chat or urge post reposts the summary so the group stays bundled;
			// cancelSummaryNoti removes it when the last such child goes.
			if (nidPfx == NID_PFX_NEW_CHAT || nidPfx == NID_PFX_URGE_TO_ANSWER) {
				notificationManager.notify(NID_PFX_SUMMARY_ID, getSummaryNoti(notiType));
			}
		}
	}

	/**
	 * unique NID 기준 지정된 Notification 정리 Routine
	 *
	 * @param nid unique NID 값
	 */
	public void cancel(int nid) {
		// Refreshes the badge, removes this one id, and then drops the group summary if no chat or
		// urge notification remains.
		Log.d(TAG, "cancel() - nid: " + nid);

		AppUtils.setBadge(mContext);

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(nid);

		cancelSummaryNoti("cancel");
	}

	/**
	 * 모든 Notification 정리 Routine
	 */
	public void cancelAll() {
		// Clears every notification of the app, the summary included, so no summary check follows.
		Log.d(TAG, "cancelAll()");

		AppUtils.setBadge(mContext);

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	/**
	 * Media Share Request Notification 정리 Routine
	 *
	 * @param sid 대화방 식별키
	 * @param f   호출자 정보
	 */
	public void cancelMss(long sid, String f) {
		// Rebuilds the share-request nid from the room id exactly as the posting path does, so
		// only that room's share request is removed.
		int nid = makeNID(NID_PFX_MSS_REQUEST, sid);

		Log.d(TAG, "cancelMss() - sid: " + sid
				+ ", nid: " + nid
				+ ", f - " + f);

		AppUtils.setBadge(mContext);

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(nid);

		cancelSummaryNoti("cancelMss");
	}

	/**
	 * New Chat Notification 정리 Routine
	 *
	 * @param sid 대화방 식별키
	 * @param f   호출자 정보
	 */
	public void cancelNewChat(long sid, String f) {
		// Uses the same nid derivation as putNewChat; other rooms' notifications are left in
		// place.
		int nid = makeNID(NID_PFX_NEW_CHAT, sid);
		Log.d(TAG, "cancelNewChat() - f: " + f
				+ ", sid: " + sid
				+ ", nid: " + nid);

		AppUtils.setBadge(mContext);

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(nid);

		cancelSummaryNoti("cancelNewChat");
	}

	/**
	 * Power On Notification 정리 Routine
	 *
	 * @param f 호출자 정보
	 */
	public void cancelPowerOn(String f) {
		Log.i(TAG, "cancelPowerOn() - f: " + f);

		// Goes through cancel, so the badge refresh and summary check run here too.
		cancel(NID_POWERON);
	}

	/**
	 * 급답 요청 Notification 정리 Routine
	 *
	 * @param sid 대화방 식별키
	 */
	public void cancelUrgeToAnswer(long sid) {
		// Matches the nid built by putUrgeToAnswer. That notification is ongoing, so the user
		// cannot swipe it away and code must remove it here, with cancel, or with cancelAll.
		int nid = makeNID(NID_PFX_URGE_TO_ANSWER, sid);
		Log.d(TAG, "cancelUrgeToAnswer() - sid: " + sid
				+ ", nid: " + nid);

		AppUtils.setBadge(mContext);

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(nid);

		cancelSummaryNoti("cancelUrgeToAnswer");
	}

	public void closeNotificationBar(Context context) {
		// Broadcasts the standard close-system-dialogs action through the given context, not the
		// stored one.
		Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.sendBroadcast(i);
	}

	/**
	 * Application Start Notice 생성 함수
	 *
	 * @param f 호출자 정보
	 */
	@SuppressLint("WrongConstant")
    public Notification getPowerOn(int nid, String f) {
		// Builds the app-running notice but does not post it; the caller posts it under the same
		// nid. The channel is created first so the notification has one on Android 8.0+.
		Log.i(TAG, "putPowerOn() - f: " + f);

		createNotificationChannel(NOTI_TYPE_POWER_ON,
								  mContext.getResources().getString(R.string.notification_start_notice),
								  mContext.getResources().getString(R.string.notification_start_description),
								  true,
								  false,
								  false);

		Intent intent = new Intent(mContext, MainTabActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		int tmp = 0;

		if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
			tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

		} else {
			tmp = PendingIntent.FLAG_UPDATE_CURRENT;
		}

		// The request code is nid, the id under which the caller posts the notice.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, nid, intent, tmp);

		// With no title, body or chat, getNotification supplies the default title and the power-on
		// text. With NID_POWERON, the id falls in the first band and takes the default branch with
		// this tap intent.
		return getNotification(nid, NOTI_TYPE_POWER_ON, null, null, null, pendingIntent, -1, null, false);
	}

	/**
	 * Call Calling Notification 생성 함수
	 *
	 * @param nid      unique NID 값
	 * @param notiType Notification Command
	 * @param f        호출자 정보
	 */
	@SuppressLint("WrongConstant")
    public void putCalling(int nid, int notiType, Call call, String f) {
		// Posts an ongoing call notification. nid's band picks the layout: the ringing band gets
		// the custom answer/reject view, and other bands get the plain builder.
		Log.i(TAG, "putCalling() - f: " + f
				+ ", nid: " + nid
				+ ", notiType: " + notiType + ", callId : " + call.getCallId());

		long currenTimeMillis = System.currentTimeMillis();

		String channelName;
		String channelDesc;

		// Both ringing types share one channel name and description. Channel ids follow notiType,
		// so they remain two channels with different importance.
		if (notiType == NOTI_TYPE_CALL_RINGING_HIGH || notiType == NOTI_TYPE_CALL_RINGING_NORMAL) {
			channelName = mContext.getString(R.string.noti_name_of_ringing);
			channelDesc = mContext.getString(R.string.noti_description_of_ringing);
		} else {
			channelName = mContext.getString(R.string.noti_name_of_calling);
			channelDesc = mContext.getString(R.string.noti_description_of_calling);
		}

		createNotificationChannel(notiType, channelName, channelDesc, false, false, false);


		// The activity class comes from PTTConfig and is told to show the call with this id;
		// SINGLE_TOP reuses that activity when it is already on top.
		Intent intent = new Intent(mContext, PTTConfig.getTelClass(mContext));
		intent.setAction("com.ti2.zzaltok.action.TEL_RUNTIME_ACTIVITY");
		intent.putExtra("com.ti2.zzaltok.extra.COMMAND", "tel.incall");
		intent.putExtra("com.ti2.zzaltok.extra.CALL_ID", call.getCallId());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent pendingIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getActivity(mContext, nid, intent,
					PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingIntent = PendingIntent.getActivity(mContext, nid, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}

		// Posted with onGoing true so the user cannot dismiss it. The call id lets the ringing
		// view's buttons act on this call.
		sendNotification(nid, notiType, null, null, DateUtil.timestampToStringKoChat(currenTimeMillis), pendingIntent, call.getCallId(), null, true);
	}

	/**
	 * Missed Call Notification 생성 함수
	 *
	 * @param f        호출자 정보
	 * @param currTime call 발생 시간
	 */
	@SuppressLint("WrongConstant")
    public void putMissedCall(String f, long currTime) {
		// Uses the fixed id NID_PFX_NEW_MISSED, so each missed call replaces the previous
		// notification, and the body shows the running total from the database.
		String timeInfo = DateUtil.timestampToStringKoChat(currTime);
		Log.d(TAG, "putMissedCall. currentTime : " + currTime + ", timeInfo : " + timeInfo);

		AppUtils.setBadge(mContext);

		createNotificationChannel(NOTI_TYPE_MISSED_CALL,
								  mContext.getString(R.string.noti_name_of_missed_call),
								  mContext.getString(R.string.noti_description_of_missed_call),
								  true,
								  false,
								  false);

		Intent intent = new Intent(mContext, MainTabActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.ti2.zzaltok.action.MISSED_CALL");

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		int tmp = 0;
		PendingIntent pendingIntent;
		if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
			tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, NID_PFX_NEW_MISSED, intent, tmp);
		} else {
			tmp = PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, NID_PFX_NEW_MISSED, intent, tmp);
		}

		// When the database count is zero, sendNotification posts nothing.
		sendNotification(NID_PFX_NEW_MISSED, NOTI_TYPE_MISSED_CALL, null, null, timeInfo, pendingIntent, -1, null, false);
	}

	/**
	 * New Chat Notification 생성 함수
	 *
	 * @param chat 수신한 대화 데이터
	 * @param f    호출자 정보
	 */
	public void putNewChat(ChatDataObject chat, String f) {
		// All work runs in the onComplete callback given to ContactsManager.checkAndLoad; the
		// sender's name is looked up through getUCUser inside it.
		ContactsManager.getInstance(mContext).checkAndLoad("putNewChat", new ContactsManager.onCompleteListener() {
			@Override
			@SuppressLint("WrongConstant")
            public void onComplete() {
				long newMsg = CRoomManager.getInstance(mContext).getNewMsgCountAll();

				boolean alarmUse = PTTSettings.getInstance(mContext).getMessageAlarmUse();

				Log.d(TAG, "putNewChat() - f: " + f
						+ ", chat.getSid() : " + chat.getSid()
						+ ", newMsg: " + newMsg
						+ ", alarmUse: " + alarmUse);

				// A message for the room currently open is skipped entirely, before the badge is
				// updated.
				if (chat.getSid() == CurrentManager.getInstance(mContext).getRoomId()) {
					Log.d(TAG, "putNewChat() - f: " + f
							+ ", active chat! skip!");

					return;
				}

				AppUtils.setBadge(mContext);

				// With the message alarm setting off, the badge is still refreshed but nothing is
				// posted.
				if (alarmUse == false)
					return;

				boolean alarmFlag;

				boolean checkAlarmFlag = true;
				int mimeType = chat.getMimeType();
				// checkAlarmFlag false turns off sound and vibration for the listed MIME types;
				// the chat notification itself is still posted below.
				if (mimeType == 22) {
					// MSS 종료 메시지 수신 시 공유 요청 Notification 정리
					cancelMss(chat.getSid(), "PTTDefine.MIME_TYPE.I_MSS_STOP");
					checkAlarmFlag = false;
				} else if (mimeType == 31 || mimeType == 33 || mimeType == 1001 || mimeType == 1002) {
					checkAlarmFlag = false;
				}

				ChatRoomObject room = CRoomManager.getInstance(mContext).getRoomAndMember(chat.getSid());

				alarmFlag = false;
				// A room alarm value of 1 turns the alarm on, and a null room leaves it off. A
				// mention of the local user with mentions enabled turns it on regardless, even for
				// a suppressed MIME type or a room with its alarm off.
				if (checkAlarmFlag && room != null && room.getAlarmValue() == 1) {
					alarmFlag = true;
				}

				long localId;
				JSUser target;

				localId = PTTSettings.getInstance(mContext).getLocalId();
				boolean mentionUse = PTTSettings.getInstance(mContext).getChattingMentionUse();
				target = chat.getMentionTarget();
				
				if (mentionUse && target != null && target.getIuid() == localId) {
					alarmFlag = true;
				}

				Log.d(TAG, "putNewChat() - alarmFlag: " + alarmFlag
						+ ", checkAlarmFlag: " + checkAlarmFlag
						+ ", room.alarmValue: " + ((room != null)?room.getAlarmValue():false)
						+ ", mentionTarget: " + ((target != null)? (target.getIuid() == localId) : false )
						+ ", mentionUse: " + mentionUse);

				// With sound, the private overload posts and then alarms. Without it, the same
				// notification is posted here silently; only the no-alarm type uses a
				// low-importance channel.
				if (alarmFlag)
					putNewChat(alarmFlag, chat, room, mentionUse, target, f);
				else {

					// Silent path. With room alarm 1 but MIME type 31, alarmFlag is false, yet
					// notiType stays NEW_CHAT because the room alarm is on. A room with its alarm
					// off and no mention target gives NO_ALRAM.
					String timeInfo = DateUtil.timestampToStringKoChat(System.currentTimeMillis());
					int nid = -1;

					int notiType = -1;
					String msg = null;

					// Share Media 에 대한 Push 지원
					if (chat.getMimeType() == 21 || chat.getMimeType() == 27) {

						// Share requests use their own band, so they do not replace the room's
						// chat notification and can be removed separately by cancelMss.
						nid = makeNID(NID_PFX_MSS_REQUEST, chat.getSid());
						notiType = NOTI_TYPE_MSS_REQUEST;

						msg = mContext.getString(R.string.mss_share_push_text, Utils.getMssType2String(mContext, chat.getShareType()));
					} else {
						nid = makeNID(NID_PFX_NEW_CHAT, chat.getSid());
						// NEW_CHAT when the room alarm is on, or when mentions are enabled and the
						// message has any mention target; otherwise NO_ALRAM.
						if ((room != null && room.getAlarmValue() == 1) || (mentionUse && target != null)) {
							notiType = NOTI_TYPE_NEW_CHAT;
						} else {
							notiType = NOTI_TYPE_NO_ALRAM;
						}

						// With preview off, msg stays null and getNotification shows the generic
						// dialog text instead of the message.
						if (PTTSettings.getInstance(mContext).getChattingPreviewUse()) {
							msg = chat.toDescription(mContext);
						}
					}

					createNotificationChannel(notiType,
											  mContext.getString(R.string.noti_name_of_chat),
											  mContext.getString(R.string.noti_description_of_chat),
											  true,
											  alarmFlag,
											  notiType == NOTI_TYPE_NO_ALRAM);

					// A tap opens MainTabActivity with the chat.start command and the room id. On
					// this path, share requests carry no chat-data extras.
					Intent intent = new Intent(mContext, MainTabActivity.class);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI00");
					intent.putExtra("com.ti2.zzaltok.extra.COMMAND", "chat.start");
					intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", chat.getSid());

					int sdkVersion = android.os.Build.VERSION.SDK_INT;
					int tmp = 0;
					PendingIntent pendingIntent;
					if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
						tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
						pendingIntent = PendingIntent.getActivity(mContext, nid, intent, tmp);
					} else {
						tmp = PendingIntent.FLAG_UPDATE_CURRENT;
						pendingIntent = PendingIntent.getActivity(mContext, nid, intent, tmp);
					}

					// Requires a contact for chat.getFrom(), since its name becomes the title.
					ContactObject anotherUser = ContactsManager.getInstance(mContext).getUCUser(chat.getFrom());
					sendNotification(nid, notiType, anotherUser.getUserName(), msg, timeInfo, pendingIntent, -1, chat, false);
				}

			}
		});
	}


	/**
	 * Incoming Group Invite Notification 생성 함수
	 *
	 * @param alarmFlag 동작 여부 지정
	 * @param f         호출자 정보
	 */
	@SuppressLint("WrongConstant")
    public void putNewGroupInvite(boolean alarmFlag, String f) {
		// Uses the fixed id NID_PFX_GROUP_INVITE, so only one invite notification shows at a time,
		// with an empty body because this type has no text case.
		Log.d(TAG, "putNewGroupInvite() - f: " + f
				+ ", alarmFlag: " + alarmFlag);

		String timeInfo = DateUtil.timestampToStringKoChat(System.currentTimeMillis());

		createNotificationChannel(NOTI_TYPE_GROUP_INVITE, "그룹알람", "테스트", false, true, false);

		Intent intent = new Intent(mContext, MainTabActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.ti2.zzaltok.action.CHATING_NEW_MESSAGE");

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		int tmp = 0;
		PendingIntent pendingIntent;
		if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
			tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, NID_PFX_GROUP_INVITE, intent, tmp);
		} else {
			tmp = PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, NID_PFX_GROUP_INVITE, intent, tmp);
		}

		// This type has no count check, so it is always posted; sound and vibration follow only
		// when alarmFlag is set.
		sendNotification(NID_PFX_GROUP_INVITE, NOTI_TYPE_GROUP_INVITE, null, null, timeInfo, pendingIntent, -1, null, false);

		if (alarmFlag)
			alarm(0, "putNewGroupInvite");
	}

	/**
	 * 급답 요청 Notification 생성 함수
	 *
	 * @param chat
	 * @param f    호출자 정보
	 */
	@SuppressLint("WrongConstant")
    public void putUrgeToAnswer(ChatDataObject chat, String f) {
		Log.d(TAG, "putUrgeToAnswer() - f: " + ", chat: " + chat.toDebug(mContext));

		String timeInfo = DateUtil.timestampToStringKoChat(System.currentTimeMillis());
		// One urge notification per room; cancelUrgeToAnswer rebuilds the same nid.
		int nid = makeNID(NID_PFX_URGE_TO_ANSWER, chat.getSid());

		createNotificationChannel(NOTI_TYPE_URGE_TO_ANSWER,
								  mContext.getString(R.string.noti_name_of_urge_to_answer),
								  mContext.getString(R.string.noti_description_of_urge_to_answer),
								  false,
								  true,
								  false);

		Intent intent = new Intent(mContext, MainTabActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI00");
		intent.putExtra("com.ti2.zzaltok.extra.COMMAND", "chat.start");
		intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", chat.getSid());

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		int tmp = 0;
		PendingIntent pendingIntent;
		if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
			tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, nid, intent, tmp);
		} else {
			tmp = PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, nid, intent, tmp);
		}

		// Ongoing and not subject to any count check. Passing no chat is safe here because the
		// urge band never reads it.
		sendNotification(nid, NOTI_TYPE_URGE_TO_ANSWER, null, null, timeInfo, pendingIntent, 0, null, true);

		// The alarm runs every time, whatever the room's alarm setting, limited only by ringer
		// mode and the sound and vibration settings.
		alarm(0, "putUrgeToAnswer");
	}

	/**
	 * New Chat Notification 생성 함수 Internal Submit
	 *
	 * @param alarmFlag  동작 여부 지정
	 * @param chat
	 * @param f          호출자 정보
	 */
	@SuppressLint("WrongConstant")
    private void putNewChat(boolean alarmFlag, ChatDataObject chat, ChatRoomObject room, boolean mentionUse, JSUser target, String f) {
		// Alarm path, reached from the public overload only with alarmFlag true. It builds the
		// same notification as the silent path, but passes isLowImportance false and adds
		// media-share extras to the tap intent.
		Log.d(TAG, "putNewChat() - f: " + f
				+ ", alarmFlag: " + alarmFlag);

		String timeInfo = DateUtil.timestampToStringKoChat(System.currentTimeMillis());
		int nid = -1;
		int notiType = -1;
		String msg = null;

		// Share Media 에 대한 Push 지원
		if (chat.getMimeType() == 21 || chat.getMimeType() == 27) {

			nid = makeNID(NID_PFX_MSS_REQUEST, chat.getSid());
			notiType = NOTI_TYPE_MSS_REQUEST;

			msg = mContext.getString(R.string.mss_share_push_text, Utils.getMssType2String(mContext, chat.getShareType()));
		} else {
			nid = makeNID(NID_PFX_NEW_CHAT, chat.getSid());
			// Because the caller sets alarmFlag only for room alarm 1 or a mention of the local
			// user, this test yields NEW_CHAT on this path.
			if ((room != null && room.getAlarmValue() == 1) || (mentionUse && target != null)) {
				notiType = NOTI_TYPE_NEW_CHAT;
			} else {
				notiType = NOTI_TYPE_NO_ALRAM;
			}

			if (PTTSettings.getInstance(mContext).getChattingPreviewUse()) {
				msg = chat.toDescription(mContext);
			}
		}

		createNotificationChannel(notiType,
				mContext.getString(R.string.noti_name_of_chat),
				mContext.getString(R.string.noti_description_of_chat),
				true,
				alarmFlag,
				false);

		Intent intent = new Intent(mContext, MainTabActivity.class);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("com.ti2.zzaltok.action.RUNTIME_SERVICE_NOTI00");
		intent.putExtra("com.ti2.zzaltok.extra.COMMAND", "chat.start");

		// For a share request, the tap intent tells the activity it came from a share notification
		// and passes the chat as JSON.
		if (chat.getMimeType() == 21 || chat.getMimeType() == 27) {
			intent.putExtra("com.ti2.zzaltok.extra.MSS_CLICK", true);
			intent.putExtra("com.ti2.zzaltok.extra.CHAT_DATA", JSUtil.json2String(chat));
		}

		intent.putExtra("com.ti2.zzaltok.extra.ROOM_ID", chat.getSid());

		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		int tmp = 0;
		PendingIntent pendingIntent;
		if (sdkVersion >= android.os.Build.VERSION_CODES.S) {
			tmp = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, nid, intent, tmp);
		} else {
			tmp = PendingIntent.FLAG_UPDATE_CURRENT;
			pendingIntent = PendingIntent.getActivity(mContext, nid, intent, tmp);
		}

		ContactObject anotherUser = ContactsManager.getInstance(mContext).getUCUser(chat.getFrom());
		sendNotification(nid, notiType, anotherUser.getUserName(), msg, timeInfo, pendingIntent, -1, chat, false);

		// The alarm plays only if some room still has unread messages, the same check
		// sendNotification applies to new-chat posts. MIME 9 plays notice type 2, MIME 10 plays
		// type 1, and anything else plays type 0.
		if (alarmFlag && isCountNotZero(NOTI_TYPE_NEW_CHAT)) {
			switch (chat.getMimeType()) {
				case 9:
					alarm(2, "putNewChat");
					break;
				case 10:
					alarm(1, "putNewChat");
					break;
				default:
					alarm(0, "putNewChat");
					break;
			}
		}
	}
}

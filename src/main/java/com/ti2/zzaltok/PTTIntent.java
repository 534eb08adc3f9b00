/*
 * Turns app events and navigation requests into Android Intents, delivers them, and holds the
 * action, extra and command strings that receivers must use to read them back. Senders take one of
 * three routes: in-process broadcasts through LocalBroadcastManager, commands to RuntimeService
 * carried as the RUNTIME_SERVICE action plus a COMMAND extra, or direct activity starts. Rich
 * objects travel as JSON strings made by JSUtil.json2String, so receivers must parse them back
 * from the matching extra. The class keeps no state of its own; room screens consult
 * CurrentManager for the open room and CRoomManager for room data. Nearly every method takes a
 * trailing f string that only labels log lines with the caller.
 */
package com.ti2.zzaltok;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.IntentUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.call.CMD_BYE_REQ;
import com.ti2.zzaltok.call.CMD_JOIN_REQ;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.call.CallDefine;
import com.ti2.zzaltok.common.CRoomManager;
import com.ti2.zzaltok.common.ContactsManager;
import com.ti2.zzaltok.common.CurrentManager;
import com.ti2.zzaltok.common.PopupManager;
import com.ti2.zzaltok.common.ProvisionManager;
import com.ti2.zzaltok.common.data.BallInfo;
import com.ti2.zzaltok.common.data.ChannelEvent;
import com.ti2.zzaltok.common.data.ChatDataObject;
import com.ti2.zzaltok.common.data.ChatRoomObject;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MbcpEvent;
import com.ti2.zzaltok.common.data.MssInfo;
import com.ti2.zzaltok.common.data.TalkInfo;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowProfileListRes;
import com.ti2.zzaltok.proto.http.scs.json.JSScsShowWallPaperListRes;
import com.ti2.zzaltok.ui.chatting.ChattingActivity;
import com.ti2.zzaltok.ui.contact.FriendPickerActivity;
import com.ti2.zzaltok.ui.main.MainTabActivity;
import com.ti2.zzaltok.ui.main.friend.activity.birth.FriendBirthdayActivity;
import com.ti2.zzaltok.ui.main.friend.activity.invite.FriendInviteActivity;
import com.ti2.zzaltok.ui.main.friend.activity.recomm.FriendRecommendActivity;
import com.ti2.zzaltok.ui.main.profile.FriendProfileActivity;
import com.ti2.zzaltok.ui.main.profile.FriendProfileEditActivity;
import com.ti2.zzaltok.ui.main.profile.FriendSubProfileActivity;
import com.ti2.zzaltok.ui.media.ProfileImageViewerActivity;
import com.ti2.zzaltok.ui.media.WallPaperViewerActivity;
import com.ti2.zzaltok.ui.mss.MSSActivity;
import com.ti2.zzaltok.ui.mss.web.WSViewActivity;
import com.ti2.zzaltok.ui.popup.TextViewActivity;
import com.ti2.zzaltok.ui.setting.ManageFriendDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only static members, so every call is independent and nothing carries over between calls.
 */
public class PTTIntent {

    /**
     * Log tag for every log line written by this class.
     */
    public static final String TAG = "PTTIntent";

    /**
     * Prefix for every action and extra key below. For example, the mute action is this value
     * followed by ".action.MUTE".
     */
    public static final String PACKAGE_NAME = "com.ti2.zzaltok";

    /**
     * Returned by Action.valueOf and Command.valueOf when the string is null or matches no known
     * constant.
     */
    public static final int I_NONE = -1;

    /**
     * Action strings paired with integer codes, so a receiver can switch on an int after
     * Action.valueOf. Only the string goes into the Intent.
     */
    public static class Action {
        public static final String SCF_STATE_CHANGED = PACKAGE_NAME + ".action.SCF_STATE_CHANGED";
        public static final String SCF_DATA_RCV = PACKAGE_NAME + ".action.SCF_DATA_RCV";
        public static final String MBCP_EVENT = PACKAGE_NAME + ".action.MBCP_EVENT";
        public static final String CALL_EVENT = PACKAGE_NAME + ".action.CALL_EVENT";
        public static final String AUDIO_EVENT = PACKAGE_NAME + ".action.AUDIO_EVENT";
        public static final String CHANNEL_EVENT = PACKAGE_NAME + ".action.CHANNEL_EVENT";
        public static final String CONNECTIVITY_EVENT = PACKAGE_NAME + ".action.CONNECTIVITY_EVENT";
        public static final String OEM_SYNC_EVENT = PACKAGE_NAME + ".action.OEM_SYNC_EVENT";
        public static final String EMOTICON_EVENT = PACKAGE_NAME + ".action.EMOTICON_EVENT";
        public static final String CHAT_CALL_EVENT = PACKAGE_NAME + ".action.CHAT_CALL_EVENT";
        public static final String MSS_EVENT = PACKAGE_NAME + ".action.MSS_EVENT";
        public static final String ALARM_SCF_PING = PACKAGE_NAME + ".action.ALARM_SCF_PING";

        public static final String LOCATION_EVENT = PACKAGE_NAME + ".action.LOCATION_EVENT";
        public static final String POWER_ON_REQUEST = PACKAGE_NAME + ".action.POWER_ON_REQUEST";
        public static final String POWER_STATE_CHANGED = PACKAGE_NAME + ".action.POWER_STATE_CHANGED";
        public static final String TOUCH_EVENT = PACKAGE_NAME + ".action.TOUCH_EVENT";
        public static final String SILENT_INSTALL_EVENT = PACKAGE_NAME + ".action.SILENT_INSTALL_EVENT";
        public static final String LOCATION_DATA_SEND = PACKAGE_NAME + ".action.LOCATION_DATA_SEND";

        public static final String RUNTIME_SERVICE = PACKAGE_NAME + ".action.RUNTIME_SERVICE";
        public static final String RUNTIME_SERVICE_NOTI00 = PACKAGE_NAME + ".action.RUNTIME_SERVICE_NOTI00";
        public static final String RUNTIME_SERVICE_NOTI01 = PACKAGE_NAME + ".action.RUNTIME_SERVICE_NOTI01";
        public static final String RUNTIME_SERVICE_NOTI02 = PACKAGE_NAME + ".action.RUNTIME_SERVICE_NOTI02";
        public static final String TEL_RUNTIME_ACTIVITY = PACKAGE_NAME + ".action.TEL_RUNTIME_ACTIVITY";
        public static final String PTT_RUNTIME_ACTIVITY = PACKAGE_NAME + ".action.PTT_RUNTIME_ACTIVITY";
        public static final String MAIN_ACTIVITY = PACKAGE_NAME + ".action.MAIN_ACTIVITY";
        /**
         * The suffix here is ".action.MUTE", not ".action.MUTE_EVENT", so anything matching the
         * raw text must use this suffix. LOGOUT_EVENT follows the same pattern with
         * ".action.LOGOUT".
         */
        public static final String MUTE_EVENT = PACKAGE_NAME + ".action.MUTE";
        public static final String LOGOUT_EVENT = PACKAGE_NAME + ".action.LOGOUT";
        public static final String MISSED_CALL = PACKAGE_NAME + ".action.MISSED_CALL";

        /**
         * CHATING_NEW_MESSAGE, the three LOCATION service actions, LOCATION_DATA_COLLECT,
         * UC_REMOTE_ERASE_RESPONSED and the two IMAGE_VIEW actions have no integer code.
         * Action.valueOf returns I_NONE for them, so receivers must compare the strings.
         */
        public static final String CHATING_NEW_MESSAGE = PACKAGE_NAME + ".action.CHATING_NEW_MESSAGE";

        public static final String LOCATION_START_SERVICE = PACKAGE_NAME + ".action.LOCATION_START_SERVICE";
        public static final String LOCATION_STOP_SERVICE = PACKAGE_NAME + ".action.LOCATION_STOP_SERVICE";
        public static final String LOCATION_REPEAT_SETTING = PACKAGE_NAME + ".action.LOCATION_REPEAT_SETTING";

        public static final String LOCATION_DATA_COLLECT = PACKAGE_NAME + ".action.LOCATION_DATA_COLLECT";

        public static final String UC_NOTICE_RCV = PACKAGE_NAME + ".action.UC_NOTICE_RCV";
        public static final String UC_MAJOR_USER_ADDED = PACKAGE_NAME + ".action.UC_MAJOR_USER_ADDED";
        public static final String UC_REMOTE_ERASE_RESPONSED = PACKAGE_NAME + ".action.UC_REMOTE_ERASE_RESPONSED";
        public static final String UC_RESET_IMMEDIATE = PACKAGE_NAME + ".action.UC_RESET_IMMEDIATE";
        public static final String UC_MAIN_TAB_CHANGED = PACKAGE_NAME + ".action.UC_MAIN_TAB_CHANGED";

        public static final String CHANNEL_INVITED = PACKAGE_NAME + ".action.CHANNEL_INVITED";
        public static final String CONTACT_DATA = PACKAGE_NAME + ".action.CONTACT_DATA";
        public static final String GO_TO_SETTING_FRAGMENT = PACKAGE_NAME + ".action.GO_TO_SETTING_FRAGMENT";
        public static final String NETWORK_DISCONNECT = PACKAGE_NAME + ".action.NETWORK_DISCONNECT";
        public static final String FCM_DATA_RCV = PACKAGE_NAME + ".action.FCM_DATA_RCV";
        public static final String CHANGE_TAB = PACKAGE_NAME + ".action.CHANGE_TAB";
        public static final String IMAGE_VIEW_ONE = PACKAGE_NAME + ".action.IMAGE_VIEW_ONE";
        public static final String IMAGE_VIEW_ALL = PACKAGE_NAME + ".action.IMAGE_VIEW_ALL";

        public static final String ACTION_OTHER_APP = PACKAGE_NAME + ".action.ACTION_OTHER_APP";

        /**
         * Codes come in bands: 0 to 17 for core events, 97 to 128 for runtime, screen and UC
         * actions, 200 to 202 for runtime notifications, and 501 for FCM data.
         */
        public static final int I_SCF_STATE_CHANGED = 0;
        public static final int I_SCF_DATA_RCV = 1;
        public static final int I_MBCP_EVENT = 2;
        public static final int I_CALL_EVENT = 3;
        public static final int I_AUDIO_EVENT = 4;
        public static final int I_CHANNEL_EVENT = 5;
        public static final int I_CONNECTIVITY_EVENT = 6;
        public static final int I_OEM_SYNC_EVENT = 7;
        public static final int I_EMOTICON_EVENT = 8;
        public static final int I_MSS_EVENT = 9;
        public static final int I_ALARM_SCF_PING = 10;
        /**
         * I_CHAT_CALL_EVENT is 17, above the location codes 11 to 16 declared after it, so a new
         * core code must skip 17.
         */
        public static final int I_CHAT_CALL_EVENT = 17;

        public static final int I_LOCATION_EVENT = 11;
        public static final int I_POWER_ON_REQUEST = 12;
        public static final int I_POWER_STATE_CHANGED = 13;
        public static final int I_TOUCH_EVENT = 14;
        public static final int I_LOCATION_DATA_SEND = 15;
        public static final int I_SILENT_INSTALL_EVENT = 16;
        public static final int I_RUNTIME_SERVICE = 97;
        public static final int I_TEL_RUNTIME_ACTIVITY = 98;
        public static final int I_PTT_RUNTIME_ACTIVITY = 99;
        public static final int I_MAIN_ACTIVITY = 100;
        public static final int I_MUTE_EVENT = 110;
        public static final int I_LOGOUT_EVENT = 111;
        public static final int I_MISSED_CALL = 112;

        public static final int I_RUNTIME_SERVICE_NOTI00 = 200;
        public static final int I_RUNTIME_SERVICE_NOTI01 = 201;
        public static final int I_RUNTIME_SERVICE_NOTI02 = 202;
        /**
         * I_ACTION_OTHER_APP has the same value as I_RUNTIME_SERVICE_NOTI01 (201). A switch on
         * valueOf's result can hold only one case label for 201, and both actions land in that
         * case.
         */
        public static final int I_ACTION_OTHER_APP = 201;

        public static final int I_UC_NOTICE_RCV = 120;
        public static final int I_UC_MAJOR_USER_ADDED = 121;
        public static final int I_UC_RESET_IMMEDIATE = 122;
        public static final int I_UC_MAIN_TAB_CHANGED = 123;

        public static final int I_CHANNEL_INVITED = 124;
        public static final int I_CONTACT_DATA = 125;
        public static final int I_GO_TO_SETTING_FRAGMENT = 126;
        public static final int I_NETWORK_DISCONNECT = 127;

        public static final int I_CHANGE_TAB = 128;

        /**
         * FCM data sits alone at 501, away from the other bands.
         */
        public static final int I_FCM_DATA_RCV = 501;

        /**
         * A linear chain of equals checks where the first match wins. A null action returns I_NONE
         * at once, before any comparison.
         */
        public static int valueOf(String action) {
            if (action == null) return I_NONE;
            if (SCF_STATE_CHANGED.equals(action)) return I_SCF_STATE_CHANGED;
            if (SCF_DATA_RCV.equals(action)) return I_SCF_DATA_RCV;
            if (MBCP_EVENT.equals(action)) return I_MBCP_EVENT;
            if (CALL_EVENT.equals(action)) return I_CALL_EVENT;
            if (AUDIO_EVENT.equals(action)) return I_AUDIO_EVENT;
            if (CHANNEL_EVENT.equals(action)) return I_CHANNEL_EVENT;
            if (CONNECTIVITY_EVENT.equals(action)) return I_CONNECTIVITY_EVENT;
            if (OEM_SYNC_EVENT.equals(action)) return I_OEM_SYNC_EVENT;
            if (EMOTICON_EVENT.equals(action)) return I_EMOTICON_EVENT;
            if (CHAT_CALL_EVENT.equals(action)) return I_CHAT_CALL_EVENT;
            if (MSS_EVENT.equals(action)) return I_MSS_EVENT;
            if (ALARM_SCF_PING.equals(action)) return I_ALARM_SCF_PING;
            if (LOCATION_EVENT.equals(action)) return I_LOCATION_EVENT;
            if (POWER_ON_REQUEST.equals(action)) return I_POWER_ON_REQUEST;
            if (POWER_STATE_CHANGED.equals(action)) return I_POWER_STATE_CHANGED;
            if (TOUCH_EVENT.equals(action)) return I_TOUCH_EVENT;
            if (LOCATION_DATA_SEND.equals(action)) return I_LOCATION_DATA_SEND;
            if (SILENT_INSTALL_EVENT.equals(action)) return I_SILENT_INSTALL_EVENT;
            if (RUNTIME_SERVICE.equals(action)) return I_RUNTIME_SERVICE;
            if (RUNTIME_SERVICE_NOTI00.equals(action)) return I_RUNTIME_SERVICE_NOTI00;
            // RUNTIME_SERVICE_NOTI01 returns I_ACTION_OTHER_APP rather than
            // I_RUNTIME_SERVICE_NOTI01. Both equal 201, so the caller receives the same number
            // either way.
            if (RUNTIME_SERVICE_NOTI01.equals(action)) return I_ACTION_OTHER_APP;
            if (RUNTIME_SERVICE_NOTI02.equals(action)) return I_RUNTIME_SERVICE_NOTI02;
            if (TEL_RUNTIME_ACTIVITY.equals(action)) return I_TEL_RUNTIME_ACTIVITY;
            if (PTT_RUNTIME_ACTIVITY.equals(action)) return I_PTT_RUNTIME_ACTIVITY;
            if (MAIN_ACTIVITY.equals(action)) return I_MAIN_ACTIVITY;
            if (MUTE_EVENT.equals(action)) return I_MUTE_EVENT;
            if (LOGOUT_EVENT.equals(action)) return I_LOGOUT_EVENT;
            if (MISSED_CALL.equals(action)) return I_MISSED_CALL;
            if (UC_NOTICE_RCV.equals(action)) return I_UC_NOTICE_RCV;
            if (UC_MAJOR_USER_ADDED.equals(action)) return I_UC_MAJOR_USER_ADDED;
            if (UC_RESET_IMMEDIATE.equals(action)) return I_UC_RESET_IMMEDIATE;
            if (UC_MAIN_TAB_CHANGED.equals(action)) return I_UC_MAIN_TAB_CHANGED;
            if (CHANNEL_INVITED.equals(action)) return I_CHANNEL_INVITED;
            if (CONTACT_DATA.equals(action)) return I_CONTACT_DATA;
            if (GO_TO_SETTING_FRAGMENT.equals(action)) return I_GO_TO_SETTING_FRAGMENT;
            if (NETWORK_DISCONNECT.equals(action)) return I_NETWORK_DISCONNECT;
            if (FCM_DATA_RCV.equals(action)) return I_FCM_DATA_RCV;
            if (ACTION_OTHER_APP.equals(action)) return I_ACTION_OTHER_APP;
            if (CHANGE_TAB.equals(action)) return I_CHANGE_TAB;
            // Any action not listed above, including actions from outside this package, falls
            // through to I_NONE.
            return I_NONE;
        }
    }

    /**
     * Keys for Intent extras, each prefixed with the package name. The sender fixes the value type
     * stored under a key, so a reader must use the getter that matches what the methods below put
     * there.
     */
    public static class Extra {
        public static final String COMMAND = PACKAGE_NAME + ".extra.COMMAND";
        public static final String REASON = PACKAGE_NAME + ".extra.REASON";
        public static final String RESULT = PACKAGE_NAME + ".extra.RESULT";
        /**
         * CALL_ID holds an int in most senders below but a long in sendCallDenyToService. The
         * reader must use the getter that matches the sending method.
         */
        public static final String CALL_ID = PACKAGE_NAME + ".extra.CALL_ID";
        /**
         * ROOM_ID carries the room sid as a long. ROOM_OBJECT carries the whole ChatRoomObject as
         * a JSON string.
         */
        public static final String ROOM_ID = PACKAGE_NAME + ".extra.ROOM_ID";
        public static final String ROOM_OBJECT = PACKAGE_NAME + ".extra.ROOM_OBJECT";
        public static final String GROUP_ID = PACKAGE_NAME + ".extra.GROUP_ID";
        /**
         * Event payload keys such as CHANNEL_EVENT and MBCP_EVENT hold JSON strings, not
         * Parcelables; see sendChannelEvent and sendMbcpEvent.
         */
        public static final String CHANNEL_EVENT = PACKAGE_NAME + ".extra.CHANNEL_EVENT";
        public static final String MBCP_EVENT = PACKAGE_NAME + ".extra.MBCP_EVENT";
        public static final String CALL_EVENT = PACKAGE_NAME + ".extra.CALL_EVENT";
        public static final String TEL_STATE = PACKAGE_NAME + ".extra.TEL_STATE";
        public static final String MSS_CLICK = PACKAGE_NAME + ".extra.MSS_CLICK";
        public static final String CHAT_EVENT = PACKAGE_NAME + ".extra.CHAT_EVENT";
        public static final String CHAT_RCV = PACKAGE_NAME + ".extra.CHAT_RCV";
        public static final String CHAT_DATA = PACKAGE_NAME + ".extra.CHAT_DATA";
        public static final String ROOM_CALL_TYPE = PACKAGE_NAME + ".extra.ROOM_CALL_TYPE";
        public static final String CHAT_INFO = PACKAGE_NAME + ".extra.CHAT_INFO";
        public static final String TALK_INFO = PACKAGE_NAME + ".extra.TALK_INFO";
        public static final String CMD_RES = PACKAGE_NAME + ".extra.CMD_RES";
        public static final String SCF_DATA_RCV = PACKAGE_NAME + ".extra.SCF_DATA_RCV";
        public static final String JOIN_REQ = PACKAGE_NAME + ".extra.JOIN_REQ";
        public static final String BYE_REQ = PACKAGE_NAME + ".extra.BYE_REQ";
        public static final String CONTACT_DATA = PACKAGE_NAME + ".extra.CONTACT_DATA";
        public static final String CONTACT_LIST = PACKAGE_NAME + ".extra.CONTACT_LIST";
        public static final String CHANNEL_INFO = PACKAGE_NAME + ".extra.CHANNEL_INFO";
        public static final String DEVICE_ID = PACKAGE_NAME + ".extra.DEVICE_ID";
        public static final String SCF_STATE = PACKAGE_NAME + ".extra.SCF_STATE";
        public static final String SHARE_MODE = PACKAGE_NAME + ".extra.SHARE_MODE";
        public static final String PICKER_MODE = PACKAGE_NAME + ".extra.PICKER_MODE";
        public static final String MSS_INFO = PACKAGE_NAME + ".extra.MSS_INFO";
        public static final String GEO_ADDRESS = PACKAGE_NAME + ".extra.GEO_ADDRESS";
        public static final String GEO_NAME = PACKAGE_NAME + ".extra.GEO_NAME";
        public static final String LATITUDE = PACKAGE_NAME + ".extra.LATITUDE";
        public static final String LONGITUDE = PACKAGE_NAME + ".extra.LONGITUDE";
        public static final String POPUP_TYPE = PACKAGE_NAME + ".extra.POPUP_TYPE";
        public static final String POPUP_ONOFF = PACKAGE_NAME + ".extra.POPUP_ONOFF";
        public static final String POPUP_WARNING = PACKAGE_NAME + ".extra.POPUP_WARNING";
        public static final String POWER_ONOFF = PACKAGE_NAME + ".extra.POWER_ONOFF";
        /**
         * sendPowerOnRequest fills SINGLE_TOP with its autoStart boolean. It is not tied to an
         * activity launch flag.
         */
        public static final String SINGLE_TOP = PACKAGE_NAME + ".extra.SINGLE_TOP";
        public static final String LOCATION_EVENT = PACKAGE_NAME + ".extra.LOCATION_EVENT";
        public static final String NOTI_INFO = PACKAGE_NAME + ".extra.NOTI_INFO";
        public static final String BALL_INFO = PACKAGE_NAME + ".extra.BALL_INFO";
        public static final String PHOTO = PACKAGE_NAME + ".extra.PHOTO";
        public static final String COPY_LOCK = PACKAGE_NAME + ".extra.COPY_LOCK";
        public static final String DIAL_NUMBER = PACKAGE_NAME + ".extra.DIAL_NUMBER";
        public static final String QUALITY = PACKAGE_NAME + ".extra.QUALITY";
        public static final String MESSAGE_ID = PACKAGE_NAME + ".extra.MESSAGE_ID";
        /**
         * MEMBER_IUID holds an ArrayList<Long> stored as a Serializable. The call-event sender
         * attaches it only for the already-joined event.
         */
        public static final String MEMBER_IUID = PACKAGE_NAME + ".extra.MEMBER_IUID";
        public static final String MEMBER_PHONE = PACKAGE_NAME + ".extra.MEMBER_PHONE";
        public static final String MAP_ZOOM = PACKAGE_NAME + ".extra.MAP_ZOOM";

        public static final String UPDATE_INFORCE = PACKAGE_NAME + ".extra.UPDATE_INFORCE";
        /**
         * CURRENT_INDEX carries the index from sendUIRefresh. TAB_NUMBER carries the tab from
         * changeTabIntent.
         */
        public static final String CURRENT_INDEX = PACKAGE_NAME + ".extra.CURRENT_INDEX";
        public static final String TAB_NUMBER = PACKAGE_NAME + ".extra.TAB_NUMBER";
        public static final String FCM_DATA_RCV = PACKAGE_NAME + ".extra.FCM_DATA_RCV";
    }

    /**
     * Command strings go into the COMMAND extra of service and activity intents. valueOf turns
     * them back into int codes for a switch.
     */
    public static class Command {
        public static final String TOUCH = "touch";
        public static final String PUSH = "push";
        public static final String MBCP_TALK = "mbcp.talk";
        public static final String CHAT_START = "chat.start";
        public static final String CHAT_START_NUMBER = "chat.start.number";
        public static final String CHAT_REPLY = "chat.reply";
        public static final String CHAT_READ = "chat.read";
        public static final String CHANNEL_START = "channel.start";
        public static final String PTT_START = "ptt.start";
        public static final String CALL_START = "call.start";
        public static final String CALL_STOP = "call.stop";
        public static final String CALL_DENY = "call.deny";
        public static final String MEDIA_CHANGE = "media.change";
        public static final String MSS_PENDING = "mss.pending";
        public static final String MSS_ACCEPT = "mss.accept";
        public static final String MSS_REJECT = "mss.reject";
        public static final String TEL_INCALL = "tel.incall";
        public static final String TEL_ACCEPT = "tel.accept";
        public static final String TEL_REJECT = "tel.reject";
        public static final String MOVE_TO_CHANNEL_LIST = "moveto.channel_list";
        public static final String MOVE_TO_CONTACT = "moveto.contact";
        public static final String MOVE_TO_NOWHERE = "moveto.nowhere";
        public static final String CHANNEL_CREATED = "channel.created";
        public static final String CHANNEL_CONNECTED = "channel.connected";
        public static final String BALL_CTRL = "ball.control";

        /**
         * ALL_PERMISSION_GRANTED and MOVE_TO_NOWHERE have no int code, so valueOf returns I_NONE
         * for them and a receiver must compare the strings.
         */
        public static final String ALL_PERMISSION_GRANTED = "all.permission.granted";

        /**
         * Codes are grouped by hundreds: 100s for touch, push, chat start and call control; 200s
         * for chat replies, MSS and telephone states; 300s for navigation, channel and ball
         * control; 401 for PTT start.
         */
        public static final int I_TOUCH = 100;
        public static final int I_PUSH = 108;
        public static final int I_MBCP_TALK = 101;
        public static final int I_CHAT_START = 102;
        public static final int I_CHAT_START_NUMBER = 109;
        public static final int I_CHAT_REPLY = 207;
        public static final int I_CHAT_READ = 208;
        public static final int I_CHANNEL_START = 103;
        public static final int I_PTT_START = 401;
        public static final int I_CALL_START = 104;
        public static final int I_CALL_STOP = 105;
        public static final int I_CALL_DENY = 107;
        public static final int I_MEDIA_CHANGE = 106;
        public static final int I_MSS_PENDING = 209;
        public static final int I_MSS_ACCEPT = 205;
        public static final int I_MSS_REJECT = 206;
        public static final int I_TEL_INCALL = 202;
        /**
         * I_TEL_CALLING, I_TEL_RINGING and I_SHOW_INCALL have no command string, so valueOf never
         * returns them. They can only be used directly as ints.
         */
        public static final int I_TEL_CALLING = 200;
        public static final int I_TEL_RINGING = 201;
        public static final int I_TEL_ACCEPT = 203;
        public static final int I_TEL_REJECT = 204;
        public static final int I_MOVE_TO_CHANNEL_LIST = 301;
        public static final int I_MOVE_TO_CONTACT = 302;
        public static final int I_SHOW_INCALL = 303;
        public static final int I_CHANNEL_CREATED = 304;
        public static final int I_CHANNEL_CONNECTED = 305;
        public static final int I_BALL_CTRL = 306;

        /**
         * There is no explicit null check as in Action.valueOf. Each comparison calls equals on a
         * constant, so a null cmd matches nothing and ends with I_NONE.
         */
        public static int valueOf(String cmd) {
            if (TOUCH.equals(cmd)) return I_TOUCH;
            if (PUSH.equals(cmd)) return I_PUSH;
            if (MBCP_TALK.equals(cmd)) return I_MBCP_TALK;
            if (CHAT_START.equals(cmd)) return I_CHAT_START;
            if (CHANNEL_START.equals(cmd)) return I_CHANNEL_START;
            if (CALL_START.equals(cmd)) return I_CALL_START;
            if (CALL_STOP.equals(cmd)) return I_CALL_STOP;
            if (CALL_DENY.equals(cmd)) return I_CALL_DENY;
            if (MEDIA_CHANGE.equals(cmd)) return I_MEDIA_CHANGE;
            if (TEL_INCALL.equals(cmd)) return I_TEL_INCALL;
            if (TEL_ACCEPT.equals(cmd)) return I_TEL_ACCEPT;
            if (TEL_REJECT.equals(cmd)) return I_TEL_REJECT;
            if (MSS_PENDING.equals(cmd)) return I_MSS_PENDING;
            if (MSS_ACCEPT.equals(cmd)) return I_MSS_ACCEPT;
            if (MSS_REJECT.equals(cmd)) return I_MSS_REJECT;
            if (CHAT_REPLY.equals(cmd)) return I_CHAT_REPLY;
            if (CHAT_READ.equals(cmd)) return I_CHAT_READ;
            if (PTT_START.equals(cmd)) return I_PTT_START;
            if (MOVE_TO_CHANNEL_LIST.equals(cmd)) return I_MOVE_TO_CHANNEL_LIST;
            if (MOVE_TO_CONTACT.equals(cmd)) return I_MOVE_TO_CONTACT;
            if (CHANNEL_CREATED.equals(cmd)) return I_CHANNEL_CREATED;
            if (CHANNEL_CONNECTED.equals(cmd)) return I_CHANNEL_CONNECTED;
            if (BALL_CTRL.equals(cmd)) return I_BALL_CTRL;
            if (CHAT_START_NUMBER.equals(cmd)) return I_CHAT_START_NUMBER;
            return I_NONE;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Activity Request
    //------------------------------------------------------------------------------------------------------------------
    public static final int JOIN_REQUEST        = 10001;

    /**
     * Result codes paired with the JOIN_REQUEST request code. Numerically, 0 and 1 equal
     * Activity.RESULT_CANCELED and Activity.RESULT_FIRST_USER.
     */
    public static final int JOIN_RESULT_OK      = 0;
    public static final int JOIN_RESULT_BACK = 1;
    //------------------------------------------------------------------------------------------------------------------
    // Intent Sender
    //------------------------------------------------------------------------------------------------------------------

	public static boolean sendAllPermissionGranted(Context context, String f) {
		// Sends the all-permissions-granted command to RuntimeService. Returns whether the start
		// call succeeded.
		Log.d(TAG, "sendAllPermissionGranted() - f: " + f);

        // An explicit intent naming RuntimeService, so delivery does not depend on intent filters.
        // The action and the COMMAND extra tell the service what to do.
        Intent intent = new Intent(context, RuntimeService.class);
        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.ALL_PERMISSION_GRANTED);

        // False covers both an unknown service (null ComponentName) and an exception thrown while
        // starting; see startRuntimeService.
        if (!startRuntimeService(context, intent, "sendAllPermissionGranted")) {
            Log.w(TAG, "sendAllPermissionGranted() failed!");
            return false;
        }
        return true;
    }

    public static void sendPTTKeyEvent(Context context, boolean press, String f) {
        Log.d(TAG, "sendPTTKeyEvent() - f: " + f);

        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process. sendBroadcast returns false when no receiver is registered for TOUCH_EVENT, and
        // that case is what the warning below reports.
        Intent intent = new Intent(PTTIntent.Action.TOUCH_EVENT);
        // 9009: key pressed, 9010: key released
        int reason = (press == true) ? 9009 : 9010;
        intent.putExtra(PTTIntent.Extra.REASON, reason);

        IntentUtil.show(TAG, "sendPTTKeyEvent()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendPTTKeyEvent() failed!");
        }
    }

    /**
     * Delivers a touch reason code to RuntimeService instead of to UI receivers.
     * sendDefaultNetworkChanged uses it with reason 9008.
     */
    public static boolean sendTouchToService(Context context, int reason, String f) {
        Log.d(TAG, "sendTouchToService() - f: " + f +
                ", reason: " + reason);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.TOUCH);
        // REASON is stored as an int, so the service must read it with an int getter.
        intent.putExtra(PTTIntent.Extra.REASON, reason);

        // Service
        if (!startRuntimeService(context, intent, "sendTouchToService")) {
            Log.w(TAG, "sendTouchToService() failed!");
            return false;
        }
        return true;
    }

    public static void sendUITouchEvent(Context context, int reason, String f) {
        // Passes 0 as the room sid, so a receiver reading ROOM_ID gets 0 rather than a missing
        // value.
        sendUITouchEvent(context, reason, 0, f);
    }

    /**
     * The same TOUCH_EVENT broadcast as sendPTTKeyEvent, but the reason is chosen by the caller.
     * The room sid travels under ROOM_ID as a long.
     */
    public static void sendUITouchEvent(Context context, int reason, long sid, String f) {
        Log.d(TAG, "sendUITouchEvent() - f: " + f +
                ", reason: " + reason +
                ", sid: " + sid);

        Intent intent = new Intent(PTTIntent.Action.TOUCH_EVENT);
        intent.putExtra(PTTIntent.Extra.REASON, reason);
        intent.putExtra(PTTIntent.Extra.ROOM_ID, sid);

        IntentUtil.show(TAG, "sendUITouchEvent()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendUITouchEvent() failed!");
        }
    }

    /**
     * Identical to sendUITouchEvent except that the sid goes under GROUP_ID instead of ROOM_ID. A
     * receiver that reads ROOM_ID sees no value.
     */
    public static void sendUITouchEventForGroup(Context context, int reason, long sid, String f) {
        Log.d(TAG, "sendUITouchEventForGroup() - f: " + f +
                ", reason: " + reason +
                ", sid: " + sid);

        Intent intent = new Intent(PTTIntent.Action.TOUCH_EVENT);
        intent.putExtra(PTTIntent.Extra.REASON, reason);
        intent.putExtra(PTTIntent.Extra.GROUP_ID, sid);

        IntentUtil.show(TAG, "sendUITouchEventForGroup()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendUITouchEventForGroup() failed!");
        }
    }

    /**
     * Reuses the TOUCH_EVENT action and puts an int index under CURRENT_INDEX. Its log lines are
     * labelled sendBadgeRefresh, so search logs by that name.
     */
    public static void sendUIRefresh(Context context, int reason, int index, String f) {
        Log.d(TAG, "sendBadgeRefresh() - f: " + f + ", reason: " + reason + ", index - " + index);

        Intent intent = new Intent(PTTIntent.Action.TOUCH_EVENT);
        intent.putExtra(PTTIntent.Extra.REASON, reason);
        intent.putExtra(PTTIntent.Extra.CURRENT_INDEX, index);

        IntentUtil.show(TAG, "sendBadgeRefresh()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendBadgeRefresh() failed!");
        }
    }

    /**
     * Broadcasts MUTE_EVENT with no extras. Returns false only when no local receiver is
     * registered for it.
     */
    public static boolean sendMuteEvent(Context context, String f) {
        Log.d(TAG, "sendMuteEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.MUTE_EVENT);

        IntentUtil.show(TAG, "sendMuteEvent()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendMuteEvent() failed!");
            return false;
        }

        return true;
    }

    /**
     * Broadcasts UC_RESET_IMMEDIATE with no extras. Its IntentUtil.show call is labelled
     * sendUITouchEvent.
     */
    public static void sendResetImmediate(Context context, String f) {
        Log.d(TAG, "sendResetImmediate() - f: " + f);

        Intent intent = new Intent(Action.UC_RESET_IMMEDIATE);

        IntentUtil.show(TAG, "sendUITouchEvent()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendResetImmediate() failed!");
        }
    }

    /**
     * Broadcasts NETWORK_DISCONNECT with no extras and returns nothing. A missing receiver only
     * produces a warning.
     */
    public static void sendNetworkDisconnect(Context context, String f) {
        Log.d(TAG, "sendNetworkDisconnect() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.NETWORK_DISCONNECT);

        IntentUtil.show(TAG, "sendNetworkDisconnect()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendNetworkDisconnect() failed!");
        }
    }

    /**
     * Broadcasts GO_TO_SETTING_FRAGMENT, but every log line uses the sendUITouchEvent label. When
     * reading logs, these entries mix with real touch events.
     */
    public static void goToSettingFragment(Context context, String f) {
        Log.d(TAG, "sendUITouchEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.GO_TO_SETTING_FRAGMENT);

        IntentUtil.show(TAG, "sendUITouchEvent()", intent);
        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendUITouchEvent() failed!");
        }
    }

    /**
     * Notifies two listeners in order: RuntimeService first, then local UI receivers. The service
     * call's result is ignored, so the broadcast goes out even if the service start fails.
     */
    public static void sendDefaultNetworkChanged(Context context, String f) {
        Log.d(TAG, "sendDefaultNetworkChanged() - f: " + f);

        // 9008: default network changed
        sendTouchToService(context, 9008, f);

        // Sends the same reason code as the service call above, as a TOUCH_EVENT broadcast without
        // a room sid.
        Intent intent = new Intent(PTTIntent.Action.TOUCH_EVENT);
        intent.putExtra(PTTIntent.Extra.REASON, 9008);
        IntentUtil.show(TAG, "sendDefaultNetworkChanged()", intent);
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendDefaultNetworkChanged() failed!");
        }
    }

    /**
     * Starts RuntimeService with the PUSH command. Unlike the other service senders, it does not
     * go through startRuntimeService.
     */
    public static boolean sendPushToService(Context context, String f) {
        Log.d(TAG, "sendPushToService() - f: " + f);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.PUSH);

        try {
            // From Android 8.0 (API 26), a background app may not call startService, so
            // startForegroundService is used. The platform then requires the service to call
            // startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IntentUtil.show(TAG, "sendPushToService() - foreground", intent);
                context.startForegroundService(intent);
                // True means only that no exception was thrown. The ComponentName returned by the
                // start call is not checked in either branch.
                return true;
            } else {
                IntentUtil.show(TAG, "sendPushToService() - normal", intent);
                context.startService(intent);
                return true;
            }
        } catch (Exception e) {
            // Any exception from either start call is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Conncet State
    //------------------------------------------------------------------------------------------------------------------
    public static boolean sendConnectivityEvent(Context context, String f) {
        // Broadcasts CONNECTIVITY_EVENT with no extras. Returns false when no local receiver is
        // registered.
        Log.d(TAG, "sendConnectivityEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.CONNECTIVITY_EVENT);

        IntentUtil.show(TAG, "sendConnectivityEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendConnectivityEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * Broadcasts AUDIO_EVENT with no extras. The return value shows whether any local receiver was
     * registered.
     */
    public static boolean sendAudioEvent(Context context, String f) {
        Log.d(TAG, "sendAudioEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.AUDIO_EVENT);

        IntentUtil.show(TAG, "sendAudioEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendAudioEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * Wraps the event code and room sid in a ChannelEvent and sends it as JSON text under the
     * CHANNEL_EVENT extra. Receivers parse the JSON rather than reading two separate extras.
     */
    public static boolean sendChannelEvent(Context context, int event, long sid, String f) {
        Log.d(TAG, "sendChannelEvent() - f: " + f +
                ", event: " + event + ", sid: " + sid);

        ChannelEvent channelEvent = new ChannelEvent(event, sid);
        Intent intent = new Intent(PTTIntent.Action.CHANNEL_EVENT);
        intent.putExtra(PTTIntent.Extra.CHANNEL_EVENT, JSUtil.json2String(channelEvent));

        IntentUtil.show(TAG, "sendChannelEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendChannelEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * Sends the call id as an int and the MBCP event as JSON under MBCP_EVENT.
     */
    public static boolean sendMbcpEvent(Context context, int callId, MbcpEvent mbcpEvent, String f) {
        Log.d(TAG, "sendMbcpEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.MBCP_EVENT);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        intent.putExtra(PTTIntent.Extra.MBCP_EVENT, JSUtil.json2String(mbcpEvent));

        IntentUtil.show(TAG, "sendMbcpEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendMbcpEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * The boolean RESULT extra reports the outcome of a silent install to local receivers.
     */
    public static boolean sendSilentInstallEvent(Context context, boolean result, String f) {
        Log.d(TAG, "sendSilentInstallEvent() - f: " + f + ", result: " + result);

        Intent intent = new Intent(PTTIntent.Action.SILENT_INSTALL_EVENT);
        intent.putExtra(PTTIntent.Extra.RESULT, result);

        IntentUtil.show(TAG, "sendSilentInstallEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendSilentInstallEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * With a null chatData the EMOTICON_EVENT broadcast still goes out, only without a CHAT_DATA
     * extra, so receivers must handle its absence.
     */
    public static boolean sendEmoticonEvent(Context context, ChatDataObject chatData, String f) {
        Log.d(TAG, "sendEmoticonEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.EMOTICON_EVENT);
        if (chatData != null) {
            intent.putExtra(PTTIntent.Extra.CHAT_DATA, JSUtil.json2String(chatData));
        }

        IntentUtil.show(TAG, "sendEmoticonEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendEmoticonEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * Same pattern as sendEmoticonEvent, for MSS_EVENT. The CHAT_DATA JSON is attached only when
     * chatData is non-null.
     */
    public static boolean sendMssEvent(Context context, ChatDataObject chatData, String f) {
        Log.d(TAG, "sendMssEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.MSS_EVENT);
        if (chatData != null) {
            intent.putExtra(PTTIntent.Extra.CHAT_DATA, JSUtil.json2String(chatData));
        }

        IntentUtil.show(TAG, "sendMssEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendMssEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * The log shows the event's name through CallDefine.CALL_EVENT.valueOf. The intent carries the
     * call id, event and reason as three int extras.
     */
    public static boolean sendCallEvent(Context context, int callId, int callEvent, int reason, String f) {
        Log.d(TAG, "sendCallEvent() - f: " + f + ", callEvent: " + CallDefine.CALL_EVENT.valueOf(callEvent)
            + ", reason: " + reason);

        Intent intent = new Intent(PTTIntent.Action.CALL_EVENT);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        intent.putExtra(PTTIntent.Extra.CALL_EVENT, callEvent);
        intent.putExtra(PTTIntent.Extra.REASON, reason);

        IntentUtil.show(TAG, "sendCallEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendCallEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * This overload puts no REASON extra, so a receiver that reads REASON gets its default value.
     */
    public static boolean sendCallEvent(Context context, int callId, int callEvent, ArrayList<Long> memberIuids, String f) {
        Log.d(TAG, "sendCallEvent() - f: " + f + ", callEvent: " + CallDefine.CALL_EVENT.valueOf(callEvent));

        Intent intent = new Intent(PTTIntent.Action.CALL_EVENT);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        intent.putExtra(PTTIntent.Extra.CALL_EVENT, callEvent);
        // Member list is only attached for call event 7
        if (callEvent == CallDefine.CALL_EVENT.I_TEL_ALREADY_JOINED) {
            // The ArrayList<Long> goes in as a Serializable. For any other event the list argument
            // is dropped, even when it is non-null.
            intent.putExtra(PTTIntent.Extra.MEMBER_IUID, memberIuids);
        }

        IntentUtil.show(TAG, "sendCallEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendCallEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * Builds a BallInfo from the attach flag and sends it to the service. The BallInfo overload
     * below does the same with an object the caller built.
     */
    public static boolean sendBallControl(Context context, boolean attach, String f) {
        Log.d(TAG, "sendBallControl() - f: " + f);
        BallInfo ballInfo = new BallInfo(attach);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.BALL_CTRL);
        intent.putExtra(PTTIntent.Extra.BALL_INFO, JSUtil.json2String(ballInfo));

        // Service
        if (!startRuntimeService(context, intent, "sendBallControl")) {
            Log.w(TAG, "sendBallControl() failed!");
            return false;
        }
        return true;
    }

    /**
     * The same service command as the boolean overload. The whole BallInfo travels as JSON under
     * BALL_INFO.
     */
    public static boolean sendBallControl(Context context, BallInfo ballInfo, String f) {
        Log.d(TAG, "sendBallControl() - f: " + f + ", info: " + ballInfo);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, PTTIntent.Command.BALL_CTRL);
        intent.putExtra(PTTIntent.Extra.BALL_INFO, JSUtil.json2String(ballInfo));

        // Service
        if (!startRuntimeService(context, intent, "sendBallControl")) {
            Log.w(TAG, "sendBallControl() failed!");
            return false;
        }
        return true;
    }

    /**
     * SCF_STATE carries the state as an int for local receivers.
     */
    public static boolean sendSCFStateChanged(Context context, int state, String f) {
        Log.d(TAG, "sendSCFStateChanged() - f: " + f + ", state: " + state);

        Intent intent = new Intent(PTTIntent.Action.SCF_STATE_CHANGED);
        intent.putExtra(PTTIntent.Extra.SCF_STATE, state);

        IntentUtil.show(TAG, "sendSCFStateChanged()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendSCFStateChanged() failed!");
            return false;
        }
        return true;
    }

    /**
     * Passes the SCF payload through as the string it received, with the int call id beside it.
     */
    public static boolean sendSCFDataRcv(Context context, int callId, String scfData, String f) {
        Log.d(TAG, "sendSCFDataRcv() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.SCF_DATA_RCV);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        intent.putExtra(PTTIntent.Extra.SCF_DATA_RCV, scfData);

        IntentUtil.show(TAG, "sendSCFDataRcv()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendSCFDataRcv() failed!");
            return false;
        }
        return true;
    }

    /**
     * MEDIA_CHANGE command for the service. The call id is always sent; a null join request just
     * leaves out JOIN_REQ.
     */
    public static boolean sendMediaChangeToService(Context context, int callId, CMD_JOIN_REQ cmdJoinReq, String f) {
        Log.d(TAG, "sendMediaChangeToService() - f: " + f);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.MEDIA_CHANGE);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        if (cmdJoinReq != null) {
            intent.putExtra(PTTIntent.Extra.JOIN_REQ, JSUtil.json2String(cmdJoinReq));
        }

        // Service
        if (!startRuntimeService(context, intent, "sendMediaChangeToService")) {
            Log.w(TAG, "sendMediaChangeToService() failed!");
            return false;
        }
        return true;
    }

    /**
     * MBCP_TALK command. TalkInfo travels as JSON under TALK_INFO, together with the int call id.
     */
    public static boolean sendMbcpTalkToService(Context context, int callId, TalkInfo talkInfo, String f) {
        Log.d(TAG, "sendMbcpTalkToService() - f: " + f);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.MBCP_TALK);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        intent.putExtra(PTTIntent.Extra.TALK_INFO, JSUtil.json2String(talkInfo));

        // Service
        if (!startRuntimeService(context, intent, "sendMbcpTalkToService")) {
            Log.w(TAG, "sendMbcpTalkToService() failed!");
            return false;
        }
        return true;
    }

    /**
     * CALL_START command. The join request JSON is attached only when the request is non-null.
     */
    public static boolean sendCallStartToService(Context context, int callId, CMD_JOIN_REQ cmdJoinReq, String f) {
        Log.d(TAG, "sendCallStartToService() - f: " + f);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.CALL_START);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        if (cmdJoinReq != null) {
            intent.putExtra(PTTIntent.Extra.JOIN_REQ, JSUtil.json2String(cmdJoinReq));
        }

        // Service
        if (!startRuntimeService(context, intent, "sendCallStartToService")) {
            Log.w(TAG, "sendCallStartToService() failed!");
            return false;
        }
        return true;
    }

    /**
     * CALL_DENY command. The sid goes under CALL_ID as a long, unlike the int call id of the other
     * call commands.
     */
    public static boolean sendCallDenyToService(Context context, long sid, CMD_BYE_REQ cmdByeReq, String f) {
        Log.d(TAG, "sendCallDenyToService() - f: " + f);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.CALL_DENY);
        intent.putExtra(PTTIntent.Extra.CALL_ID, sid);
        if(cmdByeReq != null){
            intent.putExtra(PTTIntent.Extra.BYE_REQ, JSUtil.json2String(cmdByeReq));
        }

        IntentUtil.show(TAG, "sendCallDenyToService()", intent);

        // Service
        if (context.startService(intent) == null) {
            // Reached when startService returns null, meaning no matching service was found. This
            // method calls startService directly, so an exception it throws is not caught here and
            // reaches the caller.
            Log.w(TAG, "[" + f + "] sendCallDenyToService() failed!");
            return false;
        }
        return true;
    }

    /**
     * CALL_STOP command. It mirrors sendCallStartToService, with a bye request in place of the
     * join request.
     */
    public static boolean sendCallStopToService(Context context, int callId, CMD_BYE_REQ cmdByeReq, String f) {
        Log.d(TAG, "sendCallStopToService() - f: " + f);

        Intent intent = new Intent(context, RuntimeService.class);

        intent.setAction(PTTIntent.Action.RUNTIME_SERVICE);
        intent.putExtra(PTTIntent.Extra.COMMAND, Command.CALL_STOP);
        intent.putExtra(PTTIntent.Extra.CALL_ID, callId);
        if (cmdByeReq != null) {
            intent.putExtra(PTTIntent.Extra.BYE_REQ, JSUtil.json2String(cmdByeReq));
        }

        // Service
        if (!startRuntimeService(context, intent, "sendCallStopToService")) {
            Log.w(TAG, "sendCallStopToService() failed!");
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public static void startMainActivity(Context context, Intent i, String command, boolean clear, String f) {
        // Copies the action, extras and data from an optional source intent into a MainTabActivity
        // intent, then launches it by sending a PendingIntent.
        Log.d(TAG, "startMainActivity() - f: " + f + ", originIntent: " + i);

        // Intent
        Intent intent = new Intent(context, MainTabActivity.class);

        // A null source intent, or one with no action, extras or data, contributes nothing.
        if (i != null) {
            if (i.getAction() != null) {
                intent.setAction(i.getAction());
            }

            if (i.getExtras() != null) {
                intent.putExtras(i.getExtras());
            }

            if (i.getData() != null) {
                intent.setData(i.getData());
            }
        }

        // This always replaces any action copied above, so the source intent's action never
        // survives. For example, source action X with a null command gives MAIN_ACTIVITY; with
        // command "moveto.contact" the action becomes that string.
        if (command != null) {
            intent.setAction(command);
        } else {
            intent.setAction(PTTIntent.Action.MAIN_ACTIVITY);
        }

        // With clear, SINGLE_TOP plus CLEAR_TOP deliver to an existing MainTabActivity and drop
        // the screens above it. Otherwise only NEW_TASK and RESET_TASK_IF_NEEDED are added, with
        // no clearing above an existing instance.
        if (clear) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }

        // Activity
        try {
            PendingIntent pendingIntent = null;
            // From Android 12 (API 31), creating a PendingIntent without FLAG_MUTABLE or
            // FLAG_IMMUTABLE throws. Older versions pass 0 instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }
            // send() launches the activity through the PendingIntent. Any failure, including a
            // canceled PendingIntent, is caught below and only printed, so the caller gets no
            // signal.
            pendingIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts OEM_SYNC_EVENT with no extras. Returns false when no local receiver is
     * registered.
     */
    public static boolean sendOemSyncEvent(Context context, String f) {
        Log.d(TAG, "sendOemSyncEvent() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.OEM_SYNC_EVENT);

        IntentUtil.show(TAG, "sendOemSyncEvent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendOemSyncEvent() failed!");
            return false;
        }
        return true;
    }

    /**
     * Broadcasts POWER_STATE_CHANGED with no extras. Returns false when no local receiver is
     * registered.
     */
    public static boolean sendPowerStateChanged(Context context, String f) {
        Log.d(TAG, "sendPowerStateChanged() - f: " + f);

        Intent intent = new Intent(PTTIntent.Action.POWER_STATE_CHANGED);

        IntentUtil.show(TAG, "sendPowerStateChanged()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendPowerStateChanged() failed!");
            return false;
        }
        return true;
    }

    /**
     * Puts the on/off request under POWER_ONOFF and the autoStart flag under SINGLE_TOP, both as
     * booleans.
     */
    public static boolean sendPowerOnRequest(Context context, boolean onoff, boolean autoStart, String f) {
        Log.d(TAG, "sendPowerOnRequest() - f: " + f + ", powerOnOff: " + onoff + ", singleTop: " + autoStart);

        Intent intent = new Intent(PTTIntent.Action.POWER_ON_REQUEST);
        intent.putExtra(PTTIntent.Extra.POWER_ONOFF, onoff);
        intent.putExtra(PTTIntent.Extra.SINGLE_TOP, autoStart);

        IntentUtil.show(TAG, "sendPowerOnRequest()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] sendPowerOnRequest() failed!");
            return false;
        }
        return true;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Activity Starter
    //------------------------------------------------------------------------------------------------------------------
    public static void startInCallActivity(Context context, String command, Call call, boolean autoStart, String f) {
        // Launches the call screen whose class PTTConfig.getTelClass picks for this context,
        // carrying the command and the call's id. call must be non-null, because its id is read
        // directly.
        Log.d(TAG, "startInCallActivity() - f: " + f + ", cmd: " + command + ", singleTop: " + autoStart);

        // Intent
        Intent intent = new Intent(context, PTTConfig.getTelClass(context));

        intent.setAction(PTTIntent.Action.TEL_RUNTIME_ACTIVITY);
        intent.putExtra(PTTIntent.Extra.COMMAND, command);
        intent.putExtra(PTTIntent.Extra.CALL_ID, call.getCallId());

        // Both branches add NEW_TASK, CLEAR_TOP and NEW_DOCUMENT; autoStart only adds SINGLE_TOP.
        // With SINGLE_TOP an existing instance receives the intent through onNewIntent; without
        // it, CLEAR_TOP recreates that instance.
        if (autoStart) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        // Activity
        context.startActivity(intent);
    }

    /**
     * Packs the sid, share type, share number, url and picker mode into an MssInfo and opens
     * WSViewActivity. The log labels the picker flag as isOwner.
     */
    public static void startWSViewActivity(Context context, long sid, String mssType, String mssNo, String url, boolean mssCloudPickerMode,  boolean autoStart, String f) {
        Log.d(TAG, "startWSViewActivity() - f: " + f +
                ", mssType: " + mssType +
                ", mssNo: " + mssNo +
                ", shareUrl: " + url +
                ", isOwner: " + mssCloudPickerMode +
                ", singleTop: " + autoStart);

        // Get
        MssInfo mssInfo = new MssInfo(sid, mssType, mssNo, url, mssCloudPickerMode);

        // Intent
        Intent intent = new Intent(context, WSViewActivity.class);

        // Uses the TEL_RUNTIME_ACTIVITY action, the same one startInCallActivity uses.
        intent.setAction(PTTIntent.Action.TEL_RUNTIME_ACTIVITY);
        intent.putExtra(PTTIntent.Extra.MSS_INFO, JSUtil.json2String(mssInfo));

        // The flags are the same whether autoStart is true or false; autoStart appears only in the
        // log.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Activity
        context.startActivity(intent);
    }

    /**
     * chatData must be non-null, because its share type and share id are read for the log and for
     * MssInfo before anything else.
     */
    public static void startMSSActivity(Context context, ChatDataObject chatData, double latitude, double longitude, float mapZoom, boolean isOwner, boolean autoStart, String f) {
        Log.d(TAG, "startMSSActivity() - f: " + f +
                ", mssType: " + chatData.getShareType() +
                ", mssNo: " + chatData.getShareId() +
                ", latitude: " + latitude +
                ", longitude: " + longitude +
                ", isOwner: " + isOwner +
                ", singleTop: " + autoStart);

        // Get
        MssInfo mssInfo = new MssInfo(chatData.getSid(), chatData.getShareType(), chatData.getShareId(), isOwner);


        // Intent
        Intent intent = new Intent(context, MSSActivity.class);

        intent.setAction(PTTIntent.Action.TEL_RUNTIME_ACTIVITY);
        intent.putExtra(PTTIntent.Extra.MSS_INFO, JSUtil.json2String(mssInfo));
        // The full chat data travels as JSON beside the MssInfo built from it. The coordinates go
        // as doubles and the zoom as a float.
        intent.putExtra(PTTIntent.Extra.CHAT_DATA, JSUtil.json2String(chatData));
        intent.putExtra(PTTIntent.Extra.LATITUDE, latitude);
        intent.putExtra(PTTIntent.Extra.LONGITUDE, longitude);
        intent.putExtra(PTTIntent.Extra.MAP_ZOOM, mapZoom);

        // As in startWSViewActivity, these flags do not depend on autoStart.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Activity
        context.startActivity(intent);
    }

    /**
     * Opens the chat screen for a room object, which must be non-null.
     */
    public static void startRoomActivity(Context context, ChatRoomObject room, boolean newTask, String f) {
        Log.d(TAG, "startRoomActivity(2) - f: " + f +
                ", sid: " + room.getSid()
                + "|" + CurrentManager.getInstance(context).getRoomId()
                + ", newTask: " + newTask);

        DateUtil.d(TAG, "startRoomActivity() ... enter");

        // Finished
        if (CurrentManager.getInstance(context).getRoomId() != room.getSid()) {
            // When a different room is open, CurrentManager first finishes the running
            // ChattingActivity. For example, with room 5 open and target 7, the room-5 screen is
            // finished and then room 7 starts.
            CurrentManager.getInstance(context).finishRunning(ChattingActivity.class);
        }

        // Intent
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(PTTIntent.Extra.ROOM_ID, room.getSid());
        intent.putExtra(PTTIntent.Extra.ROOM_OBJECT, JSUtil.json2String(room));

        // Without newTask, starting from a non-Activity context can throw on Android. Callers
        // passing an application or service context need newTask set to true.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (CurrentManager.getInstance(context).getRoomId() == room.getSid()) {
            // For the same room nothing was finished above, and CLEAR_TOP sends the launch to the
            // existing chat screen, dropping activities above it. For example, with room 5 open
            // and target 5.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Activity
        context.startActivity(intent);
        DateUtil.d(TAG, "startRoomActivity() ... leave");
    }

    /**
     * The same flow as the room-object overload, plus a boolean mssCheck under the raw key "temp".
     * ChattingActivity must read that key by that exact name.
     */
    public static void startRoomActivity(Context context, ChatRoomObject room, boolean newTask, boolean mssCheck, String f) {
        Log.d(TAG, "startRoomActivity(2) - f: " + f +
                ", sid: " + room.getSid()
                + "|" + CurrentManager.getInstance(context).getRoomId()
                + ", newTask: " + newTask
                + ", mssCheck: " + mssCheck);

        DateUtil.d(TAG, "startRoomActivity() ... enter");

        // Finished
        if (CurrentManager.getInstance(context).getRoomId() != room.getSid()) {
            CurrentManager.getInstance(context).finishRunning(ChattingActivity.class);
        }



        // Intent
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(PTTIntent.Extra.ROOM_ID, room.getSid());
        intent.putExtra(PTTIntent.Extra.ROOM_OBJECT, JSUtil.json2String(room));
        intent.putExtra("temp", mssCheck);

        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (CurrentManager.getInstance(context).getRoomId() == room.getSid()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Activity
        context.startActivity(intent);
        DateUtil.d(TAG, "startRoomActivity() ... leave");
    }

    /**
     * Opens the chat screen with the CHAT_CALL_EVENT action and an int room call type, always in a
     * new task. room must be non-null.
     */
    public static void startRoomAndCallActivity(Context context, ChatRoomObject room, int roomCallType, String f) {
        Log.d(TAG, "startRoomAndCallActivity - f: " + f +
                ", sid: " + room.getSid()
                + "|" + CurrentManager.getInstance(context).getRoomId()
                + "room_type : " + roomCallType);

        DateUtil.d(TAG, "startRoomAndCallActivity() ... enter");

        // Finished
        if (CurrentManager.getInstance(context).getRoomId() != room.getSid()) {
            CurrentManager.getInstance(context).finishRunning(ChattingActivity.class);
        }

        // Intent
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.setAction(PTTIntent.Action.CHAT_CALL_EVENT);
        intent.putExtra(PTTIntent.Extra.ROOM_CALL_TYPE, roomCallType);
        intent.putExtra(PTTIntent.Extra.ROOM_ID, room.getSid());
        intent.putExtra(PTTIntent.Extra.ROOM_OBJECT, JSUtil.json2String(room));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The same-room rule as in startRoomActivity: a different room finishes the running chat
        // screen above, while the same room adds CLEAR_TOP.
        if (CurrentManager.getInstance(context).getRoomId() == room.getSid()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Activity
        context.startActivity(intent);
        DateUtil.d(TAG, "startRoomActivity() ... leave");
    }

    /**
     * Looks the room up by sid in CRoomManager. An unknown sid logs an error and starts nothing.
     */
    public static void startRoomActivity(Context context, long sid, String f) {
        Log.d(TAG, "startRoomActivity(1) - f: " + f +
                ", sid: " + sid + "|" + CurrentManager.getInstance(context).getRoomId());

        // Room
        ChatRoomObject room = CRoomManager.getInstance().getRoom(sid);
        if (room == null) {
            Log.e(TAG, "startRoomActivity() - there is no such room by sid: " + sid);
            return;
        }

        // Finished
        if (CurrentManager.getInstance(context).getRoomId() != room.getSid()) {
            CurrentManager.getInstance(context).finishRunning(ChattingActivity.class);
        }

        // Intent
        Intent intent = new Intent(context, ChattingActivity.class);
        // The different-room finish above still applies. This form adds no launch flags at all,
        // not even CLEAR_TOP for the same room.
        intent.putExtra(PTTIntent.Extra.ROOM_ID, room.getSid());
        intent.putExtra(PTTIntent.Extra.ROOM_OBJECT, JSUtil.json2String(room));

        // Activity
        context.startActivity(intent);
    }

    /**
     * Resolves the sid, then delegates to the room-object overload, so the same-room and
     * different-room rules there apply.
     */
    public static void startRoomActivity(Context context, long sid, boolean newTask, String f) {
        Log.d(TAG, "startRoomActivity(1) - f: " + f +
                ", sid: " + sid + "|" + CurrentManager.getInstance(context).getRoomId() +
                ", newTask: " + newTask);

        // Room
        ChatRoomObject room = CRoomManager.getInstance().getRoom(sid);
        if (room == null) {
            Log.e(TAG, "startRoomActivity() - there is no such room by sid: " + sid);
            return;
        }

        startRoomActivity(context, room, newTask, f);
    }

    /**
     * Resolves the sid and delegates to the mssCheck overload. mssCheck is not in this method's
     * own log line.
     */
    public static void startRoomActivity(Context context, long sid, boolean newTask, boolean mssCheck, String f) {
        Log.d(TAG, "startRoomActivity(1) - f: " + f +
                ", sid: " + sid + "|" + CurrentManager.getInstance(context).getRoomId() +
                ", newTask: " + newTask);

        // Room
        ChatRoomObject room = CRoomManager.getInstance().getRoom(sid);
        if (room == null) {
            Log.e(TAG, "startRoomActivity() - there is no such room by sid: " + sid);
            return;
        }

        startRoomActivity(context, room, newTask, mssCheck, f);
    }

    /**
     * Opens a chat screen for an MSS command, attaching the command string and the chat data as
     * JSON.
     */
    public static void startRoomActivity(Context context, long sid, String command, ChatDataObject chatData, boolean newTask, String f) {
        Log.d(TAG, "startRoomActivity(3) - f: " + f +
                ", sid: " + sid +
                ", cmd: " + command +
                ", newTask: " + newTask);

        // Finished
        CurrentManager.getInstance(context).finishRunning(ChattingActivity.class);

        // Room
        ChatRoomObject room = CRoomManager.getInstance().getRoom(sid);
        // The running chat screen was already finished above, before the lookup. An unknown sid
        // therefore leaves no chat screen open and starts none.
        if (room == null) {
            Log.e(TAG, "startRoomActivity() - there is no such room by sid: " + sid);
            return;
        }

        // Intent
        Intent intent = new Intent(context, ChattingActivity.class);

        // The MSS_EVENT action marks this launch. The other room launches set no action, or
        // CHAT_CALL_EVENT.
        intent.setAction(PTTIntent.Action.MSS_EVENT);

        intent.putExtra(PTTIntent.Extra.ROOM_ID, sid);
        intent.putExtra(PTTIntent.Extra.ROOM_OBJECT, JSUtil.json2String(room));

        intent.putExtra(PTTIntent.Extra.COMMAND, command);
        intent.putExtra(PTTIntent.Extra.CHAT_DATA, JSUtil.json2String(chatData));

        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Activity
        context.startActivity(intent);
    }

    /**
     * Builds the member picker intent with sid -1 and no preselected members, then starts it.
     */
    public static void startDepartAndMemberActivity(Context context, int roomType, int mode, String value, int callId, String f) {
        Log.d(TAG, "startDepartAndMemberActivity() - f: " + f);

        // Intent
        Intent intent = getMemberPickerIntent(context, roomType, mode, -1, value, null, callId);
        context.startActivity(intent);
    }

    /**
     * Opens a profile with the contact as JSON and a profile kind under the raw key
     * "key_of_profile". startFriendProfile shows how the kind is chosen.
     */
    public static void startProfileActivity(Context context, ContactObject contactObject, int key_of_profile) {
        Log.d(TAG, "startProfileActivity - " + contactObject.toString());

        Intent intent = new Intent(context, FriendProfileActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(contactObject));
        intent.putExtra("key_of_profile", key_of_profile);

        context.startActivity(intent);
    }
    /**
     * Adds a raw "check_index" int on top of the extras that startProfileActivity puts.
     */
    public static void startProfileActivityIndex(Context context, ContactObject contactObject, int key_of_profile, int key_of_index) {
        Log.d(TAG, "startProfileActivityIndex - " + contactObject.toString());

        Intent intent = new Intent(context, FriendProfileActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(contactObject));
        intent.putExtra("key_of_profile", key_of_profile);
        intent.putExtra("check_index", key_of_index);

        context.startActivity(intent);
    }

    /**
     * Puts the same extras as startProfileActivity, but the result returns to this activity's
     * onActivityResult under FriendInviteActivity.CHECK_PROFILE.
     */
    public static void startProfileActivityForResult(Activity activity, ContactObject contactObject, int key_of_profile) {
        Log.d(TAG, "startProfileActivity - " + contactObject.toString());

        Intent intent = new Intent(activity, FriendProfileActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(contactObject));
        intent.putExtra("key_of_profile", key_of_profile);

        activity.startActivityForResult(intent, FriendInviteActivity.CHECK_PROFILE);
    }

    /**
     * Marks the launch with "main_to_profile" set to FriendProfileActivity.MAIN_TO_CLICK and uses
     * the same constant as the request code. The clicked position travels under "key_of_position".
     */
    public static void startProfileActivityNew(Activity activity, ContactObject contactObject, int key_of_Position, int key_of_profile) {
        Log.d(TAG, "startProfileActivityNew - " + contactObject.toString());

        Intent intent = new Intent(activity, FriendProfileActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(contactObject));
        intent.putExtra("key_of_profile", key_of_profile);
        intent.putExtra("main_to_profile", FriendProfileActivity.MAIN_TO_CLICK);
        intent.putExtra("key_of_position", key_of_Position);

        activity.startActivityForResult(intent, FriendProfileActivity.MAIN_TO_CLICK);
    }

    /**
     * Adds a boolean "main_sub" to the plain profile launch.
     */
    public static void startProfileActivityMainSub(Context context, ContactObject contactObject, int key_of_profile, boolean main_sub) {
        Log.d(TAG, "startProfileActivityMainSub - " + contactObject.toString());

        Intent intent = new Intent(context, FriendProfileActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(contactObject));
        intent.putExtra("key_of_profile", key_of_profile);
        intent.putExtra("main_sub", main_sub);

        context.startActivity(intent);
    }

    /**
     * The result returns under FriendRecommendActivity.UPDATE_COUNT_FOR_MAIN.
     */
    public static void startRecommendActivityForResult(Activity activity) {
        Log.d(TAG, "startRecommendActivityForResult");

        Intent intent = new Intent(activity, FriendRecommendActivity.class);
        activity.startActivityForResult(intent, FriendRecommendActivity.UPDATE_COUNT_FOR_MAIN);
    }

    /**
     * Keeps the contacts whose isBirthDay is true and opens the birthday screen with them as JSON.
     * myFriendList must be non-null; null entries are logged and skipped.
     */
    public static void startFriendBirthActivity(Activity activity, List<ContactObject> myFriendList) {
        Log.d(TAG, "startFriendBirthActivity - " + myFriendList.size());

        // The HashSet drops repeats as far as ContactObject's equals and hashCode treat them as
        // equal. Set order, not input order, decides the order of birthList. For example, [A,
        // null, B, A], where only A has a birthday today, gives a single entry, A.
        Set<ContactObject> filterList = new HashSet<>();

        for (int i = 0; i < myFriendList.size(); i++) {
            if(myFriendList.get(i) == null) {
                Log.e(TAG, "error - NULL GET MY FRIEND!!");
            }else {
                Log.d(TAG, "myFriendList/info : " + myFriendList.get(i).toString());
                if(myFriendList.get(i).isBirthDay()) {
                    filterList.add(myFriendList.get(i));
                    Log.d(TAG, "isBirthDay/userName : " + myFriendList.get(i).getUserName());
                }
            }
        }

        List<ContactObject> birthList = new ArrayList<>();
        birthList.addAll(filterList);

        Log.d(TAG, "startFriendBirthActivity/birthday : " + birthList.size());

        Intent intent = new Intent();
        // The list travels as one JSON array under CONTACT_DATA, the same key that single-contact
        // launches use for one object.
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(birthList));
        intent.setClass(activity, FriendBirthdayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the sub-profile editor with the contact. The result returns under
     * FriendSubProfileActivity.ADD_SUB_PROFILE.
     */
    public static void makeSubProfileActivity(Activity activity, ContactObject contactObject) {
        Log.d(TAG, "makeSubProfileActivity - " + contactObject.toString());

        Intent intent = new Intent();
        intent.setClass(activity, FriendSubProfileActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(contactObject));

        activity.startActivityForResult(intent, FriendSubProfileActivity.ADD_SUB_PROFILE);
    }

    /**
     * Opens a profile for an iuid, using the local contact cache first and the server only when
     * the cache has no entry.
     */
    public static void startFriendProfile(Context context, long iuid, String f) {
        Log.d(TAG, "startFriendProfile() - f: " + f + ", iuid: " + iuid);

        ContactObject contactObject = ContactsManager.getInstance(context).getFriend(iuid, "procFriend");

        if (contactObject != null) {
            // Profile kinds: 10001 own, 10002 friend, 10003 other, 10004 blocked
            if (contactObject.getIuid() == PTTSettings.getInstance(context).getLocalId()) {
                PTTIntent.startProfileActivity(context, contactObject, FriendProfileActivity.MY_PROFILE);
            } else {
                // The local user's own iuid wins first. After that, isUnknown is tested before
                // isBlocked, so a contact that is both opens as SOMEONE_ELSE.
                if (contactObject.isUnknown()) {
                    PTTIntent.startProfileActivity(context, contactObject, FriendProfileActivity.SOMEONE_ELSE);
                } else if (contactObject.isBlocked()) {
                    PTTIntent.startProfileActivity(context, contactObject, FriendProfileActivity.BLOCK);
                } else {
                    PTTIntent.startProfileActivity(context, contactObject, FriendProfileActivity.MY_FRIEND);
                }
            }
        } else {
            // The server lookup is asynchronous. This method returns at once, and the profile
            // opens, or a toast appears, later inside onResponse.
            ProvisionManager.getInstance(context).showOtherProfile(iuid, null, new ProvisionManager.Listener() {
                @Override
                public void onResponse(HttpResponse httpResponse) {
                    // A failed request and a successful one with no profile object both end in the
                    // same no-member toast.
                    if (httpResponse.isFAIL()) {
                        PopupManager.getInstance(context).showToast(R.string.popup_no_member);
                        return;
                    }

                    final JSScsProfileRes profile = (JSScsProfileRes) httpResponse.getObject();
                    if (profile == null) {
                        PopupManager.getInstance(context).showToast(R.string.popup_no_member);
                        return;
                    }

                    // The fetched profile is copied into a new ContactObject, which is not added
                    // to ContactsManager here, and it always opens as SOMEONE_ELSE.
                    ContactObject other = new ContactObject();
                    other.set(profile);

                    PTTIntent.startProfileActivity(context, other, FriendProfileActivity.SOMEONE_ELSE);
                }
            });
        }
    }

    /**
     * Builds the FriendPickerActivity intent without starting it. Every key except CALL_ID is a
     * raw string that the picker must read by name.
     */
    public static <T extends JSUser> Intent getMemberPickerIntent(Context context, int roomType, int mode, long sid, String value, List<T> checkedList, int callId) {
        Intent intent = new Intent(context, FriendPickerActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("room_type", roomType);
        intent.putExtra("sid", sid);
        // A null value leaves out "title".
        if (value != null) {
            intent.putExtra("title", value);
        }
        if (checkedList != null) {
            // Copies each checked member's iuid, in list order, into a long array. For example,
            // members with iuids 11 and 22 give {11, 22}. An empty list gives an empty array; a
            // null list leaves the extra out.
            long[] value2 = new long[checkedList.size()];
            for (int i = 0; i < checkedList.size(); i++) {
                value2[i] = checkedList.get(i).getIuid();
            }
            intent.putExtra("checked_list", value2);
        }
        // CALL_ID is always put as an int, even when no call is involved.
        intent.putExtra(Extra.CALL_ID, callId);
        return intent;
    }

    /**
     * Opens the friend management detail screen with the view type under the raw key "view_type".
     */
    public static void startManageFriendActivity(Context context, int viewType) {
        Log.d(TAG, "startManageFriendActivity - " + viewType);

        Intent intent = new Intent(context, ManageFriendDetailActivity.class);
        intent.putExtra("view_type", viewType);

        context.startActivity(intent);
    }

    /**
     * The result returns under FriendProfileEditActivity.EDIT_PROFILE.
     */
    public static void startProfileEditActivity(Activity activity) {
        Log.d(TAG, "startProfileEditActivity");

        Intent intent = new Intent(activity, FriendProfileEditActivity.class);
        activity.startActivityForResult(intent, FriendProfileEditActivity.EDIT_PROFILE);
    }

    /**
     * Sends the profile and the full wallpaper list response as JSON. myProfile must be non-null,
     * because its iuid is logged first.
     */
    public static void startWallPaperViewerActivity(Activity activity, ContactObject myProfile, JSScsShowWallPaperListRes wallPaperListRes) {
        Log.d(TAG, "startWallPaperViewerActivity/iuid - " + myProfile.getIuid());

        Intent intent = new Intent(activity, WallPaperViewerActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(myProfile));
        intent.putExtra("wallpaper_list", JSUtil.json2String(wallPaperListRes));

        activity.startActivityForResult(intent, WallPaperViewerActivity.SHOW_WALLPAPER_ALL);
    }

    /**
     * The same shape for profile images: the list response goes under "profile_image_list", and
     * the result returns under SHOW_PROFILE_IMAGE_ALL.
     */
    public static void startProfileImageViewerActivity(Activity activity, ContactObject myProfile, JSScsShowProfileListRes profileList) {
        Log.d(TAG, "startProfileImageViewerActivity/iuid - " + myProfile.getIuid());

        Intent intent = new Intent(activity, ProfileImageViewerActivity.class);
        intent.putExtra(PTTIntent.Extra.CONTACT_DATA, JSUtil.json2String(myProfile));
        intent.putExtra("profile_image_list", JSUtil.json2String(profileList));

        activity.startActivityForResult(intent, ProfileImageViewerActivity.SHOW_PROFILE_IMAGE_ALL);
    }

    /**
     * Opens the text viewer with the chat data as JSON. Here f is passed to IntentUtil.show rather
     * than to a log line.
     */
    public static void startTextViewActivity(Context context, ChatDataObject chatData, String f) {
        // Intent
        Intent intent = new Intent(context, TextViewActivity.class);
        intent.putExtra(PTTIntent.Extra.CHAT_DATA, JSUtil.json2String(chatData));

        IntentUtil.show(TAG, f, intent);

        // Activity
        context.startActivity(intent);
    }

    /**
     * Unlike the other startMainActivity, the command goes into the COMMAND extra while the action
     * is always MAIN_ACTIVITY. The activity is started directly, not through a PendingIntent.
     */
    public static void startMainActivity(Context context,  String command, String dial, String f) {
        Log.d(TAG, "startMainActivity() - f: " + f +
                ", cmd: " + command +
                ", number: " + dial);

        // Intent
        Intent intent = new Intent(context, MainTabActivity.class);

        intent.setAction(PTTIntent.Action.MAIN_ACTIVITY);
        intent.putExtra(PTTIntent.Extra.COMMAND, command);
        if (dial != null) {
            intent.putExtra(PTTIntent.Extra.DIAL_NUMBER, dial);
        }
        // Always clears to an existing MainTabActivity. SINGLE_TOP with CLEAR_TOP hands the intent
        // to it through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Activity
        context.startActivity(intent);

    }

    /**
     * Broadcasts CHANGE_TAB with the tab number as an int. A missing receiver only logs a warning.
     */
    public static void changeTabIntent(Context context, int tab, String f) {
        Log.d(TAG, "changeTabIntent() - tabNumber : " + tab + " f : " + f);

        Intent intent = new Intent(PTTIntent.Action.CHANGE_TAB);
        intent.putExtra(PTTIntent.Extra.TAB_NUMBER, tab);

        IntentUtil.show(TAG, "changeTabIntent()", intent);

        // BroadcastReceiver
        if (!LocalBroadcastManager.getInstance(context).sendBroadcast(intent)) {
            Log.w(TAG, "[" + f + "] changeTabIntent() failed!");
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Helper
    //------------------------------------------------------------------------------------------------------------------
    public static boolean startRuntimeService(Context context, Intent intent, String f) {
        // The shared start path for most service commands. It returns a boolean instead of letting
        // a start failure escape.
        IntentUtil.show(TAG, f, intent);
        try {
            // A non-null ComponentName means the service was found and the start request was
            // accepted.
            if (context.startService(intent) != null) {
                return true;
            }
        } catch (Exception e) {
            // From Android 8.0, startService throws IllegalStateException when the app may not
            // start a background service. That exception and any other are printed and end as
            // false.
            e.printStackTrace();
        }
        // Reached both when startService returned null and after a caught exception.
        return false;
    }
}

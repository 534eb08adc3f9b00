/*
 * Holds the string and integer vocabulary of a signalling protocol, along with static helpers that
 * convert between its forms. valueOfCType turns a content type string (cType) into an int code
 * that a receiver can switch on. ctype2MType turns a few cTypes into a shorter message type.
 * byeType2CType and joinType2CType go the other way, turning numeric bye and join kinds into cType
 * strings. putHeader copies identity and auth values from ApiSettings onto an HttpUtil request.
 * Every field is a static final constant, so the class has no mutable state and its helpers need
 * no call order.
 */
package com.ti2.zzaltok.proto.session.scf;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.model.http.HttpUtil;

/**
 * All members are static, and nothing reads or writes instance state, so the class is used without
 * creating an instance.
 */
public class SCF
{
    /**
     * Log tag. It holds the same text as SESSION, so the two compare equal as strings.
     */
    public static final String TAG = "SCF";
    /**
     * ctype2MType maps this to MTYPE_CHAT, and valueOfCType maps it to I_CTYPE_ROOM_CHAT, 11601.
     */
    public static final String CTYPE_ROOM_CHAT = "room/chat";
    /**
     * joinType2CType returns this for joinType 6, and valueOfCType decodes it to 40101.
     */
    public static final String CTYPE_CALL_METHOD_CHANGE_CALLER = "call/method/change/request";//발신-->이동통신
    /**
     * joinType2CType returns this for joinType 7, and valueOfCType decodes it to 40102.
     */
    public static final String CTYPE_CALL_METHOD_CHANGE_CALLEE = "call/method/change";//수신-->이동통신
    /**
     * valueOfCType decodes this to 40201, the control counterpart of the two call method-change
     * strings above.
     */
    public static final String CTYPE_CALL_CONTROL_METHOD_CHANGE = "call/control/method/change";
    /**
     * Neither valueOfCType nor ctype2MType has a branch for this string, so they return -1 and
     * "UNK(room/channel/inactivate)".
     */
    public static final String CTYPE_CHANNEL_INACTIVATE = "room/channel/inactivate";
    /**
     * joinType2CType returns this for joinType 1. valueOfCType has no branch for it and returns
     * -1.
     */
    public static final String CTYPE_CHANNEL_ACTIVE = "room/channel/active";
    /**
     * byeType2CType returns this for byeType 2. valueOfCType has no branch for it.
     */
    public static final String CTYPE_CHANNEL_RELEASE = "room/channel/release";
    /**
     * No helper in this class returns or decodes this string, so valueOfCType gives -1 for it.
     */
    public static final String CTYPE_CHANNEL_DISCONNECT = "room/channel/disconnect";
    /**
     * joinType2CType returns this for joinType 2, and valueOfCType decodes it to 41101.
     */
    public static final String CTYPE_CHANNEL_METHOD_CHANGE_CALLER = "room/method/change/request";//발신-->다자간
    /**
     * joinType2CType returns this for joinType 3, and valueOfCType decodes it to 41102. The
     * control string on the next line decodes to 41201.
     */
    public static final String CTYPE_CHANNEL_METHOD_CHANGE_CALLEE = "room/method/change";//수신-->다자간
    public static final String CTYPE_CHANNEL_CONTROL_METHOD_CHANGE = "room/control/method/change";
    /**
     * Decodes to 21311, the last code in the 213xx room control block, even though it is declared
     * apart from the rest of that block.
     */
    public static final String CTYPE_CONTROL_EVENT_HOST = "room/control/event/host";

    /**
     * The only user/control string that ctype2MType maps, giving MTYPE_FORCE_LOGOUT. valueOfCType
     * decodes it to 20801 and the withdraw string to 20802.
     */
    public static final String CTYPE_USER_CONTROL_FORCE_LOGOUT = "user/control/force_logout";
    public static final String CTYPE_USER_CONTROL_WITHDRAW = "user/control/withdraw";
    public static final String CTYPE_USER_EVENT_AUTH_MODIFY = "user/event/auth/modify";

    /**
     * Short message types. ctype2MType returns MTYPE_BAN, MTYPE_INVITE and MTYPE_FORCE_LOGOUT,
     * while MTYPE_CLOSE and MTYPE_EDIT are not returned by any helper here.
     */
    public static final String MTYPE_BAN = "ban";
    public static final String MTYPE_INVITE = "invite";
    public static final String MTYPE_FORCE_LOGOUT = "force_logout";
    public static final String MTYPE_CLOSE = "close";
    public static final String MTYPE_EDIT = "edit";

    public static final String MTYPE_CHAT = "chat";
    public static final String MTYPE_KTALK_INFO = "ktalk_info";
    /**
     * Same text as CTYPE_CONTROL_INVITE_ADDED, so ctype2MType hands that cType back with an equal
     * value. Editing one string without the other breaks that equality.
     */
    public static final String MTYPE_CONTROL_INVITE_ADDED = "room/control/invite-added";

    /**
     * valueOfCType decodes this to 42201, a code among the 42xxx location codes rather than in the
     * 213xx room control block.
     */
    public static final String CTYPE_CONTROL_INVITE_ADDED = "room/control/invite-added";
    /**
     * Start of the room control strings. valueOfCType numbers this string and the next nine 21301
     * to 21310, in the order they are declared here.
     */
    public static final String CTYPE_CONTROL_INVITE = "room/control/invite";
    public static final String CTYPE_CONTROL_EVENT_INVITE = "room/control/event/invite";
    public static final String CTYPE_CONTROL_EVENT_INVITE_DENIAL = "room/control/event/invite/denial";
    public static final String CTYPE_CONTROL_BAN = "room/control/ban";
    public static final String CTYPE_CONTROL_EVENT_BAN = "room/control/event/ban";
    public static final String CTYPE_CONTROL_EVENT_INACTIVATE_CHANNEL = "room/control/event/inactivate-channel";
    public static final String CTYPE_CONTROL_EVENT_USER_LOCATION = "room/control/event/user/location";
    public static final String CTYPE_CONTROL_EDIT = "room/control/edit";
    /**
     * Unlike its neighbours, the text is "room/edit/event", outside the "room/control/" prefix. A
     * prefix test on "room/control/" will not match it, though valueOfCType still maps it to
     * 21309.
     */
    public static final String CTYPE_CONTROL_EVENT_EDIT = "room/edit/event";
    public static final String CTYPE_CONTROL_RELEASE = "room/control/release";
    /**
     * Status strings. valueOfCType numbers them 21401 to 21409 in declaration order, from channel
     * close through answer deny.
     */
    public static final String CTYPE_STATUS_EVENT_CHANNEL_CLOSE = "room/status/event/channel/close";
    public static final String CTYPE_STATUS_EVENT_CHANNEL_SCHEDULED_EXPIRED_COUPON = "room/status/event/channel/scheduled-expired-coupon";
    public static final String CTYPE_STATUS_EVENT_CHANNEL_EXPIRED_COUPON = "room/status/event/channel/expired-coupon";
    public static final String CTYPE_STATUS_EVENT_USER_ENTER = "room/status/event/user/enter";
    public static final String CTYPE_STATUS_EVENT_USER_LEAVE = "room/status/event/user/leave";
    public static final String CTYPE_STATUS_EVENT_USER_RELEASE = "room/status/event/user/release";
    public static final String CTYPE_STATUS_EVENT_CHANNEL_LEAVE = "room/status/event/channel/leave";
    /**
     * ctype2MType maps neither answer string. The MTYPE pair two lines below extends these two
     * strings with "/notify".
     */
    public static final String CTYPE_STATUS_EVENT_ANSWER_ACCEPT = "room/status/event/answer/accept";
    public static final String CTYPE_STATUS_EVENT_ANSWER_DENY = "room/status/event/answer/deny";

    public static final String MTYPE_EVENT_ANSWER_ACCEPT = "room/status/event/answer/accept/notify";
    public static final String MTYPE_EVENT_ANSWER_DENY = "room/status/event/answer/deny/notify";
    /**
     * ctype2MType returns the same text as a literal instead of using this constant, so a change
     * here does not reach that method.
     */
    public static final String MTYPE_EXPIRED_COUPON = "expired_coupon";
    /**
     * Matches the literal that ctype2MType returns for the scheduled-expired-coupon cType. The
     * method does not reference this constant, so both must be edited together.
     */
    public static final String MTYPE_SCHEDULED_EXPIRED_COUPON = "scheduled-expired_coupon";

    /**
     * Floor event strings. valueOfCType gives grant 20601, release 20602, absence 20603 and
     * command 20604, which is not the order they are declared in.
     */
    public static final String CTYPE_FLOOR_EVENT_GRANT = "room/floor/event/grant";
    /**
     * ctype2MType maps absence to MTYPE_FLOOR_GRANT, the same result as grant, so the mtype alone
     * cannot tell these two events apart.
     */
    public static final String CTYPE_FLOOR_EVENT_ABSENCE = "room/floor/event/absence";
    /**
     * Command has no mtype branch, so ctype2MType returns "UNK(room/floor/event/command)".
     */
    public static final String CTYPE_FLOOR_EVENT_COMMAND = "room/floor/event/command";
    public static final String CTYPE_FLOOR_EVENT_RELEASE = "room/floor/event/release";

    /**
     * The two floor mtypes that ctype2MType returns: grant, for both grant and absence, and
     * release.
     */
    public static final String MTYPE_FLOOR_GRANT = "floor_grant";
    public static final String MTYPE_FLOOR_RELEASE = "floor_release";


    /**
     * Call event strings. valueOfCType numbers them 20701 to 20708 in the order they are declared
     * on these eight lines.
     */
    public static final String CTYPE_CALL_EVENT_JOIN = "call/event/join";
    public static final String CTYPE_CALL_EVENT_RELEASE = "call/event/release";
    public static final String CTYPE_CALL_EVENT_CLOSE = "call/event/close";
    /**
     * The only call string that ctype2MType maps. Its mtype, MTYPE_CALL_CONTROL_CONNECT, has
     * identical text, so the value passes through unchanged.
     */
    public static final String CTYPE_CALL_CONTROL_CONNECT = "call/control/connect";
    /**
     * The text is "call/event/connect/denial", which differs from CTYPE_CALL_DENIAL below.
     * byeType2CType produces CTYPE_CALL_DENIAL, not this string.
     */
    public static final String CTYPE_CALL_EVENT_DENIAL = "call/event/connect/denial";
    public static final String CTYPE_CALL_EVENT_BAN = "call/event/ban";
    public static final String CTYPE_CALL_EVENT_ROOM_CREATED = "call/event/room-created";
    public static final String CTYPE_CALL_CONTROL_BAN = "call/control/ban";

    public static final String MTYPE_CALL_CONTROL_CONNECT = "call/control/connect";


    /**
     * valueOfCType decodes this to 44001, and the room reload string below to 44002.
     */
    public static final String CTYPE_MGR_CONTROL_LOGOUT_REQUEST = "mgr/control/logout/request";


    public static final String CTYPE_ROOM_EVENT_RELOAD = "room/event/reload";

    /**
     * joinType2CType returns these for joinType 4 and 5. valueOfCType has no branch for either, so
     * both decode to -1.
     */
    public static final String CTYPE_CALL_CALLER_JOIN = "call/join/caller";
    public static final String CTYPE_CALL_CALLEE_JOIN = "call/join/callee";
    /**
     * byeType2CType returns this for byeType 5 and CTYPE_CALL_DENIAL for byeType 6. valueOfCType
     * decodes neither.
     */
    public static final String CTYPE_CALL_RELEASE = "call/release";
    public static final String CTYPE_CALL_DENIAL = "call/denial";
    /**
     * Unlike the call join, release and denial strings around it, this one decodes, to 47007,
     * inside the 47xxx secret call block.
     */
    public static final String CTYPE_CALL_BUSY = "call/busy";
    /**
     * The fallbacks of the two converters: joinType2CType returns channel join, and byeType2CType
     * channel leave, for any number they do not list, negatives included.
     */
    public static final String CTYPE_CHANNEL_JOIN = "room/channel/join";
    public static final String CTYPE_CHANNEL_LEAVE = "room/channel/leave";
    /**
     * Secret call strings. valueOfCType gives caller join, callee join, control connect, event
     * join, event auth and control auth 47001 to 47006, then not-found 47008 and busy 47009.
     */
    public static final String CTYPE_SECRET_CALL_CALLER_JOIN = "call/join/secret/caller";
    public static final String CTYPE_SECRET_CALL_CALLEE_JOIN = "call/join/secret/callee";
    public static final String CTYPE_SECRET_CALL_CONTROL_CONNECT = "call/control/secret/connect";
    public static final String CTYPE_SECRET_CALL_EVENT_JOIN = "call/event/secret/join";
    public static final String CTYPE_SECRET_CALL_EVENT_NOT_FOUND = "call/event/secret/notfound";
    public static final String CTYPE_SECRET_CALL_EVENT_BUSY = "call/event/secret/busy";
    public static final String CTYPE_SECRET_CALL_EVENT_AUTH = "call/event/secret/auth";
    public static final String CTYPE_SECRET_CALL_CONTROL_AUTH = "call/control/secret/auth";

    //프로모션
    public static final String MTYPE_PROMOTION = "popup";
    /**
     * ctype2MType does not return this or MTYPE_PROMOTION. They are only names for text to compare
     * against.
     */
    public static final String MTYPE_IDLE_ROOM_CLOSE = "idle/room/close/notify";
    /**
     * Operator strings. valueOfCType decodes them 43001 to 43006 in declaration order.
     */
    public static final String CTYPE_OPE_FIRMWARE_UPDATE = "ope/firmware/update";
    public static final String CTYPE_OPE_EVENT_NOTICE = "ope/event/notice";
    public static final String CTYPE_OPE_EVENT_COMPANY_NOTICE = "ope/event/companyNotice";
    public static final String CTYPE_OPE_EVENT_LICENSE_NOTICE = "ope/event/licenseNotice";
    public static final String CTYPE_OPE_EVENT_ORG_MANAGE = "ope/event/orgManage";
    public static final String CTYPE_OPE_EVENT_LOC_CONTROL = "ope/event/locControl";

    //위치정보
    public static final String CTYPE_LOCATION_CONTROL_INFO_REQUEST = "location/control/info/request";
    /**
     * Location strings. The two control requests and the tracking cancel decode to 42001 to 42003,
     * the event requests to 42101 and 42102, and location/event/info to 42301.
     */
    public static final String CTYPE_LOCATION_CONTROL_TRACKING_REQUEST = "location/control/tracking/request";
    public static final String CTYPE_LOCATION_CONTROL_TRACKING_CANCEL = "location/control/tracking/cancel";
    public static final String CTYPE_LOCATION_EVENT_INFO_REQUEST = "location/event/info/request";
    public static final String CTYPE_LOCATION_EVENT_TRACKING_REQUEST = "location/event/tracking/request";
    public static final String CTYPE_LOCATION_EVENT_INFO = "location/event/info";

    //TALK
    public static final String CTYPE_TALK_CHAT = "talk/chat";
    /**
     * Talk strings. valueOfCType maps talk/chat and the five notify strings to 30101 to 30106, and
     * talk/control/release to 30107. It compares text exactly, so changing a literal here changes
     * which input decodes.
     */
    public static final String CTYPE_TALK_INVITE_NOTIFY = "talk/invite-notify";
    public static final String CTYPE_TALK_LEAVE_NOTIFY = "talk/leave-notify";
    public static final String CTYPE_TALK_BAN_NOTIFY = "talk/ban-notify";
    public static final String CTYPE_TALK_FORCE_CLOSE_NOTIFY = "talk/fore-close-notify";
    public static final String CTYPE_TALK_CLOSE_NOTIFY = "talk/close-notify";
    /**
     * The three talk/control/event strings decode to 46001, 46002 and 46003.
     */
    public static final String CTYPE_TALK_EVENT_INVITE = "talk/control/event/invite";
    public static final String CTYPE_TALK_EVENT_RELEASE = "talk/control/event/release";
    public static final String CTYPE_TALK_EVENT_HOST = "talk/control/event/host";
    /**
     * valueOfCType has no branch for either pending-message string, so both decode to -1.
     */
    public static final String CTYPE_PENDING_DOWNLOAD = "message/pending-download";
    public static final String CTYPE_PENDING_REMOVE = "message/pending-remove";
    public static final String CTYPE_TALK_RELEASE = "talk/control/release";

    /**
     * valueOfCType decodes these to 45001 and 45002.
     */
    public static final String CTYPE_ROIP_EVENT_ENTER = "roip/event/enter";
    public static final String CTYPE_ROIP_EVENT_RELEASE = "roip/event/release";
    /**
     * The UC strings decode in declaration order: notice, key, erase request and erase response to
     * 48001 to 48004, and the three already-remote-erased strings to 48005 to 48007.
     */
    public static final String CTYPE_UC_NOTICE_MESSAGE = "talk/notice-message";
    public static final String CTYPE_UC_KEY_TRANS = "talk/send-key";
    public static final String CTYPE_UC_REMOTE_ERASE_REQUEST = "talk/remote-erase-request";
    public static final String CTYPE_UC_REMOTE_ERASE_RESPONSE = "talk/remote-erase-response";
    public static final String CTYPE_UC_CALL_ALREADY_REMOTE_ERASED = "call/already-remote-erased";
    public static final String CTYPE_UC_TALK_ALREADY_REMOTE_ERASED = "talk/already-remote-erased";
    public static final String CTYPE_UC_NOTICE_ALREADY_REMOTE_ERASED = "notice/already-remote-erased";

    /**
     * valueOfCType decodes these three to 50001, 50002 and 50003 in declaration order.
     */
    public static final String CTYPE_MSS_CONTROL_INVITE = "mss/control/invite";
    public static final String CTYPE_MSS_CONTROL_EVENT_INVITE = "mss/control/event/invite";
    public static final String CTYPE_MSS_CONTROL_MEMBER_LEAVE = "mss/control/member/leave";

    /**
     * No helper here links an action code to a cType. For several codes, though, the value equals
     * an I_CTYPE code divided by 100. For example, 21305 / 100 is 213, ACTION_CONTROL_ALRIM, and
     * 21405 / 100 is 214, ACTION_STATUS_ALRIM. The floor codes (206) and room chat (116) line up
     * the same way.
     */
    public static final int ACTION_TALK_CHAT = 0;
    public static final int ACTION_LOCATION_CONTROL = 100;
    public static final int ACTION_LOCATION_EVENT = 101;
    public static final int ACTION_LOCATION_TRACKING_CANCEL_CONTROL = 102;
    public static final int ACTION_LOCATION_EVENT_REQUEST = 200;
    public static final int ACTION_CONTROL_ALRIM = 213;
    public static final int ACTION_STATUS_ALRIM = 214;
    public static final int ACTION_USER_CONTROL_ALRIM = 215;
    public static final int ACTION_FLOOR_GRANT_ALRIM = 206;
    public static final int ACTION_CHANNEL_JOIN = 120;
    public static final int ACTION_CHANNEL_LEAVE = 121;
    public static final int ACTION_CALL_JOIN = 130;
    public static final int ACTION_CALL_RELEASE = 131;
    public static final int ACTION_CALL_DENIAL = 132;
    /**
     * 1140, 1130 and 1131 have four digits, unlike the three-digit actions around them.
     */
    public static final int ACTION_CALL_BUSY = 1140;
    public static final int ACTION_SECRET_CALL_JOIN = 1130;
    public static final int ACTION_SECRET_CALL_EVENT = 1131;

    /**
     * The call and channel method-change actions share 133 and 134. A Java switch rejects both
     * names of a pair as duplicate case labels, and a receiver cannot tell call from channel by
     * this value alone.
     */
    public static final int ACTION_CALL_METHOD_CHANGE_CALLER = 133;
    public static final int ACTION_CALL_METHOD_CHANGE_CALLEE = 134;
    public static final int ACTION_CHANNEL_METHOD_CHANGE_CALLER = 133;
    public static final int ACTION_CHANNEL_METHOD_CHANGE_CALLEE = 134;
    public static final int ACTION_CALL_EVENT = 223;
    public static final int ACTION_TALK_RELEASE = 221;
    public static final int ACTION_ROOM_CHAT = 116;
    public static final int ACTION_TALK_DELETE_ALL = 231;

    public static final int SCF_CHAT_SERVICE_FEATURE_ID = 100000;
    public static final int SCF_PTT_SERVICE_FEATURE_ID = 300000;
    public static final int SCF_TEL_SERVICE_FEATURE_ID = 400000;
    public static final int SCF_VAD_SERVICE_FEATURE_ID = 600000;

    /**
     * SESSION has the same text as TAG, and SVR is a separate fixed label.
     */
    public static final String SESSION = "SCF";
    public static final String SVR = "WAS";
    /**
     * Integer forms of the cTypes, returned by valueOfCType. Every value is distinct and none is
     * -1, so a receiver can switch on them and still treat -1 as unrecognised text.
     */
    public static final int I_CTYPE_CONTROL_INVITE = 21301;
    public static final int I_CTYPE_CONTROL_EVENT_INVITE = 21302;
    public static final int I_CTYPE_CONTROL_EVENT_INVITE_DENIAL = 21303;
    public static final int I_CTYPE_CONTROL_BAN = 21304;
    public static final int I_CTYPE_CONTROL_EVENT_BAN = 21305;
    public static final int I_CTYPE_CONTROL_EVENT_INACTIVATE_CHANNEL = 21306;
    public static final int I_CTYPE_CONTROL_EVENT_USER_LOCATION = 21307;
    public static final int I_CTYPE_CONTROL_EDIT = 21308;
    public static final int I_CTYPE_CONTROL_EVENT_EDIT = 21309;
    public static final int I_CTYPE_CONTROL_RELEASE = 21310;
    public static final int I_CTYPE_CONTROL_EVENT_HOST = 21311;
    public static final int I_CTYPE_STATUS_EVENT_CHANNEL_CLOSE = 21401;
    public static final int I_CTYPE_STATUS_EVENT_CHANNEL_SCHEDULED_EXPIRED_COUPON = 21402;
    public static final int I_CTYPE_STATUS_EVENT_CHANNEL_EXPIRED_COUPON = 21403;
    public static final int I_CTYPE_STATUS_EVENT_USER_ENTER = 21404;
    public static final int I_CTYPE_STATUS_EVENT_USER_LEAVE = 21405;
    public static final int I_CTYPE_STATUS_EVENT_USER_RELEASE = 21406;
    public static final int I_CTYPE_STATUS_EVENT_CHANNEL_LEAVE = 21407;
    public static final int I_CTYPE_STATUS_EVENT_ANSWER_ACCEPT = 21408;
    public static final int I_CTYPE_STATUS_EVENT_ANSWER_DENY = 21409;

    public static final int I_CTYPE_FLOOR_EVENT_GRANT = 20601;
    public static final int I_CTYPE_FLOOR_EVENT_RELEASE = 20602;
    public static final int I_CTYPE_FLOOR_EVENT_ABSENCE = 20603;
    public static final int I_CTYPE_FLOOR_EVENT_COMMAND = 20604;

    public static final int I_CTYPE_USER_CONTROL_FORCE_LOGOUT = 20801;
    public static final int I_CTYPE_USER_CONTROL_WITHDRAW = 20802;

    public static final int I_CTYPE_CALL_EVENT_JOIN = 20701;
    public static final int I_CTYPE_CALL_EVENT_RELEASE = 20702;
    public static final int I_CTYPE_CALL_EVENT_CLOSE = 20703;
    public static final int I_CTYPE_CALL_CONTROL_CONNECT = 20704;
    public static final int I_CTYPE_CALL_EVENT_DENIAL = 20705;
    public static final int I_CTYPE_CALL_EVENT_BAN = 20706;
    public static final int I_CTYPE_CALL_EVENT_ROOM_CREATED = 20707;
    public static final int I_CTYPE_CALL_CONTROL_BAN = 20708;


    /**
     * The 40xxx and 41xxx codes keep call and channel method changes apart, even though their
     * action codes above coincide.
     */
    public static final int I_CTYPE_CALL_METHOD_CHANGE_CALLER = 40101;
    public static final int I_CTYPE_CALL_METHOD_CHANGE_CALLEE = 40102;
    public static final int I_CTYPE_CALL_CONTROL_METHOD_CHANGE = 40201;
    public static final int I_CTYPE_CHANNEL_METHOD_CHANGE_CALLER = 41101;
    public static final int I_CTYPE_CHANNEL_METHOD_CHANGE_CALLEE = 41102;
    public static final int I_CTYPE_CHANNEL_CONTROL_METHOD_CHANGE = 41201;

    public static final int I_CTYPE_LOCATION_CONTROL_INFO_REQUEST = 42001;
    public static final int I_CTYPE_LOCATION_CONTROL_TRACKING_REQUEST = 42002;
    public static final int I_CTYPE_LOCATION_CONTROL_TRACKING_CANCEL = 42003;
    public static final int I_CTYPE_LOCATION_EVENT_INFO_REQUEST = 42101;
    public static final int I_CTYPE_LOCATION_EVENT_TRACKING_REQUEST = 42102;
    public static final int I_CTYPE_CONTROL_INVITE_ADDED = 42201;
    public static final int I_CTYPE_LOCATION_EVENT_INFO = 42301;

    public static final int I_CTYPE_MGR_CONTROL_LOGOUT_REQUEST = 44001;
    public static final int I_CTYPE_OPE_FIRMWARE_UPDATE = 43001;
    public static final int I_CTYPE_OPE_EVENT_NOTICE = 43002;
    public static final int I_CTYPE_OPE_EVENT_COMPANY_NOTICE = 43003;
    public static final int I_CTYPE_OPE_EVENT_LICENSE_NOTICE = 43004;
    public static final int I_CTYPE_OPE_EVENT_ORG_MANAGE = 43005;
    public static final int I_CTYPE_OPE_EVENT_LOC_CONTROL = 43006;
    public static final int I_CTYPE_ROOM_EVENT_RELOAD = 44002;
    public static final int I_CTYPE_ROOM_CHAT = 11601;

    public static final int I_CTYPE_TALK_CHAT = 30101;
    public static final int I_CTYPE_TALK_INVITE_NOTIFY = 30102;
    public static final int I_CTYPE_TALK_LEAVE_NOTIFY = 30103;
    public static final int I_CTYPE_TALK_BAN_NOTIFY = 30104;
    public static final int I_CTYPE_TALK_FORCE_CLOSE_NOTIFY = 30105;
    public static final int I_CTYPE_TALK_CLOSE_NOTIFY = 30106;
    public static final int I_CTYPE_TALK_RELEASE = 30107;

    public static final int I_CTYPE_ROIP_EVENT_ENTER = 45001;
    public static final int I_CTYPE_ROIP_EVENT_RELEASE = 45002;

    public static final int I_CTYPE_UC_NOTICE_MESSAGE = 48001;
    public static final int I_CTYPE_UC_KEY_TRANS = 48002;
    public static final int I_CTYPE_UC_REMOTE_ERASE_REQUEST = 48003;
    public static final int I_CTYPE_UC_REMOTE_ERASE_RESPONSE = 48004;

    public static final int I_CTYPE_UC_CALL_ALREADY_REMOTE_ERASED = 48005;
    public static final int I_CTYPE_UC_TALK_ALREADY_REMOTE_ERASED = 48006;
    public static final int I_CTYPE_UC_NOTICE_ALREADY_REMOTE_ERASED = 48007;

    public static final int I_CTYPE_USER_EVENT_AUTH_MODIFY = 49001;

    public static final int I_CTYPE_MSS_CONTROL_INVITE = 50001;
    public static final int I_CTYPE_MSS_CONTROL_EVENT_INVITE = 50002;
    public static final int I_CTYPE_MSS_CONTROL_MEMBER_LEAVE = 50003;
    public static final int I_CTYPE_TALK_EVENT_INVITE = 46001;
    public static final int I_CTYPE_TALK_EVENT_RELEASE = 46002;
    public static final int I_CTYPE_TALK_EVENT_HOST = 46003;
    /**
     * The secret call codes are declared out of numeric order. 47007 belongs to the plain
     * CTYPE_CALL_BUSY string, not to a secret one.
     */
    public static final int I_CTYPE_SECRET_CALL_EVENT_NOT_FOUND = 47008;
    public static final int I_CTYPE_SECRET_CALL_EVENT_BUSY = 47009;
    public static final int I_CTYPE_CALL_BUSY = 47007;
    public static final int I_CTYPE_SECRET_CALL_CALLER_JOIN = 47001;
    public static final int I_CTYPE_SECRET_CALL_CALLEE_JOIN = 47002;
    public static final int I_CTYPE_SECRET_CALL_CONTROL_CONNECT = 47003;
    public static final int I_CTYPE_SECRET_CALL_EVENT_JOIN = 47004;
    public static final int I_CTYPE_SECRET_CALL_EVENT_AUTH = 47005;
    public static final int I_CTYPE_SECRET_CALL_CONTROL_AUTH = 47006;


    /**
     * Tests a short list of cTypes in turn with equals and returns the mtype of the first match.
     * Each test calls equals on the constant, so a null cType matches nothing and yields
     * "UNK(null)" instead of throwing. Other unmatched text comes back wrapped, so
     * "room/control/edit" gives "UNK(room/control/edit)", and the result is never null.
     */
    public static final String ctype2MType(String cType)
    {
        if(CTYPE_CONTROL_INVITE.equals(cType) == true)
        {
            return MTYPE_INVITE;
        }
        if(CTYPE_CONTROL_BAN.equals(cType) == true)
        {
            return MTYPE_BAN;
        }
        // The mtype has the same text as the cType, so this branch returns a value equal to its
        // input.
        if(CTYPE_CONTROL_INVITE_ADDED.equals(cType) == true)
        {
            return MTYPE_CONTROL_INVITE_ADDED;
        }
        // This branch and the next return literals instead of the MTYPE coupon constants, though
        // the text is the same today.
        if(CTYPE_STATUS_EVENT_CHANNEL_EXPIRED_COUPON.equals(cType) == true)
        {
            return "expired_coupon";
        }
        if(CTYPE_STATUS_EVENT_CHANNEL_SCHEDULED_EXPIRED_COUPON.equals(cType) == true)
        {
            return "scheduled-expired_coupon";
        }
        if(CTYPE_FLOOR_EVENT_GRANT.equals(cType) == true)
        {
            return MTYPE_FLOOR_GRANT;
        }
        // Absence gets the grant mtype, the same value the branch above returns.
        if(CTYPE_FLOOR_EVENT_ABSENCE.equals(cType) == true)
        {
            return MTYPE_FLOOR_GRANT;
        }
        if(CTYPE_FLOOR_EVENT_RELEASE.equals(cType) == true)
        {
            return MTYPE_FLOOR_RELEASE;
        }
        if(CTYPE_ROOM_CHAT.equals(cType) == true)
        {
            return MTYPE_CHAT;
        }
        if(CTYPE_USER_CONTROL_FORCE_LOGOUT.equals(cType) == true)
        {
            return MTYPE_FORCE_LOGOUT;
        }
        if(CTYPE_CALL_CONTROL_CONNECT.equals(cType) == true)
        {
            return MTYPE_CALL_CONTROL_CONNECT;
        }

        // The wrapped fallback is never equal to any mtype constant, so a caller comparing the
        // result against those constants simply finds no match.
        return "UNK("+cType+")";
    }


    /**
     * Maps a numeric bye kind to a cType with a switch that has no default, so every value other
     * than 2, 5 and 6 falls through to the return after it. For example, byeType 6 gives
     * "call/denial", and byeType 3 gives "room/channel/leave".
     */
    public static final String byeType2CType(int byeType)
    {
        switch(byeType){
            case 6://denial
                return CTYPE_CALL_DENIAL;
            case 2:
                return CTYPE_CHANNEL_RELEASE;
            case 5:
                return CTYPE_CALL_RELEASE;
        }

        // Reached for every unlisted byeType, including 0 and negatives.
        return CTYPE_CHANNEL_LEAVE;
    }

    /**
     * Maps a numeric join kind to a cType. Values 1 to 3 give room channel strings and 4 to 7 give
     * call strings. For example, joinType 6 gives "call/method/change/request", while 0 or 8 fall
     * through to "room/channel/join".
     */
    public static final String joinType2CType(int joinType)
    {
        switch(joinType){
            case 1:
                return CTYPE_CHANNEL_ACTIVE;
            case 2:
                return CTYPE_CHANNEL_METHOD_CHANGE_CALLER;
            case 3:
                return CTYPE_CHANNEL_METHOD_CHANGE_CALLEE;

            //call join
            case 4:
                return CTYPE_CALL_CALLER_JOIN;
            case 5:
                return CTYPE_CALL_CALLEE_JOIN;
            case 6:
                return CTYPE_CALL_METHOD_CHANGE_CALLER;//이동통신으로 가겠다고
            case 7:
                return CTYPE_CALL_METHOD_CHANGE_CALLEE;
        }

        // Reached for every joinType outside 1 to 7.
        return CTYPE_CHANNEL_JOIN;
    }

    /**
     * Writes five fixed-name headers onto httpUtil. Every header value is read from apiSettings,
     * so a null apiSettings throws NullPointerException on the first call.
     */
    public static void putHeader(HttpUtil httpUtil, ApiSettings apiSettings) {
        // The app type header is fixed and does not come from settings.
        final String APP_TYPE = "conference";
        // String concatenation turns the local id into text, so a numeric id of 42 is sent as
        // "42". The app market number below is converted the same way.
        httpUtil.putHeader("tn-iuid", apiSettings.getLocalId()+"");
        // The auth key and the region code are passed exactly as the settings return them, with no
        // conversion.
        httpUtil.putHeader("tn-auth-key", apiSettings.getAuthKey());
        httpUtil.putHeader("tn-app-type", APP_TYPE);
        httpUtil.putHeader("tn-region-code", apiSettings.getRegionCode());
        httpUtil.putHeader("tn-app-market", apiSettings.getAppMarketNumber()+"");
    }

    /**
     * Decodes a cType string into its int code through a linear chain of equals tests, returning
     * at the first match. Every string tested differs from the others, so reordering branches does
     * not change any result, only how many comparisons a late entry costs. A null or unlisted
     * cType returns -1.
     */
    public static final int valueOfCType(String cType)
    {
        if(CTYPE_CONTROL_INVITE.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_INVITE;
        }
        if(CTYPE_CONTROL_EVENT_INVITE.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EVENT_INVITE;
        }
        if(CTYPE_CONTROL_EVENT_INVITE_DENIAL.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EVENT_INVITE_DENIAL;
        }
        if(CTYPE_CONTROL_BAN.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_BAN;
        }
        if(CTYPE_CONTROL_EVENT_BAN.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EVENT_BAN;
        }
        if(CTYPE_CONTROL_EVENT_INACTIVATE_CHANNEL.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EVENT_INACTIVATE_CHANNEL;
        }
        if(CTYPE_CONTROL_EVENT_USER_LOCATION.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EVENT_USER_LOCATION;
        }
        if(CTYPE_CONTROL_EDIT.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EDIT;
        }
        if(CTYPE_CONTROL_EVENT_EDIT.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EVENT_EDIT;
        }
        if(CTYPE_CONTROL_RELEASE.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_RELEASE;
        }
        if(CTYPE_CONTROL_INVITE_ADDED.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_INVITE_ADDED;
        }
        if(CTYPE_CONTROL_EVENT_HOST.equals(cType) == true)
        {
            return I_CTYPE_CONTROL_EVENT_HOST;
        }
        if(CTYPE_STATUS_EVENT_CHANNEL_CLOSE.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_CHANNEL_CLOSE;
        }
        if(CTYPE_STATUS_EVENT_CHANNEL_EXPIRED_COUPON.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_CHANNEL_EXPIRED_COUPON;
        }
        if(CTYPE_STATUS_EVENT_CHANNEL_SCHEDULED_EXPIRED_COUPON.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_CHANNEL_SCHEDULED_EXPIRED_COUPON;
        }
        if(CTYPE_STATUS_EVENT_USER_ENTER.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_USER_ENTER;
        }
        if(CTYPE_STATUS_EVENT_USER_LEAVE.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_USER_LEAVE;
        }
        if(CTYPE_STATUS_EVENT_USER_RELEASE.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_USER_RELEASE;
        }
        if(CTYPE_STATUS_EVENT_CHANNEL_LEAVE.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_CHANNEL_LEAVE;
        }
        if(CTYPE_STATUS_EVENT_ANSWER_ACCEPT.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_ANSWER_ACCEPT;
        }
        if(CTYPE_STATUS_EVENT_ANSWER_DENY.equals(cType) == true)
        {
            return I_CTYPE_STATUS_EVENT_ANSWER_DENY;
        }
        if(CTYPE_FLOOR_EVENT_GRANT.equals(cType) == true)
        {
            return I_CTYPE_FLOOR_EVENT_GRANT;
        }
        if(CTYPE_FLOOR_EVENT_ABSENCE.equals(cType) == true)
        {
            return I_CTYPE_FLOOR_EVENT_ABSENCE;
        }
        if(CTYPE_FLOOR_EVENT_COMMAND.equals(cType) == true)
        {
            return I_CTYPE_FLOOR_EVENT_COMMAND;
        }
        if(CTYPE_FLOOR_EVENT_RELEASE.equals(cType) == true)
        {
            return I_CTYPE_FLOOR_EVENT_RELEASE;
        }
        if(CTYPE_USER_CONTROL_FORCE_LOGOUT.equals(cType) == true)
        {
            return I_CTYPE_USER_CONTROL_FORCE_LOGOUT;
        }
        if(CTYPE_USER_CONTROL_WITHDRAW.equals(cType) == true)
        {
            return I_CTYPE_USER_CONTROL_WITHDRAW;
        }
        if(CTYPE_CALL_EVENT_JOIN.equals(cType) == true)
        {
            return I_CTYPE_CALL_EVENT_JOIN;
        }
        if(CTYPE_CALL_EVENT_RELEASE.equals(cType) == true)
        {
            return I_CTYPE_CALL_EVENT_RELEASE;
        }
        if(CTYPE_CALL_EVENT_CLOSE.equals(cType) == true)
        {
            return I_CTYPE_CALL_EVENT_CLOSE;
        }
        if(CTYPE_CALL_CONTROL_CONNECT.equals(cType) == true)
        {
            return I_CTYPE_CALL_CONTROL_CONNECT;
        }
        if(CTYPE_CALL_EVENT_DENIAL.equals(cType) == true)
        {
            return I_CTYPE_CALL_EVENT_DENIAL;
        }
        if(CTYPE_CALL_EVENT_BAN.equals(cType) == true)
        {
            return I_CTYPE_CALL_EVENT_BAN;
        }
        if(CTYPE_CALL_EVENT_ROOM_CREATED.equals(cType) == true)
        {
            return I_CTYPE_CALL_EVENT_ROOM_CREATED;
        }
        if(CTYPE_CALL_CONTROL_BAN.equals(cType) == true)
        {
            return I_CTYPE_CALL_CONTROL_BAN;
        }

        // Room chat decodes to 11601, the only five-digit code here that begins with 1.
        if(CTYPE_ROOM_CHAT.equals(cType) == true)
        {
            return I_CTYPE_ROOM_CHAT;
        }

        if(CTYPE_TALK_CHAT.equals(cType) == true)
        {
            return I_CTYPE_TALK_CHAT;
        }
        if(CTYPE_TALK_INVITE_NOTIFY.equals(cType) == true)
        {
            return I_CTYPE_TALK_INVITE_NOTIFY;
        }
        if(CTYPE_TALK_LEAVE_NOTIFY.equals(cType) == true)
        {
            return I_CTYPE_TALK_LEAVE_NOTIFY;
        }
        if(CTYPE_TALK_BAN_NOTIFY.equals(cType) == true)
        {
            return I_CTYPE_TALK_BAN_NOTIFY;
        }
        if(CTYPE_TALK_FORCE_CLOSE_NOTIFY.equals(cType) == true)
        {
            return I_CTYPE_TALK_FORCE_CLOSE_NOTIFY;
        }
        if(CTYPE_TALK_CLOSE_NOTIFY.equals(cType) == true)
        {
            return I_CTYPE_TALK_CLOSE_NOTIFY;
        }
        if(CTYPE_TALK_RELEASE.equals(cType) == true)
        {
            return I_CTYPE_TALK_RELEASE;
        }

        // The call method-change strings decode into 40xxx and the room method-change strings
        // below into 41xxx, keeping the two apart even where the action codes coincide.
        if(CTYPE_CALL_METHOD_CHANGE_CALLER.equals(cType) == true)//발신-->이동통신
        {
            return I_CTYPE_CALL_METHOD_CHANGE_CALLER;
        }
        if(CTYPE_CALL_METHOD_CHANGE_CALLEE.equals(cType) == true)//수신-->이동통신
        {
            return I_CTYPE_CALL_METHOD_CHANGE_CALLEE;
        }
        if(CTYPE_CALL_CONTROL_METHOD_CHANGE.equals(cType) == true)
        {
            return I_CTYPE_CALL_CONTROL_METHOD_CHANGE;
        }

        if(CTYPE_CHANNEL_METHOD_CHANGE_CALLER.equals(cType) == true)//발신-->다자간
        {
            return I_CTYPE_CHANNEL_METHOD_CHANGE_CALLER;
        }
        if(CTYPE_CHANNEL_METHOD_CHANGE_CALLEE.equals(cType) == true)//수신-->다자간
        {
            return I_CTYPE_CHANNEL_METHOD_CHANGE_CALLEE;
        }
        if(CTYPE_CHANNEL_CONTROL_METHOD_CHANGE.equals(cType) == true)
        {
            return I_CTYPE_CHANNEL_CONTROL_METHOD_CHANGE;
        }

        if(CTYPE_LOCATION_CONTROL_INFO_REQUEST.equals(cType) == true)
        {
            return I_CTYPE_LOCATION_CONTROL_INFO_REQUEST;
        }
        if(CTYPE_LOCATION_CONTROL_TRACKING_REQUEST.equals(cType) == true)
        {
            return I_CTYPE_LOCATION_CONTROL_TRACKING_REQUEST;
        }
        if(CTYPE_LOCATION_CONTROL_TRACKING_CANCEL.equals(cType) == true)
        {
            return I_CTYPE_LOCATION_CONTROL_TRACKING_CANCEL;
        }
        if(CTYPE_LOCATION_EVENT_INFO_REQUEST.equals(cType) == true)
        {
            return I_CTYPE_LOCATION_EVENT_INFO_REQUEST;
        }
        if(CTYPE_LOCATION_EVENT_TRACKING_REQUEST.equals(cType) == true)
        {
            return I_CTYPE_LOCATION_EVENT_TRACKING_REQUEST;
        }
        if(CTYPE_LOCATION_EVENT_INFO.equals(cType) == true)
        {
            return I_CTYPE_LOCATION_EVENT_INFO;
        }

        if(CTYPE_OPE_FIRMWARE_UPDATE.equals(cType) == true)
        {
            return I_CTYPE_OPE_FIRMWARE_UPDATE;
        }
        if(CTYPE_OPE_EVENT_NOTICE.equals(cType) == true)
        {
            return I_CTYPE_OPE_EVENT_NOTICE;
        }
        if(CTYPE_OPE_EVENT_COMPANY_NOTICE.equals(cType) == true)
        {
            return I_CTYPE_OPE_EVENT_COMPANY_NOTICE;
        }
        if(CTYPE_OPE_EVENT_LICENSE_NOTICE.equals(cType) == true)
        {
            return I_CTYPE_OPE_EVENT_LICENSE_NOTICE;
        }

        if(CTYPE_OPE_EVENT_ORG_MANAGE.equals(cType) == true)
        {
            return I_CTYPE_OPE_EVENT_ORG_MANAGE;
        }
        if(CTYPE_OPE_EVENT_LOC_CONTROL.equals(cType) == true)
        {
            return I_CTYPE_OPE_EVENT_LOC_CONTROL;
        }

        if(CTYPE_MGR_CONTROL_LOGOUT_REQUEST.equals(cType) == true)
        {
            return I_CTYPE_MGR_CONTROL_LOGOUT_REQUEST;
        }
        if(CTYPE_ROOM_EVENT_RELOAD.equals(cType) == true)
        {
            return I_CTYPE_ROOM_EVENT_RELOAD;
        }

        if(CTYPE_ROIP_EVENT_ENTER.equals(cType) == true)
        {
            return I_CTYPE_ROIP_EVENT_ENTER;
        }
        if(CTYPE_ROIP_EVENT_RELEASE.equals(cType) == true)
        {
            return I_CTYPE_ROIP_EVENT_RELEASE;
        }

        if(CTYPE_TALK_EVENT_INVITE.equals(cType) == true)
        {
            return I_CTYPE_TALK_EVENT_INVITE;
        }
        if(CTYPE_TALK_EVENT_RELEASE.equals(cType) == true)
        {
            return I_CTYPE_TALK_EVENT_RELEASE;
        }
        if(CTYPE_TALK_EVENT_HOST.equals(cType) == true)
        {
            return I_CTYPE_TALK_EVENT_HOST;
        }
        if(CTYPE_SECRET_CALL_CALLER_JOIN.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_CALLER_JOIN;
        }
        if(CTYPE_SECRET_CALL_CALLEE_JOIN.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_CALLEE_JOIN;
        }
        if(CTYPE_SECRET_CALL_CONTROL_CONNECT.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_CONTROL_CONNECT;
        }
        if(CTYPE_SECRET_CALL_EVENT_JOIN.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_EVENT_JOIN;
        }
        if(CTYPE_SECRET_CALL_EVENT_AUTH.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_EVENT_AUTH;
        }
        if(CTYPE_SECRET_CALL_CONTROL_AUTH.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_CONTROL_AUTH;
        }
        // The plain call busy string is tested among the secret call branches, and its code,
        // 47007, lies in the same 47xxx range.
        if(CTYPE_CALL_BUSY.equals(cType) == true)
        {
            return I_CTYPE_CALL_BUSY;
        }
        if(CTYPE_SECRET_CALL_EVENT_NOT_FOUND.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_EVENT_NOT_FOUND;
        }
        if(CTYPE_SECRET_CALL_EVENT_BUSY.equals(cType) == true)
        {
            return I_CTYPE_SECRET_CALL_EVENT_BUSY;
        }
        if(CTYPE_UC_NOTICE_MESSAGE.equals(cType) == true)
        {
            return I_CTYPE_UC_NOTICE_MESSAGE;
        }
        if(CTYPE_UC_KEY_TRANS.equals(cType) == true)
        {
            return I_CTYPE_UC_KEY_TRANS;
        }
        if(CTYPE_UC_REMOTE_ERASE_RESPONSE.equals(cType) == true)
        {
            return I_CTYPE_UC_REMOTE_ERASE_RESPONSE;
        }
        if(CTYPE_UC_REMOTE_ERASE_REQUEST.equals(cType) == true)
        {
            return I_CTYPE_UC_REMOTE_ERASE_REQUEST;
        }

        if(CTYPE_UC_CALL_ALREADY_REMOTE_ERASED.equals(cType) == true)
        {
            return I_CTYPE_UC_CALL_ALREADY_REMOTE_ERASED;
        }
        if(CTYPE_UC_TALK_ALREADY_REMOTE_ERASED.equals(cType) == true)
        {
            return I_CTYPE_UC_TALK_ALREADY_REMOTE_ERASED;
        }
        if(CTYPE_UC_NOTICE_ALREADY_REMOTE_ERASED.equals(cType) == true)
        {
            return I_CTYPE_UC_NOTICE_ALREADY_REMOTE_ERASED;
        }
        if(CTYPE_USER_EVENT_AUTH_MODIFY.equals(cType) == true)
        {
            return I_CTYPE_USER_EVENT_AUTH_MODIFY;
        }
        if(CTYPE_MSS_CONTROL_INVITE.equals(cType) == true)
        {
            return I_CTYPE_MSS_CONTROL_INVITE;
        }
        if(CTYPE_MSS_CONTROL_EVENT_INVITE.equals(cType) == true)
        {
            return I_CTYPE_MSS_CONTROL_EVENT_INVITE;
        }
        if(CTYPE_MSS_CONTROL_MEMBER_LEAVE.equals(cType) == true)
        {
            return I_CTYPE_MSS_CONTROL_MEMBER_LEAVE;
        }

        // -1 is the sentinel for unrecognised text, including null and cTypes that have no branch,
        // such as room/channel/join.
        return -1;
    }


    /**
     * Contract for request objects. Each must render itself through two no-argument methods,
     * json2String and json2URL, so an implementation has to hold all the data that both renderings
     * need.
     */
    public interface IBaseReq {
        String json2String();
        String json2URL();
    }
}

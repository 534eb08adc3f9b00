package com.ti2.zzaltok.proto;

import android.content.Context;
import android.content.Intent;

public class ProtoDefine {
    /**
     * 3 * 1000 ms is three seconds.
     */
    public static final int TIME_SMS_WAIT = 3*1000;


    public static final int GRANT_RESULT_REQ_ANOTHER_PERMISSION = 1;
    public static final int GRANT_RESULT_REQ_RETRY_EXPIRED = 4;
    public static final int GRANT_RESULT_REQ_DENY_BY_SERVER = 9;

    public static final int MAX_DIGIT_EDIT = 3; //인증키 최대 입력가능 글자수(한글..기호,시스템 따라 대응안됨)
    public static final int MAX_PASSWORD = 4; // 비밀번호 입력수
    public static final int MAX_CALLSIGN_EDITCOUNT = 1; // Caller ID


    public static final String SET_MAIN_CH_ALARM = "main-channel-alarm"; // 메인채널 알람
    public static final String SET_SUB_CH_ALARM = "sub-channel-alarm"; // 서브채널 알람

    /**
     * This is the reverse of the usual boolean sense: 1 turns the alarm off and 0 turns it on.
     */
    public static final int SET_ALARM_OFF = 1; // 알람 OFF
    public static final int SET_ALARM_ON = 0; // 알람 ON

    public static final String ENL_TYPE_APP = "A";
    public static final String ENL_TYPE_EXTERN = "E";

    public static final String ENP_TYPE_POPUP = "P"; //팝업광고
    public static final String ENP_TYPE_BANNER = "B"; //배너광고

    public static final String ENL_MENU_MAIN = "000"; //메인메뉴
    public static final String ENL_MENU_SETTING_NOTICE = "600"; //환경설정-공지사항
    public static final String ENL_MENU_SETTING_AGREE = "601"; //환경설정-약관보기
    public static final String ENL_MENU_SETTING_SETTING = "602"; //환경설정-사용자설정
    public static final String ENL_MENU_SETTING_CUSTOMER = "603"; //환경설정-1:1고객센터


    /**
     * activity 플래그 정의
     * {@link Intent#FLAG_ACTIVITY_SINGLE_TOP} |
     * {@link Intent#FLAG_ACTIVITY_NEW_TASK} |
     * {@link Intent#FLAG_ACTIVITY_CLEAR_TOP}
     * */
    public static final int ACTIVITY_CLEARSTART = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

    //검색 조건
    public static final int SEARCH_TYPE_ALL = -1; /** < 모든 목록 */
    public static final int SEARCH_TYPE_CH_NAME = 1; /** < 그룹명 */

    public static final int SEEK_LIST_SIZE = 50;

    /**
     * NONE shares -1 with SEARCH_TYPE_ALL and EXPOSE_TYPE_ALL, so a -1 on its own does not tell
     * which meaning was intended.
     */
    public static final int NONE = -1; /** < None invited, invalid. */

    public static final int CHANNEL_NOT_OCCUPIED = 0; /** < not occupied channel */
    public static final int CHANNEL_OCCUPIED = 1; /** < occupied channel */

    /**
     * Across 10000 to 99999 this gives 900 blocks of 100 channels.
     */
    public static final int I_CHANNEL_DIV = 100; /** < # of channels (except master channel) in each folder */

    public static final int I_SUB_TYPE_INVITED = 0; /** < 초대된 그룹채널들 */
    public static final int I_SUB_TYPE_OPENED = 1; /** < 개설되어 있는 그룹채널들 */
    public static final int I_SUB_TYPE_JOINED = 2; /** < 접속 중인 그룹채널들 */

    /**
     * Both ends are inclusive, so every valid channel number has exactly five digits, which gives
     * 90000 numbers.
     */
    public static final int I_MIN_CHANNEL_NO = 10000; /** < min value of channel number */
    public static final int I_MAX_CHANNEL_NO = 99999; /** < max value of channel number */

    public static final int I_MAX_CHANNEL_MEMBER_COUNT = 100;

    public static final int CHANNEL_ENTER_RETRY_TIME = 2000;
    public static final int CHANNEL_OUT_EXPIRED_TIME= 3000;

    /**
     * The status values are 0, 1, 2 and 9, and 3 to 8 have no constant.
     * CHANNEL_STATUS_WAITING_TIME_1S is a 1000 ms duration, not a status.
     */
    public static final int CHANNEL_STATUS_DISABLE = 0; /** param > sndInOut, RIdx : 0 common:: 초기값 */
    public static final int CHANNEL_STATUS_ENTER = 1; /** param > sndInOut : 1 common:: 그룹착신채널 입장 (그룹ID(GIDX) Contents에 추가) */
    public static final int CHANNEL_STATUS_LEAVE = 2; /** param > sndInOut : 2 common:: 그룹착신채널 퇴장 (그룹ID(GIDX) Contents에 추가) */
    public static final int CHANNEL_STATUS_RELEASE = 9; /** param > sndInOut : 9 common:: 스위치, 멀티콜 퇴장 */
    public static final int CHANNEL_STATUS_WAITING_TIME_1S = 1000;


    public static final int CHANNEL_MEMBER = 1; /** member of channel */
    public static final int CHANNEL_NOT_MEMBER = 0; /** NOT! member of channel */

    public static final int CHANNEL_RESERVE_CANCEL = 0; /** channel reserve cancelled */
    public static final int CHANNEL_RESERVE_TYPE = 1; /** channel reserve type */

    public static final int EXPOSE_TYPE_ALL = -1; /** channel expose type :: 모든채널 */
    public static final int EXPOSE_TYPE_CLOSED = 0; /** channel expose type :: 닫힌 채널 */
    public static final int EXPOSE_TYPE_OPEN = 1; /** channel expose type :: 공개 채널 */

    public static final int MEMBER_TYPE_ADMIN = 0; /** member auth :: 관리자 */
    public static final int MEMBER_TYPE_OWNER = 1; /** member auth :: 그룹 오너 */
    public static final int MEMBER_TYPE_SUBOWNER = 2; /** member auth :: 그룹 부오너 */
    public static final int MEMBER_TYPE_MEMBER = 3; /** member auth :: 그룹 멤버 */

    /**
     * Room status starts at 1 and has no constant for 0, while ROOM_TYPE does use 0.
     */
    public static final int ROOM_STATUS_OPENED = 1; /** room status :: 대기 */
    public static final int ROOM_STATUS_RUNNING = 2; /** room status :: 운영중 **/
    public static final int ROOM_STATUS_CLOSED = 3; /** room status :: 폐쇄중 */

    public static final int ROOM_TYPE_NOT_INVITED = 0; /** room status :: invite 안된상태 */
    public static final int ROOM_TYPE_INVITED = 1; /** room status :: invite 된상태 */

    public static final int HISTORY_TYPE_CREATE = 0; /** history status :: 생성 */
    public static final int HISTORY_TYPE_ENTER = 1; /** history status :: 입장 */
    public static final int HISTORY_TYPE_INVITE = 2; /** history status :: 초대 */
    public static final int HISTORY_TYPE_RELEASE = 3; /** history status :: 폐쇄(해체) **/
    public static final int HISTORY_TYPE_BAN = 4; /** history status :: 강퇴 */
    public static final int HISTORY_TYPE_PW_CHANGE = 5; /** history status :: 비밀번호변경 */
    public static final int HISTORY_TYPE_LEAVE = 6; /** history status :: 퇴장 */
    /**
     * History codes 7 to 9 are unassigned, and the delegate, floor and block codes continue from
     * 10 to 16.
     */
    public static final int HISTORY_TYPE_DELEGATE = 10; /** history status :: 대표 지정 */
    public static final int HISTORY_TYPE_DELEGATE_CLEAR = 11; /** history status :: 대표 해제 */
    public static final int HISTORY_TYPE_FLOOR_BLOCK = 12; /** history status :: Floor Block */
    public static final int HISTORY_TYPE_FLOOR_UNBLOCK = 13; /** history status :: Floor Unblock */
    public static final int HISTORY_TYPE_FLOOR_BLOCK_ALL = 14; /** history status :: Floor Block all */
    public static final int HISTORY_TYPE_FLOOR_UNBLOCK_ALL = 15; /** history status :: Floor Unblock all */

    public static final int HISTORY_TYPE_BLOCK_ENTER = 16; /** history status :: Block enter */

    public static final int I_MAX_CHANNEL_LIST_COUNT = 30;
    public static final int I_MAX_CHANNEL_LIST_COUNT2 = 10;
    public static final int I_MAX_MYCHANNEL_LIST_COUNT = 10;
    public static final int I_MAX_OPENED_CHANNEL_DISP = 3;
    public static final int I_MAX_INVITED_CHANNEL_DISP = 2;
    public static final int I_MAX_CHANNEL_SCANCOUNT = 200;

    public static final int NEW_PRODUCT = 1;

    public static final int AUDIOFOCUS_IDLE = 0;
    public static final int AUDIOFOCUS_GAIN= 1;
    /**
     * AUDIOFOCUS_CURRENT and AUDIOFOCUS_GAIN_TRANSIENT are both 2. They cannot be told apart by
     * value, and they cannot both be case labels in one switch.
     */
    public static final int AUDIOFOCUS_CURRENT = 2;
    public static final int AUDIOFOCUS_GAIN_TRANSIENT =2;
    public static final int AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK =3;
    public static final int AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE =4;

    /**
     * 22.5 is half of WHEEL_ANGLE (45).
     */
    public static final float WHEEL_THETA = 22.5f;
    public static final int WHEEL_ANGLE = 45;
    /**
     * Integer division gives 45 / 3 = 15. A WHEEL_ANGLE that is not divisible by 3 would be
     * truncated.
     */
    public static final int WHEEL_ANGLE_EFFECT = WHEEL_ANGLE/3;

    /**
     * These three limits are not final, so any code may reassign them at runtime. Readers get the
     * current value, which need not be 12, 9 or 5.
     */
    public static int I_MAX_NUMBER_DIGITS = 12;
    public static int I_MIN_NUMBER_DIGITS = 9;

    public static int I_MAX_KEYPAD_DIGITS = 5;

    /**
     * The AUTH_CHECK values 3 and 2 are the same numbers as RESULT_CODE3 and RESULT_CODE2. Keep
     * the two groups apart when comparing.
     */
    public static final int AUTH_CHECK_WITHOUT_SMS = 3; //SMS없이 인증번호 확인
    public static final int AUTH_CHECK_WITH_SMS = 2; //SMS있이 인증번호 확인
    public static final int RESULT_CODE4 = 4; //SMS없이 인증번호로 회원가입 (전화번호,인증번호 재확인)
    public static final int RESULT_CODE13 = 13; //SMS없이 인증번호로 회원가입 (전화번호,인증번호 재확인)
    public static final int RESULT_CODE12 = 12; //SMS있이 인증번호로 회원가입
    public static final int RESULT_CODE11 = 11; //SMS있이 재전송 시간지남
    public static final int RESULT_CODE10 = 10; //SMS있이 인증번호가 틀림
    public static final int RESULT_CODE3 = 3; //닉네임
    public static final int RESULT_CODE2 = 2;
    public static final int RESULT_CODE1 = 1;


    /**
     * Inserting or reordering constants changes ordinal() and the order of values() for every
     * constant after the change.
     */
    public enum PttMode{
        PTT_MODE_NONE,
        PTT_MODE_VOLTE,
        PTT_MODE_VOIP
    }

    /**
     * 요청 데이터를 JSON 문자열과 URL로 변환하는 인터페이스.
     */
    public interface IBaseReq {
        public String json2String();
        public String json2URL(Context context);
    }

    public static final int UPDATE_POPUP_CHECK_DAY = 3;

    /**
     * The numbers do not rank severity: FORCE (1) sits between MAJOR (0) and MINOR (2). Compare by
     * equality, not by size.
     */
    public static final int UPDATE_TYPE_MAJOR = 0; /** < 선택으로 업데이트 가능, 신버전 게시(상태 노티) */
    public static final int UPDATE_TYPE_FORCE = 1; /** < 강제로 업데이트, 팝업 출력*/
    public static final int UPDATE_TYPE_MINOR = 2; /** < 선택으로 업데이트 가능, 팝업 출력 */

    /**
     * Counted in seconds, unlike the millisecond timings elsewhere in this class.
     */
    public static final int TIME_BT_CONNECT_WAIT_SECOND = 10;

    /**
     * Not final, like ST_REGION_CODE. The +82 prefix matches TELEPHONY_COUNTRY_CODE but is written
     * separately, so changing one leaves the other as it is.
     */
    public static String ST_DUMMY_LOCAL_E164 = "+82100000";
    public static String ST_DUMMY_LOCAL_NO = "00000";

    public static final String ST_CALLING_METHOD = "messaging";
    public static final String ST_MEMBER_TYPE_OWNER = "owner";
    public static final String ST_MEMBER_TYPE_SUBOWNER = "sub_owner";
    public static final String ST_MEMBER_TYPE_MEMBER = "member";
    public static String ST_REGION_CODE = "KR";

    //로그인용
    public static final String TELEPHONY_COUNTRY_CODE = "+82";

    // for UI
    public static final int TYPE_SYNC = 1;
    /**
     * TYPE_SYNC and TYPE_ADD share 1, and TYPE_T_LIST and TYPE_EDIT share 2. A value only has
     * meaning together with the group it came from.
     */
    public static final int TYPE_T_LIST = 2;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_DELETE = 3;

    public static final int OEM_LIST_SYNC = 1;
    public static final int OEM_LIST_SHOW_ALL = 2;
    public static final int OEM_LIST_DEL_ALL = 3;

    public static final int RMS_SORT_FREQ = 0;
    public static final int RMS_SORT_MEMBER = 1;

    public static final int NICKNAME_FORBIDDEN_WORD = 1;
    public static final int STATEMSG_FORBIDDEN_WORD = 2;

    public static final int REPORT_TYPE_VALUE1 = 1;
    public static final int REPORT_TYPE_VALUE2 = 2;
    public static final int REPORT_TYPE_VALUE99 = 99;
    public static final int REPORT_REASON_MAX_LENGTH = 300;

    public static final int LIMIT_TIME_VALUE1 = 10;
    public static final int LIMIT_TIME_VALUE2 = 60;
    public static final int LIMIT_TIME_VALUE3 = 0;

    public static final int FORBIDDEN_TIME1 = 5;
    public static final int FORBIDDEN_TIME2 = 60;
    /**
     * 1440 is 24 × 60.
     */
    public static final int FORBIDDEN_TIME3 = 1440;

    /**
     * Not final and typed long, unlike the int timings. 1000 ms and 7000 ms hold only until the
     * values are reassigned.
     */
    public static long TIME_INTERVAL_CLICK        = 1000; /** < 1000 msec: 1sec */
    public static long TIME_INTERVAL_LONG_CLICK   = 7000; /** < 7000 msec: 7sec */

    /**
     * 30000 ms is 30 s.
     */
    public static final int FLOOR_EXPIRE_TIMER = 30000; // 30초 (ms)

    /**
     * Min/max pairs for profile status (2 to 12) and profile name (1 to 16). Keep each MIN at or
     * below its MAX.
     */
    public static final int I_MAX_PROFILE_STATUS = 12;
    public static final int I_MIN_PROFILE_STATUS = 2;
    public static final int I_MAX_PROFILE_NAME = 16;
    public static final int I_MIN_PROFILE_NAME = 1;
    public static final int I_MAX_TITLE = 20;
    public static final int I_MAX_NOTICE = 40;

    /**
     * 50 ms means 20 checks per second.
     */
    public static final int CALL_SCREEN_MONITORING_INTERVAL = 50; // 50ms

}

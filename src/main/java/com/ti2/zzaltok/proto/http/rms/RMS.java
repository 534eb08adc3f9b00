package com.ti2.zzaltok.proto.http.rms;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.proto.ProtoDefine;

/**
 * Request path constants, value codes and header setup shared by the RMS HTTP requests. Each
 * valueOf maps an unknown code to "UNK(n)" instead of throwing.
 */
public class RMS extends ProtoDefine {
    public static final String NAME = "RMS";
    public static final String CTYPE_ROOM_CHANNEL_INQUIRY  = "room/open/enable/check"; // 채널 PASSWORD 혹은 채널 생성 가능 여부 확인
    public static final String CTYPE_ROOM_OPEN             = "room/open"; // Channel Open
    public static final String CTYPE_ROOM_SHOW             = "room/show"; // Custom Channel List 질의
    public static final String CTYPE_ROOM_SHOW_LIST        = "room/show-list"; // List 질의
    public static final String CTYPE_ROOM_SHOW_INVISIBLE   = "room/show/invisible"; // Room Expose -> Hide 전환
    public static final String CTYPE_ROOM_SHOW_VISIBLE     = "room/show/visible"; // Room Hide -> Expose 전환

    public static final String CTYPE_ROOM_SHOW_MY_CHANNEL              = "room/show-my-list"; // MyChannel List 질의
    public static final String CTYPE_ROOM_SHOW_MY_LIST_BY_SID          = "room/show-my-list-by-sid"; // 사용자가 가입되어져 있는 채널들의 목록 질의 (by SUB_ID)
    public static final String CTYPE_ROOM_SHOW_INVITE_BEFORE_JOIN     = "room/show-invite"; // 채널 참여중 가질 수 있는 자격 종류
    public static final String CTYPE_ROOM_SHOW_COUPON                  = "room/show/coupon"; // 사용자의 Coupon 채널 들을 받아옴.
    public static final String CTYPE_ROOM_SHOW_BY_CALL_LIST            = "room/show-list-by-caller-callee"; // ChannelNo 와 CallerID 로 채널 정보 받아오기
    public static final String CTYPE_ROOM_SHOW_COMPANY_CHANNEL         = "room/show-company-list"; // 부여회사가 가진 회사망 채널들의 목록을 받아옴.
    public static final String CTYPE_ROOM_SHOW_ONE_CHANNEL             = "room/show-one"; // 채널번호를 이용해 채널 정보를 받아옴.
    public static final String CTYPE_RECORD_FILE_INFO                  = "room/record/file-info"; // StartTime,EndTime 으로 녹화파일 검색결과 받아오기
    public static final String CTYPE_ROOM_NO_CHECK                     = "room/channel/check"; // 채널번호 유호성 체크
    public static final String CTYPE_ROOM_RECORD_LIST                  = "room/record/file-list"; // 채널별 녹화파일목록 불러오기
    public static final String CTYPE_ROOM_RECORD_SYNC_LIST             = "room/record/rest-file-list"; // 동기화 요청시 변경된 녹화파일목록 불러오기
    public static final String CTYPE_ROOM_SHOW_1TO1_CHANNEL            = "room/one-to-one/show-list"; // 1:1채널목록을 받아옴.
    public static final String CTYPE_ROOM_DELEGATE_OWNER               = "room/edit/owner"; // 채널 Owner 위임.
    public static final String CTYPE_CHANNEL_EXPIRED                   = "room/channel/expired"; // 채널번호 유한 기간 설정.
    public static final String CTYPE_ROOM_CLOSE                        = "room/close"; // 채널 삭제.
    public static final String CTYPE_ROOM_EACH_STATUS                  = "room/each/status"; // 채널 각 Member 상태 변화
    public static final String CTYPE_ROOM_EDIT                         = "room/edit"; // 채널 정보 변경
    public static final String CTYPE_ROOM_JOIN                         = "room/join/trying"; // ChannelJoin
    public static final String CTYPE_ROOM_JOIN_STATUS                  = "room/join/status"; // 채널 가입 여부 및 채널 참여 상태 정보 요청
    public static final String CTYPE_ROOM_NOTICE                       = "room/notice"; // 공지 전송
    public static final String CTYPE_ROOM_OPEN_BY_CHAT                 = "room/open/channel-byChat"; // 채널 공유하기로 채널열기
    public static final String CTYPE_LOCATION_UPDATE                   = "room/location/update"; // 현재 가입하고 있는 채널의 위치 정보 동기화
    public static final String CTYPE_MEMBER_BAN                        = "room/member/ban"; // 채널 멤버 강퇴
    public static final String CTYPE_STATUS_ANSWER_ACCEPT              = "room/status/event/answer/accept"; // 전화 걸기 결과 통지
    public static final String CTYPE_STATUS_ANSWER_DENY                = "room/status/event/answer/deny"; // 전화 걸기 결과 통지
    public static final String CTYPE_TALK_CONTROL_INVITE               = "talk/control/invite"; // 1:1 통화 걸기
    public static final String CTYPE_TALK_CONTROL_RELEASE              = "talk/control/release"; // 1:1 통화 끊기
    public static final String CTYPE_CONTROL_INVITE                    = "room/control/invite"; // 채널 멤버 초청
    public static final String CTYPE_CONTROL_BAN                       = "room/control/ban"; // 채널 강퇴
    public static final String CTYPE_CHANNEL_SCAN                      = "scan/channel-list"; // 채널 SCAN
    public static final String CTYPE_CHANNEL_SEEK                      = "seek/channel-list"; // 채널 SEEK
    public static final String CTYPE_EMPTY_CHANNEL_SCAN                = "scan/empty-channel-list"; // 빈채널 SCAN
    public static final String CTYPE_CHANNEL_PRE_LISTEN_START          = "channel/pre-listening/start"; // 채널 Pre-listening 정보 요청
    public static final String CTYPE_CHANNEL_PRE_LISTEN_STOP           = "channel/pre-listening/stop"; // 채널 Pre-listening 정보 요청 중단
    public static final String CTYPE_CHANNEL_RESERVE                   = "room/channel/reserve"; // 채널 예약
    public static final String CTYPE_ROOM_ACTIVATE                     = "room/channel/active"; // 채널 활성화
    public static final String CTYPE_DETECT_FORBIDDEN_WORD             = "detect/forbidden-word"; // 금칙어 검출
    public static final String CTYPE_NOTICE_ROOM_WELCOME               = "notice/room/welcome";
    public static final String CTYPE_CLIENT_MESSAGE_SEND               = "client/message/send"; // 클라이언트가 채널에 메시지 전송
    public static final String CTYPE_ROOM_CELL_INFO                    = "room/cell-info";
    public static final String CTYPE_SPEAKER_SET_ACTIVE                = "speaker/status/set/active"; // 스피커 상태 설정: Active(present)
    public static final String CTYPE_SPEAKER_SET_INACTIVE              = "speaker/status/set/inactive"; // 스피커 상태 설정: inActive
    public static final String CTYPE_RANDOM_CHANNEL_SCAN               = "scan/random-channel"; // 랜덤 채널 SCAN
    public static final String CTYPE_SHOW_HOT_CHANNEL                  = "room/show-hot-channel"; // 활성(HOT)채널 정보 목록 요청
    public static final String CTYPE_LOCATION_SHOW                     = "room/location/show"; // 현재 가입하고 있는 채널의 위치 정보 요청

    public static final int DEF_CELL_ID = 10000000;

    public static final int ROOM_PASSWORD_REQUIRED_TYPE_NON = 0; //패스워드가 필요 없습니다.
    public static final int ROOM_PASSWORD_REQUIRED_TYPE_SET = 1; //패스워드를 설정해야 합니다.

    public static final int INVITE_AUTH_MEMBER = 0; // 채널에 대한 보유 권한이 member
    public static final int INVITE_AUTH_OWNER = 1; // 채널에 대한 보유 권한이 owner

    // 사용자 상태
    //0 : 채널 퇴장
    //1 : 채널 참가
    //2 : 미가입
    //3 : 채널 대기상태
    public static final int USER_STATUS_LEAVE = 0;
    public static final int USER_STATUS_ENTER = 1;
    public static final int USER_STATUS_NOTJOINED = 2;
    public static final int USER_STATUS_ENTER_INACTIVE = 3;
    /**
     * Codes 4 and 9 follow the 0-3 list above; 5 to 8 have no constant here.
     */
    public static final int USER_STATUS_CALLING = 4;
    public static final int USER_STATUS_RELEASE = 9;

    // RMS Subscriber Type
    public static class RMS_SUBS_TYPE {
        /**
         * Codes start at 3, so 0 to 2 print as "UNK(n)".
         */
        public static final int I_USER = 3;
        public static final int I_COMMANDER = 4;
        public static final int I_ADMIN = 5;

        public static String valueOf(int val) {
            switch (val) {
                case I_USER: return "USER";
                case I_COMMANDER: return "COMMANDER";
                case I_ADMIN: return "ADMIN";
                default: return "UNK("+ val +  ")";
            }
        }
    }

    public static class SEEK_DIR {
        /**
         * The sign gives the direction: -1 is FRONT, 1 is BACK, and 0 is ALL.
         */
        public static final int I_FRONT = -1;
        public static final int I_ALL   = 0;
        public static final int I_BACK  = 1;

        public static String valueOf(int val) {
            switch (val) {
                case I_FRONT: return "FRONT";
                case I_ALL: return "ALL";
                case I_BACK: return "BACK";
                default: return "UNK("+ val +  ")";
            }
        }
    }

    public static class ACCEPT_STEP {
        /**
         * STANDBY 0 comes before either outcome; ACCEPTED and DENY are the two results.
         */
        public static final int I_STANDBY = 0; // 채널 멤버가 받았지만 아직 활성화 되지 않았음
        public static final int I_ACCEPTED = 1; // 채널 멤버가 받아서 활성화 시켰음
        public static final int I_DENY = 2; // 채널 멤버가 거부함

        public static String valueOf(int val) {
            switch (val) {
                case I_STANDBY: return "STANDBY";
                case I_ACCEPTED: return "ACCEPTED";
                case I_DENY: return "DENY";
                default: return "UNK("+ val +  ")";
            }
        }
    }

    public static class MY_SEARCH_TYPE {
        public static final int I_INVITED   = 0; // 초청 받사용자 정보 만 질의
        public static final int I_OWNED     = 1; // 개설한 채널 정보만 질의
        public static final int I_JOINED    = 2; // 가입한 정보만 질의
        /**
         * ALL is 10, not the next value 3, so a 3 prints as "UNK(3)".
         */
        public static final int I_ALL          = 10; // 모두 질의


        public static String valueOf(int val) {
            switch (val) {
                case I_INVITED: return "INVITED";
                case I_OWNED: return "OWNED";
                case I_JOINED: return "JOINED";
                case I_ALL: return "ALL";
                default: return "UNK("+ val +  ")";
            }
        }
    }

    public static class SEARCH_TYPE {
        /**
         * ALL is -1 while the specific kinds count up from 1; 0 has no name.
         */
        public static final int I_ALL = -1; // 통합 검색
        public static final int I_ROOM_NAME = 1; // 채널 이름
        public static final int I_ROOM_NO = 2; // 채널 번호
        public static final int I_NICK_NAME = 3; // 고객 가입이름
        public static final int I_TAG = 4; // 채널 Tag

        public static String valueOf(int val) {
            switch (val) {
                case I_ALL: return "ALL";
                case I_ROOM_NAME: return "ROOM_NAME";
                case I_ROOM_NO: return "ROOM_NO";
                case I_NICK_NAME: return "NICK_NAME";
                case I_TAG: return "TAG";
                default: return "UNK("+ val +  ")";
            }
        }
    }

    public static class SORT_TYPE {
        /**
         * Sort codes run without gaps from 0 to 3; any other value prints as "UNK(n)".
         */
        public static final int I_POPULAR = 0; //  인기순으로 채널 리스트 정렬 요청
        public static final int I_NEWEST = 1;  // 최신순으로 채널 리스트 정렬 요청
        public static final int I_ALPHA = 2;   // 이름순으로 채널 리스트 정렬 요청
        public static final int I_CHANNELNO = 3;   // 채널번호순으로 채널 리스트 정렬 요청

        public static String valueOf(int val) {
            switch (val) {
                case I_POPULAR: return "POPULAR";
                case I_NEWEST: return "NEWEST";
                case I_ALPHA: return "ALPHA";
                case I_CHANNELNO: return "CHANNELNO";
                default: return "UNK("+ val +  ")";
            }
        }

    }

    public static class ROOM_FLAG {
        /**
         * One bit per mask, so flags combine with OR. MAJOR plus CLOSED is 0x0001 | 0x0004 =
         * 0x0005.
         */
        public static final int I_MAJOR     = 0x0001;
        public static final int I_OTHER     = 0x0002;
        public static final int I_CLOSED = 0x0004;

	    /**
	     * Sets the mask bits in f and keeps the rest: addFlag(0x0001, 0x0004, tag) returns 0x0005.
	     * The tag only goes to the log and does not affect the result.
	     */
	    public static final int addFlag(int f, int flag, String tag) {
	    	Log.d(RMS.NAME, "addFlag() - f: "+tag+", flag: "+f+", mask: "+flag);
	        return (f | flag);
        }
        
	    /**
	     * Clears the mask bits in f: delFlag(0x0005, 0x0001, tag) returns 0x0004. Clearing a bit
	     * that is not set returns f unchanged.
	     */
	    public static final int delFlag(int f, int flag, String tag) {
	    	Log.d(RMS.NAME, "delFlag() - f: "+tag+", flag: "+f+", mask: "+flag);
	        return (f & ~flag);
        }

        /**
         * "> 0" holds because each mask is a low bit. A mask on bit 31 would make the AND negative
         * and read as false.
         */
        public static final boolean hasMajor(int flag) { return (flag & I_MAJOR) > 0; } // 0x01
        public static final boolean hasOther(int flag) { return (flag & I_OTHER) > 0; } // 0x02
        public static final boolean isClosed(int flag) { return (flag & I_CLOSED) > 0; } // 0x04
    }

    public static class ROOM_TYPE {
        /**
         * Codes are sparse: 6, 10 and 13 to 20, among others, have no constant, and MYSELF is 44.
         * Unlisted codes print as "UNK(n)".
         */
        public final static int I_DEFAULT = 1;
        public final static int I_PAID = 2;
        public final static int I_COMPANY_AUDIO = 3;
        public final static int I_PTT_AUDIO = 4;
        public final static int I_PTT_VIDEO = 5; // 영상 채널
        public final static int I_PTT_VIDEO_1TO1 = 7; // 1:1 암호화 무전 통화
        public final static int I_COMPANY_VIDEO = 8; // 영상 채널 - 회사용

        public final static int I_CAST_VIDEO_GROUP    = 9;  // CCTV 그룹
        public final static int I_PTT_VIDEO_MYSELF    = 44; // 사용자 본인 영상 채널
        public final static int I_TEL_AUDIO_1TO1    = 11; // 음성통화 1:1
        public final static int I_TEL_AUDIO_GROUP   = 12; // 음성통화 그룹
        public final static int I_TEL_VIDEO_1TO1    = 21; // 영상통화 1:1
        public final static int I_TEL_VIDEO_GROUP   = 22; // 영상회의 그룹

        public final static int I_CHAT_NOR_O2O      = 31; //   일반 채팅 1:1
        public final static int I_CHAT_NOR_GROUP    = 32; //   일반 채팅 그룹
        public final static int I_SERVICE_NOTICE    = 33; //   광고채널: 공지사항

        public static boolean isPop(int typ) {
            return false;
        }

        public static boolean isOther(int typ) {
            return false;
        }

        /**
         * Video covers PTT_VIDEO, PTT_VIDEO_MYSELF, PTT_VIDEO_1TO1, COMPANY_VIDEO, TEL_VIDEO_1TO1
         * and TEL_VIDEO_GROUP. CAST_VIDEO_GROUP is not in this set.
         */
        public static boolean isVideo(int typ) {
            return (typ == I_PTT_VIDEO || typ == I_PTT_VIDEO_MYSELF
               || (typ == I_PTT_VIDEO_1TO1) || (typ == I_COMPANY_VIDEO)
               || (typ == I_TEL_VIDEO_1TO1) || (typ == I_TEL_VIDEO_GROUP));
        }

        /**
         * Group covers PTT_AUDIO, PTT_VIDEO, CHAT_NOR_GROUP, TEL_AUDIO_GROUP and TEL_VIDEO_GROUP
         * only. A type can be both video and group, for example 5 or 22.
         */
        public static boolean isGroup(int typ) {
            return (typ == I_PTT_AUDIO || typ == I_PTT_VIDEO
                    || typ == RMS.ROOM_TYPE.I_CHAT_NOR_GROUP
                    || typ == RMS.ROOM_TYPE.I_TEL_AUDIO_GROUP
                    || typ == RMS.ROOM_TYPE.I_TEL_VIDEO_GROUP);
        }

        public static boolean isMySelf(int typ) {
            return (typ == I_PTT_VIDEO_MYSELF);
        }

        public static boolean isServiceNotice(int type){ return (type == I_SERVICE_NOTICE); }

        public static String valueOf(int typ) {
            switch(typ) {
                case I_DEFAULT: return "DEFAULT";
                case I_PAID: return "PAID";
                case I_COMPANY_AUDIO: return "COMPANY_AUDIO";
                case I_PTT_AUDIO: return "PTT_AUDIO";
                case I_PTT_VIDEO: return "PTT_VIDEO";
                case I_PTT_VIDEO_MYSELF: return "PTT_VIDEO_MYSELF";
                case I_PTT_VIDEO_1TO1: return "PTT_VIDEO_1TO1";
                case I_COMPANY_VIDEO: return "COMPANY_VIDEO";

                case I_TEL_VIDEO_GROUP: return "TEL_VIDEO_GROUP";
                case I_TEL_VIDEO_1TO1: return "TEL_VIDEO_1TO1";
                case I_TEL_AUDIO_GROUP: return "TEL_AUDIO_GROUP";
                case I_TEL_AUDIO_1TO1: return "TEL_AUDIO_1TO1";
                case I_CAST_VIDEO_GROUP: return "CAST_VIDEO_GROUP";

                case I_CHAT_NOR_O2O: return "CHAT_NOR_O2O";
                case I_CHAT_NOR_GROUP: return "CHAT_NOR_GROUP";
                case I_SERVICE_NOTICE: return "SERVICE_NOTICE";
                default: return "UNK("+ typ +  ")";
            }
        }

    }

    public static class EXPOSE_TYPE {
        public static final int I_OPEN = 1;
        /**
         * CLOSED is 0 and OPEN is 1. -1 is the ALL value and sits outside both.
         */
        public static final int I_CLOSED = 0;
        public static final int I_ALL = -1;

        public static String valueOf(int val) {
            switch (val) {
                case I_CLOSED: return "CLOSED";
                case I_OPEN: return "OPEN";
                case I_ALL: return "ALL";
                default: return "UNK("+ val +  ")";
            }
        }
    }

    public static class MEMBER_TYPE {

        /**
         * The int and string forms map one to one, so the two valueOf methods invert each other
         * for these three roles.
         */
        public static final int I_OWNER = 1;
        public static final int I_SUB_OWNER = 2;
        public static final int I_MEMBER = 3;

        public static final String OWNER = "owner";
        public static final String SUB_OWNER = "sub_owner";
        public static final String MEMBER = "member";

        public static String valueOf(int val) {
            switch (val) {
                case I_OWNER: return OWNER;
                case I_SUB_OWNER: return SUB_OWNER;
                case I_MEMBER: return MEMBER;
                default: return "UNK("+ val +  ")";
            }
        }

        /**
         * Exact, case-sensitive match. Null, empty or any other text gives -1, which matches no
         * role constant.
         */
        public static int valueOf(String val) {
            int types = -1;
            if (OWNER.equals(val)) {
                types = I_OWNER;
            } else if (SUB_OWNER.equals(val)) {
                types = I_SUB_OWNER;
            } else if (MEMBER.equals(val)) {
                types = I_MEMBER;
            }
            return types;
        }
    }

    /**
     * Bounds of the B2C channel number range; both are six-digit numbers.
     */
    public static final int B2C_CHANNEL_NO_BEGIN = 900000; // B2C 채널 번호 시작
    public static final int B2C_CHANNEL_NO_END = 999999; // B2C 채널 번호 끝
    public static final int DEF_RAT_TYPE = 1;

    /**
     * Header values are read from settings on each call, so a changed auth key or region reaches
     * the next request. The app type is always "ZZALTOK".
     */
    public static void putHeader(HttpUtil http, PTTSettings settings) {
        // Prepending "" turns the local id into its string form for the header.
        http.putHeader("tn-iuid", ""+ settings.getLocalId());
        http.putHeader("tn-auth-key", settings.getAuthKey());
        http.putHeader("tn-app-type", "ZZALTOK");
        http.putHeader("tn-region-code", settings.getRegionCode());
    }
}

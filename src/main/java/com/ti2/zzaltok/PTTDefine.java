package com.ti2.zzaltok;

import android.content.Context;

/**
 * App-wide constants: the sound tables, virtual room ids, content expiry, and the int codes used
 * across the app with valueOf helpers that turn a code into a log label (or a display text, for
 * the ones taking a Context).
 */
public class PTTDefine {

	/**
	 * Raw sounds by setting index. The settings screens show as many rows as both the name array
	 * and the table have, and an index read from the settings is checked against the table length.
	 */
	public static final int[] SOUND_TALK_START = { R.raw.start_talk5 };
	public static final int[] SOUND_MESSAGE = { R.raw.talk_017, R.raw.talk_019, R.raw.start_talk5, R.raw.stop_talk };
	public static final int[] SOUND_CALLING = { R.raw.waiting_call, R.raw.call_voice, R.raw.call_video };
	public static final int[] SOUND_RINGING = { R.raw.cc_ring_tone, R.raw.ring_168, R.raw.ring_169 };

	/** How long uploaded content stays on the content server when it gives no expiry: 30 days. */
	public static final long ZZALTOK_CONTENT_EXPIRY_PERIOD = 30L * 24 * 60 * 60 * 1000;

	/**
	 * Rooms made locally before the server knows them get a sid above this base, so they sort
	 * after every server sid and MAX(_id) finds the last one.
	 */
	public static final long VIRTUAL_SID_BASE = 0x7F00000000000000L;

	public static boolean isVirtualSid(long sid) {
		return sid > VIRTUAL_SID_BASE;
	}

	public static long getVirtualSidFromNumber(long number) {
		return VIRTUAL_SID_BASE + number;
	}

	public static long getNumberFromVirtualSid(long sid) {
		return sid - VIRTUAL_SID_BASE;
	}

	/** Longest side, in pixels, of a thumbnail sent with a photo or video; smaller when copy-locked. */
	public static int getThumbMaxSize(boolean copyLock, int mimeType) {
		return copyLock ? 240 : 480;
	}

	private static String unk(int val) {
		return "UNK(" + val + ")";
	}

	/** Chat data mime type codes (ChatDataObject.getMimeType). */
	public static class MIME_TYPE {
		/** The types that are user messages, as opposed to notices, status and call events. */
		public static final int[] CATEGORY_MESSAGE = { 1, 3, 4, 5, 6, 7, 8, 9, 10, 14 };

		public static boolean isCatetoryMessage(int type) {
			for (int t : CATEGORY_MESSAGE) {
				if (t == type) return true;
			}
			return false;
		}

		/** Only videos are compressed before upload. */
		public static boolean isCompressable(int type) {
			return type == 4;
		}

		/** Types whose local file goes to the content server before the message is sent. */
		public static boolean isUploadable(int type) {
			switch (type) {
				case 3: case 4: case 5: case 6: case 9: case 10:
					return true;
				default:
					return false;
			}
		}

		public static String valueOf(int type) {
			switch (type) {
				case 1: return "TEXT";
				case 3: return "PHOTO";
				case 4: return "VIDEO";
				case 5: return "FILE";
				case 6: return "LOCATION";
				case 7: return "CONTACT";
				case 8: return "EMOTICON";
				case 9: return "PTT_AUDIO";
				case 10: return "PTT_VIDEO";
				case 13: return "TIME_MESSAGE_SET";
				case 14: return "TEXT_LINK";
				case 21: return "MSS_START";
				case 22: return "MSS_STOP";
				case 31: return "TEL_AUDIO_START";
				case 33: return "TEL_VIDEO_START";
				case 101: return "NOTICE_INVITE";
				case 103: return "NOTICE";
				case 900: return "IMDN";
				case 931: return "NOTICE_STATUS";
				case 1001: return "TEL_AUDIO_STOP";
				case 1002: return "TEL_VIDEO_STOP";
				default:
					return (type >= 920 && type <= 925) ? "STATUS(" + type + ")" : unk(type);
			}
		}
	}

	/** Audio output path of a call: 0 none, 1 speaker, 2 bluetooth, 3 earphone. */
	public static class AudioPath {
		public static String valueOf(int path) {
			switch (path) {
				case 0: return "NONE";
				case 1: return "SPEAKER";
				case 2: return "BLUETOOTH";
				case 3: return "EARPHONE";
				default: return unk(path);
			}
		}
	}

	/** Favorite kinds of FavoritesManager. */
	public static class FAV_TYPE {
		public static String valueOf(int type) {
			switch (type) {
				case 0: return "MEMBER";
				case 1: return "FRIEND";
				case 2: return "ROOM";
				default: return unk(type);
			}
		}
	}

	/** Main tab shown (MainTabActivity.MAIN_TAB_*). */
	public static class MAIN_UI_TYPE {
		public static String valueOf(int type) {
			switch (type) {
				case 0: return "PERSON";
				case 1: return "DIALOG";
				case 2: return "RECENT_CALL";
				case 3: return "SETTINGS";
				default: return unk(type);
			}
		}
	}

	/** What a hook key press or release does: nothing, request the floor, release it. */
	public static class PTT_KEY_TYPE {
		public static String valueOf(int type) {
			switch (type) {
				case 0: return "NONE";
				case 1: return "REQUEST";
				case 2: return "RELEASE";
				default: return unk(type);
			}
		}
	}

	/** The call screens of CallRuntimeActivity.getBaseUI. */
	public static class TEL_VIEW_TYPE {
		public static String valueOf(int type) {
			switch (type) {
				case 0: return "AUDIO_RINGING";
				case 1: return "AUDIO_LAUNCHER";
				case 2: return "VIDEO_RINGING";
				case 3: return "VIDEO_LAUNCHER";
				default: return unk(type);
			}
		}
	}

	/** View type reported by a call screen's action listener; the same codes as TEL_VIEW_TYPE. */
	public static class PTT_VIEW_TYPE {
		public static String valueOf(int type) {
			return TEL_VIEW_TYPE.valueOf(type);
		}
	}

	/** Activity life-cycle state of the base activities (isCREATED ... isDESTROYED). */
	public static class UI_STATE {
		public static String valueOf(int state) {
			switch (state) {
				case 0: return "CREATED";
				case 1: return "STARTED";
				case 2: return "RESUMED";
				case 3: return "PAUSED";
				case 4: return "STOPPED";
				case 5: return "DESTROYED";
				default: return unk(state);
			}
		}
	}

	/** Reasons carried by touch events to the screens (80xx) and to the service (90xx). */
	public static class TOUCH_REASON {
		public static String valueOf(int reason) {
			switch (reason) {
				case 8001: return "I_UI_RESUMED";
				case 8002: return "I_UI_SELECTED";
				case 8003: return "I_UI_SELECTED_BY_USER";
				case 8011: return "I_UI_CONTACT_REFRESHED";
				case 8012: return "I_UI_ROOM_REFRESHED";
				case 8014: return "I_UI_FAVORITE_REFRESHED";
				case 8015: return "I_UI_CONTACT_STATUS_CHANGED";
				case 8041: return "I_UI_TALK_BANNED";
				case 8053: return "I_UI_NEW_FRIEND_REFRESHED";
				case 8054: return "I_UI_EMOTICON_REFRESHED";
				case 8055: return "I_UI_MY_DATA_REFRESH";
				case 8056: return "I_UI_MY_PROFILE_MODIFIED";
				case 8057: return "I_UI_MY_PROFILE_ADD_DELETE";
				case 9003: return "I_CONNECTIVITY_ON";
				case 9004: return "I_CONNECTIVITY_OFF";
				case 9008: return "I_DEFAULT_NETWORK_CHANGED";
				default: return unk(reason);
			}
		}
	}

	/** Photo/video quality: 0 original, 1 high, 2 normal. */
	public static class QOC {
		public static String valueOf(Context context, int quality) {
			switch (quality) {
				case 0: return context.getString(R.string.settings_chatting_quality_origin);
				case 1: return context.getString(R.string.settings_chatting_quality_high);
				case 2: return context.getString(R.string.settings_chatting_quality_normal);
				default: return unk(quality);
			}
		}
	}

	/** Chat font size index: 0 small ... 3 very large. */
	public static class FONT_SIZE {
		public static String valueOf(Context context, int index) {
			switch (index) {
				case 0: return context.getString(R.string.settings_chatting_font_size_small);
				case 1: return context.getString(R.string.settings_chatting_font_size_medium);
				case 2: return context.getString(R.string.settings_chatting_font_size_large);
				case 3: return context.getString(R.string.settings_chatting_font_size_verylarge);
				default: return unk(index);
			}
		}
	}

	/** Hook button mode: 0 talk while pressed, 1 toggle. */
	public static class HOOK_MODE {
		public static String valueOf(Context context, int mode) {
			switch (mode) {
				case 0: return context.getString(R.string.settings_chatting_hook_mode_press);
				case 1: return context.getString(R.string.settings_chatting_hook_mode_toggle);
				default: return unk(mode);
			}
		}
	}

	/**
	 * Camera capture sizes by index: 0 2160p, 1 1440p, 2 1080p, 3 720p, 4 480p; 999 means the
	 * largest and -1 the smallest, which have no fixed width or height (0).
	 */
	public static class Resolution {
		private static final int[][] SIZES = { { 3840, 2160 }, { 2560, 1440 }, { 1920, 1080 }, { 1280, 720 }, { 640, 480 } };

		public static int getWidth(int index) {
			return (index >= 0 && index < SIZES.length) ? SIZES[index][0] : 0;
		}

		public static int getHeight(int index) {
			return (index >= 0 && index < SIZES.length) ? SIZES[index][1] : 0;
		}

		public static String valueOf(int index) {
			if (index == 999) return "MAX";
			if (index == -1) return "MIN";
			return (index >= 0 && index < SIZES.length) ? SIZES[index][1] + "p" : unk(index);
		}
	}
}

/*
 * Static helpers for an Android chat and calling client: date and duration text, call-history
 * icons and labels, network and storage queries, member-list titles, view setters that accept
 * null, and status-bar styling. The class keeps no state of its own; shared state lives in
 * PTTSettings (local id, cpIndex, market number, local number) and in the window decor view's tag.
 * Below API 21, setStatusBarColor sets that tag to TRUE after inserting a colored view, and
 * translucentStatusBar removes the view and resets the tag to FALSE. Some helpers pair up:
 * checkDownloadMarket stores the number getUrlInfo reads, getCallResultStr produces the strings
 * getCallResultImage compares, and randomNumber yields exactly the 1..6 range getDrawableThumb
 * maps.
 */
package com.ti2.zzaltok.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.os.UserManager;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.MimeUtil;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTConfig;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.common.data.MemberObject;
import com.ti2.zzaltok.common.data.MyHistoryObject;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMemberValue;
import com.ti2.zzaltok.ui.engineer.EngineerActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * Manufacturer strings compared case-insensitively against Build.MANUFACTURER by isSamsung,
	 * isLge and isPantech.
	 */
	private static final String MANUFACTURER_SAMSUNG = "samsung";
	private static final String MANUFACTURER_LGE = "lge";
	private static final String MANUFACTURER_PANTECH = "pantech";

	public static final String TAG = Utils.class.getSimpleName();
	/**
	 * Alpha handed to calculateStatusBarColor by translucentStatusBar; each color channel is
	 * multiplied by 1 - 112/255, about 0.56, so larger values give a darker bar.
	 */
	public static final int DEFAULT_COLOR_ALPHA = 112;
	/**
	 * Fully transparent ARGB value; calculateStatusBarColor always forces the alpha byte to 0xff,
	 * so passing this through it yields opaque black (0xFF000000).
	 */
	private static final int COLOR_TRANSLUCENT = Color.parseColor("#00000000");

	public static final int PCT_UNIT = 1000;

	public static <T extends JSUser> void adjustMemberModules(Context context, List<T> listModulesOld,
			List<JSRmsMemberValue> listModulesNew) {

		if (listModulesNew == null || listModulesNew.size() == 0) {
			Log.e(TAG, "adjustMemberModules() - invalid newList!");
			return;
		}

	}

	/**
	 * Reads the year from characters 0-4, the month from 4-6 and the day from 6-8, but returns
	 * only month and day. Parsing as int drops leading zeros, so a month of "07" prints as 7. A
	 * shorter string, a non-digit or a null input throws inside the try, and the input is returned
	 * as it was (null stays null).
	 */
	public static String birthDayFormat(String birthDay) {
		// length 8 -> 2002 05 05

		try {

			String strBirthDayY = birthDay.substring(0, 4);
			String strBirthDayM = birthDay.substring(4, 6);
			String strBirthDayD = birthDay.substring(6, 8);

			int year = 0;
			int month = 0;
			int day = 0;

			if (!TextUtils.isEmpty(strBirthDayY)) {
				year = Integer.parseInt(strBirthDayY);
			}

			if (!TextUtils.isEmpty(strBirthDayM)) {
				month = Integer.parseInt(strBirthDayM);
			}

			if (!TextUtils.isEmpty(strBirthDayD)) {
				day = Integer.parseInt(strBirthDayD);
			}

			// App 기본 언어
			if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {

				// Reached only when the default locale equals Locale.KOREAN ("ko") or Locale.KOREA
				// ("ko_KR") exactly; every other locale, including other Korean variants, gets the
				// slash form.
				return month + "월 " + day + "일";

			} else {

				return month + "/" + day;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return birthDay;

		}

	}
	
	/**
	 * Thresholds are the 1024-based doubles declared near the end of the class. "%5.2f" pads to
	 * width five, so 1536 gives " 1.50 KB" and 1048576 gives " 1.00 MB", while 512 gives "512 B".
	 * An int tops out just under 2 GB, so the GB branch never shows more than about 2.00.
	 */
	public static String byte2Readable(int byteSize) {
		if (byteSize >= GB_UNIT) {
			return String.format("%5.2f", (double) byteSize / GB_UNIT) + " GB";
		} else if (byteSize >= MB_UNIT) {
			return String.format("%5.2f", (double) byteSize / MB_UNIT) + " MB";
		} else if (byteSize >= KB_UNIT) {
			return String.format("%5.2f", (double) byteSize / KB_UNIT) + " KB";
		} else {
			return byteSize + " B";
		}
	}

	/**
	 * Formats each byte as two hex digits in the chosen case. A negative byte is printed as its
	 * unsigned 8-bit value, so -1 becomes "ff" or "FF". An empty array gives "". A null array
	 * throws inside the try and the method returns null.
	 */
	public static String byte2String(byte[] bytes, boolean uppercase) {

		String result = null;
		String format = (uppercase == true) ? "%02X" : "%02x";

		try {
			StringBuffer sb = new StringBuffer();
			int bytesLen = bytes.length;

			for (int i = 0; i < bytesLen; i++) {
				sb.append(String.format(format, bytes[i]));
			}

			result = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/**
	 * Subtracts the whole hours and minutes already counted so that each field keeps only its
	 * remainder. Example: 3,725,000 ms is 1 h, 62 min and 3725 s, which becomes "01:02:05". Hours
	 * are not wrapped at 24, so 100 hours prints as "100:00:00".
	 */
	public static String callDuration2String(long elapsed) {

		return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(elapsed),
				TimeUnit.MILLISECONDS.toMinutes(elapsed) - TimeUnit.HOURS.toMinutes(
						TimeUnit.MILLISECONDS.toHours(elapsed)),
				TimeUnit.MILLISECONDS.toSeconds(elapsed) - TimeUnit.MINUTES.toSeconds(
						TimeUnit.MILLISECONDS.toMinutes(elapsed)));
	}

	/**
	 * An outgoing flag of 1 wins. For other calls, result 3 gets the deny icon, and result 5 gets
	 * the same incoming icon as every other value. The parameter f is only written to the log.
	 */
	public static void callState2ImageView(ImageView imgView, MyHistoryObject uHistory, boolean reject, String f) {
		Log.d(TAG, "callState2ImageView() - f: " + f);

		if (uHistory.getOutgoing() == 1) {
			imgView.setImageResource(R.drawable.ic_call_out);

		} else {

			if (uHistory.getResult() == 5) {
				imgView.setImageResource(R.drawable.ic_call_in);

			} else if (uHistory.getResult() == 3) {
				imgView.setImageResource(R.drawable.ic_call_deny);

			} else {
				imgView.setImageResource(R.drawable.ic_call_in);
			}
		}
	}

	/**
	 * Returns a string resource id, not text, and the context is not read. The branching matches
	 * callState2ImageView, except that result 5 gets its own label here where the icon method
	 * reuses the incoming one.
	 */
	public static int callState2String(Context context, MyHistoryObject uHistory, String f) {
		Log.d(TAG, "callState2String() - f: " + f);

		if (uHistory.getOutgoing() == 1) {
			return R.string.call_state_label_send;

		} else {

			if (uHistory.getResult() == 5) {
				return R.string.call_state_label_missed;

			} else if (uHistory.getResult() == 3) {
				return R.string.call_state_label_deny;

			} else {
				return R.string.call_state_label_receive;
			}
		}
	}

	/**
	 * Compares yyyyMMdd strings for now, now minus 24 hours, and the target. Today and yesterday
	 * become a label followed by the clock time. Other dates in the current year become month/day
	 * followed by the time. Dates in other years return the date alone, with no time.
	 */
	public static String callTime2FormatLong(Context context, long milliseconds) {

		long today = System.currentTimeMillis();
		long yesterday = today - 86400000L;

		String todayDate = DateUtil.toFormatString(today, "yyyyMMdd");
		String yesterdayDate = DateUtil.toFormatString(yesterday, "yyyyMMdd");

		String date = DateUtil.toFormatString(milliseconds, "yyyyMMdd");

		SimpleDateFormat format = null;
		String timeStr = "";

		// App 기본 언어
		if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {

			// The Korean pattern puts the AM/PM marker before the hour, and the English pattern
			// puts it after.
			format = new SimpleDateFormat("aa h:mm", Locale.KOREAN);
		} else {

			format = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
		}

		Date d2 = new Date(milliseconds);
		timeStr = format.format(d2);

		String timeStr2 = "";

		if (todayDate.equals(date)) {
			timeStr2 = context.getString(R.string.today);

		} else if (yesterdayDate.equals(date)) {
			timeStr2 = context.getString(R.string.yesterday);

		} else {

			// Same-year test: today's yyyyMMdd must start with the target's first four characters,
			// its year. For example, any date in the current year passes even when it is months
			// old.
			if (todayDate.startsWith(date.substring(0, 4))) {

				// App 기본 언어
				if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
					timeStr2 = DateUtil.toFormatString(milliseconds, "M월 d일");
				} else {
					timeStr2 = DateUtil.toFormatString(milliseconds, "MM/dd");
				}

			} else {

				// App 기본 언어
				if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
					return DateUtil.toFormatString(milliseconds, "yy년 M월 d일");
				} else {
					return DateUtil.toFormatString(milliseconds, "yy/MM/dd");
				}

			}

		}

		return timeStr2 + " " + timeStr;

	}

	/**
	 * Shorter form for lists. Today shows only the clock time and yesterday only its label. Other
	 * dates in the current year show month/day. Dates in other years show a year-and-month form in
	 * Korean and yy/MM/dd otherwise.
	 */
	public static String callTime2FormatShort(Context context, long milliseconds) {

		long today = System.currentTimeMillis();
		long yesterday = today - 86400000L;

		String todayDate = DateUtil.toFormatString(today, "yyyyMMdd");
		String yesterdayDate = DateUtil.toFormatString(yesterday, "yyyyMMdd");

		String date = DateUtil.toFormatString(milliseconds, "yyyyMMdd");

		SimpleDateFormat format = null;
		String timeStr = "";

		if (todayDate.equals(date)) {

			// App 기본 언어
			if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
				format = new SimpleDateFormat("aa h:mm", Locale.KOREAN);
			} else {
				format = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
			}

			Date d2 = new Date(milliseconds);
			timeStr = format.format(d2);

		} else if (yesterdayDate.equals(date)) {

			timeStr = context.getString(R.string.yesterday);

		} else {

			if (todayDate.startsWith(date.substring(0, 4))) {

				// App 기본 언어
				if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
					timeStr = DateUtil.toFormatString(milliseconds, "M월 d일");

				} else {
					timeStr = DateUtil.toFormatString(milliseconds, "MM/dd");
				}

			} else {

				// App 기본 언어
				if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
					return DateUtil.toFormatString(milliseconds, "yy년 M월");
				} else {
					return DateUtil.toFormatString(milliseconds, "yy/MM/dd");
				}

			}

		}

		return timeStr;

	}

	/**
	 * Parses targetTime with one pattern and re-prints it with another, both under Locale.US, so
	 * month and AM/PM names are English whatever the device locale. For example, from
	 * "yyyyMMddHHmmss" to "HH:mm" keeps only hour and minute. Only ParseException is caught, and
	 * it yields "".
	 */
	public static String changeDateFormat(String from, String to, String targetTime) {

		SimpleDateFormat fromDate = new SimpleDateFormat(from, Locale.US);
		SimpleDateFormat toDate = new SimpleDateFormat(to, Locale.US);
		String time = "";
		try {
			time = toDate.format(fromDate.parse(targetTime));
		} catch (ParseException e) {
			time = "";
			e.printStackTrace();
		}
		return time;

	}

	/**
	 * Only an empty name or exactly "Unknown" (case-sensitive) is replaced with the none_title
	 * resource; a null name throws on isEmpty().
	 */
	public static String changeUnknownName(String name, Context ctx) {

		if (name.isEmpty() || name.equals("Unknown")) {
			name = ctx.getResources().getString(R.string.none_title);
		}

		return name;
	}

	/**
	 * Finds which package installed the app. From API 30 it uses the initiating package from
	 * InstallSourceInfo, and before that getInstallerPackageName. It stores market number 0, 2, 4
	 * or 5 in PTTSettings by substring match on that name, and getUrlInfo later turns the number
	 * into a store link.
	 */
	public static void checkDownloadMarket(Context ctx) {

		Log.d(TAG, "checkDownloadMarket");

		String name = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			InstallSourceInfo installSourceInfo = null;
			try {
				installSourceInfo = ctx.getPackageManager()
						.getInstallSourceInfo(ctx.getApplicationContext().getPackageName());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (installSourceInfo != null) {
				name = installSourceInfo.getInitiatingPackageName();
			}
		} else {
			PackageManager packageManager = ctx.getPackageManager();
			name = packageManager.getInstallerPackageName(ctx.getApplicationContext().getPackageName());

		}

		Log.d(TAG, "checkDownloadMarket/result - " + name);

		// A failed lookup leaves name null; both null and an empty name store 0, the same value as
		// an unrecognised installer.
		if (TextUtils.isEmpty(name) == true) {
			PTTSettings.getInstance(ctx).setAppMarketNumber(0);

		} else if (name.contains("com.android.vending") == true) {
			PTTSettings.getInstance(ctx).setAppMarketNumber(2);

		} else if (name.contains("com.skt.skaf.A000Z00040") == true) {
			PTTSettings.getInstance(ctx).setAppMarketNumber(4);

		} else if (name.contains("com.sec.android.app.samsungapps") == true) {
			PTTSettings.getInstance(ctx).setAppMarketNumber(5);

		} else {
			PTTSettings.getInstance(ctx).setAppMarketNumber(0);
		}

	}

	public static int checkNetworkCondition(Context context) {

		if (getAirplaneModeCheck(context) != false) {
			Log.d(TAG, "checkNetworkCondition() Air-Plane Mode");
		}

		if (false == Utils.isConnected(context)) {
			Log.d(TAG, "checkNetworkCondition() No-network");
		}

		return 0;
	}

	/**
	 * Airplane mode is only logged. The result depends solely on isConnected: 100001 when it
	 * reports no connection, 0 otherwise.
	 */
	public static int checkNetworkConditionBefore(Context context) {

		if (getAirplaneModeCheck(context) != false) {
			Log.d(TAG, "checkNetworkCondition() Air-Plane Mode");
		}

		if (false == Utils.isConnected(context)) {
			Log.d(TAG, "checkNetworkCondition() No-network");
			return 100001;
		}

		return 0;
	}

	/**
	 * Replaces the primary clip with a plain-text clip labelled "LABEL", then shows a confirmation
	 * toast through PopupManager.
	 */
	public static void copyClipData(Context context, String body) {

		if (context == null) {
			Log.d(TAG, "context null");
			return;
		}

		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("LABEL", body);
		clipboard.setPrimaryClip(clip);

		PopupManager.getInstance(context).showToast(R.string.chatting_data_copy_clipbody);
	}

	/**
	 * Takes bits 22-29 of the id as the cpIndex. Example: iuid = 3 << 22 = 12,582,912, shifted
	 * right by 22 gives 3, and the 0xFF mask drops any higher bits. isMyDepartMember compares this
	 * with the local cpIndex.
	 */
	public static int cpIndexFromIuid(long iuid) {

		int cpIndex = (int) (iuid >> 22);
		cpIndex = cpIndex & 0x000000FF;

		Log.d(TAG, "cpIndexFromIuid() iuid: " + iuid + ", cpIndex: " + cpIndex);

		return cpIndex;
	}

	/**
	 * Same idea as cpIndexFromIuid, but for bits 32-39 of a room id. Example: sid 0x500000001
	 * shifted right by 32 gives 5.
	 */
	public static int cpIndexFromSid(long sid) {

		int cpIndex = (int) (sid >> 32);
		cpIndex = cpIndex & 0x000000FF;

		Log.d(TAG, "cpIndexFromSid() sid: " + sid + ", cpIndex: " + cpIndex);

		return cpIndex;
	}

	/**
	 * inSampleSize 4 asks the decoder for about a quarter of the width and height, a sixteenth of
	 * the pixels; for example, 4000x3000 decodes to about 1000x750. The result is then passed to
	 * createScaledBitmap at its own size with filtering. Data that can't be decoded makes
	 * decodeByteArray return null, and the next line throws.
	 */
	public static Bitmap downgradeSize(byte[] data) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 4;

		Bitmap resizedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o);

		return Bitmap.createScaledBitmap(resizedBitmap, resizedBitmap.getWidth(), resizedBitmap.getHeight(), true);
	}

	/**
	 * Queries the content provider for the URI and logs the display name and size from the first
	 * row. The finally block closes the cursor even when reading a column throws.
	 */
	public static void dumpImageMetaData(Activity activity, Uri uri) {

		Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null, null);

		try {
			if (cursor != null && cursor.moveToFirst()) {

				// get the file name
				String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
				Log.i(TAG, "Display Name: " + displayName);

				// get the file size
				int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

				String size = null;
				// Providers may leave SIZE null when the size is unknown; that case is logged as
				// "Unknown".
				if (!cursor.isNull(sizeIndex)) {
					size = cursor.getString(sizeIndex);

				} else {
					size = "Unknown";
				}

				Log.i(TAG, "Size: " + size);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Treats null and "" as equal to each other and unequal to any non-empty string. Non-empty
	 * strings are compared case-sensitively with compareTo, unlike isChanged, which ignores case.
	 */
	public static boolean equalsString(String src, String target) {

		if (TextUtils.isEmpty(src) && !TextUtils.isEmpty(target)) {
			return false;
		}

		if (!TextUtils.isEmpty(src) && TextUtils.isEmpty(target)) {
			return false;
		}

		if (TextUtils.isEmpty(src) && TextUtils.isEmpty(target)) {
			return true;
		}

		if ((src.compareTo(target)) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Linear scan that returns the first element whose iuid matches, or null when none does. A
	 * null list throws.
	 */
	public static <T extends JSUser> JSUser findMemberModule(List<T> memList, long iuid) {

		for (T mem : memList) {

			if (mem.getIuid() == iuid) {

				return mem;
			}
		}

		return null;
	}

	/**
	 * Reads the airplane-mode flag from Settings.Global from API 18 and from Settings.System
	 * before that; a missing setting reads as 0, meaning off.
	 */
	public static boolean getAirplaneModeCheck(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		} else { // API 18 미만
			return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		}
	}

	public static String getAppModel() {
		return Build.MODEL.toString();
	}

	/**
	 * Free space in bytes, computed as available blocks times block size. From API 18 it uses the
	 * long getters, whose values don't overflow int on large volumes. Any exception, such as
	 * StatFs failing on the path, returns -1.
	 */
	public static long getAvailableExternalMemorySize() {

		try {

			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());

			long blockSize = 0;
			long availableBlocks = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = stat.getBlockSizeLong();
				availableBlocks = stat.getAvailableBlocksLong();
			} else {
				blockSize = stat.getBlockSize();
				availableBlocks = stat.getAvailableBlocks();
			}

			return availableBlocks * blockSize;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Same calculation for the data partition, but without a try, so a StatFs failure propagates
	 * to the caller instead of returning -1.
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());

		long blockSize = 0;
		long availableBlocks = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();

		} else {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		}

		return availableBlocks * blockSize;
	}

	/**
	 * Returns the heap bytes currently in use, computed as the heap the runtime has reserved minus
	 * the free part of it.
	 */
	public static long getAvailableMemory() {
		Runtime.getRuntime().maxMemory();
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	/**
	 * A positive duration always gives the plain icon. is1TM selects video icons over voice, and
	 * is11 selects the single-call variant over the group variant. For zero duration, incoming
	 * calls always get the missed variant, while outgoing calls get it only when callResultStr
	 * matches one of three localized result strings.
	 */
	public static int getCallResultImage(Context context, boolean is1TM, boolean outgoing, long duration,
			boolean is11, String callResultStr) {
		if (duration > 0) {
			if (is1TM == true) {
				if (is11) {
					return R.drawable.ic_chat_video_call;
				} else {
					return R.drawable.ic_chat_video_groupcall;
				}
			} else {
				if (is11) {
					return R.drawable.ic_chat_voice_call;
				} else {
					return R.drawable.ic_chat_voice_groupcall;
				}
			}
		} else {
			if (outgoing == true) {

				// These are the exact strings getCallResultStr returns for an outgoing call with
				// zero duration. Such text therefore always takes the missed icon, but text stored
				// under another locale won't match and falls to the plain icon.
				if (callResultStr != null && (callResultStr.equals(context.getString(R.string.incall_result_canceled))
						|| callResultStr.equals(context.getString(R.string.incall_result_no_response))
						|| callResultStr.equals(context.getString(R.string.incall_result_absent)))) {
					if (is1TM == true) {
						if (is11) {
							return R.drawable.ic_chat_video_call_missed;
						} else {
							return R.drawable.ic_chat_video_groupcall_missed;
						}
					} else {
						if (is11) {
							return R.drawable.ic_chat_voice_call_missed;
						} else {
							return R.drawable.ic_chat_voice_groupcal_missed;
						}
					}
				} else {

					if (is1TM == true) {
						if (is11) {
							return R.drawable.ic_chat_video_call;
						} else {
							return R.drawable.ic_chat_video_groupcall;
						}
					} else {
						if (is11) {
							return R.drawable.ic_chat_voice_call;
						} else {
							return R.drawable.ic_chat_voice_groupcall;
						}
					}

				}

			} else {

				if (is1TM == true) {
					if (is11) {
						return R.drawable.ic_chat_video_call_missed;
					} else {
						return R.drawable.ic_chat_video_groupcall_missed;
					}
				} else {
					if (is11) {
						return R.drawable.ic_chat_voice_call_missed;
					} else {
						return R.drawable.ic_chat_voice_groupcal_missed;
					}
				}
			}
		}
	}

	/**
	 * A positive duration returns the elapsed time as text from DateUtil. Otherwise, outgoing
	 * calls with result 7 get the no-response text, other outgoing calls get canceled, and all
	 * incoming calls get absent.
	 */
	public static String getCallResultStr(Context context, boolean outgoing, long duration, int result) {

		if (duration > 0) {
			return DateUtil.getElapsedTimeToString(duration, false);
		} else {
			if (outgoing == true) {
				if (result == 7) {
					return context.getString(R.string.incall_result_no_response);
				} else {
					return context.getString(R.string.incall_result_canceled);
				}
			} else {
				return context.getString(R.string.incall_result_absent);
			}

		}
	}

	/**
	 * Returns 2 for Wi-Fi, and 1 for WiMAX or for a mobile network whose subtype is LTE.
	 * isCurrentNetworkWifi relies on the value 2.
	 */
	public static int getCurrentNetwork(Context context) {

		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo active = cm.getActiveNetworkInfo();

			if (active != null) {

				switch (active.getType()) {
				case ConnectivityManager.TYPE_WIFI: {
					Log.d(TAG, "getCurrentNetwork() - WIFI");
					return 2;
				}
				case ConnectivityManager.TYPE_WIMAX: {
					Log.d(TAG, "getCurrentNetwork() - WIMAX.LTE");
					return 1;
				}
				case ConnectivityManager.TYPE_MOBILE: {
					if (active.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
						Log.d(TAG, "getCurrentNetwork() - LTE");
						return 1;
					}

					break;
				}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Also reached with no active network, non-LTE mobile, any other type, or an exception;
		// all of these log "3G" and return 0.
		Log.d(TAG, "getCurrentNetwork() - 3G");
		return 0;
	}

	/**
	 * Returns the serial number of the calling process's user. It is -1 when the UserManager is
	 * unavailable or the call throws, and 0 below API 17, which isAdminUser then reads as the
	 * admin user.
	 */
	public static final long getCurrentUser(Context _context) {

		long num = -1;

		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

				UserManager um = (UserManager) _context.getSystemService(Context.USER_SERVICE);
				if (um != null) {
					num = um.getSerialNumberForUser(android.os.Process.myUserHandle());
				}

			} else {
				num = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return num;
	}

	/**
	 * Accepts 1 to 6, the range randomNumber produces; any other value, including 0, falls back to
	 * the first thumbnail.
	 */
	public static BitmapDrawable getDrawableThumb(Context context, int profileIndex) {

		Log.d(TAG, "getDrawableThumb - " + profileIndex);

		BitmapDrawable result = null;

		switch (profileIndex) {
		case 1:
			result = (BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_thumb_ver_2_01);
			break;

		case 2:
			result = (BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_thumb_ver_2_02);
			break;

		case 3:
			result = (BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_thumb_ver_2_03);
			break;

		case 4:
			result = (BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_thumb_ver_2_04);
			break;

		case 5:
			result = (BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_thumb_ver_2_05);
			break;

		case 6:
			result = (BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_thumb_ver_2_06);
			break;

		default:
			result = (BitmapDrawable) context.getResources().getDrawable(R.drawable.profile_thumb_ver_2_01);
			break;

		}

		return result;
	}

	/**
	 * Builds a TYPE_PHONE window with a translucent pixel format. Only a non-negative orientation
	 * is copied, so SCREEN_ORIENTATION_UNSPECIFIED (-1) leaves the params' default unchanged.
	 */
	public static WindowManager.LayoutParams getLayoutParamFlexible(int width, int height, int x, int y, int gravity,
			int orientaion, int flag) {

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, x, y,
				WindowManager.LayoutParams.TYPE_PHONE, flag, PixelFormat.TRANSLUCENT);
		if (orientaion >= 0) {

			params.screenOrientation = orientaion;
			Log.d(TAG, "orientaion : " + orientaion + "(" + Utils.getOrientation(orientaion) + ")");
		}

		params.gravity = gravity;

		return params;
	}

	public static String getLocalNumberMasking(Context context) {

		return getLocalNumberMasking(context, PTTSettings.getInstance(context).getLocalE164());
	}

	/**
	 * Splits the national number on "-". A middle group longer than three characters keeps its
	 * first two plus "**", otherwise its first one plus "**". The last group's first character
	 * becomes "*". Example: "AAA-BBBB-CCCC" becomes "AAA-BB**-*CCC". With fewer than three groups,
	 * the index error is caught and the number is returned unmasked.
	 */
	public static String getLocalNumberMasking(Context context, String e164) {

		String mobileNumber = PhoneUtil.getPhoneNo(context, e164, null).getNationalNumber();

		try {
			String splitNumber[] = mobileNumber.split("-");

			if (splitNumber[1].length() > 3) {

				splitNumber[1] = splitNumber[1].substring(0, 2) + "**";

			} else {

				splitNumber[1] = splitNumber[1].substring(0, 1) + "**";
			}

			splitNumber[2] = "*" + splitNumber[2].substring(1);

			mobileNumber = splitNumber[0] + "-" + splitNumber[1] + "-" + splitNumber[2];

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mobileNumber;
	}

	/**
	 * Looks up one string in another locale. From API 17 it reads through a separate configuration
	 * context and leaves the app's resources untouched. Before that, it switches the shared
	 * Resources configuration, reads, and switches it back.
	 */
	public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
		String result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			Configuration config = new Configuration(context.getResources().getConfiguration());
			config.setLocale(requestedLocale);
			result = context.createConfigurationContext(config).getText(resourceId).toString();
		} else {
			Resources resources = context.getResources();
			Configuration conf = resources.getConfiguration();
			// This mutates the configuration object shared by the app's Resources, so the restore
			// below must run or later lookups would stay in the requested locale.
			Locale savedLocale = conf.locale;
			conf.locale = requestedLocale;
			resources.updateConfiguration(conf, null);

			// retrieve resources from desired locale
			result = resources.getString(resourceId);

			// restore original locale
			conf.locale = savedLocale;
			resources.updateConfiguration(conf, null);
		}

		return result;
	}

	/**
	 * The configuration is copied before setLocale so that the caller's Resources keep their own
	 * configuration object unchanged; only the new context sees the locale.
	 */
	@NonNull
	public static Resources getLocalizedResources(Context context, Locale desiredLocale) {
		Configuration conf = context.getResources().getConfiguration();
		conf = new Configuration(conf);
		conf.setLocale(desiredLocale);
		Context localizedContext = context.createConfigurationContext(conf);
		return localizedContext.getResources();
	}

	/**
	 * Maps the shared-content type to an icon. "location" and "poi" share one icon. "camera",
	 * unknown types and null all fall through to the default image icon.
	 */
	public static int getMssType2Icon(Context context, String type) {

		if (type != null) {

			switch (type) {

			case "location":
			case "poi":
				return R.drawable.icon_share_location;

			case "picture":
				return R.drawable.icon_share_picture;

			case "sketch":
				return R.drawable.icon_share_sketch;

			case "www":
				return R.drawable.icon_share_internet;

			case "document":
				return R.drawable.newmessage_option_file_p;

			}

		}

		return R.drawable.newmessage_option_image_p;
	}

	/**
	 * Maps the type to its localized label. "location" and "poi" share a label. An unknown type
	 * yields "UNK(type)", and null yields "UNK(null)".
	 */
	public static String getMssType2String(Context context, String type) {

		if (type != null) {

			String result = null;

			switch (type) {

			case "location":
			case "poi":
				result = context.getString(R.string.mime_type_text_mss_location);
				break;

			case "camera":
				result = context.getString(R.string.mime_type_text_mss_camera);
				break;

			case "picture":
				result = context.getString(R.string.mime_type_text_mss_photo);
				break;

			case "sketch":
				result = context.getString(R.string.mime_type_text_mss_sketch);
				break;

			case "www":
				result = context.getString(R.string.mime_type_text_mss_www);
				break;

			case "document":
				result = context.getString(R.string.mime_type_text_mss_document);
				break;

			default:
				result = "UNK(" + type + ")";
				break;

			}

			return result;
		}

		return "UNK(" + type + ")";
	}

	/**
	 * Returns a resolved color value, not a resource id. "camera" and "picture" share a color, and
	 * "document", unknown types and null all get the default color_000000.
	 */
	public static int getMssType2TextColor(Context context, String type) {

		if (type != null) {

			int colorId = R.color.color_000000;

			switch (type) {

			case "location":
			case "poi":
				colorId = R.color.color_d9367a;
				break;

			case "camera":
				colorId = R.color.color_de7140;
				break;

			case "picture":
				colorId = R.color.color_de7140;
				break;

			case "sketch":
				colorId = R.color.color_56808f;
				break;

			case "www":
				colorId = R.color.color_6561b2;
				break;

			case "document":
				colorId = R.color.color_000000;
				break;

			}

			return context.getResources().getColor(colorId);

		}

		return context.getResources().getColor(R.color.color_000000);
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Returns the iuid of the first member, in list order, that is not the local user, or 0 when
	 * the list is empty or holds only the local user.
	 */
	public static <T extends JSUser> long getOpponent(Context context, List<T> modules) {

		long myIuid = PTTSettings.getInstance(context).getLocalId();

		for (T mem : modules) {

			if (mem.getIuid() == myIuid) {
				continue;
			}

			return mem.getIuid();
		}

		return 0;
	}

	/**
	 * Scales current/total onto 0..max and truncates. Example: max 100, current 30, total 120
	 * gives 25.0, so 25. A total of 0 or less returns 0 before dividing, and negative results are
	 * clamped to 0.
	 */
	public static int getProgress(int max, int current, int total) {
		if (total <= 0) {
			return 0;
		}

		float result = (float) current / total * max;

		Log.d(TAG, "getProgress() - unit: " + max + ", value: " + result);

		return result > 0.0f ? (int) result : 0;
	}

	/**
	 * Counts the local user once: returns the list size when the local iuid is already in the
	 * list, otherwise size + 1.
	 */
	public static <T extends JSUser> int getRealMemberCount(Context context, List<T> modules) {

		long localId = PTTSettings.getInstance(context).getLocalId();

		for (T u : modules) {

			if (u.getIuid() == localId) {
				return modules.size();
			}
		}

		return modules.size() + 1;

	}

	/**
	 * type must not be null, because switching on a null String throws NullPointerException.
	 * "picture" and every unrecognised type, including "camera", get the photo title.
	 */
	public static String getShareRequestTitle(Context context, String type) {

		String title = null;

		switch (type) {

		case "location":
		case "poi":
			title = context.getString(R.string.mss_share_request,
					context.getString(R.string.mime_type_text_mss_location));
			break;

		case "sketch":
			title = context.getString(R.string.mss_share_request,
					context.getString(R.string.mime_type_text_mss_sketch));
			break;

		case "www":
			title = context.getString(R.string.mss_share_request, context.getString(R.string.mime_type_text_mss_www));
			break;

		case "picture":
			title = context.getString(R.string.mss_share_request, context.getString(R.string.mime_type_text_mss_photo));
			break;

		default:
			title = context.getString(R.string.mss_share_request, context.getString(R.string.mime_type_text_mss_photo));
			break;

		}

		return title;

	}

	/**
	 * Looks up the platform dimension named "status_bar_height" by name and returns 0 when the
	 * identifier isn't found. setStatusBarColor and translucentStatusBar use this value to offset
	 * content.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelOffset(resourceId);
		}
		return result;
	}

	/**
	 * Total size in bytes of the external storage volume, computed as block count times block
	 * size; -1 when any step throws.
	 */
	public static long getTotalExternalMemorySize() {

		try {

			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());

			long blockSize = 0;
			long totalBlocks = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = stat.getBlockSizeLong();
				totalBlocks = stat.getBlockCountLong();
			} else {
				blockSize = stat.getBlockSize();
				totalBlocks = stat.getBlockCount();
			}

			return totalBlocks * blockSize;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Total size in bytes of the data partition; unlike getAvailableInternalMemorySize, this one
	 * catches failures and returns -1.
	 */
	public static long getTotalInternalMemorySize() {

		try {

			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());

			long blockSize = 0;
			long totalBlocks = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = stat.getBlockSizeLong();
				totalBlocks = stat.getBlockCountLong();
			} else {
				blockSize = stat.getBlockSize();
				totalBlocks = stat.getBlockCount();
			}

			return totalBlocks * blockSize;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Heap the runtime has currently reserved, which can grow up to Runtime.maxMemory().
	 */
	public static long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}

	/**
	 * From API 24 it builds a content URI through FileProvider under a fixed authority; older
	 * versions get a file URI. A FileProvider failure, such as an unregistered authority or a file
	 * outside the configured paths, is caught and null is returned.
	 */
	public static Uri getUriForFile(Context context, File file) {

		Uri targetUri = null;

		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

				targetUri = FileProvider.getUriForFile(context, "com.ti2.whowho.zzaltok.fileprovider", file);

			} else {

				targetUri = Uri.fromFile(file);
			}

			Log.d(TAG, "getUriForFile() - targetUri: " + targetUri);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return targetUri;
	}

	/**
	 * Market numbers 2, 4 and 5 match the values checkDownloadMarket stores; every other number,
	 * including 0, gets the same page as 2.
	 */
	public static String getUrlInfo(Context ctx, int marketNumber) {

		String url = null;

		Log.d(TAG, "getUrlInfo/marketNumber - " + marketNumber);

		switch (marketNumber) {

		case 2:
			// 구글플레이
			url = "https://play.google.com/store/apps/details?id=com.ti2.whowho.zzaltok";
			break;

		case 4:
			// SKT

			url = "https://m.onestore.co.kr/mobilepoc/apps/appsDetail.omp?prodId=0000757618";
			break;

		case 5:
			// 삼성
			url = "https://galaxystore.samsung.com/detail/com.ti2.whowho.zzaltok";

			break;

		default:
			url = "https://play.google.com/store/apps/details?id=com.ti2.whowho.zzaltok";
			break;

		}

		Log.d(TAG, "getUrlInfo/result - " + url);

		return url;
	}

	/**
	 * A null view reports VISIBLE, so callers can test visibility without a null check.
	 */
	public static int getVisibility(View view) {

		int visibility = View.VISIBLE;

		if (view == null) {
			return visibility;
		}

		return view.getVisibility();
	}

	/**
	 * Installs a touch listener that opens EngineerActivity when
	 * CurrentManager.getInstance(context).tap(7, TAG) returns true. Each touch event, down and up
	 * alike, reaches that call. Installing it replaces any earlier touch listener on the view.
	 */
	public static void goToEngineerMode(View view, final Context context, final Activity activity) {

		if (view != null) {

			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {

					if (CurrentManager.getInstance(context).tap(7, TAG) == true) {

						// 시나리오에는 메시지 없으나 사용자 확인을 위해...
						PopupManager.getInstance(context).showToast("엔지니어 모드로 진입!!!");

						// 엔지니어 모드로 진입
						Intent intent = new Intent(context, EngineerActivity.class);

						// 기존 태스크를 정리하고 새 태스크로 시작
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

						// The flags above combine CLEAR_TASK with NEW_TASK, so the task is emptied
						// before EngineerActivity starts; the passed activity is then finished as
						// well.
						context.startActivity(intent);

						activity.finish();
					}

					// Returning false leaves the event unconsumed, so the view's own click and
					// touch handling still runs.
					return false;
				}

			});
		}
	}

	/**
	 * Opens the home screen. NEW_TASK is required when the context isn't an Activity; a null
	 * context is ignored.
	 */
	public static void goToHome(Context context) {

		if (context == null) {
			return;
		}

		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(homeIntent);
	}

	public static void goToURL(Context context, String url) {

		try {
			Log.v(TAG, "goToURL -- " + url);

			if (!url.startsWith("http")) {

				url = "http://" + url;
			}

			Intent i = new Intent(android.content.Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setData(Uri.parse(url));

			context.startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Clears focus first so the view stops holding input, then hides the keyboard through the
	 * view's window token.
	 */
	public static void hideSoftInput(Context context, View v, String f) {
		v.clearFocus();
		hideSoftInput(context, v.getWindowToken(), f);
	}

	/**
	 * True only when getCurrentUser returns serial 0, which includes every device below API 17; a
	 * failed lookup (-1) gives false.
	 */
	public static final boolean isAdminUser(Context _context) {
		long num = getCurrentUser(_context);
		if (num == 0)
			return true;
		return false;
	}

	/**
	 * Ignores case and treats null and "" as equal. Examples: "ABC" vs "abc" gives false, null vs
	 * "" gives false, and "a" vs null gives true.
	 */
	public static boolean isChanged(String from, String to) {

		if (TextUtils.isEmpty(from) && TextUtils.isEmpty(to)) {
			return false;
		}

		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
			return true;
		}

		if (from.equalsIgnoreCase(to)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * From API 29 it first checks the active network's capabilities and accepts cellular, Wi-Fi or
	 * Ethernet transport. Otherwise it falls back to NetworkInfo.isConnected.
	 */
	public static boolean isConnected(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());

			if (networkCapabilities != null) {
				if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
					Log.d(TAG, "isConnected() - TRANSPORT_CELLULAR ");
					return true;

				} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
					Log.d(TAG, "isConnected() - TRANSPORT_WIFI ");
					return true;

				} else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
					Log.d(TAG, "isConnected() - TRANSPORT_ETHERNET ");
					return true;

				}
			}
		}

		// On API 29 and later this is reached when capabilities are null or list none of the three
		// transports; older devices always come here.
		activeNetworkInfo = cm.getActiveNetworkInfo();

		if (activeNetworkInfo != null) {
			Log.d(TAG, "isConnected() - ActiveNetworkInfo : " + activeNetworkInfo);
			return activeNetworkInfo.isConnected();
		} else {
			Log.d(TAG, "isConnected() - NO NETWORK ");
			return false;
		}

	}

	/**
	 * True only when getCurrentNetwork returns 2, which it does for TYPE_WIFI.
	 */
	public static boolean isCurrentNetworkWifi(Context context) {
		return (getCurrentNetwork(context) == 2) ? true : false;
	}

	public static boolean isLge() {
		return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_LGE);
	}

	/**
	 * Checks four mobile network types in turn and returns true at the first connected one; any
	 * exception, or none connected, gives false.
	 */
	public static boolean isMobileConnected(Context context) {

		try {

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mi = null;

			mi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
			if (mi != null && mi.isConnected()) {
				return true;
			}

			mi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_DUN);
			if (mi != null && mi.isConnected()) {
				return true;
			}

			mi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_SUPL);
			if (mi != null && mi.isConnected()) {
				return true;
			}

			mi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mi != null && mi.isConnected()) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * An iuid of 0 always counts as the user's own department. Otherwise the cpIndex in bits 22-29
	 * of the iuid must equal the one stored in PTTSettings.
	 */
	public static boolean isMyDepartMember(Context context, long iuid) {

		int myCpIndex = PTTSettings.getInstance(context).getCpIndex();

		if (iuid == 0 || myCpIndex == cpIndexFromIuid(iuid)) {

			return true;

		} else {

			return false;
		}
	}

	/**
	 * Compares bits 32-39 of the room id with the stored cpIndex; unlike the member check, 0 gets
	 * no exemption.
	 */
	public static boolean isMyDepartRoom(Context context, long sid) {

		int myCpIndex = PTTSettings.getInstance(context).getCpIndex();

		if (myCpIndex == cpIndexFromSid(sid)) {

			return true;

		} else {

			return false;
		}
	}

	public static boolean isPantech() {
		return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_PANTECH);
	}

	/**
	 * Requires at least eight characters, with at least one letter, one digit and one symbol from
	 * the listed set. Any character outside letters, digits and that set fails the match. For
	 * example, eight letters and digits with no symbol fail.
	 */
	public static boolean isPasswordPattern(String password) {
		String regExp = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&,./;\'])[A-Za-z\\d$@$!%*#?&,./;\']{8,}$";

		Pattern pattern = Pattern.compile(regExp);

		Matcher matcher = pattern.matcher(password);
		if (matcher.matches()) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * Only MEDIA_MOUNTED (read-write) returns true. Read-only and the other listed states return
	 * false, as does any unlisted state.
	 */
	public static boolean isSDCardAvailable() {

		String storageState = Environment.getExternalStorageState();

		if (storageState.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return true;

		} else if (storageState.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)
				|| storageState.equalsIgnoreCase(Environment.MEDIA_REMOVED)
				|| storageState.equalsIgnoreCase(Environment.MEDIA_SHARED)
				|| storageState.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)
				|| storageState.equalsIgnoreCase(Environment.MEDIA_CHECKING)
				|| storageState.equalsIgnoreCase(Environment.MEDIA_NOFS)
				|| storageState.equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE)
				|| storageState.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
			return false;
		}

		return false;
	}

	/**
	 * True only when the telecom code from PhoneUtil equals the one fixed code; a failure to read
	 * it counts as false.
	 */
	public static boolean isSKT(Context context) {
		try {
			String telecomCode = PhoneUtil.getTelecomCode(context);
			if ("45005".equals(telecomCode)) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static boolean isSamsung() {
		return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_SAMSUNG);
	}

	/**
	 * Sorts the list by name through SortUtil, then joins the names of everyone except the local
	 * user with ",". A null or empty list yields the unknown-friend text, but a list holding only
	 * the local user yields "".
	 */
	public static <T extends JSUser> String list2ArrangedTitle(Context ctx, List<T> modules) {

		String result = null;
		StringBuffer sb = new StringBuffer();
		long iuid = 0;
		String name = null;
		long myIuid = PTTSettings.getInstance(ctx).getLocalId();

		if (modules != null && modules.size() > 0) {

			int count = 0;
			SortUtil.sortUserByName(modules);

			for (T user : modules) {

				if (user instanceof ContactObject) {

					ContactObject object = (ContactObject) user;
					iuid = object.getIuid();
					name = object.getUserName();

				} else if (user instanceof MemberObject) {

					MemberObject object = (MemberObject) user;
					iuid = object.getIuid();
					name = object.getName();

				} else if (user instanceof JSRmsMember) {

					JSRmsMember object = (JSRmsMember) user;
					iuid = object.getIuid();
					name = object.getName();

				} else if (user instanceof JSUser) {

					JSUser object = (JSUser) user;
					iuid = object.getIuid();
					name = object.getName();
				}

				if (iuid == myIuid) {
					continue;
				}

				if (count != 0) {
					sb.append(",");
				}

				sb.append(name);
				// The length check runs after the name is appended, so the result can pass 50
				// characters by up to one name.
				if (sb.length() > 50) {
					break;
				}

				// The count check also runs after appending, so count 0..5 lets at most six names
				// into the title.
				if (count >= 5) {
					break;
				}

				count++;
			}

			result = sb.toString();

		} else {

			result = ctx.getString(R.string.chatting_unknown_friend);
		}

		return result;

	}

	/**
	 * After sorting, takes the first member who is not the local user and has a non-null name.
	 * With bAddTxt false, it returns that name plus the chat_title suffix built from size - 1 when
	 * the list holds more than one member. Otherwise it returns the name alone. The suffix count
	 * includes the local user if the list contains them.
	 */
	public static <T extends JSUser> String list2SimpleTitle(Context ctx, List<T> modules, boolean bAddTxt) {

		String result = null;

		long iuid = 0;
		String name = null;
		long myIuid = PTTSettings.getInstance(ctx).getLocalId();

		if (modules != null && modules.size() > 0) {

			SortUtil.sortUserByName(modules);

			for (T user : modules) {

				if (user instanceof ContactObject) {

					ContactObject object = (ContactObject) user;
					iuid = object.getIuid();
					name = object.getUserName();

				} else if (user instanceof MemberObject) {

					MemberObject object = (MemberObject) user;
					iuid = object.getIuid();
					name = object.getName();

				} else if (user instanceof JSRmsMember) {

					JSRmsMember object = (JSRmsMember) user;
					iuid = object.getIuid();
					name = object.getName();

				} else if (user instanceof JSUser) {

					JSUser object = (JSUser) user;
					iuid = object.getIuid();
					name = object.getName();
				}

				if (iuid == myIuid) {
					continue;
				}

				if (name != null) {

					// 그룹인 경우 "x외 t명" 타이틀 텍스트 추가
					if (bAddTxt == true) {

						// With bAddTxt true and a one-member list, neither branch breaks, so
						// result stays null and the unknown-friend text is returned. Example: four
						// members including yourself gives name plus chat_title(3).
						if (modules.size() > 2) {

							result = name + ctx.getString(R.string.chat_title, modules.size() - 1);
							break;

						} else if (modules.size() == 2) {

							result = name;
							break;
						}

					} else {

						if (modules.size() > 1) {

							result = name + ctx.getString(R.string.chat_title, modules.size() - 1);

						} else {

							result = name;
						}

						break;
					}
				}
			}

		}

		if (result == null) {

			result = ctx.getString(R.string.chatting_unknown_friend);
		}

		return result;

	}

	/**
	 * Opens the system document picker for openable content of any MIME type; the result comes
	 * back to the activity under requestCode.
	 */
	public static void loadActionOpenDocument(Activity a, int requestCode, String f) {

		Log.d(TAG, "loadActionOpenDocument() - f: " + f + ", requestCode: " + requestCode);

		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		intent.setType("*/*");
		a.startActivityForResult(intent, requestCode);
	}

	/**
	 * Uses the given MIME type, or guesses one from the path when blank. It wraps the file in a
	 * URI from getUriForFile and starts a share chooser. It returns true once the chooser has
	 * started and false on any exception.
	 */
	public static boolean loadActionSendStream(Context context, String path, String mimetype) {

		Log.d(TAG, "loadActionSendStream - " + path);

		boolean result = false;

		try {

			String mime = null;

			if (TextUtils.isEmpty(mimetype)) {
				mime = MimeUtil.getMimeTypeFromFile(path);
			} else {
				mime = mimetype;
			}

			Uri targetUri = getUriForFile(context, new File(path));

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, targetUri); // 파일 첨부
			shareIntent.setType(mime);

			Intent chooserIntent = Intent.createChooser(shareIntent,
					context.getString(R.string.recommend_choose_share));

			// Grants read access on the content URI to the system package named "android", which
			// shows the chooser.
			context.grantUriPermission("android", targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

			context.startActivity(chooserIntent);

			result = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Starts a share chooser with plain text; returns false only if building or starting it
	 * throws.
	 */
	public static boolean loadActionSendText(Context context, String text) {

		try {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, text); // 내용
			shareIntent.setType("text/plain");

			Intent chooserIntent = Intent.createChooser(shareIntent,
					context.getString(R.string.recommend_choose_share));

			context.startActivity(chooserIntent);

			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Decimal text of the id; parseCastId reverses it.
	 */
	public static String makeCastId(long serverCastId) {
		return "" + serverCastId;
	}

	/**
	 * After sorting by name, the first contact names the title. More than one contact uses the
	 * group title with the count of the others (size - 1); null or empty gives the unknown-friend
	 * text.
	 */
	public static String memberList2Title(Context context, List<ContactObject> list) {

		String result = null;

		if (list != null && list.size() > 0) {

			SortUtil.sortContactByName(list, TAG + "/memberList2Title");

			String userName = list.get(0).getUserName();

			if (list.size() > 1) {
				result = context.getString(R.string.call_profile_group_title, userName, list.size() - 1);

			} else {
				result = userName;
			}

		} else {

			result = context.getString(R.string.chatting_unknown_friend);
		}

		return result;
	}

	/**
	 * Always returns a date and the clock time, with no today or yesterday labels. Dates in the
	 * current year omit the year; other years include a two-digit year.
	 */
	public static String noticeTimeFormat(Context context, long milliseconds) {

		long today = System.currentTimeMillis();

		long yesterday = today - 86400000L;

		String todayDate = DateUtil.toFormatString(today, "yyyyMMdd");

		String yesterdayDate = DateUtil.toFormatString(yesterday, "yyyyMMdd");

		String date = DateUtil.toFormatString(milliseconds, "yyyyMMdd");

		SimpleDateFormat format = null;

		// App 기본 언어
		if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {

			format = new SimpleDateFormat("aa h:mm", Locale.KOREAN);

		} else {

			format = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
		}

		Date d2 = new Date(milliseconds);
		String timeStr = format.format(d2);

		String timeStr2 = "";

		if (todayDate.startsWith(date.substring(0, 4))) {

			// App 기본 언어
			if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
				timeStr2 = DateUtil.toFormatString(milliseconds, "M월 d일");
			} else {
				timeStr2 = DateUtil.toFormatString(milliseconds, "MM/dd");
			}

		} else {

			// App 기본 언어
			if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
				timeStr2 = DateUtil.toFormatString(milliseconds, "yy년 M월 d일");
			} else {
				timeStr2 = DateUtil.toFormatString(milliseconds, "yy/MM/dd");
			}

		}

		return timeStr2 + " " + timeStr;

	}

	/**
	 * Returns 0 for null or non-numeric input instead of throwing, so 0 cannot be told apart from
	 * a real id of 0.
	 */
	public static long parseCastId(String castId) {

		long result = 0;

		try {

			result = Long.parseLong(castId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Math.random() is in [0, 1), so scaling by 6 and truncating gives 0..5; adding one gives
	 * 1..6, the range getDrawableThumb accepts.
	 */
	public static int randomNumber() {
		int num = (int) (Math.random() * 6.0) + 1;
		return num;
	}

	/**
	 * Recycles the bitmap behind a BitmapDrawable background. A background of another type throws
	 * ClassCastException, which is caught. From API 16 the background is cleared even when the
	 * cast failed, so the view no longer draws a recycled bitmap.
	 */
	public static void recycleBackgroundBitmapDrawable(View v) {

		if (v != null) {

			Drawable drawable = v.getBackground();

			if (drawable != null) {

				try {

					BitmapDrawable bd = (BitmapDrawable) drawable;
					Bitmap b = bd.getBitmap();

					b.recycle();

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					v.setBackground(null);
				}
			}
		}
	}

	/**
	 * Starts the runnable on a new unnamed thread and returns the thread so the caller can join or
	 * interrupt it.
	 */
	public static Thread runNew(Runnable runnable) {

		Thread t = new Thread(runnable);

		t.start();

		return t;
	}

	/**
	 * Copies IP, port and protocol from the stored connection named by PTTConfig.getWASName() into
	 * a fresh JSServerConnection and returns its URL. sid is only logged. It throws when no
	 * connection is stored.
	 */
	public static String selectHttpServer(Context context, long sid) throws Exception {

		Log.d(TAG, "selectHttpServer() - sid: " + sid);

		JSServerConnection sconn = PTTSettings.getInstance(context).getServerConnection(PTTConfig.getWASName());

		if (sconn == null) {
			throw new Exception("server is null");
		}

		JSServerConnection selected = new JSServerConnection();
		selected.setIp(sconn.getIp());
		selected.setPort(sconn.getPort());
		selected.setProtocol(sconn.getProtocol());

		return selected.toURL();
	}

	/**
	 * Decodes the resource into a bitmap and sets it as the background; below API 16 nothing is
	 * changed, and failures are caught.
	 */
	public static void setBackgroundBitmapDrawableFromResource(Context context, View v, int resId) {

		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Resources res = context.getResources();
				Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
				BitmapDrawable bitMapDrawable = new BitmapDrawable(res, bitmap);

				v.setBackground(bitMapDrawable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setBackgroundColor(View v, int color) {

		if (v == null) {
			return;
		}
		v.setBackgroundColor(color);
	}

	public static void setBackgroundResource(View v, int lResId) {

		if (v != null) {
			v.setBackgroundResource(lResId);
		}
	}

	/**
	 * Recolors the view's shape background with a 1 dp stroke. A positive duration, or one of the
	 * two start markers in callInfo, selects the second color pair; anything else keeps the
	 * default pair. A null view or callInfo does nothing.
	 */
	public static void setCallBackground(View v, Context context, String callInfo, long duration) {

		if (v == null) {
			return;
		}

		if (callInfo == null) {
			Log.e(TAG, "setCallBackground - null input!");
			return;
		}

		int bgColor = 0;
		int strokeColor = 0;

		bgColor = context.getResources().getColor(R.color.color_fffcfc);
		strokeColor = context.getResources().getColor(R.color.color_f3d9da);

		Drawable drawable = v.getBackground();

		// The background must be a GradientDrawable; any other drawable throws ClassCastException
		// here, which this method doesn't catch.
		if (drawable != null) {
			GradientDrawable shape = (GradientDrawable) drawable;

			if (duration > 0 || callInfo.equals("I_TEL_AUDIO_START")
					|| callInfo.equals("I_TEL_VIDEO_START")) {

				bgColor = context.getResources().getColor(R.color.color_f9fffc);
				strokeColor = context.getResources().getColor(R.color.color_68dfa3);

			} else {

				bgColor = context.getResources().getColor(R.color.color_fffcfc);
				strokeColor = context.getResources().getColor(R.color.color_f3d9da);
			}

			shape.setColor(bgColor);
			shape.setStroke(DisplayUtil.convertDipToPixel(context, 1), strokeColor);
		}
	}

	public static void setChecked(CheckBox cb, boolean checked) {

		if (cb == null) {
			return;
		}
		cb.setChecked(checked);
	}

	public static void setClickable(View view, boolean val) {
		if (view != null) {
			view.setClickable(val);
		}
	}

	/**
	 * Colors characters indexStart up to, but not including, indexEnd in one fixed color and sets
	 * the text. The indexes must lie within input, or setSpan throws.
	 */
	public static void setColor(Context context, TextView v, int indexStart, int indexEnd, String input) {

		String text = input;

		// Initialize a new SpannableStringBuilder instance
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		int color = Color.parseColor("#f1ac62");

		// Apply foreground color span
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

		// Set the text color from indexStart to indexEnd
		ssb.setSpan(foregroundColorSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Display the text in the TextView
		v.setText(ssb);

	}

	public static void setEnabled(View view, boolean val) {
		if (view != null) {
			view.setEnabled(val);
		}
	}

	/**
	 * Recurses depth-first so that every descendant gets the same enabled and focusable state;
	 * unlike setEnabled, the view must not be null.
	 */
	public static void setEnabledAll(View view, boolean val) {

		view.setEnabled(val);
		view.setFocusable(val);

		if (view instanceof ViewGroup) {

			ViewGroup parentView = (ViewGroup) view;

			for (int i = 0; i < parentView.getChildCount(); i++) {
				setEnabledAll(parentView.getChildAt(i), val);
			}
		}
	}

	public static void setFocusable(View view, boolean val) {
		if (view != null) {
			view.setFocusable(val);
		}
	}

	public static void setHint(TextView tv, String hint) {

		if (tv != null && hint != null) {
			tv.setHint(hint);
		}
	}

	public static void setImageResource(ImageView img, int resId) {

		if (img != null) {
			img.setImageResource(resId);
		}
	}

	/**
	 * Sets the image, then changes visibility only when it differs, which avoids needless
	 * visibility updates.
	 */
	public static void setImageResource(ImageView img, int resId, int visibility) {

		if (img != null) {
			img.setImageResource(resId);

			if (img.getVisibility() != visibility) {
				img.setVisibility(visibility);
			}
		}
	}

	/**
	 * Picks a background and stroke color pair by content type ("location" and "poi" share one,
	 * unknown types and null get the default) and applies it to the shape background. Like
	 * setCallBackground, it expects a GradientDrawable.
	 */
	public static void setMssBackground(View v, Context context, String type) {

		if (v == null) {
			return;
		}

		int bgColor = 0;
		int strokeColor = 0;

		bgColor = context.getResources().getColor(R.color.color_f5f5f5);
		strokeColor = context.getResources().getColor(R.color.color_e9e9e9);

		if (type != null) {

			switch (type) {

			case "sketch":
				bgColor = context.getResources().getColor(R.color.color_f4fafc);
				strokeColor = context.getResources().getColor(R.color.color_addbee);
				break;

			case "picture":
				bgColor = context.getResources().getColor(R.color.color_fffbf9);
				strokeColor = context.getResources().getColor(R.color.color_f6dfd5);
				break;

			case "location":
			case "poi":
				bgColor = context.getResources().getColor(R.color.color_fff8fb);
				strokeColor = context.getResources().getColor(R.color.color_ffe4ef);
				break;

			case "www":
				bgColor = context.getResources().getColor(R.color.color_f8f8ff);
				strokeColor = context.getResources().getColor(R.color.color_dddcf1);
				break;

			default:
				bgColor = context.getResources().getColor(R.color.color_f5f5f5);
				strokeColor = context.getResources().getColor(R.color.color_e9e9e9);
				break;

			}

		}

		Drawable drawable = v.getBackground();

		if (drawable != null) {
			GradientDrawable shape = (GradientDrawable) drawable;
			shape.setColor(bgColor);
			shape.setStroke(DisplayUtil.convertDipToPixel(context, 1), strokeColor);
		}
	}

	public static void setOnClickListener(View view, View.OnClickListener listener) {
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	public static void setOnLongClickListener(View view, View.OnLongClickListener listener) {
		if (view != null) {
			view.setOnLongClickListener(listener);
		}
	}

	public static void setOnTouochListener(View view, View.OnTouchListener listener) {
		if (view != null) {
			view.setOnTouchListener(listener);
		}
	}

	/**
	 * Reads the view's current text and highlights the first occurrence of the keyword in it;
	 * empty text does nothing.
	 */
	public static void setSearchColorFrom(Context context, String KeyWord, TextView v) {

		if (v != null && v.getText() != null) {
			String text = v.getText().toString();

			if (text == null || text.length() <= 0) {
				return;
			}

			setSearchColorFrom(context, text, KeyWord, v);
		}

	}

	public static void setSelected(View view, boolean val) {
		if (view == null) {
			return;
		}
		view.setSelected(val);
	}

	/**
	 * Applies only SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_ADJUST_PAN exactly; any other value,
	 * including combined flags, is ignored.
	 */
	public static void setSoftInputMode(Activity a, int flag) {

		if (a == null) {
			return;
		}

		if (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE == flag) {
			a.getWindow().setSoftInputMode(flag);
		}

		if (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN == flag) {
			a.getWindow().setSoftInputMode(flag);
		}
	}

	public static void setSpannableText(TextView tv, SpannableString text) {

		if (tv != null && text != null) {
			tv.setText(text);
		}
	}

	/**
	 * Darkens the color by alpha through calculateStatusBarColor before applying it; for example,
	 * white with alpha 112 becomes 0xFF8F8F8F.
	 */
	public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
		setStatusBarColor(activity, calculateStatusBarColor(statusColor, alpha));
	}

	/**
	 * From API 21 it sets the bar color directly and makes the content's first child fit system
	 * windows. On API 19-20 it paints a view inserted under the translucent status bar.
	 */
	public static void setStatusBarColor(Activity activity, int statusColor) {
		Window window = activity.getWindow();
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// LOLLIPOP 이상
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(statusColor);

				View mChildView = contentView.getChildAt(0);
				if (mChildView != null) {
					ViewCompat.setFitsSystemWindows(mChildView, true);
				}
			} else {
				// LOLLIPOP 미만
				ViewGroup mStatusBarView = (ViewGroup) window.getDecorView();
				// A TRUE tag on the decor view marks that a colored view was already inserted at
				// index 0, so repeat calls only recolor it.
				if (mStatusBarView.getTag() != null && mStatusBarView.getTag() instanceof Boolean
						&& (Boolean) mStatusBarView.getTag()) {
					// set color
					View mChildView = mStatusBarView.getChildAt(0);
					if (mChildView != null) {
						mChildView.setBackgroundColor(statusColor);
					}

				} else {
					// On the first call the content's first child is pushed down by the status-bar
					// height, and a view of that height, in the requested color, is inserted at
					// the top of the decor view. translucentStatusBar undoes both steps.
					int mStatusBarHeight = getStatusBarHeight(activity);
					View mChildView = contentView.getChildAt(0);
					if (mChildView != null) {
						// 콘텐츠의 첫 번째 자식 View 를 상태바 높이만큼 내림
						ViewCompat.setFitsSystemWindows(mChildView, false);
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
						lp.topMargin += mStatusBarHeight;
						mChildView.setLayoutParams(lp);
					}

					// 상태바 영역을 지정한 색으로 채우는 View 추가
					View statusBarView = new View(activity);

					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
					layoutParams.gravity = Gravity.TOP;

					statusBarView.setLayoutParams(layoutParams);
					statusBarView.setBackgroundColor(statusColor);
					mStatusBarView.addView(statusBarView, 0);
					mStatusBarView.setTag(Boolean.TRUE);
				}
			}
		}
	}

	public static void setTag(View view, Object object) {
		if (view != null) {
			view.setTag(object);
		}
	}

	public static void setText(TextView textView, int resId) {
		if (textView == null) {
			return;
		}

		textView.setText(resId);
	}

	public static void setText(TextView textView, String msg) {
		if (textView != null && msg != null) {
			textView.setText(msg);
		}
	}

	/**
	 * Non-empty text is set and the view made visible. Otherwise the old text stays, and the given
	 * visibility is applied unless it is VISIBLE.
	 */
	public static void setText(TextView textView, String msg, int visibility) {

		if (textView != null && msg != null && !msg.isEmpty()) {
			textView.setText(msg);

			setVisibility(textView, View.VISIBLE);

		} else {

			if (visibility != View.VISIBLE) {
				setVisibility(textView, visibility);
			}
		}
	}

	public static void setTextColor(TextView tv, int color) {
		if (tv != null) {
			tv.setTextColor(color);
		}
	}

	/**
	 * Colors every non-overlapping occurrence of subText in the current text. Each search starts
	 * where the last match ended, so "aa" in "aaa" is colored once, at 0..2.
	 */
	public static void setTextColor(TextView tv, String subText, int color) {

		if (tv == null || TextUtils.isEmpty(subText) || TextUtils.isEmpty(tv.getText())) {
			return;
		}

		String content = tv.getText().toString();
		SpannableString ss = new SpannableString(content);

		int startIndexOfLink = 0;

		while (true) {
			// span 을 생성
			ForegroundColorSpan fcs = new ForegroundColorSpan(color);

			// A new span object is created for each match because setting the same span again
			// would move it instead of adding a second one.
			int a = content.indexOf(subText, startIndexOfLink);
			int b = 0;

			if (a != -1) {
				b = (a + subText.length());
				startIndexOfLink = b;

			} else {
				break;
			}

			ss.setSpan(fcs, a, b, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		tv.setText(ss);
	}

	public static void setTextSize(TextView tv, int unit, float size) {
		if (tv != null) {
			tv.setTextSize(unit, size);
		}
	}

	/**
	 * Changes visibility only when it differs; a null view is ignored.
	 */
	public static void setVisibility(View view, int visibility) {

		if (view == null) {
			return;
		}

		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Applies the visibility to the view and, recursively, to every descendant; the view must not
	 * be null.
	 */
	public static void setVisibilityAll(View view, int val) {

		view.setVisibility(val);

		if (view instanceof ViewGroup) {

			ViewGroup parentView = (ViewGroup) view;

			for (int i = 0; i < parentView.getChildCount(); i++) {
				setVisibilityAll(parentView.getChildAt(i), val);
			}
		}
	}

	/**
	 * SHOW_FORCED keeps the keyboard up until it is explicitly hidden; the same EditText is
	 * returned for chaining.
	 */
	public static EditText showSoftInput(Context context, EditText editText) {
		((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(editText,
				InputMethodManager.SHOW_FORCED);
		return editText;
	}

	/**
	 * ADJUST_SAME with FLAG_SHOW_UI shows the system volume panel for the stream without changing
	 * its level.
	 */
	public static void showVolumeControl(Context context, int streamType, String f) {

		Log.d(TAG, "showVolumeControl() - f: " + f + ", streamType: " + streamType);

		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * Blocks the calling thread; an interruption is caught and printed, and the method returns
	 * early.
	 */
	public static void sleepWhile(long _millisec) {
		try {
			Thread.sleep(_millisec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the text contains any e-mail address, so that addresses aren't mistaken
	 * for links. Otherwise it returns the first WEB_URL match, or null when there is none or src
	 * is null.
	 */
	public static String string2url(String src) {

		String result = null;
		StringBuffer sb = new StringBuffer();
		boolean bFound = false;
		Matcher urlMatcher = null;
		Pattern pattern = null;

		try {
			/*
			 * 문자열에 이메일 주소가 포함되어 있으면 이메일이 url로 잡히지 않도록 null 을 반환한다.
			 */

			pattern = Patterns.EMAIL_ADDRESS;
			urlMatcher = pattern.matcher(src);

			if (urlMatcher.find()) {
				return null;
			}

			pattern = Patterns.WEB_URL;
			urlMatcher = pattern.matcher(src);

			// The break inside the loop means only the first URL found is kept.
			while (urlMatcher.find()) {
				sb.append(urlMatcher.group(0));
				bFound = true;
				break;
			}

			if (bFound != true) {
				result = null;
			}

			if (sb.length() > 0) {
				result = sb.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	/**
	 * Reports only the largest non-zero unit among days, hours, minutes and seconds, each taken
	 * modulo its next unit. A time of 0 or less gives the not-used text when bBeYourFriend is
	 * true, and "0" seconds otherwise.
	 */
	public static String timeMessage2String(Context context, long messageTime, boolean bBeYourFriend) {

		String timeMessage = null;

		if (messageTime > 0) {

			// Example: 90,000 ms gives 0 days, 0 hours, 1 minute, so "1" plus the minute unit.
			// Exactly 365 days wraps to 0 days, and every unit is then 0, so "0" plus the second
			// unit is returned.
			long days = TimeUnit.MILLISECONDS.toDays(messageTime) % 365;
			long hours = TimeUnit.MILLISECONDS.toHours(messageTime) % 24;
			long minutes = TimeUnit.MILLISECONDS.toMinutes(messageTime) % 60;
			long seconds = TimeUnit.MILLISECONDS.toSeconds(messageTime) % 60;

			if (days != 0) {

				timeMessage = days + context.getString(R.string.time_message_unit_day);

			} else if (hours != 0) {

				timeMessage = hours + context.getString(R.string.time_message_unit_hour);

			} else if (minutes != 0) {

				timeMessage = minutes + context.getString(R.string.time_message_unit_min);

			} else {

				timeMessage = seconds + context.getString(R.string.time_message_unit_sec);

			}

		} else if (bBeYourFriend == true) {

			timeMessage = context.getString(R.string.time_message_select_not_use);

		} else {

			timeMessage = "0" + " " + context.getString(R.string.time_message_unit_sec);
		}

		return timeMessage;

	}

	/**
	 * Joins the user names of at most the first ten users, taken from ContactsManager by iuid,
	 * with ",". A null or empty list returns null.
	 */
	public static <T extends JSUser> String toInvalidMemberString(Context context, List<T> users) {

		if (users == null || users.size() == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < users.size(); i++) {

			if (i >= 10)
				break;

			if (i != 0)
				sb.append(",");

			sb.append(ContactsManager.getInstance(context).getUCUser(users.get(i).getIuid()).getUserName());
		}

		return sb.toString();
	}

	public static void translucentStatusBar(Activity activity) {
		translucentStatusBar(activity, false);
	}

	/**
	 * Makes the content draw under the status bar. On API 21 and later the bar becomes transparent
	 * when hideStatusBarBackground is set, and opaque black otherwise. On API 19-20 it removes the
	 * colored view setStatusBarColor inserted.
	 */
	public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
		Window window = activity.getWindow();
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		View mChildView = contentView.getChildAt(0);
		if (mChildView != null) {
			//注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View 使用 FitsSystemWindows
			ViewCompat.setFitsSystemWindows(mChildView, false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int mStatusBarHeight = getStatusBarHeight(activity);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// lollipop
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				if (hideStatusBarBackground) {
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					window.setStatusBarColor(COLOR_TRANSLUCENT);
				} else {
					// COLOR_TRANSLUCENT has zero channels and calculateStatusBarColor forces full
					// alpha, so this sets 0xFF000000.
					window.setStatusBarColor(calculateStatusBarColor(COLOR_TRANSLUCENT, DEFAULT_COLOR_ALPHA));
				}
				if (mChildView != null) {
					ViewCompat.requestApplyInsets(mChildView);
				}
			} else {
				// <lollipop
				ViewGroup mStatusBarView = (ViewGroup) window.getDecorView();
				// When the tag shows setStatusBarColor inserted a view, that view is removed, the
				// content's top margin is reduced by the bar height, and the tag is reset. The
				// margin check keeps it from going negative.
				if (mStatusBarView.getTag() != null && mStatusBarView.getTag() instanceof Boolean
						&& (Boolean) mStatusBarView.getTag()) {
					View mChildView2 = mStatusBarView.getChildAt(0);
					mStatusBarView.removeView(mChildView2);
					mChildView2 = contentView.getChildAt(0);
					if (mChildView2 != null) {
						FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView2.getLayoutParams();
						if (lp != null && lp.topMargin >= mStatusBarHeight) {
							lp.topMargin -= mStatusBarHeight;
							mChildView2.setLayoutParams(lp);
						}
					}
					mStatusBarView.setTag(Boolean.FALSE);
				}
			}
		}
	}

	/**
	 * An empty or null list counts as the user's own department. Otherwise every member must pass
	 * the single-iuid check, where iuid 0 always passes.
	 */
	public static <T extends JSUser> boolean isMyDepartMember(Context context, List<T> modules) {

		if (modules == null || modules.size() == 0) {
			return true;
		}

		for (T m : modules) {

			if (isMyDepartMember(context, m.getIuid()) == false) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Scales each RGB channel by 1 - alpha/255 and rounds, then returns an opaque color. Example:
	 * red 255 with alpha 112 gives 255 × 0.5608 + 0.5 = 143.5, truncated to 143 (0x8F). The
	 * input's own alpha byte is ignored.
	 */
	private static int calculateStatusBarColor(int color, int alpha) {
		float a = 1 - alpha / 255f;
		int red = color >> 16 & 0xff;
		int green = color >> 8 & 0xff;
		int blue = color & 0xff;
		red = (int) (red * a + 0.5);
		green = (int) (green * a + 0.5);
		blue = (int) (blue * a + 0.5);
		return 0xff << 24 | red << 16 | green << 8 | blue;
	}

	/**
	 * Hides the keyboard attached to the given window token; f is only written to the log.
	 */
	public static void hideSoftInput(Context context, IBinder token, String f) {

		Log.d(TAG, "hideSoftInput() - f: " + f);

		((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
	}

	/**
	 * Highlights only the first occurrence of the keyword; a missing keyword or null input leaves
	 * the view untouched.
	 */
	public static void setSearchColorFrom(Context context, String text, String KeyWord, TextView v) {

		if (text == null || KeyWord == null) {
			return;
		}

		int start = text.indexOf(KeyWord);
		int end = start + KeyWord.length();

		if (start == -1) {
			return;
		}

		setColor(context, v, start, end, text);
	}

	/**
	 * 1024-based units for byte2Readable; as static fields they are set during class
	 * initialization, before any method can run.
	 */
	private static double KB_UNIT = 1024;
	private static double MB_UNIT = KB_UNIT * 1024;
	private static double GB_UNIT = MB_UNIT * 1024;

	/**
	 * Debug name for an orientation constant, used by getLayoutParamFlexible's log; values other
	 * than the three handled print "UNKNOWN SCREEN".
	 */
	public static String getOrientation(int ori) {

		switch (ori) {

		case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
			return "SCREEN_ORIENTATION_PORTRAIT";

		case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
			return "SCREEN_ORIENTATION_SENSOR";

		case ActivityInfo.SCREEN_ORIENTATION_USER:
			return "SCREEN_ORIENTATION_USER";

		default:
			return "UNKNOWN SCREEN";

		}

	}

	/**
	 * Debug name for a list scroll state; unrecognised values print "(unknown)".
	 */
	public static String scrollState2String(int state) {

		switch (state) {

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			return "SCROLL_STATE_IDLE";

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			return "SCROLL_STATE_TOUCH_SCROLL";

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			return "SCROLL_STATE_FLING";
			
		default:
			return "(unknown)";
		}
	}

}

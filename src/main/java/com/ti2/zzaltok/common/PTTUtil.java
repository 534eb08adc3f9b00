/*
 * Static helpers shared across the push-to-talk client, grouped by concern rather than by type.
 * One group turns contacts into RMS member lists and turns session and reason codes into display
 * text. Another reads the local phone number and falls back to a fixed number when none is found.
 * A third maps Android stream volumes to and from a 0..7 PTT scale, and the rest build server
 * URLs, hash strings and start, stop, reset or log out the app. State is held only in singletons
 * such as PTTSettings, PTTEngineer, CallManager and the system AudioManager, so results depend on
 * what those hold at call time. The lifecycle helpers run their clearing steps in a fixed order,
 * described at each method.
 */
package com.ti2.zzaltok.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.common.CipherUtil;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PhoneNo;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.zzaltok.PTTApp;
import com.ti2.zzaltok.PTTEngineer;
import com.ti2.zzaltok.PTTIntent;
import com.ti2.zzaltok.PTTSettings;
import com.ti2.zzaltok.R;
import com.ti2.zzaltok.call.Call;
import com.ti2.zzaltok.common.data.ContactObject;
import com.ti2.zzaltok.component.RuntimeService;
import com.ti2.zzaltok.proto.http.rms.json.JSRmsMember;
import com.ti2.zzaltok.proto.http.scs.json.JSScsProfileAllList;
import com.ti2.zzaltok.proto.session.scf.SCF;
import com.ti2.zzaltok.proto.session.scf.json.JSScfDataRcv;
import com.ti2.zzaltok.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds only static methods and one nested callback interface. Many methods catch exceptions,
 * print the stack trace and return a fallback value instead of throwing, so a caller must check
 * for that fallback.
 */
public class PTTUtil {

    public static final String TAG = "PTTUtil";

    /**
     * Turns a string of digit characters into one int per character. A null channelNo throws
     * inside the try and yields an empty array instead of an exception.
     */
    public static int[] channelNo2Array(String channelNo) {
        int i;
        try {
            int[] iArr = new int[channelNo.length()];
            for (i = 0; i < channelNo.length(); i++) {
                // Subtracting 48, the code of '0', maps '0'..'9' to 0..9. Other characters land
                // outside that range: "12a" gives 1, 2 and 49 at this point.
                iArr[i] = channelNo.charAt(i) - 48;
            }
            for (i = 0; i < iArr.length; i++) {
                // Any value below 0 or above 10 is set to 0, so "12a" ends as [1, 2, 0].
                if (iArr[i] < 0 || iArr[i] > 10) {
                    iArr[i] = 0;
                }
            }
            return iArr;
        } catch (Exception e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    /**
     * Compares AppUtils' reported free external space against a fixed threshold of 524288000. It
     * reads the size twice, once for the log and once for the test, so the two values can differ.
     */
    public static boolean checkAvailableExternalMemorySize() {
        Log.e(TAG, "checkAvailableExternalMemorySize() Available : " + AppUtils.getAvailableExternalMemorySize() + ", Limit : 524288000");
        return AppUtils.getAvailableExternalMemorySize() >= 524288000L;
    }

    /**
     * The context is not used. The check is delegated entirely to KoreaPhoneUtil.
     */
    public static boolean checkValidMobileNumber(Context context, String number) {
        return KoreaPhoneUtil.checkValidMobileNumber(number);
    }

    /**
     * Each kept contact becomes a JSRmsMember paired with the full number ContactsManager builds
     * for it. The duplicate test uses the long overload of findRmsMember and checks only members
     * already added in this call, not any earlier list.
     */
    public static List<JSRmsMember> contact2RmsMemberList(Context context, List<ContactObject> list, boolean skipExisting) {
        List<JSRmsMember> arrayList = new ArrayList<>();
        for (ContactObject contactObject : list) {
            // With skipExisting set, a contact whose iuid is already in the output is skipped. The local user
            // is always skipped, and input order is kept.
            if (skipExisting && findRmsMember(arrayList, contactObject.getIuid()) != null) {
                Log.w(TAG, "contact2RmsMemberList() - duplicated member - " + contactObject.getIuid());
            } else if (PTTSettings.getInstance(context).getLocalId() == contactObject.getIuid()) {
                Log.w(TAG, "contact2RmsMemberList() - me! - " + contactObject.getIuid());
            } else {
                arrayList.add(new JSRmsMember(contactObject, ContactsManager.getInstance(context).getFullNumber(contactObject)));
            }
        }
        return arrayList;
    }

    /**
     * Works like contact2RmsMemberList, but keys duplicates and the local user on the E164 number
     * instead of the iuid.
     */
    public static List<JSRmsMember> contact2RmsMemberListForDepart(Context context, List<ContactObject> list, boolean skipExisting) {
        List<JSRmsMember> arrayList = new ArrayList<>();
        for (ContactObject contactObject : list) {
            // findRmsMember returns null for a null or empty e164, so contacts without an E164 are
            // never counted as duplicates and are all kept.
            if (skipExisting && findRmsMember(arrayList, contactObject.getE164()) != null) {
                Log.w(TAG, "contact2RmsMemberList() - duplicated member - " + contactObject.getE164());
            } else if (PTTSettings.getInstance(context).getLocalE164().equals(contactObject.getE164())) {
                Log.w(TAG, "contact2RmsMemberList() - me! - " + contactObject.getE164());
            } else {
                // The contact is passed as a JSUser, so the member is built from user fields
                // alone, without the ContactsManager full number used by contact2RmsMemberList.
                arrayList.add(new JSRmsMember((JSUser) contactObject));
            }
        }
        return arrayList;
    }

    /**
     * Builds a one-line notification text for a received session data event, with the sender's
     * name filled into the string resource.
     */
    public static String dataRcv2Text(Context context, JSScfDataRcv jSScfDataRcv) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // SCF.valueOfCType maps the content type to a numeric code. A code not listed below
            // leaves the buffer empty, so the caller gets "".
            switch (SCF.valueOfCType(jSScfDataRcv.getContentType())) {
                case 20701:
                case 21404:
                    stringBuffer.append(context.getString(R.string.call_noti_user_enter_1s, new Object[]{jSScfDataRcv.getFrom().getName()}));
                    break;
                case 20702:
                case 21405:
                case 21406:
                    stringBuffer.append(context.getString(R.string.call_noti_user_leave_1s, new Object[]{jSScfDataRcv.getFrom().getName()}));
                    break;
                case 20703:
                    stringBuffer.append(context.getString(R.string.call_noti_call_finished));
                    break;
                case 20705:
                    stringBuffer.append(context.getString(R.string.call_noti_user_refuse_1s, new Object[]{jSScfDataRcv.getFrom().getName()}));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Linear search by E164. A null or empty e164 returns null without scanning, and a member
     * whose own getE164() is null makes equals throw, which is caught and also gives null.
     */
    private static JSRmsMember findRmsMember(List<JSRmsMember> list, String e164) {
        if (e164 != null) {
            try {
                if (e164.length() > 0) {
                    for (JSRmsMember jSRmsMember : list) {
                        if (jSRmsMember.getE164().equals(e164)) {
                            return jSRmsMember;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns 2 for a connected mobile network, 1 for Wi-Fi and 0 for anything else, including no
     * active or no connected network. isNetworkMobile and isNetworkWifi compare against these
     * values.
     */
    public static int getAccessType(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // ConnectivityManager type 0 is TYPE_MOBILE and 1 is TYPE_WIFI. Other types such as
            // Ethernet fall through to 0.
            switch (activeNetworkInfo.getType()) {
                case 0:
                    return 2;
                case 1:
                    return 1;
            }
        }
        return 0;
    }

    /**
     * Uses the font size index saved in PTTSettings. See the two-argument overload for the
     * mapping.
     */
    public static float getChatTextSize(Context context) {
        return getChatTextSize(context, PTTSettings.getInstance(context).getFontSizeIndex());
    }

    public static String getCountryIso(Context context) {
        return getLocalPhoneNo(context).getCountryIso();
    }

    /**
     * Prefixes "+" to the country code of the local number, so a code of 44 gives "+44".
     */
    public static String getCountyCode(Context context) {
        return "+" + getLocalPhoneNo(context).getCountryCode();
    }

    /**
     * cpNameType 1 selects the stored name and 2 the stored English name. Any other type, or an
     * empty selected name, falls back to the app_name resource.
     */
    public static String getCpName(Context context) {
        int cpNameType = PTTSettings.getInstance(context).getCpNameType();
        if (cpNameType != 1) {
            if (cpNameType == 2 && !TextUtils.isEmpty(PTTSettings.getInstance(context).getCpEngName())) {
                return PTTSettings.getInstance(context).getCpEngName();
            }
        } else if (!TextUtils.isEmpty(PTTSettings.getInstance(context).getCpName())) {
            return PTTSettings.getInstance(context).getCpName();
        }
        return context.getString(R.string.app_name);
    }

    /**
     * Counts the days between a yyyyMMdd date and today's date.
     */
    public static int getCurrentTimeToSetTime(String dateText) {
        Date today = new Date();
        Date givenDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            givenDate = simpleDateFormat.parse(dateText);
            // Formatting now as yyyyMMdd and parsing it back drops the time of day, so both dates
            // sit at local midnight and the difference is in whole calendar days.
            today = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar todayCalendar = Calendar.getInstance();
        Calendar givenCalendar = Calendar.getInstance();
        todayCalendar.setTime(today);
        givenCalendar.setTime(givenDate);
        // Whole days from dateText to today, truncated. A date three days ago gives 3, a future date is
        // negative, and an unparseable dateText leaves both dates near now, giving 0.
        return (int) ((todayCalendar.getTimeInMillis() - givenCalendar.getTimeInMillis()) / ((long) 86400000));
    }

    /**
     * Returns a SHA-512 hash of ANDROID_ID joined with the device model. If ANDROID_ID is null or
     * empty, that raw value is returned without hashing, and an empty hash also falls back to the
     * raw value.
     */
    public static String getDeviceId(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        String SHA512 = !TextUtils.isEmpty(string) ? CipherUtil.SHA512(string + BuildUtil.getModel()) : null;
        return !TextUtils.isEmpty(SHA512) ? SHA512 : string;
    }

    /**
     * Returns days left until a yyyyMMdd expiry date, counting the expiry day itself. It returns
     * -1 once the date has passed and -100 for null, empty or failing input.
     */
    public static int getExpiredDayLeft(String str) {
        try {
            if (!(str == null || str.length() == 0)) {
                String toFormatString = DateUtil.toFormatString("yyyyMMdd");
                long toFormatTimeMillis = DateUtil.toFormatTimeMillis(str, "yyyyMMdd");
                long toFormatTimeMillis2 = DateUtil.toFormatTimeMillis(toFormatString, "yyyyMMdd");
                // The +1 counts the expiry day: a date of today gives 1 and tomorrow gives 2.
                // Yesterday gives 0, which the check below turns into -1.
                int i = ((int) ((toFormatTimeMillis - toFormatTimeMillis2) / ((long) 86400000))) + 1;
                String str2 = TAG;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("getExpiredDayLeft() - limited - current: ");
                stringBuilder.append(DateUtil.toFormatString(toFormatTimeMillis2));
                stringBuilder.append(", valid: ");
                stringBuilder.append(DateUtil.toFormatString(toFormatTimeMillis));
                stringBuilder.append(", dayLeft: ");
                stringBuilder.append(i);
                Log.w(str2, stringBuilder.toString());
                if (i > 0) {
                    return i;
                }
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both for null or empty input and after a caught exception, so the log line says
        // "exception!" in either case.
        Log.d(TAG, "getExpiredDayLeft() - exception!");
        return -100;
    }

    public static String getFilePath(Context context, String caller) {
        Log.d(TAG, "getFilePath - " + caller);
        // caller is only logged. The result is always the files directory with a trailing slash.
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Formats a duration in milliseconds as HH:MM:SS, each part zero-padded to two digits. Hours
     * above 99 print with more digits.
     */
    public static String getFormattedDurationString(long durationMillis) {
        NumberFormat hoursFormat = new DecimalFormat("00");
        NumberFormat minutesFormat = new DecimalFormat("00");
        NumberFormat secondsFormat = new DecimalFormat("00");
        // Milliseconds round to the nearest second: 3725400 ms gives 3725 s, which is 1 h, 2 min
        // and 5 s, printed as "01:02:05".
        int totalSeconds = (int) Math.round(((double) durationMillis) / 1000.0d);
        return hoursFormat.format((long) (totalSeconds / 3600)) + ':' + minutesFormat.format((long) ((totalSeconds % 3600) / 60)) + ':' + secondsFormat.format((long) (totalSeconds % 60));
    }

    public static String getLocalE164(Context context) {
        return getLocalPhoneNo(context).getE164Number();
    }

    /**
     * Takes the national form of the local number and removes hyphens, so a national number
     * written "10-1234-5678" becomes "1012345678".
     */
    public static String getLocalNumberWithoutHyphen(Context context) {
        return getLocalPhoneNo(context).getNationalNumber().replaceAll("-", "");
    }

    /**
     * Asks PhoneUtil for the device's own number. If that gives no PhoneNo or an empty number, it
     * builds one from a fixed placeholder instead.
     */
    public static PhoneNo getLocalPhoneNo(Context context) {
        Log.d(TAG, "getLocalPhoneNo");
        PhoneNo phoneNo = PhoneUtil.getPhoneNo(context, null, null);
        if (phoneNo != null && !TextUtils.isEmpty(phoneNo.getPhoneNo())) {
            return phoneNo;
        }
        Log.d(TAG, "getLocalPhoneNo - NULL localNo!!");
        // The fallback is the same fixed string that isFakeNo tests for, combined with the region
        // code from PhoneNumberManager, so callers can tell this placeholder apart from a real
        // number.
        return PhoneUtil.getPhoneNo(context, "+821000000000", PhoneNumberManager.getInstance(context).getRegionCode());
    }

    /**
     * Returns the AudioManager maximum for the stream, or 1 if the lookup throws.
     */
    public static int getMAXVolume(Context context, int streamType) {
        try {
            return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(streamType);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Reads the Wi-Fi MAC address from sysfs and returns it as 12 uppercase hex digits without
     * colons. It returns null on an IOException.
     */
    public static String getMacAddress() {
        try {
            // For a file holding "aa:bb:cc:dd:ee:ff\n", uppercasing and keeping the first 17
            // characters drops the newline, and removing the colons gives "AABBCCDDEEFF". Content
            // shorter than 17 characters throws StringIndexOutOfBoundsException, which this catch
            // does not handle.
            return loadFileAsString("/sys/class/net/wlan0/address").toUpperCase().substring(0, 17).replace(":", "");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * UUIDUtil.next is given the local id narrowed to int. Ids beyond the int range lose their
     * high bits in that cast.
     */
    public static String getMessageId(Context context) {
        return UUIDUtil.next((int) PTTSettings.getInstance(context).getLocalId());
    }

    public static String getNetworkIso(Context context) {
        return getLocalPhoneNo(context).getNetworkIso();
    }

    /**
     * Returns the raw current volume of the stream, or 0 if the lookup throws.
     */
    public static int getOEMVolume(Context context, int streamType) {
        try {
            return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(streamType);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The stream comes from getStreamType, which depends on whether a call is active. The
     * three-argument setPTTVolume always writes STREAM_VOICE_CALL, so the two can act on different
     * streams.
     */
    public static int getPTTVolume(Context context) {
        return getPTTVolume(context, getStreamType(context));
    }

    /**
     * Formats a numeric room number as a dotted channel label. A null roomNo gives "0000", and
     * input shorter than 5 characters or not numeric is returned unchanged.
     */
    public static String getPttNumber(String roomNo) {
        if (roomNo == null) {
            return "0000";
        }
        try {
            // parseDouble throws on non-numeric text. The catch logs it and the method falls
            // through to return roomNo as given.
            double parseDouble = Double.parseDouble(roomNo);
            if (roomNo.length() >= 6) {
                // Six or more characters are divided by 100 and padded to width 7: "123456" gives
                // "1234.56". Five characters are divided by 10: "12345" gives "01234.5". The
                // separator follows the default locale of String.format.
                return String.format("%07.2f", new Object[]{Double.valueOf(parseDouble / 100.0d)});
            } else if (roomNo.length() == 5) {
                return String.format("%07.1f", new Object[]{Double.valueOf(parseDouble / 10.0d)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roomNo;
    }

    public static int getStreamType(Context context) {
        return getStreamTypeByCall(context);
    }

    /**
     * Returns 0, STREAM_VOICE_CALL, while CallManager has a call and 3, STREAM_MUSIC, otherwise.
     * The AudioManager lookup result is not used.
     */
    public static int getStreamTypeByCall(Context context) {
        context.getSystemService(Context.AUDIO_SERVICE);
        return CallManager.getInstance(context).hasCall() ? 0 : 3;
    }

    public static int getStreamTypeByMode(Context context) {
        // Returns STREAM_VOICE_CALL when the audio mode is 3, MODE_IN_COMMUNICATION, and
        // STREAM_MUSIC for every other mode.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == 3 ? 0 : 3;
    }

    /**
     * Parses a JSON array into JSScsProfileAllList objects and copies them into a fresh ArrayList.
     */
    public static List<JSScsProfileAllList> getStringToArray(String json) {
        Log.d(TAG, "getStringToArray - " + json);
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build typed list elements instead of maps.
        Type type = new TypeToken<ArrayList<JSScsProfileAllList>>() {
        }.getType();
        List arrayList = new ArrayList();
        // json must hold a JSON array. Gson returns null for null or empty input, which addAll
        // rejects with a NullPointerException.
        arrayList.addAll((Collection) gson.fromJson(json, type));
        return arrayList;
    }

    /**
     * Returns the HTTP server base without a trailing path.
     */
    public static final String getUrlPrefix() {
        String selectHttpServer = PTTSettings.getInstance(PTTApp.getContext()).selectHttpServer();
        if (selectHttpServer == null) {
            PTTEngineer instance = PTTEngineer.getInstance(PTTApp.getContext());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(instance.getServerProtocol());
            stringBuilder.append("://");
            stringBuilder.append(instance.getServerHost());
            stringBuilder.append(":");
            stringBuilder.append(instance.getServerPort());
            selectHttpServer = stringBuilder.toString();
        }
        return selectHttpServer;
    }

    /**
     * Performs the same test as the first step of getLocalPhoneNo, without the placeholder
     * fallback. It is true only when PhoneUtil returns a non-empty number.
     */
    public static boolean hasPhoneNo(Context context) {
        PhoneNo phoneNo = PhoneUtil.getPhoneNo(context, null, null);
        return (phoneNo == null || TextUtils.isEmpty(phoneNo.getPhoneNo())) ? false : true;
    }

    public static boolean isCommanderE164Prefix(String e164) {
        try {
            // This is a plain string prefix test. A null e164 is logged and returns false.
            if (e164 != null && e164.startsWith("+226")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("isCommanderE164Prefix() - e164: ");
                stringBuilder.append(e164);
                stringBuilder.append(", true");
                Log.d(TAG, stringBuilder.toString());
                return true;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("isCommanderE164Prefix() - e164: ");
            stringBuilder.append(e164);
            stringBuilder.append(", false");
            Log.d(TAG, stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches only the placeholder number that getLocalPhoneNo falls back to.
     */
    public static final boolean isFakeNo(String e164) {
        return e164 != null && "+821000000000".equals(e164);
    }

    public static boolean isNetworkMobile(Context context) {
        return getAccessType(context) == 2;
    }

    public static boolean isNetworkWifi(Context context) {
        return getAccessType(context) == 1;
    }

    public static boolean isRooting(Context context) {
        boolean rooted;
        try {
            // If exec manages to start a "su" process, the device counts as rooted and the process
            // is destroyed at once. Any exception, such as an IOException when su cannot be
            // started, gives false.
            Runtime.getRuntime().exec("su").destroy();
            rooted = true;
        } catch (Exception unused) {
            rooted = false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("rooting check: ");
        stringBuilder.append(rooted);
        Log.d(TAG, stringBuilder.toString());
        return rooted;
    }

    /**
     * Compares the current local E164 with the number saved in PTTSettings. On the first run it
     * stores the current number and returns false, and an exception also returns false.
     */
    public static boolean isUSimChanged(Context context) {
        try {
            StringBuilder stringBuilder;
            Log.e(TAG, "isUSimChanged()");
            String localE164 = getLocalE164(context);
            String originNo = PTTSettings.getInstance(context).getOriginNo();
            stringBuilder = new StringBuilder();
            stringBuilder.append("isUSimChanged() - realNo: ");
            stringBuilder.append(localE164);
            stringBuilder.append(", prevNo: ");
            stringBuilder.append(originNo);
            Log.e(TAG, stringBuilder.toString());
            // A change is reported only when both numbers are known and differ. The saved number
            // is not updated on this path, so later calls keep returning true until it is changed
            // elsewhere.
            if (localE164 != null && originNo != null && !localE164.equals(originNo)) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("isUSimChanged() - phoneNo is changed! - ");
                stringBuilder.append(originNo);
                stringBuilder.append(" -> ");
                stringBuilder.append(localE164);
                Log.e(TAG, stringBuilder.toString());
                return true;
            } else if (originNo == null || !originNo.equals(localE164)) {
                PTTSettings.getInstance(context).setOriginNo(localE164);
                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads a whole file into a String in 1024-character chunks, using FileReader's default
     * charset.
     */
    public static String loadFileAsString(String filePath) throws IOException {
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead=0;
        while((numRead=reader.read(buf)) != -1){
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }

    /**
     * Clears calls and all PTTSettings before stopping the app's services and tasks. Passing false
     * to stopApp leaves the process alive.
     */
    public static void logout(Activity activity) {
        Log.d(TAG, "logout()");
        // Passes the same arguments as resetApp, so calls are torn down in the same way as a full
        // reset.
        CallManager.getInstance(activity).clearCalls(-1, "resetApp");
        // Settings are cleared before stopApp, and the process is left running because killProcess is false.
        PTTSettings.getInstance(activity).clear();
        stopApp(activity, false);
    }

    /**
     * Returns the MD5 of text's default-charset bytes as 32 lowercase hex digits, or null if MD5
     * is unavailable.
     */
    public static String md5Hex(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(text.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Adding 256 to the unsigned byte forces three hex digits, and substring(1) keeps
                // the last two. Byte 0x0a becomes 266, then "10a", then "0a", which keeps the
                // leading zero.
                stringBuffer.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps only the last 8 characters of a longer mdn: "+821012345678" gives "12345678". A null
     * mdn or one of 8 or fewer characters is returned unchanged.
     */
    public static String mdn2Name(String mdn) {
        try {
            if (mdn != null && mdn.length() > 8) {
                return mdn.substring(mdn.length() - 8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mdn;
    }

    /**
     * Two or more members format the title with the count through a string resource. One member or
     * fewer returns the title as is.
     */
    public static String memberCount2CallTitle(Context context, String title, int memberCount) {
        return memberCount > 1 ? context.getString(R.string.call_profile_group_title, new Object[]{title, Integer.valueOf(memberCount)}) : title;
    }

    /**
     * Names AudioManager mode constants for logs. Unknown values print as MODE_INVALID(n).
     */
    public static String mode2String(int mode) {
        switch (mode) {
            case -1:
                return "MODE_CURRENT";
            case 0:
                return "MODE_NORMAL";
            case 1:
                return "MODE_RINGTONE";
            case 2:
                return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION /*3*/:
                return "MODE_IN_COMMUNICATION";
            default:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("MODE_INVALID(");
                stringBuilder.append(mode);
                stringBuilder.append(")");
                return stringBuilder.toString();
        }
    }

    /**
     * Maps a reason code to a localized message through the application context.
     */
    public static final String reason2String(int reason) {
        if (reason == 0) {
            return PTTApp.getContext().getString(R.string.ereason_to_string_eok);
        }
        switch (reason) {
            case 3001:
            case 3007:
                return PTTApp.getContext().getString(R.string.ereason_to_string_eio);
            case 3002:
                // 3002 breaks out of the switch and so shares the unknown message, as do all codes
                // not listed.
                break;
            case 3003:
                return PTTApp.getContext().getString(R.string.ereason_to_string_eresponse);
            default:
                // The nested switches give 3005 and 3006 the timeout text and 100001 and 100007
                // their own texts.
                switch (reason) {
                    case 3005:
                    case 3006:
                        return PTTApp.getContext().getString(R.string.ereason_to_string_etimeo);
                    default:
                        switch (reason) {
                            case 100001:
                                return PTTApp.getContext().getString(R.string.ereason_to_string_no_network);
                            case 100007:
                                return PTTApp.getContext().getString(R.string.ereason_to_string_airplane_mode);
                        }
                        break;
                }
        }
        return PTTApp.getContext().getString(R.string.ereason_to_string_unknown);
    }

    public static void resetApp(Context context, boolean clearEngineer) {
        resetApp(context, clearEngineer, true);
    }

    /**
     * Multiplies by ten to the power of places, rounds with Math.round and divides back:
     * round(1.23456f, 2) gives 123 / 100 = 1.23. Any places value outside 0..7, negatives
     * included, uses the 10^7 scale.
     */
    public static float round(float value, int places) {
        float scale;
        int rounded;
        if (places == 0) {
            scale = 1.0f;
            rounded = Math.round(1.0f * value);
        } else if (places == 1) {
            scale = 10.0f;
            rounded = Math.round(10.0f * value);
        } else if (places == 2) {
            scale = 100.0f;
            rounded = Math.round(100.0f * value);
        } else if (places == 3) {
            scale = 1000.0f;
            rounded = Math.round(1000.0f * value);
        } else if (places == 4) {
            scale = 10000.0f;
            rounded = Math.round(10000.0f * value);
        } else if (places == 5) {
            scale = 100000.0f;
            rounded = Math.round(100000.0f * value);
        } else if (places == 6) {
            scale = 1000000.0f;
            rounded = Math.round(1000000.0f * value);
        } else if (places != 7) {
            scale = 1.0E7f;
            rounded = Math.round(1.0E7f * value);
        } else {
            scale = 1.0E7f;
            rounded = Math.round(value * 1.0E7f);
        }
        // Math.round(float) returns an int, so value * scale saturates at Integer.MAX_VALUE. With value =
        // 1000 and 7 places, 1e10 clamps and the result is about 214.74837.
        return rounded / scale;
    }

    /**
     * Starts a new unmanaged thread for each call. caller appears only in the log.
     */
    public static void runNew(Runnable runnable, String caller) {
        Log.d(TAG, "runNew() - f: " + caller);
        new Thread(runnable).start();
    }

    /**
     * Sets the ListView height to the sum of its rows and dividers, so the list can sit inside
     * another scrolling parent without scrolling itself. It does nothing when there is no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            // Rows are measured at most as wide as the list, with an unspecified height spec (0).
            // getWidth() is 0 before the list is laid out, which then limits the width to 0.
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, listView);
                view.measure(makeMeasureSpec, 0);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // N rows have N - 1 dividers between them. Three rows of 40 px with a 2 px divider
            // give 124.
            layoutParams.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(layoutParams);
            listView.requestLayout();
        }
    }

    /**
     * Sets the stream volume with no flags and returns the volume that was set before.
     */
    public static int setOEMVolume(Context context, int streamType, int volume) {
        return setOEMVolume(context, streamType, volume, 0);
    }

    /**
     * Updates the stored mute state, applies it to the current call's receive path and always
     * broadcasts a mute event, even when the state did not change.
     */
    public static void setPTTMute(Context context, boolean mute) {
        // The vibration and the settings write happen only on a real change, and the vibration
        // only when muting.
        if (mute != PTTSettings.getInstance(context).getPTTMute()) {
            if (mute) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            }
            PTTSettings.getInstance(context).setPTTMute(mute);
        }
        // Any current call's VoIP wrapper gets the mute setting whether or not the stored value
        // changed, keeping the call in line with settings.
        Call call = CallManager.getInstance(context).getCall(TAG);
        if (!(call == null || call.getVoipWrapper() == null)) {
            call.getVoipWrapper().setRxMute(mute, TAG);
        }
        PTTIntent.sendMuteEvent(context, "setPTTMute");
    }

    /**
     * Writes the PTT level to STREAM_VOICE_CALL regardless of call state.
     */
    public static void setPTTVolume(Context context, int volume, boolean playSound) {
        setPTTVolume(context, AudioManager.STREAM_VOICE_CALL, volume, playSound);
    }

    /**
     * Returns the SHA-256 of text as Base64, or null if the algorithm is missing. Base64.DEFAULT
     * may wrap lines, so any newlines are removed, leaving 44 characters for the 32-byte digest.
     */
    public static String sha256(String text) {
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(text.getBytes()), Base64.DEFAULT).replace("\n", "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encodes SHA-256 as 64 lowercase hex digits using the same +256 and substring(1) padding as
     * md5Hex. It returns null if the algorithm is missing.
     */
    public static String sha256Hex(String text) {
        String hex = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(text.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                stringBuffer.append(Integer.toString((digest[i] & 255) + 256, 16).substring(1));
            }
            hex = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hex;
    }

    /**
     * Launches SplashActivity as a launcher entry in a new task, which allows a non-activity
     * context. caller is only logged.
     */
    public static void startApp(Context context, String caller) {
        Log.e(TAG, "[" + caller + "] startApp()");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(context, SplashActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Builds the same launch intent as startApp but fires it through a PendingIntent. Any failure,
     * including a cancelled PendingIntent, is only logged.
     */
    @SuppressLint("WrongConstant")
    public static void startAppImmediate(Context context, String caller) {
        Log.e(TAG, "[" + caller + "] startAppImmediate()");
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName(context, SplashActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent activity = null;
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // set there and 0 on older releases.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                activity = PendingIntent.getActivity(context, 0, intent, 0);
            }
            activity.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops RuntimeService and every other service running in this process, then removes the app's
     * tasks. When killProcess is true it also ends the process, and errors are logged and stop the
     * remaining steps.
     */
    public static void stopApp(Activity activity, boolean killProcess) {
        Log.e(TAG, "stopApp()");
        try {
            ActivityManager activityManager;
            activity.stopService(new Intent(activity, RuntimeService.class));
            activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningServices returns at most 200 entries. Only services whose pid equals this
            // process are stopped.
            List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(200);
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                if (runningServiceInfo.pid == android.os.Process.myPid()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("stopApp() service: ");
                    stringBuilder.append(runningServiceInfo.service.flattenToShortString());
                    Log.d(TAG, stringBuilder.toString());
                    Intent intent = new Intent();
                    intent.setComponent(runningServiceInfo.service);
                    activity.stopService(intent);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop each app task is finished and removed from recents.
                for (ActivityManager.AppTask finishAndRemoveTask : activityManager.getAppTasks()) {
                    finishAndRemoveTask.finishAndRemoveTask();
                }
            }
            // finishAffinity is used only on Jelly Bean through KitKat, where the AppTask loop
            // above does not run.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.finishAffinity();
            }
            if (killProcess) {
                activity.finish();
                // Only when killProcess is set is the process killed, after finish and on a timer thread.
                // The TimerTask cancels its own Timer first.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(10);
                    }
                }, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Names AudioManager stream constants for logs. Unknown values print as STREAM_UNK(n).
     */
    public static String stream2String(int streamType) {
        switch (streamType) {
            case 0:
                return "STREAM_VOICE_CALL";
            case 1:
                return "STREAM_SYSTEM";
            case 2:
                return "STREAM_RING";
            case 3:
                return "STREAM_MUSIC";
            case 4:
                return "STREAM_ALARM";
            case 5:
                return "STREAM_NOTIFICATION";
            case 8:
                return "STREAM_DTMF";
            default:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("STREAM_UNK(");
                stringBuilder.append(streamType);
                stringBuilder.append(")");
                return stringBuilder.toString();
        }
    }

    /**
     * Index 0, 1 and 2 select the small, medium and large dimension, and any other value,
     * negatives included, selects very large. getDimension returns pixels for the current density.
     */
    public static float getChatTextSize(Context context, int fontSizeIndex) {
        float dimension;
        if (fontSizeIndex == 0) {
            dimension = context.getResources().getDimension(R.dimen.chat_text_size_small);
        } else if (fontSizeIndex == 1) {
            dimension = context.getResources().getDimension(R.dimen.chat_text_size_medium);
        } else if (fontSizeIndex == 2) {
            dimension = context.getResources().getDimension(R.dimen.chat_text_size_large);
        } else {
            dimension = context.getResources().getDimension(R.dimen.chat_text_size_very_large);
        }
        Log.d(TAG, "getChatTextSize() - fontSizeIndex: " + fontSizeIndex + ", textSize: " + dimension);
        return dimension;
    }

    /**
     * Maps the stream's current volume onto 0..7. A result of 0 becomes 1 unless PTT mute is set,
     * so an unmuted user never reads 0, and any failure returns 1.
     */
    public static int getPTTVolume(Context context, int streamType) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = audioManager.getStreamMaxVolume(streamType);
            int streamVolume = audioManager.getStreamVolume(streamType);
            double d = (double) streamMaxVolume;
            // The ratio is 7 / max: with max 15 and current 8, 8 * 7 / 15 = 3.73 rounds to 4. A
            // max of 0 makes the ratio infinite or NaN, and the clamps below then act on the cast
            // value.
            double d2 = 7.0d / d;
            double d3 = (double) streamVolume;
            // Scale the stream volume to the 0..7 PTT range
            int pttVolume = (int) Math.round(d3 * d2);
            if (pttVolume <= 0) {
                pttVolume = PTTSettings.getInstance(context).getPTTMute() ? 0 : 1;
            } else if (pttVolume > 7) {
                pttVolume = 7;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getPTTVolume() -  stream: ");
            stringBuilder.append(stream2String(streamType));
            stringBuilder.append(", cur: ");
            stringBuilder.append(streamVolume);
            stringBuilder.append(", max: ");
            stringBuilder.append(streamMaxVolume);
            stringBuilder.append(", PTT_MAX: ");
            stringBuilder.append(7);
            stringBuilder.append(", x: ");
            stringBuilder.append(pttVolume);
            Log.d(TAG, stringBuilder.toString());
            return pttVolume;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Wipes calls, the runtime service, the database, files, contacts, favorites, groups, image
     * caches and notifications. Engineer and user settings are wiped only when their flags are
     * set.
     */
    public static void resetApp(final Context context, boolean clearEngineer, boolean clearSettings) {
        Log.e(TAG, "reset All the information of App");
        CallManager.getInstance(context).clearCalls(-1, "resetApp");
        context.stopService(new Intent(context, RuntimeService.class));
        DatabaseManager.getInstance(context).truncate();
        FileUtil.truncate(context);
        ContactsManager.getInstance(context).clear();
        FavoritesManager.getInstance(context).clear();
        CGroupManager.getInstance(context).clear();
        // Glide's memory cache is cleared here on the calling thread, while its disk cache is
        // cleared on a separate thread, since Glide requires disk clearing off the main thread.
        Glide.get(context).clearMemory();
        // resetApp does not wait for this thread, so the disk cache may still be clearing after
        // the method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
        // clearEngineer also clears engineer settings and clearSettings clears user settings. The two-argument overload
        // always clears settings.
        if (clearEngineer) {
            PTTEngineer.getInstance(context).clear();
        }
        if (clearSettings) {
            PTTSettings.getInstance(context).clear();
        }
        NotiManager.getInstance(context).cancelAll();
    }

    /**
     * Sets the stream volume with the given AudioManager flags and returns the volume that was set
     * before, or 1 if anything throws.
     */
    public static int setOEMVolume(Context context, int streamType, int volume, int flags) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamVolume = audioManager.getStreamVolume(streamType);
            audioManager.setStreamVolume(streamType, volume, flags);
            return streamVolume;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Converts a PTT level to a stream volume and sets it, optionally with the system sound and
     * the app's own volume sound.
     */
    public static void setPTTVolume(Context context, int streamType, int volume, boolean playSound) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int streamMaxVolume = audioManager.getStreamMaxVolume(streamType);
            double d = (double) streamMaxVolume;
            // One PTT step is max / 6. Level 1 or below maps to one step, and level n maps to n -
            // 1 steps.
            d /= 6.0d;
            double d2 = d;
            int round = (int) Math.round(d);
            // With max 15 a step is 2.5: level 1 gives round(2.5) = 3, level 4 gives 7.5, rounded
            // to 8, and level 7 gives 15. Reading level 4 back with getPTTVolume gives round(8 * 7
            // / 15) = 4.
            if (volume > 1) {
                d2 = (double) (volume - 1);
                d2 *= d;
                round = (int) Math.round(d2);
            }
            // Clamp the stream volume to 1..max
            int streamVolume;
            // The result is kept within 1..max, so this method never sets the stream to 0.
            if (round > streamMaxVolume) {
                streamVolume = streamMaxVolume;
            } else {
                streamVolume = round < 1 ? 1 : round;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("setPTTVolume() - stream: ");
            stringBuilder.append(stream2String(streamType));
            stringBuilder.append(", max: ");
            stringBuilder.append(streamMaxVolume);
            stringBuilder.append(", multiple: ");
            stringBuilder.append(d);
            stringBuilder.append(", PTT_MAX: ");
            stringBuilder.append(7);
            stringBuilder.append(", volume: ");
            stringBuilder.append(volume);
            stringBuilder.append(", y: ");
            stringBuilder.append(streamVolume);
            stringBuilder.append("(");
            stringBuilder.append(d2);
            stringBuilder.append("), flag: ");
            stringBuilder.append(playSound);
            Log.d(TAG, stringBuilder.toString());
            // Flag 4 is AudioManager.FLAG_PLAY_SOUND, so the system plays its tone only when
            // playSound is true.
            int flags = 0;
            if (playSound) {
                flags = 4;
            }
            audioManager.setStreamVolume(streamType, streamVolume, flags);
            if (playSound) {
                PoolManager.getInstance(context).playVolume("setPTTVolume()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes a relative URL with the HTTP server base. Null, empty, or any URL starting with
     * "http" in any case, which includes "https", is returned unchanged.
     */
    public static final String getUrlPrefix(String url) {
        if (url == null || url.length() == 0 || url.toLowerCase().indexOf("http") == 0) {
            return url;
        }
        String selectHttpServer = PTTSettings.getInstance(PTTApp.getContext()).selectHttpServer();
        if (selectHttpServer == null) {
            PTTEngineer instance = PTTEngineer.getInstance(PTTApp.getContext());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(instance.getServerProtocol());
            stringBuilder.append("://");
            stringBuilder.append(instance.getServerHost());
            stringBuilder.append(":");
            stringBuilder.append(instance.getServerPort());
            selectHttpServer = stringBuilder.toString();
        }
        return selectHttpServer + url;
    }

    /**
     * Linear search by iuid that returns the first match or null. A failure during iteration is
     * logged and also returns null.
     */
    private static JSRmsMember findRmsMember(List<JSRmsMember> list, long iuid) {
        try {
            for (JSRmsMember jSRmsMember : list) {
                if (jSRmsMember.getIuid() == iuid) {
                    return jSRmsMember;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts whole 24-hour periods from an epoch-millisecond time to now, truncated, not calendar
     * days. A time 23 hours ago gives 0 and 49 hours ago gives 2, and future times are negative.
     */
    public static int getCurrentTimeToSetTime(long time) {
        Date now = new Date();
        Date givenDate = new Date(time);
        Calendar nowCalendar = Calendar.getInstance();
        Calendar givenCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);
        givenCalendar.setTime(givenDate);
        return (int) ((nowCalendar.getTimeInMillis() - givenCalendar.getTimeInMillis()) / 86400000L);
    }

    // ROIP gateway ids carry these high bits
    public static boolean isRoipGatewayId(long id) {
        // The mask sets bits 62 and 60. Both must be set in id, so an id with only one of them is
        // not a gateway id.
        return (id & 0x5000000000000000L) == 0x5000000000000000L;
    }

    public static long putRoipGatewayId(long id) {
        // Sets the same two bits, so isRoipGatewayId(putRoipGatewayId(x)) is true for every x, and
        // applying it twice changes nothing.
        return id | 0x5000000000000000L;
    }

    public static String sha256Hex_(String text) {
        return text;
    }

    /**
     * Callback that reports a single boolean outcome when an operation completes.
     */
    public interface CompletionListener {
        void onComplete(boolean result);
    }
}

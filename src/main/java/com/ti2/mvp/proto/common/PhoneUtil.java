/*
 * Queries device state through Android system services: display size, SIM and operator data,
 * airplane mode, connection type and roaming, and it also builds E.164 numbers. Most methods are
 * stateless lookups on a Context. The only shared state is sKR, which initialize sets and
 * getE164Number reads, so initialize must run first for the +82 domestic-number shortcut to apply.
 * isInRoamingNetwork combines getCurrentNetwork with isRoaming, and hasSoftMenu compares
 * getScreenRealHeight against getScreenHeight.
 */
package com.ti2.mvp.proto.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PhoneUtil {
    public static final String LOG_TAG = PhoneUtil.class.getSimpleName();

    /**
     * NETWORK_* are this class's own categories returned by getCurrentNetwork; they are a separate
     * domain from the NETWORK_TYPE_* codes below, although NETWORK_NONE and NETWORK_TYPE_UNKNOWN
     * are both 0.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_3G = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_4G = 3;

    /** @see android.telephony.TelephonyManager#NETWORK_TYPE_UNKNOWN */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    /** @see android.telephony.TelephonyManager#NETWORK_TYPE_GPRS */
    public static final int NETWORK_TYPE_GPRS = 1;
    /** @see android.telephony.TelephonyManager#NETWORK_TYPE_EDGE */
    public static final int NETWORK_TYPE_EDGE = 2;
    /** @see android.telephony.TelephonyManager#NETWORK_TYPE_UMTS */
    public static final int NETWORK_TYPE_UMTS = 3;
    /** @see android.telephony.TelephonyManager#NETWORK_TYPE_CDMA */
    public static final int NETWORK_TYPE_CDMA = 4;
    /** NETWORK_TYPE_EVDO_0 : Current CDMA data connection type */
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    /** NETWORK_TYPE_EVDO_A : Current CDMA data connection type */
    public static final int NETWORK_TYPE_EVDO_A = 6;
    /** NETWORK_TYPE_1xRTT : Current CDMA data connection type */
    public static final int NETWORK_TYPE_1xRTT = 7;
    /** NETWORK_TYPE_HSDPA : Current data connection type */
    public static final int NETWORK_TYPE_HSDPA = 8;
    /** NETWORK_TYPE_HSUPA : Current data connection type */
    public static final int NETWORK_TYPE_HSUPA = 9;
    /** NETWORK_TYPE_HSPA : Current data connection type */
    public static final int NETWORK_TYPE_HSPA = 10;
    /** NETWORK_TYPE_IDEN : Current data connection type */
    public static final int NETWORK_TYPE_IDEN = 11;
    /** NETWORK_TYPE_EVDO_B : Current data connection type */
    public static final int NETWORK_TYPE_EVDO_B = 12;
    /** NETWORK_TYPE_LTE : Current data connection type */
    public static final int NETWORK_TYPE_LTE = 13;
    /** NETWORK_TYPE_EHRPD : Current data connection type */
    public static final int NETWORK_TYPE_EHRPD = 14;
    /** NETWORK_TYPE_HSPAP : Current data connection type */
    public static final int NETWORK_TYPE_HSPAP = 15;

    /** @see android.telephony.TelephonyManager#PHONE_TYPE_NONE */
    public static final int PHONE_TYPE_NONE = 0;
    /** @see android.telephony.TelephonyManager#PHONE_TYPE_GSM */
    public static final int PHONE_TYPE_GSM = 1;
    /** @see android.telephony.TelephonyManager#PHONE_TYPE_CDMA */
    public static final int PHONE_TYPE_CDMA = 2;
    public static final int PHONE_TYPE_SIP = 3;

    /**
     * Stays false until initialize sets it; while false, getE164Number skips the leading-0
     * rewrite.
     */
    private static boolean sKR = false;

    /**
     * @param context
     * @return DensityDpi
     */
    @SuppressWarnings("unused")
    public static int getDensityDpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return metrics.densityDpi;
    }

    /**
     * get screen height
     * @param context
     * @return screen height
     */

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This can be smaller than getScreenRealHeight, and hasSoftMenu relies on that difference.
        return metrics.heightPixels;
    }

    /**
     * get Screen width
     * 
     * @param context
     * @return screen width
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    @SuppressLint("NewApi")
    public static int getScreenRealHeight(Context context) {
        DisplayMetrics dpm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // On JELLY_BEAN_MR1 and later, getRealMetrics measures the whole display; the older
        // getMetrics fallback lacks that figure, so hasSoftMenu may not detect a soft menu on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            wm.getDefaultDisplay().getRealMetrics(dpm);
        else
            wm.getDefaultDisplay().getMetrics(dpm);

        return dpm.heightPixels;
    }

    /**
     * check if has the usim card.
     * 
     * @param context
     * @return false : if not.
     * 
     */
    public static boolean checkUsim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // Only ABSENT and UNKNOWN count as no card; every other state, including locked or
        // not-ready states, returns true.
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN)
            return false;
        else
            return true;
    }

    /**
     * get Telecom Code. (from SIM Card)
     * 
     * @param context
     * @return Telecom code.
     */
    public static String getTelecomCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the SIM's MCC+MNC digits, the same kind of value that isOtherUsim
        // compares.
        String networkCode = tm.getSimOperator();
        return networkCode;
    }

    /**
     * get Telecom Name. (from SIM Card)
     * 
     * @param context
     * @return Telecom Name.
     */
    public static String getTelecomName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkName = tm.getSimOperatorName();
        return networkName;
    }

    // return true for a SIM of another operator than 45006
    public static boolean isOtherUsim(Context context) {
        boolean ret = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        // A null operator counts as another SIM, and so does an empty string; only a
        // case-insensitive match of "45006" returns false.
        if (simOperator != null) {
            if (simOperator.equalsIgnoreCase("45006"))
                ret = false;
            else
                ret = true;
        } else {
            ret = true;
        }
        Log.d(LOG_TAG, "isOtherUsim(): return " + ret);
        return ret;
    }

    public static boolean hasSoftMenu(Context context) {
        // Any height difference counts as a soft menu; for example, a real height of 1920 against
        // a usable height of 1794 gives true.
        if (getScreenRealHeight(context) != getScreenHeight(context)) {
            return true;
        } else {
            return false;

        }

    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * get Airplane mode on or off
     * 
     * @param context
     * @return true airplane mode on, false airplane mode off
     * 
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static boolean getAirplaneModeCheck(Context context) {

        // JELLY_BEAN_MR2 and later read Settings.Global, while earlier versions read
        // Settings.System; a missing setting defaults to 0 and gives false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
        } else {
            return (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0);
        }

    }

    /**
     * initialize phone util
     * 
     * @param context
     * @return true is KR else false
     */
    public static boolean initialize(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country takes priority, and the network country is read only when the SIM value
        // is null. An empty SIM value is non-null, so it yields false without consulting the
        // network. If both are null, sKR keeps its previous value.
        if (tm.getSimCountryIso() != null) {
            sKR = tm.getSimCountryIso().toUpperCase().equals("KR");
        } else if (tm.getNetworkCountryIso() != null) {
            sKR = tm.getNetworkCountryIso().toUpperCase().equals("KR");
        }
        return sKR;
    }

    public static int getCurrentNetwork(Context context) {
        // NETWORK_3G is the starting value and is also what gets returned when any exception below
        // is swallowed by the empty catch.
        int result = NETWORK_3G;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected WiMAX link is reported as NETWORK_4G before Wi-Fi is even checked.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            if (netInfo == null || !netInfo.isConnected()) {
                // 4G network is not available
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Null Wi-Fi info returns NETWORK_NONE at once, without looking at the mobile
                // network.
                if (netInfo == null)
                    return NETWORK_NONE;
                else if (netInfo.isConnected()) {
                    result = NETWORK_WIFI;
                } else {
                    netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // A connected mobile link stays NETWORK_3G unless its subtype is LTE, so HSPA,
                    // for example, gives NETWORK_3G; a disconnected or missing mobile link gives
                    // NETWORK_NONE.
                    if (netInfo != null && netInfo.isConnected()) {
                        /* check 3G or LTE */
                        Log.v(LOG_TAG, "Phone network is 3G: subType=" + netInfo.getSubtype() + " str=" + netInfo.getSubtypeName());
                        if (netInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE)
                            result = NETWORK_4G;
                    } else
                        return NETWORK_NONE;
                }
            } else
                result = NETWORK_4G;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * @see android.telephony.TelephonyManager#getNetworkType()
     * @param context context
     * @return type of network
     */
    public static int getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // This is TelephonyManager's raw network-type code, not one of the NETWORK_* categories
        // above.
        int type = telephonyManager.getNetworkType();
        Log.d(LOG_TAG, "getNetworkType() type is " + type + ", Type Name is " + getNetworkTypeName(type));
        return type;
    }

    public static String getNetworkTypeName(int type) {
        String name = "UNKNOWN";
        // For example, 13 maps to "LTE"; any code outside 0..15 falls through to default and gives
        // "UNKNOWN".
        switch (type) {
            case NETWORK_TYPE_1xRTT: name = "CDMA - 1xRTT"; break;
            case NETWORK_TYPE_CDMA: name = "CDMA"; break;
            case NETWORK_TYPE_EDGE: name = "EDGE"; break;
            case NETWORK_TYPE_EHRPD: name = "CDMA - eHRPD"; break;
            case NETWORK_TYPE_EVDO_0: name = "CDMA - EvDo rev. 0"; break;
            case NETWORK_TYPE_EVDO_A: name = "CDMA - EvDo rev. A"; break;
            case NETWORK_TYPE_EVDO_B: name = "CDMA - EvDo rev. B"; break;
            case NETWORK_TYPE_GPRS: name = "GPRS"; break;
            case NETWORK_TYPE_HSDPA: name = "HSDPA"; break;
            case NETWORK_TYPE_HSPA: name = "HSPA"; break;
            case NETWORK_TYPE_HSPAP: name = "HSPA+"; break;
            case NETWORK_TYPE_HSUPA: name = "HSUPA"; break;
            case NETWORK_TYPE_IDEN: name = "iDEN"; break;
            case NETWORK_TYPE_LTE: name = "LTE"; break;
            case NETWORK_TYPE_UMTS: name = "UMTS"; break;
            case NETWORK_TYPE_UNKNOWN:
            default: name = "UNKNOWN";
        }
        return name;
    }

    public static boolean hasIccCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.hasIccCard();
    }

	/**
	 * 
	 * check the phone in Roaming or not
	 * 
	 * @param context
	 * @return false haven't Roaming, true in Roaming
	 */
	public static boolean isRoaming(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		boolean ret = tm.isNetworkRoaming();

		Log.d(LOG_TAG, "isRoaming(): return " + ret);
		return ret;
	}

	public static boolean isInRoamingNetwork(Context context) {
		boolean ret = false;
		int currentNetwork = getCurrentNetwork(context);

		// Roaming counts only when getCurrentNetwork reports a mobile category, which includes
		// WiMAX mapped to NETWORK_4G. Wi-Fi or no connection returns false even if the
		// registration says roaming.
		if (currentNetwork == NETWORK_3G || currentNetwork == NETWORK_4G) {
			if (isRoaming(context))
				ret = true;
		}

		Log.d(LOG_TAG, "isInRoamingNetwork(): return " + ret);
		return ret;
	}

    /**
     * check this device is other vendor or not (ex LG)-- if this is LG device, return false if this is not LG device, return true
     */
    public static boolean isOtherDevice() {
        // For example, "AB-F400L" splits into "AB" and "F400L", and charAt(4) of the second part
        // is 'L', so the method returns false. A model with no dash, or with a second part of five
        // characters or fewer, returns true without logging.
        String model = BuildUtil.getModel();
        if (model != null) {
            String[] serialModel = model.split("-");
            if (serialModel.length > 1 && serialModel[1].length() > 4) {
                if (serialModel[1].charAt(4) == 'L' || serialModel[1].charAt(4) == 'l') {
                    Log.e("agent", "isOtherDevice() model: " + model + " LG model => ret false");
                    return false;
                }
                Log.e("agent", "isOtherDevice() model: " + model + " LG not model => ret true");
            }
        }

        return true;
    }

    public static String trimPhoneNo(String inStr) {
        StringBuffer outStr = new StringBuffer();
        try {
            // Keeps only digits and '+' from anywhere in the string, so "(02) 123-4567" becomes
            // "021234567". A null input throws inside the try and gives "".
            for (int i = 0; i < inStr.length(); i++) {
                char c = inStr.charAt(i);
                boolean ok = true;
                switch (c) {
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                    case '+':
                        break;
                    default:
                        ok = false;
                }
                if (ok)
                    outStr.append(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outStr.toString();
    }

    public static PhoneNo getPhoneNo(Context context, String phoneNo, String country) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return new PhoneNo(context, tm, phoneNo, country);
    }

    public static String getLocalE164(Context context) {
        // Passing null skips both shortcuts in getE164Number, so the local number comes entirely
        // from PhoneNo.
        return getE164Number(context, null);
    }

    public static String getE164Number(Context context, String phoneNo) {
        String result = null;
        if (phoneNo != null) {
            // Numbers starting with "+" are returned unchanged, even if they contain dashes or
            // spaces.
            if (phoneNo.startsWith("+")) {
                result = phoneNo;
                return result;
            } else if (sKR) {
                // For example, "010-1234-5678" becomes "+821012345678". Only dashes are removed; a
                // KR number that does not start with "0", and any number without "+" when sKR is
                // false, fall through to PhoneNo.
                if (phoneNo.startsWith("0")) { // domestic number: replace leading 0 with +82
                    result = "+82" + phoneNo.substring(1).replace("-", "");
                    return result;
                }
            }
        }
        PhoneNo pn = getPhoneNo(context, phoneNo, null);
        if (pn != null)
            result = pn.getE164Number();

        return result;
    }

    /**
     * get network operator Name.
     * 
     * @param context
     * @return NetworkOperatorName
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = tm.getNetworkOperatorName();
        return networkOperatorName;
    }

    /**
     * get Subsriber ID Number (IMSI Number)
     *
     * @param context
     * @return String IMSI from SIM
     */
    public static String getSubscriberID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's IMSI as reported by TelephonyManager.
        String IMSINumber = tm.getSubscriberId();
        return IMSINumber;
    }

}

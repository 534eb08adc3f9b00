package com.ti2.mvp.proto.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * A phone number read through libphonenumber. A null number means the device's own line number.
 * Without a region, the region comes from a '+' number itself, then the SIM, then the network,
 * and is "KR" when none is known.
 */
public class PhoneNo {
    public static final String LOG_TAG = PhoneNo.class.getSimpleName();
    public static final String DEFAULT_REGION = "KR";

    private String phoneNo;
    private String regionCode;
    private String networkIso;
    private Phonenumber.PhoneNumber number;

    public PhoneNo(Context context, TelephonyManager tm, String phoneNo, String regionCode) {
        String simIso = null;
        if (tm != null) {
            simIso = tm.getSimCountryIso();
            networkIso = tm.getNetworkCountryIso();
            if (phoneNo == null) {
                try {
                    phoneNo = tm.getLine1Number();
                } catch (SecurityException e) {
                    Log.e(LOG_TAG, "no permission for the line number", e);
                }
            }
        }
        this.phoneNo = phoneNo;

        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        if (TextUtils.isEmpty(regionCode)) {
            regionCode = !TextUtils.isEmpty(simIso) ? simIso : networkIso;
            regionCode = !TextUtils.isEmpty(regionCode) ? regionCode.toUpperCase() : DEFAULT_REGION;
        }

        if (!TextUtils.isEmpty(phoneNo)) {
            try {
                number = util.parse(phoneNo, regionCode);
                // A '+' number names its own country.
                if (phoneNo.startsWith("+")) {
                    String region = util.getRegionCodeForNumber(number);
                    if (region != null && !"ZZ".equals(region)) {
                        regionCode = region;
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "unparsable number: " + phoneNo, e);
            }
        }
        this.regionCode = regionCode;
    }

    /**
     * The calling code, e.g. 82 for KR.
     */
    public int getCountryCode() {
        if (number != null) {
            return number.getCountryCode();
        }
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
    }

    public String getCountryIso() {
        return regionCode;
    }

    /**
     * E.g. "+821012345678"; null when the number could not be read.
     */
    public String getE164Number() {
        if (number == null) {
            return null;
        }
        return PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * National format with separators, e.g. "010-1234-5678"; the number as given when it could
     * not be read.
     */
    public String getNationalNumber() {
        if (number == null) {
            return phoneNo;
        }
        return PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }

    public String getNetworkIso() {
        return networkIso;
    }

    /**
     * The number as given, or the line number; null or empty when the device has none.
     */
    public CharSequence getPhoneNo() {
        return phoneNo;
    }

    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public String toString() {
        return "PhoneNo{phoneNo=" + phoneNo + ", regionCode=" + regionCode + ", networkIso=" + networkIso + '}';
    }
}

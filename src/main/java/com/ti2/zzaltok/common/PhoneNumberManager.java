/*
 * Wraps libphonenumber for the app: one process-wide instance, built on the first getInstance
 * call, loads the library's metadata from the app's assets. It also fixes a default region, taken
 * from stored settings, then the SIM, then the network, else KR. The parsing, validation and
 * formatting methods parse against that default region. The exception is a number starting with
 * "+", whose region is guessed by matching the digits after the plus against the calling codes in
 * CountryType, in declaration order. Errors are caught and logged, and most methods then return
 * the input unchanged, false or null.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.MetadataLoader;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PhoneNo;
import com.ti2.mvp.proto.common.PhoneUtil;
import com.ti2.zzaltok.PTTSettings;

import java.io.IOException;
import java.io.InputStream;

public class PhoneNumberManager {
    private static final String TAG = PhoneNumberManager.class.getSimpleName();

    /**
     * Default region when nothing else is known. It is also what mKRFlag is compared against,
     * ignoring case.
     */
    public final static String REGION_CODE_KR = "KR";

    /**
     * Table of regions, each with its ISO 3166 alpha-2 code, calling code without the plus, locale
     * tag and display name. Declaration order matters: getCountryType looks entries up by ordinal,
     * and both guess methods take the first entry whose calling code is a prefix of the number.
     */
    public enum CountryType {
        /**
         * Must stay first. Ordinal 0 is the fallback that getCountryType and guessCountryType
         * return when nothing matches or an index is out of range.
         */
        CountryType1("KR", "82", "ko-KR", "South Korea"),
        CountryType2("AD", "376", "en-AD", "Andorra"),
        CountryType3("AE", "971", "en-AE", "United Arab Emirates"),
        CountryType4("AF", "93", "en-AF", "Afghanistan"),
        CountryType5("AG", "1", "en-AG", "Antigua & Barbuda"),
        CountryType6("AI", "1", "en-AI", "Anguilla"),
        CountryType7("AL", "355", "en-AL", "Albania"),
        CountryType8("AM", "374", "en-AM", "Armenia"),
        CountryType9("AO", "244", "en-AO", "Angola"),
        /**
         * Entries with calling code "0" match any digit string that starts with 0 in the guess
         * methods, if no earlier entry matched first.
         */
        CountryType10("AQ", "0", "en-AQ", "Antarctica"),
        CountryType11("AR", "54", "en-AR", "Argentina"),
        CountryType12("AS", "1", "en-AS", "American Samoa"),
        CountryType13("AT", "43", "en-AT", "Austria"),
        CountryType14("AU", "61", "en-AU", "Australia"),
        CountryType15("AW", "297", "en-AW", "Aruba"),
        CountryType16("AX", "358", "en-AX", "Åland Islands"),
        CountryType17("AZ", "994", "en-AZ", "Azerbaijan"),
        CountryType18("BA", "387", "en-BA", "Bosnia & Herzegovina"),
        CountryType19("BB", "1", "en-BB", "Barbados"),
        CountryType20("BD", "880", "en-BD", "Bangladesh"),
        CountryType21("BE", "32", "en-BE", "Belgium"),
        CountryType22("BF", "226", "en-BF", "Burkina Faso"),
        CountryType23("BG", "359", "en-BG", "Bulgaria"),
        CountryType24("BH", "973", "en-BH", "Bahrain"),
        CountryType25("BI", "257", "en-BI", "Burundi"),
        CountryType26("BJ", "229", "en-BJ", "Benin"),
        CountryType27("BL", "590", "en-BL", "St. Barthélemy"),
        CountryType28("BM", "1", "en-BM", "Bermuda"),
        CountryType29("BN", "673", "en-BN", "Brunei"),
        CountryType30("BO", "591", "en-BO", "Bolivia"),
        CountryType31("BQ", "599", "en-BQ", "Caribbean Netherlands"),
        CountryType32("BR", "55", "en-BR", "Brazil"),
        CountryType33("BS", "1", "en-BS", "Bahamas"),
        CountryType34("BT", "975", "en-BT", "Bhutan"),
        CountryType35("BV", "0", "en-BV", "Bouvet Island"),
        CountryType36("BW", "267", "en-BW", "Botswana"),
        CountryType37("BY", "375", "en-BY", "Belarus"),
        CountryType38("BZ", "501", "en-BZ", "Belize"),
        CountryType39("CA", "1", "en-CA", "Canada"),
        CountryType40("CC", "61", "en-CC", "Cocos (Keeling) Islands"),
        CountryType41("CD", "243", "en-CD", "Congo - Kinshasa"),
        CountryType42("CF", "236", "en-CF", "Central African Republic"),
        CountryType43("CG", "242", "en-CG", "Congo - Brazzaville"),
        CountryType44("CH", "41", "en-CH", "Switzerland"),
        CountryType45("CI", "225", "en-CI", "Côte d’Ivoire"),
        CountryType46("CK", "682", "en-CK", "Cook Islands"),
        CountryType47("CL", "56", "en-CL", "Chile"),
        CountryType48("CM", "237", "en-CM", "Cameroon"),
        CountryType49("CN", "86", "en-CN", "China"),
        CountryType50("CO", "57", "en-CO", "Colombia"),
        CountryType51("CR", "506", "en-CR", "Costa Rica"),
        CountryType52("CU", "53", "en-CU", "Cuba"),
        CountryType53("CV", "238", "en-CV", "Cape Verde"),
        CountryType54("CW", "599", "en-CW", "Curaçao"),
        CountryType55("CX", "61", "en-CX", "Christmas Island"),
        CountryType56("CY", "357", "en-CY", "Cyprus"),
        CountryType57("CZ", "420", "en-CZ", "Czechia"),
        CountryType58("DE", "49", "en-DE", "Germany"),
        CountryType59("DJ", "253", "en-DJ", "Djibouti"),
        CountryType60("DK", "45", "en-DK", "Denmark"),
        CountryType61("DM", "1", "en-DM", "Dominica"),
        CountryType62("DO", "1", "en-DO", "Dominican Republic"),
        CountryType63("DZ", "213", "en-DZ", "Algeria"),
        CountryType64("EC", "593", "en-EC", "Ecuador"),
        CountryType65("EE", "372", "en-EE", "Estonia"),
        CountryType66("EG", "20", "en-EG", "Egypt"),
        CountryType67("EH", "212", "en-EH", "Western Sahara"),
        CountryType68("ER", "291", "en-ER", "Eritrea"),
        CountryType69("ES", "34", "en-ES", "Spain"),
        CountryType70("ET", "251", "en-ET", "Ethiopia"),
        CountryType71("FI", "358", "en-FI", "Finland"),
        CountryType72("FJ", "679", "en-FJ", "Fiji"),
        CountryType73("FK", "500", "en-FK", "Falkland Islands (Islas Malvinas)"),
        CountryType74("FM", "691", "en-FM", "Micronesia"),
        CountryType75("FO", "298", "en-FO", "Faroe Islands"),
        CountryType76("FR", "33", "en-FR", "France"),
        CountryType77("GA", "241", "en-GA", "Gabon"),
        CountryType78("GB", "44", "en-GB", "United Kingdom"),
        CountryType79("GD", "1", "en-GD", "Grenada"),
        CountryType80("GE", "995", "en-GE", "Georgia"),
        CountryType81("GF", "594", "en-GF", "French Guiana"),
        CountryType82("GG", "44", "en-GG", "Guernsey"),
        CountryType83("GH", "233", "en-GH", "Ghana"),
        CountryType84("GI", "350", "en-GI", "Gibraltar"),
        CountryType85("GL", "299", "en-GL", "Greenland"),
        CountryType86("GM", "220", "en-GM", "Gambia"),
        CountryType87("GN", "224", "en-GN", "Guinea"),
        CountryType88("GP", "590", "en-GP", "Guadeloupe"),
        CountryType89("GQ", "240", "en-GQ", "Equatorial Guinea"),
        CountryType90("GR", "30", "en-GR", "Greece"),
        CountryType91("GS", "0", "en-GS", "South Georgia & South Sandwich Islands"),
        CountryType92("GT", "502", "en-GT", "Guatemala"),
        CountryType93("GU", "1", "en-GU", "Guam"),
        CountryType94("GW", "245", "en-GW", "Guinea-Bissau"),
        CountryType95("GY", "592", "en-GY", "Guyana"),
        CountryType96("HK", "852", "en-HK", "Hong Kong"),
        CountryType97("HM", "0", "en-HM", "Heard & McDonald Islands"),
        CountryType98("HN", "504", "en-HN", "Honduras"),
        CountryType99("HR", "385", "en-HR", "Croatia"),
        CountryType100("HT", "509", "en-HT", "Haiti"),
        CountryType101("HU", "36", "en-HU", "Hungary"),
        CountryType102("ID", "62", "en-ID", "Indonesia"),
        CountryType103("IE", "353", "en-IE", "Ireland"),
        CountryType104("IL", "972", "en-IL", "Israel"),
        CountryType105("IM", "44", "en-IM", "Isle of Man"),
        CountryType106("IN", "91", "en-IN", "India"),
        CountryType107("IO", "246", "en-IO", "British Indian Ocean Territory"),
        CountryType108("IQ", "964", "en-IQ", "Iraq"),
        CountryType109("IR", "98", "en-IR", "Iran"),
        CountryType110("IS", "354", "en-IS", "Iceland"),
        CountryType111("IT", "39", "en-IT", "Italy"),
        CountryType112("JE", "44", "en-JE", "Jersey"),
        CountryType113("JM", "1", "en-JM", "Jamaica"),
        CountryType114("JO", "962", "en-JO", "Jordan"),
        CountryType115("JP", "81", "ja-JP", "Japan"),
        CountryType116("KE", "254", "en-KE", "Kenya"),
        CountryType117("KG", "996", "en-KG", "Kyrgyzstan"),
        CountryType118("KH", "855", "en-KH", "Cambodia"),
        CountryType119("KI", "686", "en-KI", "Kiribati"),
        CountryType120("KM", "269", "en-KM", "Comoros"),
        CountryType121("KN", "1", "en-KN", "St. Kitts & Nevis"),
        CountryType122("KP", "850", "en-KP", "North Korea"),
        CountryType123("KW", "965", "en-KW", "Kuwait"),
        CountryType124("KY", "1", "en-KY", "Cayman Islands"),
        CountryType125("KZ", "7", "en-KZ", "Kazakhstan"),
        CountryType126("LA", "856", "en-LA", "Laos"),
        CountryType127("LB", "961", "en-LB", "Lebanon"),
        CountryType128("LC", "1", "en-LC", "St. Lucia"),
        CountryType129("LI", "423", "en-LI", "Liechtenstein"),
        CountryType130("LK", "94", "en-LK", "Sri Lanka"),
        CountryType131("LR", "231", "en-LR", "Liberia"),
        CountryType132("LS", "266", "en-LS", "Lesotho"),
        CountryType133("LT", "370", "en-LT", "Lithuania"),
        CountryType134("LU", "352", "en-LU", "Luxembourg"),
        CountryType135("LV", "371", "en-LV", "Latvia"),
        CountryType136("LY", "218", "en-LY", "Libya"),
        CountryType137("MA", "212", "en-MA", "Morocco"),
        CountryType138("MC", "377", "en-MC", "Monaco"),
        CountryType139("MD", "373", "en-MD", "Moldova"),
        CountryType140("ME", "382", "en-ME", "Montenegro"),
        CountryType141("MF", "590", "en-MF", "St. Martin"),
        CountryType142("MG", "261", "en-MG", "Madagascar"),
        CountryType143("MH", "692", "en-MH", "Marshall Islands"),
        CountryType144("MK", "389", "en-MK", "Macedonia (FYROM)"),
        CountryType145("ML", "223", "en-ML", "Mali"),
        CountryType146("MM", "95", "en-MM", "Myanmar (Burma)"),
        CountryType147("MN", "976", "en-MN", "Mongolia"),
        CountryType148("MO", "853", "en-MO", "Macau"),
        CountryType149("MP", "1", "en-MP", "Northern Mariana Islands"),
        CountryType150("MQ", "596", "en-MQ", "Martinique"),
        CountryType151("MR", "222", "en-MR", "Mauritania"),
        CountryType152("MS", "1", "en-MS", "Montserrat"),
        CountryType153("MT", "356", "en-MT", "Malta"),
        CountryType154("MU", "230", "en-MU", "Mauritius"),
        CountryType155("MV", "960", "en-MV", "Maldives"),
        CountryType156("MW", "265", "en-MW", "Malawi"),
        CountryType157("MX", "52", "en-MX", "Mexico"),
        CountryType158("MY", "60", "en-MY", "Malaysia"),
        CountryType159("MZ", "258", "en-MZ", "Mozambique"),
        CountryType160("NA", "264", "en-NA", "Namibia"),
        CountryType161("NC", "687", "en-NC", "New Caledonia"),
        CountryType162("NE", "227", "en-NE", "Niger"),
        CountryType163("NF", "672", "en-NF", "Norfolk Island"),
        CountryType164("NG", "234", "en-NG", "Nigeria"),
        CountryType165("NI", "505", "en-NI", "Nicaragua"),
        CountryType166("NL", "31", "en-NL", "Netherlands"),
        CountryType167("NO", "47", "en-NO", "Norway"),
        CountryType168("NP", "977", "en-NP", "Nepal"),
        CountryType169("NR", "674", "en-NR", "Nauru"),
        CountryType170("NU", "683", "en-NU", "Niue"),
        CountryType171("NZ", "64", "en-NZ", "New Zealand"),
        CountryType172("OM", "968", "en-OM", "Oman"),
        CountryType173("PA", "507", "en-PA", "Panama"),
        CountryType174("PE", "51", "en-PE", "Peru"),
        CountryType175("PF", "689", "en-PF", "French Polynesia"),
        CountryType176("PG", "675", "en-PG", "Papua New Guinea"),
        CountryType177("PH", "63", "en-PH", "Philippines"),
        CountryType178("PK", "92", "en-PK", "Pakistan"),
        CountryType179("PL", "48", "en-PL", "Poland"),
        CountryType180("PM", "508", "en-PM", "St. Pierre & Miquelon"),
        CountryType181("PN", "0", "en-PN", "Pitcairn Islands"),
        CountryType182("PR", "1", "en-PR", "Puerto Rico"),
        CountryType183("PS", "970", "en-PS", "Palestine"),
        CountryType184("PT", "351", "en-PT", "Portugal"),
        CountryType185("PW", "680", "en-PW", "Palau"),
        CountryType186("PY", "595", "en-PY", "Paraguay"),
        CountryType187("QA", "974", "en-QA", "Qatar"),
        CountryType188("RE", "262", "en-RE", "Réunion"),
        CountryType189("RO", "40", "en-RO", "Romania"),
        CountryType190("RS", "381", "en-RS", "Serbia"),
        CountryType191("RU", "7", "en-RU", "Russia"),
        CountryType192("RW", "250", "en-RW", "Rwanda"),
        CountryType193("SA", "966", "en-SA", "Saudi Arabia"),
        CountryType194("SB", "677", "en-SB", "Solomon Islands"),
        CountryType195("SC", "248", "en-SC", "Seychelles"),
        CountryType196("SD", "249", "en-SD", "Sudan"),
        CountryType197("SE", "46", "en-SE", "Sweden"),
        CountryType198("SG", "65", "en-SG", "Singapore"),
        CountryType199("SH", "290", "en-SH", "St. Helena"),
        CountryType200("SI", "386", "en-SI", "Slovenia"),
        CountryType201("SJ", "47", "en-SJ", "Svalbard & Jan Mayen"),
        CountryType202("SK", "421", "en-SK", "Slovakia"),
        CountryType203("SL", "232", "en-SL", "Sierra Leone"),
        CountryType204("SM", "378", "en-SM", "San Marino"),
        CountryType205("SN", "221", "en-SN", "Senegal"),
        CountryType206("SO", "252", "en-SO", "Somalia"),
        CountryType207("SR", "597", "en-SR", "Suriname"),
        CountryType208("SS", "211", "en-SS", "South Sudan"),
        CountryType209("ST", "239", "en-ST", "São Tomé & Príncipe"),
        CountryType210("SV", "503", "en-SV", "El Salvador"),
        CountryType211("SX", "1", "en-SX", "Sint Maarten"),
        CountryType212("SY", "963", "en-SY", "Syria"),
        CountryType213("SZ", "268", "en-SZ", "Swaziland"),
        CountryType214("TC", "1", "en-TC", "Turks & Caicos Islands"),
        CountryType215("TD", "235", "en-TD", "Chad"),
        CountryType216("TF", "0", "en-TF", "French Southern Territories"),
        CountryType217("TG", "228", "en-TG", "Togo"),
        CountryType218("TH", "66", "en-TH", "Thailand"),
        CountryType219("TJ", "992", "en-TJ", "Tajikistan"),
        CountryType220("TK", "690", "en-TK", "Tokelau"),
        CountryType221("TL", "670", "en-TL", "Timor-Leste"),
        CountryType222("TM", "993", "en-TM", "Turkmenistan"),
        CountryType223("TN", "216", "en-TN", "Tunisia"),
        CountryType224("TO", "676", "en-TO", "Tonga"),
        CountryType225("TR", "90", "en-TR", "Turkey"),
        CountryType226("TT", "1", "en-TT", "Trinidad & Tobago"),
        CountryType227("TV", "688", "en-TV", "Tuvalu"),
        CountryType228("TW", "886", "en-TW", "Taiwan"),
        CountryType229("TZ", "255", "en-TZ", "Tanzania"),
        CountryType230("UA", "380", "en-UA", "Ukraine"),
        CountryType231("UG", "256", "en-UG", "Uganda"),
        CountryType232("UM", "0", "en-UM", "U.S. Outlying Islands"),
        CountryType233("US", "1", "en-US", "United States"),
        CountryType234("UY", "598", "en-UY", "Uruguay"),
        CountryType235("UZ", "998", "en-UZ", "Uzbekistan"),
        CountryType236("VA", "39", "en-VA", "Vatican City"),
        CountryType237("VC", "1", "en-VC", "St. Vincent & Grenadines"),
        CountryType238("VE", "58", "en-VE", "Venezuela"),
        CountryType239("VG", "1", "en-VG", "British Virgin Islands"),
        CountryType240("VI", "1", "en-VI", "U.S. Virgin Islands"),
        CountryType241("VN", "84", "en-VN", "Vietnam"),
        CountryType242("VU", "678", "en-VU", "Vanuatu"),
        CountryType243("WF", "681", "en-WF", "Wallis & Futuna"),
        CountryType244("WS", "685", "en-WS", "Samoa"),
        CountryType245("YE", "967", "en-YE", "Yemen"),
        CountryType246("YT", "262", "en-YT", "Mayotte"),
        CountryType247("ZA", "27", "en-ZA", "South Africa"),
        CountryType248("ZM", "260", "en-ZM", "Zambia"),
        CountryType249("ZW", "263", "en-ZW", "Zimbabwe")
        ;

        /**
         * Two-letter region code such as "KR". guessResionCode returns it and passes it on as a
         * libphonenumber region.
         */
        private final String iso3166AlphaCode;
        /**
         * Digits only, no plus. Several regions share a code ("1", "44", "7", "590"), so only the
         * earliest entry with a shared code can ever be picked by prefix matching.
         */
        private final String countryCode;
        private final String localeInfo;
        private final String countryName;

        CountryType(String iso3166AlphaCode, String countryCode, String localeInfo, String countryName) {
            this.iso3166AlphaCode = iso3166AlphaCode;
            this.countryCode = countryCode;
            this.localeInfo = localeInfo;
            this.countryName = countryName;
        }

        /**
         * Clamps a negative ordinal to 0. An ordinal past the end throws
         * ArrayIndexOutOfBoundsException, which is caught and mapped to the first entry. For
         * example, getCountryType(-3) and getCountryType(500) both give the KR entry.
         */
        public static CountryType getCountryType(int ordinal) {
            if (ordinal < 0) ordinal = 0;
            CountryType[] countryTypes = CountryType.values();

            try {
                return countryTypes[ordinal];
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return countryTypes[0];
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getIso3166AlphaCode() {
            return iso3166AlphaCode;
        }

        public String getLocaleInfo() {
            return localeInfo;
        }
    }

    /**
     * Static, but it is assigned only in the private constructor, so the singleton sets it once
     * per process. It must not be used before getInstance has run.
     */
    private static PhoneNumberUtil mPNUtil;

    /**
     * Holds the application context rather than the caller's context, so the long-lived singleton
     * does not keep an activity alive. The metadata loader and PTTSettings use it.
     */
    private Context mContext;
    /**
     * Default region for parsing. It can be lower or mixed case if it came from settings or
     * setRegionCode, because only the SIM and network values are upper-cased.
     */
    private String mRegionCode;
    /**
     * Cached result of comparing mRegionCode with "KR". Any code that changes mRegionCode must
     * recompute it, as the constructor and setRegionCode do.
     */
    private boolean mKRFlag;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile PhoneNumberManager sInstance = null;

    /**
     * The first caller's context builds the instance, and later calls ignore their context
     * argument. The outer null check avoids locking once the instance exists, and the inner check
     * stops two racing threads from both constructing it.
     */
    public static PhoneNumberManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            synchronized (PhoneNumberManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new PhoneNumberManager(context);
                }
            }
        }

        return sInstance;
    }

    private PhoneNumberManager(Context context){
        Log.d(TAG, "PhoneNumberManager");

        mContext = context.getApplicationContext();

        // libphonenumber asks this loader for its metadata files by path. Only the last path
        // segment is kept and looked up under assets/libphone/. For example, a path ending in
        // ".../PhoneNumberMetadataProto_KR" opens assets/libphone/PhoneNumberMetadataProto_KR.
        mPNUtil = PhoneNumberUtil.createInstance(new MetadataLoader() {
            @Override
            public InputStream loadMetadata(String metadataFileName) {
                Log.d(TAG, "loadMetadata - " + metadataFileName);
                String[] split = metadataFileName.split("/");
                String fn = split[split.length - 1];

                try {
                    return mContext.getResources().getAssets().open("libphone/" + fn);
                } catch (IOException e) {
                    Log.e(TAG, "e : " + e.toString());
                    e.printStackTrace();
                }

                // A missing asset is logged and reported to the library as a null stream, so the
                // failure shows up later, when that region's metadata is needed.
                return null;
            }
        });

        // Stored setting first, then SIM country, then network country, else KR
        String regionCode = PTTSettings.getInstance(mContext).getRegionCode();
        // A non-empty stored value is used exactly as stored. Only an empty or null value falls
        // through to the telephony lookups.
        if (regionCode != null && regionCode.length() != 0) {
            mRegionCode = regionCode;
        }
        else{
            TelephonyManager tMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);

            // TelephonyManager returns lowercase ISO codes such as "kr". They are upper-cased to
            // match libphonenumber region codes and the CountryType table.
            if (tMgr.getSimCountryIso() != null && tMgr.getSimCountryIso().length() > 0) {
                mRegionCode = tMgr.getSimCountryIso().toUpperCase();
            } else if (tMgr.getNetworkCountryIso() != null && tMgr.getNetworkCountryIso().length() > 0) {
                mRegionCode = tMgr.getNetworkCountryIso().toUpperCase();
            } else {
                mRegionCode = REGION_CODE_KR;
            }
        }

        Log.d(TAG, "mRegionCode - " + mRegionCode);

        // Case-insensitive, so a stored "kr" still turns on the Korean shortcuts in getE164Number.
        mKRFlag = REGION_CODE_KR.equalsIgnoreCase(mRegionCode);
    }

    /**
     * True only when the number is valid and its type is MOBILE, or FIXED_LINE_OR_MOBILE where the
     * plan does not tell them apart (+1). Any other type, a parse failure, or a null input
     * (NullPointerException, caught) gives false.
     */
    public boolean checkValidMobileNumber(String phoneNo){
        Log.d(TAG, "checkValidMobileNumber - " + phoneNo);

        try {
            PhoneNumber phoneNumber = null;

            String resionCode = mRegionCode;

            // For an international number, the region is guessed from the digits after "+".
            // Otherwise the default region is used. A null phoneNo throws here, as the comment
            // above notes.
            if(phoneNo.startsWith("+")){
                resionCode = guessResionCode(phoneNo.substring(1));
            }

            phoneNumber = mPNUtil.parse(phoneNo, resionCode);
            boolean isValid = mPNUtil.isValidNumber(phoneNumber);
            Log.d(TAG, "checkValidMobileNumber() - no: " + phoneNo + ", resionCode: " + resionCode + ", valid: " + isValid);

            if(isValid){
                // Parses the same input a second time with the same region to get the number type.
                // The result matches the first parse, so reusing phoneNumber would behave the
                // same.
                PhoneNumberType type = mPNUtil.getNumberType(mPNUtil.parse(phoneNo, resionCode));

                if(type == PhoneNumberType.MOBILE || type == PhoneNumberType.FIXED_LINE_OR_MOBILE){
                    Log.d(TAG, "checkValidMobileNumber()/type - MOBILE!");
                    return isValid;
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike checkValidMobileNumber, this accepts any valid number type, fixed lines included. It
     * uses the caller's region with no "+" guessing, and a parse failure or null input gives
     * false.
     */
    public boolean checkValidMobileNumberAll(String phoneNo, String resionCode){
        try {
            PhoneNumber phoneNumber = mPNUtil.parse(phoneNo, resionCode);
            boolean isValid = mPNUtil.isValidNumber(phoneNumber);
            Log.d(TAG, "checkValidMobileNumber() - no: " + phoneNo + ", resionCode: " + resionCode + ", valid: " + isValid);

            return isValid;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns E.164 text, for example "+821012345678". An empty resionCode means the default
     * region. If the input cannot be parsed, or formatting yields nothing, the input comes back
     * unchanged, so callers may receive a non-E.164 string.
     */
    public String getE164Number(String phoneNo, String resionCode){
        Log.d(TAG, "getE164Number() - resionCode: " + resionCode);

        try {
            if (phoneNo != null) {
                // Already international (or "K"-prefixed): only strip separators
                if (phoneNo.startsWith("+") || phoneNo.startsWith("K")) {
                    // These inputs bypass libphonenumber entirely, so they are neither validated
                    // nor normalised beyond removing hyphens and spaces. For example, "+82
                    // 10-1234-5678" becomes "+821012345678".
                    return phoneNo.replace("-", "").replace(" ", "");
                }
                else if (TextUtils.isEmpty(resionCode) && mKRFlag) {
                    // Korean shortcut, taken only when the default region is KR and no region is
                    // passed. The trunk 0 is swapped for +82 with no validation, so
                    // "010-1234-5678" becomes "+821012345678". A number without a leading 0 falls
                    // through to normal parsing.
                    if (phoneNo.startsWith("0")) {
                        return "+82" + phoneNo.substring(1).replace("-", "").replace(" ", "");
                    }
                }
            }

            PhoneNumber phoneNumber = null;

            // Null and empty resionCode are treated alike and mean the default region.
            if(TextUtils.isEmpty(resionCode)){
                phoneNumber = mPNUtil.parse(phoneNo, mRegionCode);
            }
            else{
                phoneNumber = mPNUtil.parse(phoneNo, resionCode);
            }

            if(phoneNumber != null){
                String retVal = mPNUtil.format(phoneNumber, PhoneNumberFormat.E164);

                if(retVal != null && retVal.length() != 0){
                    return retVal;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached on a parse error, a null input or an empty format result. A null phoneNo returns
        // null.
        return phoneNo;
    }

    /**
     * Same parse path as getNumberWithFormat. A "+" number keeps its own country code, and any
     * other number is read in the default region.
     */
    public String getInternationalNumber(String phoneNo){
        return getNumberWithFormat(phoneNo, PhoneNumberFormat.INTERNATIONAL);
    }

    public boolean getKRFlag(){
        return mKRFlag;
    }

    /**
     * Read from PTTSettings on every call, so it is not cached here.
     */
    public String getLocalE164(){
        return PTTSettings.getInstance(mContext).getLocalE164();
    }

    public String getNationalNumber(String phoneNo){
        return getNumberWithFormat(phoneNo, PhoneNumberFormat.NATIONAL);
    }

    /**
     * Formats in NATIONAL style, then removes only hyphens; spaces and other separators stay. A
     * national form "010-1234-5678" gives "01012345678". Failures return the input.
     */
    public String getNationalNumberRemoveHyphen(String phoneNo){
        Log.d(TAG, "getNationalNumber() - no: " + phoneNo + ", resionCode" + mRegionCode);

        try {
            String resionCode = mRegionCode;
            if(phoneNo.startsWith("+")){
                resionCode = guessResionCode(phoneNo.substring(1));
            }

            PhoneNumber phoneNumber = null;

            phoneNumber = mPNUtil.parse(phoneNo, resionCode);

            if(phoneNumber != null){
                String retVal = mPNUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL);

                if(retVal != null && retVal.length() != 0){
                    return retVal.replace("-", "");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return phoneNo;
    }

    /**
     * Shared by getInternationalNumber and getNationalNumber. A null phoneNo throws at startsWith,
     * is caught, and returns null. A parse failure returns the input unchanged.
     */
    public String getNumberWithFormat(String phoneNo, PhoneNumberFormat format){
        Log.d(TAG, "getNumberWithFormat() - no: " + phoneNo + ", resionCode" + mRegionCode + ", numberFormat: " + format);

        try {
            String resionCode = mRegionCode;
            if(phoneNo.startsWith("+")){
                resionCode = guessResionCode(phoneNo.substring(1));
            }

            PhoneNumber phoneNumber = null;

            phoneNumber = mPNUtil.parse(phoneNo, resionCode);

            if(phoneNumber != null){
                String retVal = mPNUtil.format(phoneNumber, format);

                if(retVal != null && retVal.length() != 0){
                    return retVal;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return phoneNo;
    }

    /**
     * National form of this device's own number, read from settings. An empty or missing setting
     * fails to parse and comes back as is.
     */
    public String getNationalNumber(){
        String phoneNo = PTTSettings.getInstance(mContext).getLocalE164();
        return getNationalNumber(phoneNo);
    }

    /**
     * Uses the same region choice as the formatting methods, then delegates to
     * PhoneUtil.getPhoneNo. Any exception, a null phoneNo included, gives null instead of a
     * PhoneNo.
     */
    public PhoneNo getPhoneNo(String phoneNo){
        try {
            String resionCode = mRegionCode;
            if(phoneNo.startsWith("+")){
                resionCode = guessResionCode(phoneNo.substring(1));
            }

            PhoneNo currPhoneNo = PhoneUtil.getPhoneNo(mContext, phoneNo, resionCode);

            return currPhoneNo;
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public String getRegionCode()
    {
        Log.d(TAG, "getRegionCode : " + mRegionCode);
        return mRegionCode;
    }

    /**
     * Same prefix scan as guessResionCode, but it returns the whole entry, and its fallback is the
     * first entry (KR), not the default region. Callers should pass digits without the leading
     * "+".
     */
    public CountryType guessCountryType(String phoneNo){
        if(phoneNo != null){
            try{
                for(int index = 0; index < CountryType.values().length; index++){
                    CountryType currCountry = CountryType.getCountryType(index);
                    String code = currCountry.getCountryCode();
                    // This log line takes the substring before the comparison does. A number
                    // shorter than a code throws here, and the catch then ends the whole scan and
                    // falls back.
                    Log.d(TAG, "guessResionCode() - no: " + phoneNo + ", code: " + code + ", " + phoneNo.substring(0, code.length()));

                    if(code.equals(phoneNo.substring(0, code.length()))){
                        return currCountry;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return CountryType.getCountryType(0);
    }

    /**
     * Linear scan in declaration order; the first calling code that is a prefix wins. For
     * "821012345678", the KR entry's "82" matches at once, giving "KR". For "14155550100", no
     * entry before CountryType5 starts the number, so "AG" is returned, the first entry with code
     * "1".
     */
    public String guessResionCode(String phoneNo){
        if(phoneNo != null){
            try{
                for(int index = 0; index < CountryType.values().length; index++){
                    CountryType currCountry = CountryType.getCountryType(index);
                    String code = currCountry.getCountryCode();
                    // substring throws StringIndexOutOfBoundsException when the number is shorter
                    // than the code being tried. For example, "8" fails on KR's two-digit "82", so
                    // the catch ends the loop and the default region is returned.
                    Log.d(TAG, "guessResionCode() - no: " + phoneNo + ", code: " + code + ", " + phoneNo.substring(0, code.length()));

                    if(code.equals(phoneNo.substring(0, code.length()))){
                        return currCountry.getIso3166AlphaCode();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Also returned for a null input, or when no entry matches.
        return mRegionCode;
    }

    /**
     * Updates the default region and recomputes the KR flag together, so the two stay consistent.
     * Nothing here writes the value back to PTTSettings.
     */
    public void setRegionCode(String regionCode)
    {
        mRegionCode = regionCode;
        mKRFlag = REGION_CODE_KR.equalsIgnoreCase(mRegionCode);
    }

    public static String getTag() {
        return TAG;
    }


}

/*
 * Validates and formats Korean phone number strings with a set of regular expressions, using
 * libphonenumber with region KR for numbers in +country-code form. Every public method except
 * isValidPhoneNumber returns early on null and strips dashes, and some also strip spaces. Patterns
 * are then tested in a fixed order, and the first match decides the result. formatPhoneNumber
 * dispatches to a parse helper per number family, and each helper picks a pattern by digit count,
 * so partial input gets one dash and full-length input two. formatInternationToLocal tries a
 * national libphonenumber format first and falls back to formatPhoneNumber.
 */
package com.ti2.zzaltok.common;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class KoreaPhoneUtil {

    /**
     * Validation patterns allow an optional dash between groups, though every caller strips dashes
     * first; anchors make each one a whole-string match.
     */
    private static final String PATTERN_MOBILE_VALID_010 = "^(010)-?(\\d{4})-?(\\d{4})$"; //모바일일 경우 체크 하는 부분
    private static final String PATTERN_MOBILE_VALID_01X= "^(01[1|6|7|8|9])-?(\\d{3,4})-?(\\d{4})$"; //모바일일 경우 체크 하는 부분
    private static final String PATTERN_TELEPHONE_VALID = "^(02|031|032|033|041|042|043|044|051|052|053|054|055|061|062|063|064)-?(\\d{3,4})-?(\\d{4})$"; //일반전화 인경우 체크 하는 부분
    private static final String PATTERN_070_VALID = "^(070)-?(\\d{3,4})-?(\\d{4})$";
    private static final String PATTERN_013_VALID = "^(013)-?(\\d{3,4})-?(\\d{4})$";
    /**
     * Prefix forms accept any number of following digits, including none, so 001 alone passes.
     */
    private static final String PATTERN_INTERNATION_CALL_FORMAT = "^(001|002|00365|00700)-?(\\d*)$";   //국제전환 접두번호
    /**
     * Matches a plus sign followed only by digits once dashes and spaces are removed, e.g.
     * +821012345678.
     */
    private static final String PATTERN_INTERNATION_FORMAT = "^\\+[0-9](?:[- ]?[0-9]*)$";               //국가코드 +1 +21...
    //S: 한국 번호 변환 관련 규칙 모음
    private static final String PATTERN_MOBILE_FORMAT = "^(01[0|1|6|7|8|9])(\\d{1,4})(\\d*)$";
    /**
     * The _10 variants fix group sizes for ten-digit input. The plain variants let the middle
     * group take up to four digits greedily, so partial input still splits.
     */
    private static final String PATTERN_MOBILE_FORMAT_10 = "^(01[0|1|6|7|8|9])-?(\\d{3})-?(\\d{4})$";

    private static final String PATTERN_TELEPHONE_FORMAT = "^(02|031|032|033|041|042|043|044|051|052|053|054|055|061|062|063|064)(\\d{1,4})(\\d*)$";
    private static final String PATTERN_TELEPHONE_FORMAT_10 = "^(02|031|032|033|041|042|043|044|051|052|053|054|055|061|062|063|064)-?(\\d{3,4})-?(\\d{4,4})$";
    private static final String PATTERN_0X0_FORMAT = "^(060|070|080)(\\d{1,4})(\\d+)$";
    private static final String PATTERN_0X0_FORMAT_10 = "^(060|070|080)-?(\\d{3})-?(\\d{4})$";

    /**
     * The prefix is 15 plus one or two more digits, taken greedily, so 15881234 splits as 1588 and
     * 1234.
     */
    private static final String PATTERN_15XX_FORMAT = "^(15\\d{1,2})(\\d+)$";
    private static final String PATTERN_NORMAL_FORMAT = "^(\\d{3})(\\d{1,4})(\\d*)$";
    private static final String PATTERN_NORMAL_FORMAT_10 = "^(\\d{3})(\\d{3})(\\d*)$";

    /**
     * Digits starting with 1 to 9 that no earlier rule took.
     */
    private static final String PATTERN_UNKNOWN_FORMAT = "^(1|2|3|4|5|6|7|8|9)(\\d+)$";

    public static boolean isValidPhoneNumber(String phone){
        boolean isValid = false;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try{
            // The default region KR lets numbers without a plus be read as Korean national
            // numbers; unparseable text yields false.
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(phone,"KR");
            isValid = phoneUtil.isValidNumber(phoneNumber);
        }catch(NumberParseException e){
            isValid = false;
        }
        return isValid;
    }

    //국제전화인 경우 로컬로 변환 처리 실시
    public static String formatInternationToLocal(String phoneNumber) {
        String formatedNumber = null;
        if(phoneNumber==null) return "";
        phoneNumber = phoneNumber.replaceAll("-", "");
        phoneNumber = phoneNumber.replaceAll(" ", "");
        // Example: +82 10-1234-5678 becomes +821012345678, which matches and is formatted
        // nationally as 010-1234-5678.
        if(phoneNumber.matches(PATTERN_INTERNATION_FORMAT)){
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try{
                Phonenumber.PhoneNumber e = phoneUtil.parse(phoneNumber,"KR");
                formatedNumber = phoneUtil.format(e,PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            }catch(NumberParseException e){
            }
        }
        // Reached for input without a plus and for plus input that libphonenumber cannot parse.
        if(formatedNumber == null)  formatedNumber = formatPhoneNumber(phoneNumber);      //다른 전화규칙에 의거 변환처리
        return formatedNumber;
    }

    //직접 걸 수 있는 번호인지 검사
    public static boolean checkValidDirectCallNumber(String number){
        String rawNumber = null;
        boolean value = false;
        if(number==null) return false;
        rawNumber = number.replaceAll("-", "");
        rawNumber = rawNumber.replaceAll(" ", "");
        if(rawNumber.matches(PATTERN_MOBILE_VALID_010)){return true;}
        if(rawNumber.matches(PATTERN_MOBILE_VALID_01X)){return true;}
        if(rawNumber.matches(PATTERN_TELEPHONE_VALID)){return true;}
        if(rawNumber.matches(PATTERN_070_VALID)){return true;}
        if(rawNumber.matches(PATTERN_013_VALID)){return true;}
        if(rawNumber.matches(PATTERN_INTERNATION_CALL_FORMAT)){return true;}
        // The plus form alone is not enough; libphonenumber must also judge the number valid.
        if(rawNumber.matches(PATTERN_INTERNATION_FORMAT) && isValidPhoneNumber(rawNumber)){return true;}
        return value;
    }

    //전화번호 포맷 검사
    public static boolean checkValidMobileNumber(String number){
        String rawNumber = null;
        boolean value = false;
        if(number==null) return false;
        rawNumber = number.replaceAll("-", "");

        // Rewrites a +82 mobile prefix to the domestic 0, so +821012345678 becomes 01012345678.
        // Spaces are not removed here, so spaced input fails.
        if(rawNumber.startsWith("+821")){
            rawNumber = "0" + rawNumber.substring(3);
        }

        if(rawNumber.matches(PATTERN_MOBILE_VALID_010)){return true;}
        if(rawNumber.matches(PATTERN_MOBILE_VALID_01X)){return true;}
        return value;
    }
    public static boolean checkValidTelephoneNumber(String number){
        String rawNumber = null;
        boolean value = false;
        if(number==null) return false;
        rawNumber = number.replaceAll("-", "");
        // Only landline area codes, 070 and 013 pass; mobile numbers return false.
        if(rawNumber.matches(PATTERN_TELEPHONE_VALID)){return true;}
        if(rawNumber.matches(PATTERN_070_VALID)){return true;}
        if(rawNumber.matches(PATTERN_013_VALID)){return true;}
        return value;
    }

    //전화번호 포맷 변환 처리
    public static String formatPhoneNumber(String dataOrg){
        String data = dataOrg;
        if(data==null)  return "";
        data = data.replaceAll("-", "");
        data = data.replaceAll(" ","");

        //최소 3이상의 숫자이어야 한다.
        if(data.length(  )< 3 )  return parseNormal(data);

        // Order matters: mobile and area-code prefixes are tried before the 15xx, 0X0, plus, 00x
        // and leading 1-9 rules. Anything else, such as 0501234567, falls through to parseNormal
        // and becomes 050-123-4567.
        if(data.matches(PATTERN_MOBILE_FORMAT))  return parseMobile(data);
        else if(data.matches(PATTERN_TELEPHONE_FORMAT))  return parseTelephone(data);
        else if(data.matches(PATTERN_15XX_FORMAT))  return parse15xx(data);
        else if(data.matches(PATTERN_0X0_FORMAT)) return parse0X0(data);
        else if(data.matches(PATTERN_INTERNATION_FORMAT))  return parseInternation(data);
        else if(data.matches(PATTERN_INTERNATION_CALL_FORMAT))  return parseInternationCall(data);
        else if(data.matches(PATTERN_UNKNOWN_FORMAT)) return data;      //모르겠으면 그냥 그대로 보여준다.
        return parseNormal(data);
    }

    private static String parse15xx(String data){
        int length = data.length();
        // Under five digits no dash is added, so 1588 stays 1588.
        if(length<5)  return data.replaceAll(PATTERN_15XX_FORMAT,"$1$2");
        else return data.replaceAll(PATTERN_15XX_FORMAT,"$1-$2");

    }

    private static String parse0X0(String data){
        int length = data.length();
        // Eight digits or fewer join groups 2 and 3 after one dash, so 0701234 becomes 070-1234;
        // 11 digits give 070-1234-5678.
        if(length <=8 ) {
            return data.replaceAll(PATTERN_0X0_FORMAT, "$1-$2$3");
        }else if(length == 10){
            return data.replaceAll(PATTERN_0X0_FORMAT_10, "$1-$2-$3");
        }
        else return data.replaceAll(PATTERN_0X0_FORMAT,"$1-$2-$3");
    }

    private static String parseNormal(String data){
        int length = data.length();
        if(length <=8 ) {
            return data.replaceAll(PATTERN_NORMAL_FORMAT, "$1-$2$3");
        }else if(length ==9 || length == 10){
            return data.replaceAll(PATTERN_NORMAL_FORMAT_10, "$1-$2-$3");
        }
        else return data.replaceAll(PATTERN_NORMAL_FORMAT,"$1-$2-$3");
    }

    private static String parseTelephone(String data){
        int length;
        length = data.length();
        if(length <=8 ) {
            // With 02, ten digits 0212345678 become 02-1234-5678, and nine digits 021234567 become
            // 02-123-4567.
            return data.replaceAll(PATTERN_TELEPHONE_FORMAT, "$1-$2$3");
        }else if(length ==9 || length == 10){
            return data.replaceAll(PATTERN_TELEPHONE_FORMAT_10, "$1-$2-$3");
        }
        else return data.replaceAll(PATTERN_TELEPHONE_FORMAT,"$1-$2-$3");
    }

    private static String parseMobile(String data){
        int length;
        length = data.length();

        // Short input keeps one dash. Nine digits 010123456 give 010-1234-56, and eleven digits
        // 01012345678 give 010-1234-5678.
        if(length <=8 ) {
            return data.replaceAll(PATTERN_MOBILE_FORMAT, "$1-$2$3");
        }else if(length == 10){
            return data.replaceAll(PATTERN_MOBILE_FORMAT_10, "$1-$2-$3"); //011-111-1111
        }
        else return data.replaceAll(PATTERN_MOBILE_FORMAT,"$1-$2-$3");
    }

    private static String parseInternation(String data){
        String formatedNumber = null;
        final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try{
            Phonenumber.PhoneNumber e = phoneUtil.parse(data,"KR");
            // Example: +821012345678 becomes +82 10-1234-5678; unparseable input is returned as
            // given.
            formatedNumber = phoneUtil.format(e,PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }catch(NumberParseException e){
            return data;
        }
        return formatedNumber;
    }

    private static String parseInternationCall(String data){
        // Only the prefix is separated, so 00112345 becomes 001-12345.
        String replaceString = data.replaceAll(PATTERN_INTERNATION_CALL_FORMAT,"$1-$2");
        return replaceString;
    }
}

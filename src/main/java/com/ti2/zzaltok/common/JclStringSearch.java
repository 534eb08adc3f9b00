package com.ti2.zzaltok.common;

/**
 * Finds a pattern in a string where a Hangul initial consonant in the pattern stands for any
 * syllable that starts with it.
 */
public class JclStringSearch {
    // S: UTF-8 한글 음소 단위 분해 관련 규칙 모음
    private final static char UNICODE_HANGUL_BEGIN = 0xAC00; // '가'
    private final static char UNICODE_HANGUL_LAST  = 0xD7A3 ; // '힣'
    private final static char BASE_HANGUL_CHARS    = 0x024C; // 초성 하나당 음절 수 (21*28)
    private final static char Hangul[] = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };    //19

    //두 문자열을 비교하여 찾는 문자열(pattern)이 exist하면 그 문자열이 위치한 첫번째 부분의 index를 return한다.
    //만일, exist하지 않다면 -1를 return한다.
    public static int compare(String string, String pattern){
        boolean bExist = false;
        int index = 0;
        int nPatternLen = 0;
        int nStringLen = 0;
        char string_char = 0;
        char pattern_char = 0;
        nStringLen = string.length();
        nPatternLen = pattern.length();
        if (nStringLen >= nPatternLen){
            for (index = 0; index <= nStringLen-nPatternLen; index++){
                int i;
                for (i = 0; i < nPatternLen; i++){
                    pattern_char = pattern.charAt(i);
                    // A consonant such as 'ㄱ' in the pattern matches a whole syllable like '김', so
                    // "ㄱㅁ" can find "김민".
                    if ( isInitialSound(pattern_char)  &&  isHangul(string.charAt(index + i)) ){
                        string_char = getInitialSound(string.charAt(index + i));
                        if ( string_char != pattern_char){
                            break;
                        }
                    }else if ((string.toLowerCase().charAt(index + i)) != pattern.charAt(i) &&
                            (string.toUpperCase().charAt(index + i)) != pattern.charAt(i)){
                        // Any other character matches if the string character, lowered or raised,
                        // equals it, so 'A' and 'a' match each other.
                        break;
                    }
                }
                // The inner loop only ends at the full pattern length when every character
                // matched.
                if (i == nPatternLen){
                    bExist = true;
                    break;
                }
            }
        }
        // An empty pattern matches at 0. A pattern longer than the string returns -1.
        return (bExist == true) ? index : -1;
    }
    //입력받은 한글에서 초성에 해당하는 부분을 return해준다.
    public static char getInitialSound(char c){
        int hanBegin = UNICODE_HANGUL_BEGIN;
        // The argument must be a syllable in the Hangul range, or the index falls outside the
        // 19-entry table. Example: '김' is 0xAE40, 0xAE40-0xAC00 = 576, and 576/588 = 0, which
        // gives 'ㄱ'.
        int index = ((int) c - hanBegin) / 588;// 21*28
        return Hangul[index];
    }
    //입력받을 문자가 이미 초성자인지의 여부를 체크해준다.
    public static boolean isInitialSound(char searchar){
        for (char c : Hangul){
            if (c == searchar){
                return true;
            }
        }
        return false;
    }
    //입력받은 문자가 한글인지의 여부를 체크해준다.
    public static boolean isHangul(char current){
        // Standalone jamo such as 'ㄱ' lie outside this range, so they return false.
        return UNICODE_HANGUL_BEGIN <= current && current <= UNICODE_HANGUL_LAST;
    }
}

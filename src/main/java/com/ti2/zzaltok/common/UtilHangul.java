package com.ti2.zzaltok.common;

/**
 * Hangul syllable arithmetic for the initial-sound (chosung) search. A precomposed syllable is
 * 0xAC00 + (initial * 21 + medial) * 28 + final.
 */
public class UtilHangul {
    private static final char HANGUL_BASE = 0xAC00;
    private static final char HANGUL_LAST = 0xD7A3;
    private static final char JAMO_FIRST = 0x3131;
    private static final char JAMO_LAST = 0x318E;
    private static final char CHOSUNG_LAST = 0x314E;

    /** The 19 initial consonants, as compatibility jamo (what a keyboard types). */
    private static final char[] CHOSUNG = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
    };

    /** A syllable or a compatibility jamo. */
    public static boolean isHangul(char c) {
        return (c >= HANGUL_BASE && c <= HANGUL_LAST) || (c >= JAMO_FIRST && c <= JAMO_LAST);
    }

    /** A bare consonant (ㄱ..ㅎ) rather than a whole syllable. */
    public static boolean isChoSungOnly(char c) {
        return c >= JAMO_FIRST && c <= CHOSUNG_LAST;
    }

    /** {initial, medial, final} indexes of a syllable (final 0 = none); all 0 for anything else. */
    public static int[] getHangulJaSo(char c) {
        if (c < HANGUL_BASE || c > HANGUL_LAST) {
            return new int[]{0, 0, 0};
        }
        int code = c - HANGUL_BASE;
        return new int[]{code / (21 * 28), (code % (21 * 28)) / 28, code % 28};
    }

    /**
     * Replaces every syllable by its initial consonant and keeps other characters, so the result
     * has one char per char of s: "홍길동a" gives "ㅎㄱㄷa".
     */
    public static String getHangulInitialSound(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append((c >= HANGUL_BASE && c <= HANGUL_LAST) ? CHOSUNG[getHangulJaSo(c)[0]] : c);
        }
        return sb.toString();
    }
}

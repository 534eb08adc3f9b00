/*
 * Decides whether a query string matches part of a longer string by Hangul initial sounds, and
 * optionally colours the matched range in a TextView. Each matcher converts both strings with
 * UtilHangul.getHangulInitialSound and finds the query's initials inside the whole string's
 * initials. It then checks the characters at that same position pair by pair. Where the query
 * character is Hangul and neither character is initial-only, elements 1 and 2 of their
 * getHangulJaSo arrays must agree; any other pair passes on its initial alone. A rejected
 * candidate makes the search resume after it, and the first accepted one decides the result.
 */
package com.ti2.zzaltok.common;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class StringMatchUtil {

    /**
     * Null on either side gives false. Lower-casing applies only to the initial-sound strings used
     * for searching, while the per-character checks read the original strings. Positions found in
     * wholeInitial are used directly as positions in wholeString, so the code relies on
     * getHangulInitialSound producing one output character per input character.
     */
    public static boolean findHangulMatchedString(String wholeString, String subString){
        if(wholeString == null || subString == null)
            return false;
        String wholeInitial = UtilHangul.getHangulInitialSound(wholeString.toLowerCase());
        String subInitial = UtilHangul.getHangulInitialSound(subString.toLowerCase());
        String srcString;
        // Early exit when the query's initials are longer than the whole string, since no window
        // of that length can fit.
        if(wholeString.length() < subInitial.length())
            return false;
        if(wholeInitial.indexOf(subInitial) < 0)
            return false;
        // contactListHead is relative to the current, possibly shortened, wholeInitial and
        // srcString, while contactListLen is always the length of the query's initials.
        int contactListHead = wholeInitial.indexOf(subInitial);
        int contactListLen = subInitial.length();
        srcString = wholeString;
        while(contactListHead + contactListLen <= srcString.length()){
            String subSrcString = srcString.substring(contactListHead, contactListHead + contactListLen);
            int i;
            for( i = 0; i < subSrcString.length(); i++){
                // Returns false instead of letting charAt below fail when subString is empty.
                if(TextUtils.isEmpty(subString)){
                    return false;
                }
                // key_char is read from subString at the same index as the window. subString must
                // therefore be at least as long as its initials string, or charAt throws
                // StringIndexOutOfBoundsException.
                char key_char = subString.charAt(i);
                // Such a position passes with no further checks, so a query made of initial-only
                // characters is matched by initials alone.
                if(!isHangul(key_char) || isChoSungOnly(key_char) || isChoSungOnly(subSrcString.charAt(i))){
                    continue;
                }
                // A mismatch in element 1 rejects this candidate, leaving i below the window
                // length.
                if(getHangulJaSo(subSrcString.charAt(i))[1] != getHangulJaSo(key_char)[1]){
                    break;
                }
                //두글자가 완성형 글자
                if(getHangulJaSo(subSrcString.charAt(i))[2] == 0) {
                    //subSrcString 글자에는 받침이 없는데 subString글자에는 받침이 있는 경우 매칭 제외
                    if (getHangulJaSo(key_char)[2] != 0) {
                        break;
                    }
                } else if(getHangulJaSo(key_char)[2] != 0){
                    //해당 초성의 중성은 같지만, 종성이 틀린 경우 검색 제외 처리
                    if(getHangulJaSo(subSrcString.charAt(i))[2] != getHangulJaSo(key_char)[2]) {
                        break;
                    }
                //subSrcString 글자만 받침이 있고 subString 글자는 받침이 없는 경우 매칭 제외
                } else if(getHangulJaSo(subSrcString.charAt(i))[2] != 0){
                    // Taken together, the three branches accept a position only when element 2 is
                    // equal in both characters, whether zero or not.
                    break;
                }
            }
            // Reaching the end without a break means every position passed.
            if(i == subSrcString.length()){
                return true;
            }
            // Both strings are cut past the end of the rejected window, not just past its start,
            // so a candidate overlapping a rejected one is never tried. For example, with whole
            // initials "xxx" and query initials "xx", a rejection at index 0 leaves "x", and the
            // search ends.
            wholeInitial = wholeInitial.substring(contactListHead + contactListLen);
            srcString = srcString.substring(contactListHead + contactListLen);
            if(wholeInitial.indexOf(subInitial) < 0) {
                break;
            } else {
                contactListHead = wholeInitial.indexOf(subInitial);
                contactListLen = subInitial.length();
            }
        }
        return false;
    }

    /**
     * Matches exactly like the two-string findHangulMatchedString, except that neither string is
     * lower-cased before the initial-sound step, so letter case is left as it is.
     */
    public static boolean findNumberMatchedString(String wholeString, String subString) {
        if(wholeString == null || subString == null)
            return false;

        String wholeInitial = UtilHangul.getHangulInitialSound(wholeString);
        String subInitial = UtilHangul.getHangulInitialSound(subString);
        String srcString;
        if (wholeString.length() < subInitial.length())
            return false;
        if (wholeInitial.indexOf(subInitial) < 0)
            return false;
        int contactListHead = wholeInitial.indexOf(subInitial);
        int contactListLen = subInitial.length();
        srcString = wholeString;
        while (contactListHead + contactListLen <= srcString.length()) {
            String subSrcString = srcString.substring(contactListHead, contactListHead + contactListLen);
            int i;
            for (i = 0;i<subSrcString.length();i++){
                if(TextUtils.isEmpty(subString)){
                    return false;
                }
                char key_char = subString.charAt(i);
                if(!isHangul(key_char) || isChoSungOnly(key_char) || isChoSungOnly(subSrcString.charAt(i))){
                    continue;
                }
                if(getHangulJaSo(subSrcString.charAt(i))[1] != getHangulJaSo(key_char)[1]){
                    break;
                }
                //두글자가 완성형 글자
                if(getHangulJaSo(subSrcString.charAt(i))[2] == 0) {
                    //subSrcString 글자에는 받침이 없는데 subString글자에는 받침이 있는 경우 매칭 제외
                    if (getHangulJaSo(key_char)[2] != 0) {
                        break;
                    }
                } else if(getHangulJaSo(key_char)[2] != 0){
                    //해당 초성의 중성은 같지만, 종성이 틀린 경우 검색 제외 처리
                    if(getHangulJaSo(subSrcString.charAt(i))[2] != getHangulJaSo(key_char)[2]) {
                        break;
                    }
                    //subSrcString 글자만 받침이 있고 subString 글자는 받침이 없는 경우 매칭 제외
                } else if(getHangulJaSo(subSrcString.charAt(i))[2] != 0){
                    break;
                }
            }
            if(i == subSrcString.length())
                return true;
            wholeInitial = wholeInitial.substring(contactListHead + contactListLen);
            srcString = srcString.substring(contactListHead + contactListLen);
            if (wholeInitial.indexOf(subInitial) < 0) {
                break;
            } else {
                contactListHead = wholeInitial.indexOf(subInitial);
                contactListLen = subInitial.length();
            }
        }
        return false;
    }

    /**
     * Colours the first accepted match in theView and returns true; on false the view is left
     * untouched. Unlike the two-string form, it neither checks for null nor lower-cases its input.
     */
    public static boolean findHangulMatchedString(String wholeString, String subString, TextView theView, int spanStringColorId) {
        String wholeInitial = UtilHangul.getHangulInitialSound(wholeString);
        String subInitial = UtilHangul.getHangulInitialSound(subString);
        String srcString;
        if (wholeString.length() < subInitial.length())
            return false;
        if (wholeInitial.indexOf(subInitial) < 0)
            return false;
        int contactListHead = wholeInitial.indexOf(subInitial);
        int contactListLen = subInitial.length();
        srcString = wholeString;
        // offset adds up how many characters have been cut from the front of srcString, turning
        // the relative contactListHead back into a position in wholeString.
        int offset = 0;
        while (contactListHead + contactListLen <= srcString.length()) {
            String subSrcString = srcString.substring(contactListHead, contactListHead + contactListLen);
            int i;
            for( i = 0; i < subSrcString.length(); i++){
                if(TextUtils.isEmpty(subString)){
                    return false;
                }
                char key_char = subString.charAt(i);
                if(!isHangul(key_char) || isChoSungOnly(key_char) || isChoSungOnly(subSrcString.charAt(i))){
                    continue;
                }
                if(getHangulJaSo(subSrcString.charAt(i))[1] != getHangulJaSo(key_char)[1]){
                    break;
                }
                //두글자가 완성형 글자
                if(getHangulJaSo(subSrcString.charAt(i))[2] == 0) {
                    //subSrcString 글자에는 받침이 없는데 subString글자에는 받침이 있는 경우 매칭 제외
                    if (getHangulJaSo(key_char)[2] != 0) {
                        break;
                    }
                } else if(getHangulJaSo(key_char)[2] != 0){
                    //해당 초성의 중성은 같지만, 종성이 틀린 경우 검색 제외 처리
                    if(getHangulJaSo(subSrcString.charAt(i))[2] != getHangulJaSo(key_char)[2]) {
                        break;
                    }
                    //subSrcString 글자만 받침이 있고 subString 글자는 받침이 없는 경우 매칭 제외
                } else if(getHangulJaSo(subSrcString.charAt(i))[2] != 0){
                    break;
                }
            }
            if (i == subSrcString.length()) {
                // Example: in a 10-character wholeString with a 3-character query, a candidate
                // rejected at head 2 sets offset to 5. An accepted candidate at head 1 of the
                // remainder then colours positions 6 to 9 of wholeString, end exclusive.
                setTextViewSpanColor(theView, wholeString, spanStringColorId, contactListHead + offset, contactListHead + contactListLen + offset);
                return true;
            }
            offset  += contactListHead + contactListLen;
            wholeInitial = wholeInitial.substring(contactListHead + contactListLen);
            srcString = srcString.substring(contactListHead + contactListLen);
            if (wholeInitial.indexOf(subInitial) < 0) {
                break;
            } else {
                contactListHead = wholeInitial.indexOf(subInitial);
                contactListLen = subInitial.length();
            }
        }
        return false;
    }

    /**
     * Behaves the same as the TextView overload of findHangulMatchedString, with no null check and
     * no lower-casing.
     */
    public static boolean findNumberMatchedString(String wholeString, String subString, TextView theView, int spanStringColorId) {
        String wholeInitial = UtilHangul.getHangulInitialSound(wholeString);
        String subInitial = UtilHangul.getHangulInitialSound(subString);
        String srcString;
        if (wholeString.length() < subInitial.length())
            return false;
        if (wholeInitial.indexOf(subInitial) < 0)
            return false;
        int contactListHead = wholeInitial.indexOf(subInitial);
        int contactListLen = subInitial.length();
        srcString = wholeString;
        int offset = 0;
        while (contactListHead + contactListLen <= srcString.length()) {
            String subSrcString = srcString.substring(contactListHead, contactListHead + contactListLen);
            int i;
            for( i = 0; i < subSrcString.length(); i++){
                if(TextUtils.isEmpty(subString)){
                    return false;
                }
                char key_char = subString.charAt(i);
                if(!isHangul(key_char) || isChoSungOnly(key_char) || isChoSungOnly(subSrcString.charAt(i))){
                    continue;
                }
                if(getHangulJaSo(subSrcString.charAt(i))[1] != getHangulJaSo(key_char)[1]){
                    break;
                }
                //두글자가 완성형 글자
                if(getHangulJaSo(subSrcString.charAt(i))[2] == 0) {
                    //subSrcString 글자에는 받침이 없는데 subString글자에는 받침이 있는 경우 매칭 제외
                    if (getHangulJaSo(key_char)[2] != 0) {
                        break;
                    }
                } else if(getHangulJaSo(key_char)[2] != 0){
                    //해당 초성의 중성은 같지만, 종성이 틀린 경우 검색 제외 처리
                    if(getHangulJaSo(subSrcString.charAt(i))[2] != getHangulJaSo(key_char)[2]) {
                        break;
                    }
                    //subSrcString 글자만 받침이 있고 subString 글자는 받침이 없는 경우 매칭 제외
                } else if(getHangulJaSo(subSrcString.charAt(i))[2] != 0){
                    break;
                }
            }
            if (i == subSrcString.length()) {
                setTextViewSpanColor(theView, wholeString, spanStringColorId, contactListHead + offset, contactListHead + contactListLen + offset);
                return true;
            }
            offset  += contactListHead + contactListLen;
            wholeInitial = wholeInitial.substring(contactListHead + contactListLen);
            srcString = srcString.substring(contactListHead + contactListLen);
            if (wholeInitial.indexOf(subInitial) < 0) {
                break;
            } else {
                contactListHead = wholeInitial.indexOf(subInitial);
                contactListLen = subInitial.length();
            }
        }
        return false;
    }

    /**
     * Thin wrappers around UtilHangul; the matchers read only elements 1 and 2 of the returned
     * array.
     */
    private static int[] getHangulJaSo(char c) {
        return UtilHangul.getHangulJaSo(c);
    }

    private static boolean isChoSungOnly(char c) {
        return UtilHangul.isChoSungOnly(c);
    }

    private static boolean isHangul(char c) {
        return UtilHangul.isHangul(c);
    }

    /**
     * Replaces the view's text with wholeString and colours only positions stringStart up to, but
     * not including, stringEnd. BufferType.SPANNABLE is what makes the cast of getText to
     * Spannable valid. The int goes straight into ForegroundColorSpan, so it must be a colour
     * value, not a resource id. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge
     * uncoloured.
     */
    public static void setTextViewSpanColor(TextView myView, String wholeString, int spanStringColorId, int stringStart, int stringEnd) {
        myView.setText(wholeString, TextView.BufferType.SPANNABLE);
        Spannable mySpannable = (Spannable) myView.getText();
        ForegroundColorSpan myNumColor = new ForegroundColorSpan(spanStringColorId);
        mySpannable.setSpan(myNumColor, stringStart, stringEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

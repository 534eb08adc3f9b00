// Stand-in for com.andrognito.patternlockview's PatternLockUtils (not served): a pattern as the string of its dots' cell numbers.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /** Each dot becomes its cell number, row * dotCount + column, in the order drawn; e.g. the top row left to right is "012". */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.Dot dot : pattern) {
                sb.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
            }
        }
        return sb.toString();
    }
}

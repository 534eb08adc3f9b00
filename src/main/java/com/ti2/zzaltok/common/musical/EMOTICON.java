/*
 * Defines the one-method callback used across this package to report completion with a boolean
 * result.
 */
package com.ti2.zzaltok.common.musical;

public class EMOTICON {
    public static final String TAG = EMOTICON.class.getSimpleName();

    public interface OnCompleteListener{
        void onComplete(boolean result);
    }
}

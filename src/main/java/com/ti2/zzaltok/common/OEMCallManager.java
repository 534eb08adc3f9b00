/*
 * Reaches telephony functions outside the public SDK. It answers a call by injecting a
 * headset-hook key press through the shell input command, and ends one through the hidden
 * ITelephony interface obtained by reflection. It reads the call state through TelephonyManager.
 * Failures are caught and printed, so callers get no error back, and endCall then simply does
 * nothing.
 */
package com.ti2.zzaltok.common;

import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.android.internal.telecom.ITelecomService;
import com.android.internal.telephony.ITelephony;
import com.ti2.mvp.proto.common.Log;

import java.io.IOException;
import java.lang.reflect.Method;

public class OEMCallManager {

    public static final String TAG = "OEMCallManager";

    /**
     * Runs on its own thread because exec and waitFor block until the shell command exits. The
     * method returns at once and does not report success.
     */
    public static void answerCall(Context context) {
        Log.d(TAG, "answerCall");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process process = Runtime.getRuntime().exec("input keyevent " +
                            Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
                    try {
                        process.waitFor();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that waitFor cleared, so later code on this
                        // thread can still see it.
                        Thread.currentThread().interrupt();
                    } finally {
                        // Closes all three process streams in every case, including after an
                        // interrupt.
                        process.getOutputStream().close();
                        process.getInputStream().close();
                        process.getErrorStream().close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Does nothing when reflection fails and getTelephony returns null; exceptions thrown by
     * endCall itself are also swallowed.
     */
    public static void endCall(Context context) {
        Log.d(TAG, "endCall");

        try {
            ITelephony iTelephony = getTelephony(context);
            if (iTelephony != null) {
                iTelephony.endCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Label for logs. Values outside the three states keep their number; for example, 7 gives
     * "Unknown state --- 7".
     */
    public static String getCallStateString(int callState) {
        switch (callState) {
            case TelephonyManager.CALL_STATE_IDLE:
                return "CALL_STATE_IDLE";
            case TelephonyManager.CALL_STATE_OFFHOOK:
                return "CALL_STATE_OFFHOOK";
            case TelephonyManager.CALL_STATE_RINGING:
                return "CALL_STATE_RINGING";
            default:
                return "Unknown state --- " + callState;
        }
    }

    /**
     * Looks up the non-public getTelecomService on the manager's runtime class. getDeclaredMethod
     * finds only methods declared on that exact class, so an inherited one throws and null is
     * returned.
     */
    private static ITelecomService getTelecom(Context context){
        ITelecomService result = null;

        TelecomManager telephonyM = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        try {
            Class<?> telephonyManagerClazz = Class.forName(telephonyM.getClass().getName());
            Method method = telephonyManagerClazz.getDeclaredMethod("getTelecomService");
            method.setAccessible(true);
            result = (ITelecomService) method.invoke(telephonyM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same reflection path for getITelephony; null means the method was missing, inaccessible or
     * threw.
     */
    private static ITelephony getTelephony(Context context){
        ITelephony result = null;

        TelephonyManager telephonyM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyManagerClazz = Class.forName(telephonyM.getClass().getName());
            Method method = telephonyManagerClazz.getDeclaredMethod("getITelephony");
            method.setAccessible(true);
            result = (ITelephony) method.invoke(telephonyM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isInCall(Context context) {
        return isInCall(context, false);
    }

    /**
     * With offhookOnly, only a dialing, active or held call counts; otherwise a ringing call
     * counts as well.
     */
    public static boolean isInCall(Context context, boolean offhookOnly) {
        Log.d(TAG, "isInCall() - offhookOnly: " + offhookOnly);

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if(offhookOnly) {
            return (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK);
        }

        return  (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING ||
                telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK);
    }
}

/*
 * Wraps the system AlarmManager in a singleton that schedules and cancels exact one-shot alarms
 * that fire even in idle mode. The delay is measured either from wall-clock time or from time
 * since boot. It also reduces times to time-of-day values, so the current time can be compared
 * with a configured one through compareTime.
 */
package com.ti2.zzaltok.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OProAlarmManager {

    public static final String TAG = "OProAlarmManager";

    public static final String DAY_LOCATION_START_TIME = "";
    public static final String DAY_LOCATION_STOP_TIME = "";

    private static volatile OProAlarmManager sInstance = null;
    private Context mContext = null;

    private AlarmManager mServiceManager = null;

    private OProAlarmManager(Context context) {
        do {
            mContext = context;
            mServiceManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        } while (false);
    }

    /**
     * Get Singleton Instance
     *
     * @return OProAlarmManager
     */
    public static OProAlarmManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OProAlarmManager.class) {
                if (sInstance == null) {
                    sInstance = new OProAlarmManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Formatting now as HH:mm:ss.SSS and parsing it back drops the date. The result sits on the
     * epoch day, the same day getDateTime results use, so the two compare by time of day alone. It
     * is null if parsing fails.
     */
    public Date getTodayTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");

        Date t = null;
        try {
            String nowTime = sdf.format(date);
            t = sdf.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * timeOfDay must match HH:mm:ss.SSS, for example "08:30:00.000". Any other form is printed and
     * null is returned, which compareTime cannot take.
     */
    public Date getDateTime(String timeOfDay) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");

        Date t = null;
        try {
            t = sdf.parse(timeOfDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * Negative when t1 is earlier, zero when the two are equal, positive when t1 is later.
     */
    public int compareTime(Date t1, Date t2) {
        return t1.compareTo(t2);
    }

    /**
     * timestamp is a delay in milliseconds added to the current wall-clock time; 60000 fires about
     * a minute later. Each call sets one alarm, and a later call with an equal PendingIntent
     * replaces it.
     */
    public void setRTCRepeat(long timestamp, PendingIntent pi) {
        if (mServiceManager != null) {
            mServiceManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timestamp, pi);
        }
    }

    /**
     * Same delay, measured on the since-boot clock, which changes to the wall clock do not move.
     */
    public void setElapsedRepeat(long timestamp, PendingIntent pi) {
        if (mServiceManager != null) {
            mServiceManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timestamp, pi);
        }
    }

    /**
     * Cancels any alarm set with an equal PendingIntent.
     */
    public void cancelRepeat(PendingIntent pi) {
        if (mServiceManager != null) {
            mServiceManager.cancel(pi);
        }
    }
}

/*
 * Formats and parses millisecond timestamps with SimpleDateFormat patterns, renders durations as
 * text, and measures time between calls. Two elapsed-time counters keep static state: mPrevious,
 * shared by every caller of elapsedTime, and elapsedTimeMap, which holds the last call time per
 * thread id and is locked on itself. d feeds the per-thread counter into Log.d, so each log line
 * shows the gap since the same thread's previous call. Several formatters pick a Korean pattern
 * only when the default locale equals KOREAN or KOREA, and an English one otherwise.
 */
package com.ti2.mvp.proto.common;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

	public static final String TAG = "DateUtil";
	public static final String DATE_FORMAT = "yyyyMMddHHmmss";
	public static final String DATE_FORMAT_FOR_IM = "yyyy-MM-dd'T'HH:mm:ssZ";
	public static final String DATE_FORMAT_FOR_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	public static final String DATE_FORMAT_FOR_HTTP = "EEE, dd MMM yyyy HH:mm:ss z";

	/**
	 * ONE_* values are milliseconds; SECONDS, MINUTES and HOURS are the moduli used to split a
	 * duration into clock fields.
	 */
	public static final long ONE_SECOND = 1000;
	public static final long SECONDS = 60;
	public static final long ONE_MINUTE = ONE_SECOND * 60;
	public static final long MINUTES = 60;
	public static final long ONE_HOUR = ONE_MINUTE * 60;
	public static final long HOURS = 24;
	public static final long ONE_DAY = ONE_HOUR * 24;

    /**
     * Starts at 0, so the first elapsedTime call returns the full current epoch time in
     * milliseconds.
     */
    private static long mPrevious;
    
	public static void d(String tag, String message) {
		long elapsdTime = elapsedTimeByThread();
		Log.d(tag, "[ELAPSED=" + elapsdTime + "] " + message);
	}
    
	/**
	 * Reports only the largest whole unit and truncates the rest: 7,200,000 ms gives 2 hours,
	 * 90,061,000 ms gives 1 day, and anything under 1000 ms gives 0 second.
	 */
	public static String durationToString(long duration)
    {
        StringBuffer strBuf = new StringBuffer();
        if (duration < 1000)
        {
            strBuf.append("0 second");
        }
        else
        {
            long days = duration / (24 * DateUtil.ONE_HOUR);
            if (days > 0)
            {
                strBuf.append(days);
                strBuf.append(" day");
                strBuf.append((days <= 1) ? "" : "s");
            }
            else
            {
                long hours = duration / (DateUtil.ONE_HOUR);
                if (hours > 0)
                {
                    strBuf.append(hours);
                    strBuf.append(" hour");
                    strBuf.append((hours <= 1) ? "" : "s");
                }
                else
                {
                    long miniutes = duration / (DateUtil.ONE_MINUTE);
                    if (miniutes > 0)
                    {
                        strBuf.append(miniutes);
                        strBuf.append(" minute");
                        strBuf.append((miniutes <= 1) ? "" : "s");
                    }
                    else
                    {
                        long seconds = duration / (DateUtil.ONE_SECOND);
                        if (seconds > 0)
                        {
                            strBuf.append(seconds);
                            strBuf.append(" second");
                            strBuf.append((seconds <= 1) ? "" : "s");
                        }
                    }
                }
            }
        }
        
        return strBuf.toString();
    }

	public static long elapsedTime() {
		long prev = mPrevious;
		long now = System.currentTimeMillis();
		long elapsed = now - prev;
		mPrevious = now;
		return elapsed;
	}

	public static HashMap<Long, Long> elapsedTimeMap = new HashMap<Long, Long>();

	/**
	 * A thread's first call returns now minus 0, the whole epoch time; later calls return the gap
	 * since that thread's previous call. Reading and storing happen in two separate locked blocks
	 * around the subtraction.
	 */
	public static long elapsedTimeByThread() {

		long threadId = Thread.currentThread().getId();

		long prev = 0L;
		Long val = null;

		long now = System.currentTimeMillis();

		synchronized (elapsedTimeMap) {
			val = elapsedTimeMap.get(threadId);
			if (val != null)
				prev = val;
			else {
				prev = 0;
			}			
		}

		long elapsed = now - prev;
		
		synchronized (elapsedTimeMap) {
			elapsedTimeMap.put(threadId, now);
		}
		return elapsed;
	}

	public static String getElapsedTimeToMilliString(long elapsedMilli, boolean canReturnOneSecond) {
		
		long _elapsed = elapsedMilli;
		
		// Rounds to the nearest whole second before splitting: 1,499 ms becomes 1,000 and 1,500 ms
		// becomes 2,000.
		long elapsed = Math.round(_elapsed / (float)DateUtil.ONE_SECOND) * 1000;

		Log.d(TAG, "getElapsedTimeToMilliString() - elapsed: " + elapsed + ", _elapsed: " + _elapsed);
		
		long ms = elapsed % DateUtil.ONE_SECOND / 100;

		long hours = TimeUnit.MILLISECONDS.toHours(elapsed) % DateUtil.HOURS;

		long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed) % DateUtil.MINUTES;

		long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed) % DateUtil.SECONDS;
		
		// Lets a sub-second duration such as 400 ms, which rounds to zero, show as 00:01 instead
		// of 00:00.
		if (canReturnOneSecond && seconds == 0 && minutes == 0 && hours == 0)
		{
			seconds = 1;
		}
		
		// Hours are computed but not printed, so 3,725,000 ms (1 h 2 min 5 s) gives 02:05.
		return String.format("%02d:%02d", minutes, seconds);
	}

	public static String getElapsedTimeToString(long elapsedMilli, boolean isMinimumUnitHour) {

		long _elapsed = elapsedMilli;
		
		long elapsed = Math.round(_elapsed / (float)DateUtil.ONE_SECOND) * 1000;

		Log.d(TAG, "getElapsedTimeToString() - elapsed: " + elapsed + ", _elapsed: " + _elapsed);
		
		// Hours wrap at 24, so days are dropped: 90,000,000 ms, or 25 hours, gives 01:00:00.
		long hours = TimeUnit.MILLISECONDS.toHours(elapsed) % DateUtil.HOURS;
		long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed) % DateUtil.MINUTES;
		long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed) % DateUtil.SECONDS;

		// The short MM:SS form is used only when hours are zero and the caller did not ask for an
		// hour field.
		if (!isMinimumUnitHour && hours <= 0) {
			return String.format("%02d:%02d", minutes, seconds);
		} else {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
	}

	public static long getRealtime() {
		// Milliseconds since boot, counting deep sleep and unaffected by wall-clock changes, so it
		// suits measuring intervals rather than dates.
		return SystemClock.elapsedRealtime();
	}
	
    public static String timestameToChatDate(long timestamp) 
    {
    	SimpleDateFormat format = null;
    	
    	// Locale equality is exact, so only ko or ko_KR select the Korean pattern; any other
    	// Korean-language region falls back to English.
    	if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
    		format = new SimpleDateFormat("yyyy년 M월 d일 E요일", Locale.KOREAN);
		} else {
			format = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.ENGLISH);
		}

        Date dateVal = new Date(timestamp);
    
        return format.format(dateVal);
    }
	
    public static String timestameToPhotoActivity(long timestamp) 
    {
		// The pattern is all digits and dots, so the locale argument does not change the output.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREAN);

        Date dateVal = new Date(timestamp);
    
        return format.format(dateVal);
    }
    
    
    public static String timestameToSyncDate(long timestamp) 
    {
    	SimpleDateFormat format = null;
    	
    	if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
    		format = new SimpleDateFormat("M월 d일 aa hh:mm", Locale.KOREAN);
		} else {
			format = new SimpleDateFormat("MM-dd aa hh:mm", Locale.ENGLISH);
		}

        Date dateVal = new Date(timestamp);

        return format.format(dateVal);
    }
    
    public static String timestampToString(long timestamp) 
    {
        // Uses the default locale for the am/pm marker, and hh gives the 12-hour clock, 01 to 12.
        SimpleDateFormat format    = new SimpleDateFormat("yyyy-MM-dd aa hh:mm");
        Date             dateVal   = new Date(timestamp);

        return format.format(dateVal);
    }
    

	public static String timestampToStringKoChat(long timestamp) {
    	SimpleDateFormat format = null;
    	
    	if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
    		format = new SimpleDateFormat("aa h:mm", Locale.KOREAN);
		} else {
			format = new SimpleDateFormat("h:mm aa", Locale.ENGLISH);
		}
        Date             dateVal   = new Date(timestamp);

        return format.format(dateVal);
    }
    public static String timestampToStringKor(long timestamp) 
    {
        SimpleDateFormat format    = new SimpleDateFormat("yyyy-MM-dd aa hh:mm", Locale.KOREAN);
        Date             dateVal   = new Date(timestamp);
        return format.format(dateVal);
    }

    @SuppressLint("SimpleDateFormat")
    public static String toFormatString(long timestamp, String formatValue) {
    	
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // the default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat(formatValue);

        Date dateVal = new Date(timestamp);
        
        return format.format(dateVal);
    }
    
    @SuppressLint("SimpleDateFormat")
	public static long toFormatTimeMillis(String dateString, String dateFormat) throws ParseException {
		// Throws ParseException on mismatched input, unlike the one-argument overload, which
		// returns -1.
		Date dateVal = new SimpleDateFormat(dateFormat).parse(dateString);
		return dateVal.getTime();
	}
    
	public static String toISOFormatString(long timestamp) {
		return toFormatString(timestamp, DATE_FORMAT_FOR_ISO);
	}
	
	public static String toImFormatString() {
		return toImFormatString(System.currentTimeMillis());
	}
	
	public static String toImFormatString(long timestamp) {
		return toFormatString(timestamp, DATE_FORMAT_FOR_IM);
	}
	
	public static String toFormatString(String dateFormat) {
		return toFormatString(System.currentTimeMillis(), dateFormat);
	}
	
	/**
	 * Parses the 14-digit DATE_FORMAT form; null or unparseable input returns -1, which is also
	 * the value for one millisecond before the epoch.
	 */
	public static long toFormatTimeMillis(String formatDate) {
		if (formatDate != null) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
				java.util.Date date = format.parse(formatDate);
				return date.getTime();
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			} 
		}
		return -1;
	}

	public static String toFormatString(long timestamp) {
		return toFormatString(timestamp, DATE_FORMAT);
	}
	
	public static String toFormatString() {
		return toFormatString(System.currentTimeMillis(), DATE_FORMAT);
	}
}

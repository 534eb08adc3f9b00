/*
 * Static helpers that turn epoch-millisecond timestamps and millisecond durations into display
 * strings. Each call builds its own SimpleDateFormat, so calls share no formatter state. Several
 * methods pick a Korean or English pattern by testing the default locale. Others read their
 * pattern from string resources, so they need a Context whose resources resolve. The relative-date
 * methods format now, now minus 24 hours and the target with one pattern, then compare the strings
 * to choose a today or yesterday label.
 */
package com.ti2.zzaltok.ui.common;

import android.content.Context;

import com.ti2.zzaltok.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {
	/** 날짜 포맷 월일
	 * "M월 d일"
	 * */
	private static String _formatDateMMDD(long time) {
		SimpleDateFormat idf = null;
		// Locale.equals compares every field, so only the exact defaults ko and ko_KR pick the
		// Korean pattern; any other default, including other Korean variants, gets the English
		// day-month pattern.
		if(Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
			idf = new SimpleDateFormat("M월 d일", Locale.KOREAN);
		} else {
			idf = new SimpleDateFormat("dd MMMM", Locale.ENGLISH);
		}
		// DateFormat.format(Object) accepts the boxed long as a Number of epoch milliseconds, so
		// no Date wrapper is needed here.
		return idf.format(time);
	}
	
	/** 포맷 시간. HH:mm 24시간 */
	public static String formatDateHHMM(Context context, long time) {
		String date = "";		
		
		// Uses the device time zone and a 24-hour clock, so a late-evening time prints with an
		// hour of 20 or more.
		SimpleDateFormat idf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		date = idf.format(new Date(time));
		
		return date;
	}
	
	/** 포맷 날짜. 
	 * 오늘, 어제 또는 월일 */
	public static String formatDateMMDD(Context context, long time) {
		String date = "";		
		
		SimpleDateFormat idf = new SimpleDateFormat(context.getResources().getString(R.string.common_date_format), Locale.getDefault());
		
		long now = System.currentTimeMillis();
		// Two times count as the same day exactly when this resource pattern formats them
		// identically, so the labels are only as precise as the fields that pattern shows.
		String today = idf.format(now);
		// 하루 전날(24시간) 날짜 구하기(단, ms단위)
		String yesterday = idf.format(now - (60 * 60 * 24 * 1000));
		String pastday = idf.format(new Date(time));
		
		// 오늘날짜는 “오늘”, 어제 날짜는 “어제”로 출력한다.
		if(today.equals(pastday)) {
			date = context.getResources().getString(R.string.today);// 오늘
		} else if(yesterday.equals(pastday)) {
			date = context.getResources().getString(R.string.yesterday); // 어제
		}
		else {
			// The fallback uses the locale-chosen month-day pattern, not the resource pattern used
			// for the comparison.
			date = _formatDateMMDD(time);
		}
		
		return date;
	}
	
	/** 상세 날짜 포맷 */
	public static String formatDateForHistoryDetail(Context context, long time) {
		SimpleDateFormat idf = null;

		if(Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
			idf = new SimpleDateFormat(context.getResources().getString(R.string.common_date_history_detail_format), Locale.KOREAN);
		} else {
			idf = new SimpleDateFormat(context.getResources().getString(R.string.common_date_history_detail_format), Locale.ENGLISH);
		}
		return idf.format(new Date(time));
	}
	
	/** 히스토리 날짜 포맷 
	 * 오늘, 어제, 올해 날짜 또는 년도 포함 날짜
	 * */
	public static String formatDateForHistoryList(Context context, long time, Locale locale) {
		String date = "";		
		
		SimpleDateFormat idf = new SimpleDateFormat(context.getResources().getString(R.string.common_date_history_format), locale);
		
		long now = System.currentTimeMillis();
		String today = idf.format(now);
		// 하루 전날(24시간) 날짜 구하기(단, ms단위)
		String yesterday = idf.format(now - (60 * 60 * 24 * 1000));
		String pastday = idf.format(new Date(time));
		
		// 오늘날짜는 “오늘”, 어제 날짜는 “어제”로 출력한다.
		if(today.equals(pastday)) {
			date = context.getResources().getString(R.string.today);// 오늘
		} else if(yesterday.equals(pastday)) {
			date = context.getResources().getString(R.string.yesterday); // 어제
		}
		else {
			SimpleDateFormat idf2 = new SimpleDateFormat(context.getResources().getString(R.string.common_date_history_format), locale);
			// Taking the first four characters requires the history pattern to begin with a
			// four-character year such as yyyy; a shorter formatted string makes substring throw
			// StringIndexOutOfBoundsException.
			String sYear = today.substring(0, 4);
			// idf2 has the same pattern and locale as idf, so this equals pastday, cut to its
			// year.
			String pastyear = idf2.format(new Date(time));
			pastyear = pastyear.substring(0, 4);
			
			if(sYear.equals(pastyear)) {
				// 올해인 경우
				SimpleDateFormat idf3 = new SimpleDateFormat(context.getResources().getString(R.string.common_date_mmdd_format), locale);
				// Within the current year the month-day resource pattern is used; older dates keep
				// the full pattern with its year.
				date = idf3.format(new Date(time));
			} else {
				// 년도
				date = idf2.format(new Date(time));
			}
		}
		
		return date;
	}
	
	/** 현재 시간을 yyyyMMddHHmmss 형태로 변환한 문자열을 long으로 반환한다. */
	public static long currentTimestampToEventTime() {
		SimpleDateFormat idf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREAN);
		// The result has 14 digits, far below Long.MAX_VALUE, and is in device local time;
		// Long.parseLong throws if the formatted text is not all ASCII digits.
		return Long.parseLong(idf.format(new Date(System.currentTimeMillis())));	
	}
	
	/** 포맷 날짜. 오늘, 어제 또는 날짜 */	
	public static String formatDate(Context context, long time, Locale locale) {
		String date = "";
		
		SimpleDateFormat idf = new SimpleDateFormat(context.getResources().getString(R.string.common_date_format), locale);
		
		long now = System.currentTimeMillis();
		String today = idf.format(now);
		// 하루 전날(24시간) 날짜 구하기(단, ms단위)
		String yesterday = idf.format(now - (60 * 60 * 24 * 1000));
		String pastday = idf.format(new Date(time));
		
		// 오늘날짜는 “오늘”, 어제 날짜는 “어제”로 출력한다.
		if(today.equals(pastday)) {
			date = context.getResources().getString(R.string.today);// 오늘
		} else if(yesterday.equals(pastday)) {
			date = context.getResources().getString(R.string.yesterday); // 어제
		}
		else {
			SimpleDateFormat idf2 = new SimpleDateFormat(context.getResources().getString(R.string.common_date_format), locale);
			// Falls back to the same resource pattern as the comparison, formatted in the caller's
			// locale.
			date = idf2.format(new Date(time));
		}
		
		return date;
	}
	
	public static String timestameToChatDate(long timestamp) {
		String date = "";
		
		SimpleDateFormat idf = null;
		if(Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
			// E inserts the locale's short weekday name just before the literal 요일.
			idf = new SimpleDateFormat("yyyy년 M월 d일 E요일", Locale.KOREAN);
		} else {
			idf = new SimpleDateFormat("EEE, dd MMMM yyyy", Locale.ENGLISH);
		}

		date = idf.format(new Date(timestamp));
		return date;
	}
	
	public static String timestameToScheduleDate(long timestamp) {	
		SimpleDateFormat idf = new SimpleDateFormat("yyyy.M.d (E)", Locale.getDefault());
		return idf.format(new Date(timestamp));
	}
	
	public static String timestampToReservation(long timestamp) {
		// aa gives the AM/PM marker and hh the 01–12 hour, so the marker is what tells morning
		// from evening.
		SimpleDateFormat idf = new SimpleDateFormat("yyyy년 MM월 dd일 aa hh:mm", Locale.KOREAN);
		return idf.format(new Date(timestamp));
	}
	
	public static String timestampToSchedule(long timestamp) {
		// hh is the 1–12 hour and the pattern has no AM/PM marker.
		SimpleDateFormat idf = new SimpleDateFormat("hh:mm:ss", Locale.KOREAN);
		return idf.format(new Date(timestamp));
	}

	public static String timestampToExport(long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat("yyyy년 M월 d일 aa h:mm", Locale.KOREAN);
		return idf.format(new Date(timestamp));
	}

	public static String timestampToExportTitle(long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat("yyyy.MM.dd_hh:mm:ss", Locale.KOREAN);
		return idf.format(new Date(timestamp));
	}

	public static String timestampToCall(long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat("HH:mm:ss");
		
		// Formatting in UTC makes a duration in milliseconds read as elapsed time: 3,725,000 ms
		// gives 01:02:05. It wraps after a day, so 90,000,000 ms (25 hours) gives 01:00:00.
		idf.setTimeZone(TimeZone.getTimeZone("UTC"));

		return idf.format(new Date(timestamp));
	}

	public static String timestampToString(String format, long timestamp) {
		// Uses the default locale and time zone; an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat idf = new SimpleDateFormat(format);

		return idf.format(new Date(timestamp));
	}

	public static String timestampToStringChat(long timestamp) {
		// Both branches use HH:mm and differ only in the formatter locale.
		if(Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
			return timestampToStringKoChat(timestamp);
		} else {
			return timestampToStringEnChat(timestamp);
		}
	}
	
	public static String timestampToStringPreformance(long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat("yyyy-MM-dd aa hh:mm:ss.SSS", Locale.getDefault());
		
		return idf.format(new Date(timestamp));
	}

	public static String timestampToStringKoChat(long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat("HH:mm", Locale.KOREAN);
		
		return idf.format(new Date(timestamp));
	}

	public static String timestampToStringEnChat(long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		
		return idf.format(new Date(timestamp));
	}

	public static String timestampToStringKor(long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat("yyyy-MM-dd aa hh:mm", Locale.KOREAN);
		
		return idf.format(new Date(timestamp));
	}

	public static String timestampToString(long timestamp) {
		// Mixes the AM/PM marker aa with the 24-hour field HH, under the default locale.
		SimpleDateFormat idf = new SimpleDateFormat("MM월 dd일 aa HH:mm");
		
		return idf.format(new Date(timestamp));
	}

	/** 통화 시간 리턴 */
	public static String getDuration(long duration, String callHash) {
		String time = "";

		long _duSec = 0;	 
		long _duMinSec = 0;	 
		long _duHourSec = 0;	 
	 
		if(duration < 60000) {	 
			_duSec = duration / 1000;	 
		} else if(duration >= 60000 && duration < 60 * 60 * 1000) {	 
			_duSec = (duration / 1000) % 60;	 
			_duMinSec = duration / (60*1000);	 
		} else if(duration >= 60 * 60 * 1000) {
			_duSec = (duration / 1000) % 60;
			_duMinSec = (duration / (60 * 1000)) % 60;
			_duHourSec = duration / (60 * 60 * 1000);
		}

		String sh = "";
		String sm = "";
		String ss = "";
	 
		if(_duHourSec < 10) {
			sh = "0" + _duHourSec;
		}
		else {
			sh = _duHourSec + "";
		}
		
		if(_duMinSec < 10) {
			sm = "0" + _duMinSec;
		}
		else {
			sm = _duMinSec + "";
		}
		
		if(_duSec < 10) {
			ss = "0" + _duSec;
	 	}
	 	else {
	 		ss = _duSec + "";
	 	}
	 	
		// The hour field is dropped whenever the hour count is zero, so durations under an hour
		// read as mm:ss.
		if(sh.equals("00")) {
			time = sm + ":" + ss;
		} else {
			time = sh + ":" + sm + ":" + ss;
		}
		
		return time;
	} 
	
	public static String formatDateYYYYMMDDHHMM(Context context, long timestamp) {
		SimpleDateFormat idf = null;

		if(Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
			idf = new SimpleDateFormat(context.getResources().getString(R.string.common_date_reserve_format), Locale.KOREAN);
		} else {
			idf = new SimpleDateFormat(context.getResources().getString(R.string.common_date_reserve_format), Locale.ENGLISH);
		}
		return idf.format(new Date(timestamp));
	}
	
	public static String formatDateaaHHMM(Context context, long timestamp) {
		SimpleDateFormat idf = new SimpleDateFormat(context.getResources().getString(R.string.simple_date_format), Locale.getDefault());
		return idf.format(new Date(timestamp));
	}
	
	/* 기간을 일, 시간, 분 문자열로 생성 */	 
	public static String getDurationReserve( long duration ) {
	    String time = "";

	    // A negative duration returns an empty string, and so does anything under a minute, since
	    // no part is appended.
	    if ( duration < 0 ) { return time; }

	    // Example 90,061,000 ms is 1 day plus 3,661,000 ms, which is 1 hour plus 61,000 ms, which
	    // is 1 minute; this gives "1일  1시간  1분 " with its trailing spaces. Leftover seconds are
	    // discarded.
	    long days = TimeUnit.MILLISECONDS.toDays( duration );
	    long dayMillis = duration - TimeUnit.DAYS.toMillis( days );
	    long hours = TimeUnit.MILLISECONDS.toHours( dayMillis );
	    long hourMillis = dayMillis - TimeUnit.HOURS.toMillis( hours );
	    long minutes = TimeUnit.MILLISECONDS.toMinutes( hourMillis );
	    
	    StringBuilder sb = new StringBuilder();
	    if( days > 0 ) { sb.append( days ).append("일  "); }
	    if( hours > 0 ) { sb.append( hours ).append("시간  "); }
	    if( minutes > 0 ) { sb.append( minutes ).append("분 "); }
	    time = sb.toString();
	    
	    return time;
	}
	
	/* 일단위 기간 획득 */
	public static long getDurationDays( long duration ) {
	    // TimeUnit truncates toward zero, so 1.9 days in milliseconds returns 1.
	    return TimeUnit.MILLISECONDS.toDays( duration );
	}
	
	/** ms 단위의 기간(duration)에서 문자열을 구성하여 반환한다. */
	public static String getDurationString(Context ctx, long duration) {
	    String time = "";

	    // Negative input returns an empty string. After this check the seconds are never negative,
	    // so a seconds part is always appended: 0 ms gives 0초, and 3,661,000 ms gives "1시  1분
	    // 1초".
	    if ( duration < 0 ) { return time; }

	    long days = TimeUnit.MILLISECONDS.toDays( duration );
	    long dayMillis = duration - TimeUnit.DAYS.toMillis( days );
	    long hours = TimeUnit.MILLISECONDS.toHours( dayMillis );
	    long hourMillis = dayMillis - TimeUnit.HOURS.toMillis( hours );
	    long minutes = TimeUnit.MILLISECONDS.toMinutes( hourMillis );
	    // Each step subtracts the whole units already counted, so every field stays below its next
	    // unit: hours 0–23, minutes and seconds 0–59.
	    long minMillis = hourMillis - TimeUnit.MINUTES.toMillis( minutes );
	    long seconds = TimeUnit.MILLISECONDS.toSeconds( minMillis );
	    StringBuilder sb = new StringBuilder();
	    if ( days > 0 ) { sb.append( days ).append("일  "); }
	    if ( hours > 0 ) { sb.append( hours ).append("시  "); }
	    if ( minutes > 0 ) { sb.append( minutes ).append("분  "); }
	    if ( seconds >= 0 ) { sb.append( seconds ).append("초"); }
	    time = sb.toString();

	    return time;
	}	
}

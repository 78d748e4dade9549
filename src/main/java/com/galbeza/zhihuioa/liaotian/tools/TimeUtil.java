/*
 * Static helpers that format millisecond timestamps into fixed patterns, convert between those
 * string patterns, and build chat labels. A label shows only hour and minute for today, adds a
 * localized yesterday or day-before-yesterday prefix for one or two days back, and otherwise shows
 * the full date-time. Each call builds its own SimpleDateFormat in the default time zone and
 * locale. Also formats voice durations, day counts between compact dates, and byte sizes.
 */
package com.galbeza.zhihuioa.liaotian.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.galbeza.zhihuioa.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间转换工具类
 *
 */
@SuppressLint( "SimpleDateFormat" )
public class TimeUtil
{
	/**
	 * 统一时间格式为yyyy-MM-dd HH:mm:ss
	 * 
	 * @param timestamp
	 *            毫秒时间戳
	 * @return yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	public static String getTime( long timestamp )
	{
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		Date date = new Date( timestamp );
		return sdf.format( date );
	}

	/**
	 * Uses the same pattern as getTime(long), so its output is identical.
	 */
	public static String getTimeAll( long timestamp )
	{
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		Date date = new Date( timestamp );
		return sdf.format( date );
	}

	public static String getTimeLogin( long timestamp )
	{
		// Compact eight-digit date with no separators.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
		Date date = new Date( timestamp );
		return sdf.format( date );
	}
	
	public static String getTimeUpload( long timestamp )
	{
		// Fourteen digits with no separators, the form getLongTime parses back.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		Date date = new Date( timestamp );
		return sdf.format( date );
	}
		
	/**
	 * 将yyyy-MM-dd HH:mm形式的时间改为yyyyMMddHHmmss的形式
	 * 
	 * @param dateTime
	 *            yyyy-MM-dd HH:mm 格式的时间
	 * @return yyyyMMddHHmmss 格式的时间
	 */
	public static String getTime( String dateTime )
	{
		// Input without seconds comes out with seconds "00". Trailing text after the pattern still
		// parses, because DateFormat.parse(String) stops where the pattern ends.
		SimpleDateFormat sdf1 = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
		SimpleDateFormat sdf2 = new SimpleDateFormat( "yyyyMMddHHmmss" );
		Date date = null;
		try
		{
			date = sdf1.parse( dateTime );
		}
		catch( ParseException e )
		{
			e.printStackTrace();
		}
		return sdf2.format( date );
	}

	/**
	 * 将一个字符型时间转化为long型
	 * 
	 * @param time
	 *            yyyyMMddHHmmss 格式的时间
	 * @return 毫秒时间戳
	 */
	public static long getLongTime( String time )
	{
		// The calendar starts at the current time, so when parsing fails the value returned is now
		// rather than an error.
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMddHHmmss" );
		try
		{
			Date date = sdf.parse( time );
			calendar.setTime( date );
		}
		catch( ParseException e )
		{
			e.printStackTrace();
		}
		return calendar.getTimeInMillis();
	}

	public static String getHourAndMin( long time )
	{
		SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm" );
		Date date = new Date( time );
		return sdf.format( date );
	}

	/**
	 * Sets both calendars to noon before subtracting, so a 23- or 25-hour day across a
	 * daylight-saving change still rounds to whole days: 23/24 = 0.96 rounds to 1. Past timestamps
	 * give positive counts and future ones negative counts.
	 */
	private static int daysBefore( long timestamp )
	{
		Calendar today = Calendar.getInstance();
		Calendar other = Calendar.getInstance();
		other.setTimeInMillis( timestamp );
		today.set( Calendar.HOUR_OF_DAY, 12 );
		today.set( Calendar.MINUTE, 0 );
		today.set( Calendar.SECOND, 0 );
		today.set( Calendar.MILLISECOND, 0 );
		other.set( Calendar.HOUR_OF_DAY, 12 );
		other.set( Calendar.MINUTE, 0 );
		other.set( Calendar.SECOND, 0 );
		other.set( Calendar.MILLISECOND, 0 );
		return (int) Math.round( ( today.getTimeInMillis() - other.getTimeInMillis() ) / 86400000.0 );
	}

	public static String getChatTime( long timestamp, Context context )
	{
		String result = "";
		// Whole calendar days between the timestamp and today are compared, across month and
		// year boundaries. Anything older than two days shows the full timestamp.
		SimpleDateFormat sdf = new SimpleDateFormat( "dd" );
		Date today = new Date( System.currentTimeMillis() );
		Date otherDay = new Date( timestamp );
		String temp = sdf.format( today );
		String timeTemp = sdf.format( otherDay );
		if( !TextUtils.isEmpty( temp ) && !TextUtils.isEmpty( timeTemp ) )
		{
			int temp1 = Integer.parseInt( temp );
			int timeTemp2 = Integer.parseInt( timeTemp );
			int diff = daysBefore( timestamp );
			// A future timestamp gives a negative diff and takes the default full format.
			switch( diff )
			{
			case 0:
				result = getHourAndMin( timestamp );
				break;
			case 1:

				// The localized prefix is joined straight to "HH:mm" with no space added here.
				result = context.getResources().getString( R.string.yesterday) + getHourAndMin( timestamp );
				break;
			case 2:
				result = context.getResources().getString( R.string.the_day_before_yesterday ) + getHourAndMin( timestamp );
				break;
			default:
				result = getTime( timestamp );
				break;
			}
		}
		else
		{
			result = "";
		}
		return result;
	}

	/**
	 * Compares the day of month only: 0/1/2 map to time, yesterday, or the day
	 * before.
	 */
	public static String getNewsAwardTime( long timestamp, Context context )
	{
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat( "dd" );
		Date today = new Date( System.currentTimeMillis() );
		Date otherDay = new Date( timestamp );
		String temp = sdf.format( today );
		String timeTemp = sdf.format( otherDay );
		if( !TextUtils.isEmpty( temp ) && !TextUtils.isEmpty( timeTemp ) )
		{
			int temp1 = Integer.parseInt( temp );
			int timeTemp2 = Integer.parseInt( timeTemp );
			// Subtracts two-digit day numbers: today the 5th and the timestamp the 3rd gives 2.
			int diff = temp1 - timeTemp2;
			switch( diff )
			{
			case 0:
				result = getHourAndMin( timestamp );
				break;
			case 1:

				result = context.getResources().getString( R.string.yesterday ) + getHourAndMin( timestamp );
				break;
			case 2:
				result = context.getResources().getString( R.string.the_day_before_yesterday ) + getHourAndMin( timestamp );
				break;
			default:
				result = getTime( timestamp );
				break;
			}
		}
		else
		{
			result = "";
		}
		return result;
	}
	
	/**
	 * Expects a string shaped like "yyyy-MM-dd HH:mm" with optional seconds; the part before the
	 * first space is the day and the part after it is the time.
	 */
	public static String getChatTime( String time, Context context )
	{
		String result = "";
		String[] allTime = time.split( " " );
		String day = "";
		String hourAndMin = "";
		if( allTime.length > 1 )
		{
			day = allTime[0];
			hourAndMin = allTime[1];
		}
		String timeTemp = "0";
		// Index 8 onward of "yyyy-MM-dd" is the two-digit day. Without a day part, the two
		// characters after the last hyphen are used when at least three follow it; otherwise the
		// value is "0".
		if( !TextUtils.isEmpty( day ) && day.length() > 8 )
		{
			timeTemp = day.substring( 8, day.length() );
		}
		else
		{
			int start = time.lastIndexOf( "-" );
			if( time.length() > start + 1 && time.length() > start + 3 )
			{
				timeTemp = time.substring( start + 1, start + 3 );
			}
			else
			{
				timeTemp = "0";
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat( "dd" );
		Date today = new Date( System.currentTimeMillis() );
		String temp = sdf.format( today );
		// Labels are built only when both day strings are non-empty and contain no "?"; otherwise
		// the result is empty.
		if( !TextUtils.isEmpty( temp ) && !TextUtils.isEmpty( timeTemp + "" ) && !temp.contains( "?" ) && !( timeTemp + "" ).contains( "?" ) )
		{
			int temp1 = Integer.parseInt( temp );
			int timeTemp2 = Integer.parseInt( timeTemp );
			int diff;
			try
			{
				// Parsing the day part gives the exact calendar-day distance. When parsing fails,
				// as with an empty day, the day-of-month difference is used instead.
				diff = daysBefore( new SimpleDateFormat( "yyyy-MM-dd" ).parse( day ).getTime() );
			}
			catch( ParseException e )
			{
				diff = temp1 - timeTemp2;
			}
			if( !TextUtils.isEmpty( hourAndMin ) )
			{
				// A time such as "14:30:00" (length 8) is cut at its last colon to "14:30"; any
				// length other than 5 is cut this way.
				if( hourAndMin.length() != 5 )
				{
					hourAndMin = hourAndMin.substring( 0, hourAndMin.lastIndexOf( ":" ) );
				}
			}
			switch( diff )
			{
			case 0:
				result = hourAndMin;
				break;
			case 1:
				result = context.getResources().getString( R.string.yesterday ) + hourAndMin;
				break;
			case 2:
				result = context.getResources().getString( R.string.the_day_before_yesterday ) + hourAndMin;
				break;
			default:
				// Older or future dates return the input string unchanged.
				result = time;
				break;
			}
		}
		else
		{
			result = "";
		}
		return result;
	}

	/**
	 * For example, 125 seconds gives "2:5", and 45 seconds gives the bare "45".
	 */
	public static String getVoiceRecorderTime( int seconds )
	{
		int minutes = seconds / 60;
		seconds %= 60;
		String time = "";
		if( minutes == 0 )
		{
			time = String.valueOf( seconds );
		}
		else
		{
			time = minutes + ":" + seconds;
		}
		return time;
	}
	
	
	/**
	 * Parses two yyyyMMdd strings and divides the millisecond gap by one day using integer
	 * division, so the count is truncated before it becomes a Double. An end before the start
	 * gives a negative count.
	 */
	public static Double CalculateNumOfDays( String start, String end )
	{
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
		Date date1 = null;
		Date date2 = null;
		try
		{
			date1 = sdf.parse( start );
			date2 = sdf.parse( end );
		}
		catch( ParseException e )
		{
			e.printStackTrace();
		}
		GregorianCalendar gc1 = new GregorianCalendar();
		GregorianCalendar gc2 = new GregorianCalendar();
		gc1.setTime( date1 );
		gc2.setTime( date2 );
		long numOfDays = ( gc2.getTimeInMillis() - gc1.getTimeInMillis() ) / ( 1000 * 3600 * 24 );
		return (double) numOfDays;
	}
	
	/**
	 * Chooses the unit by thresholds of 1024, 1024² and 1024³ and formats with two decimals: 1536
	 * gives "1.50KB", 500 gives "500.00B", and 0 is special-cased to "0B".
	 */
	public static String getFileSize( long sizeL )
	{
		DecimalFormat    df   = new DecimalFormat("#.00");  
		String fileSizeString="";
		if( sizeL < 1024 )
		{
			if( sizeL == 0 )
			{
				fileSizeString = "0B";
			}
			else
			{
				fileSizeString = df.format( (double) sizeL ) + "B";
			}
		}
		else if( sizeL < 1048576 )
		{
			fileSizeString = df.format( (double) sizeL / 1024 ) + "KB";
		}
		else if( sizeL < 1073741824 )
		{
			fileSizeString = df.format( (double) sizeL / 1048576 ) + "MB";
		}
		else
		{
			fileSizeString = df.format( (double) sizeL / 1073741824 ) + "GB";
		}
		return fileSizeString;
	}

}

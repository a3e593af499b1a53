package com.ixnelio.framework.kit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateKit {

	public final static String TAG = DateKit.class.getSimpleName();

	public static final String YMD = "yyyyMMdd";
	public static final String YMD_SLASH = "yyyy/MM/dd";
	public static final String YMD_DASH = "yyyy-MM-dd";
	public static final String YMDHMS = "yyyyMMddHHmmss";

	/**
	 * One SimpleDateFormat is cached per pattern string, and each call gets its own copy of it, as
	 * SimpleDateFormat is not thread-safe; a null pattern maps to YMD.
	 */
	private static Map<String, SimpleDateFormat> formatMap = new HashMap<String, SimpleDateFormat>();


	/**
	 * Get a time format,include time format and the date format.
	 *
	 * @param format the format of the time.
	 * @return a -- a time format
	 */
	private static synchronized SimpleDateFormat getFormat(String format) {
		format = format == null ? YMD : format;
		SimpleDateFormat sdf = formatMap.get(format);
		if (sdf == null) {
			sdf = new SimpleDateFormat(format, Locale.CHINA);
			formatMap.put(format, sdf);
		}
		return (SimpleDateFormat)sdf.clone();
	}


	/**
	 * Parse the Date.
	 *
	 * @param source the Date message will be parsed.
	 * @param format the SimpleDateFormat
	 * @return the date instance
	 */
	public static Date parse(String source, String format) {
		if (source == null) {
			return null;
		}

		Date date = null;

		try {
			// Unparseable input yields null instead of an exception.
			date = getFormat(format).parse(source);

		} catch (ParseException e) {
		}
		return date;
	}


	/**
	 * Get the format time such as 20130316
	 *
	 * @param date the parameter date is a date instance.
	 * @param format the SimpleDateFormat
	 * @return the formatted time
	 */
	public static String format(Date date, String format) {
		if (date == null) {
			return null;
		}

		return getFormat(format).format(date);
	}


	/**
	 * Takes a Calendar.DAY_OF_WEEK value (1 = Sunday) and returns the Chinese day character; any
	 * other value gives "".
	 */
	public static String getDay(int day_in_week) {
		String weekdays = "";

		switch (day_in_week) {
			case Calendar.SUNDAY:
				weekdays = "日";
				break;
			case Calendar.MONDAY:
				weekdays = "一";
				break;
			case Calendar.TUESDAY:
				weekdays = "二";
				break;
			case Calendar.WEDNESDAY:
				weekdays = "三";
				break;
			case Calendar.THURSDAY:
				weekdays = "四";
				break;
			case Calendar.FRIDAY:
				weekdays = "五";
				break;
			case Calendar.SATURDAY:
				weekdays = "六";
				break;
		}
		return weekdays;
	}


	/**
	 * 将时间格式yyyy-MM-dd HH:mm:ss转换成yyyy年MM月dd日 HH时mm分
	 *
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String getFormatDate(String date) throws ParseException {

		if (date == null)
			return date;

		// Cuts off a fractional part before parsing, e.g. "2007-08-24 17:38:00.0" becomes
		// "2007-08-24 17:38:00".
		int index = date.lastIndexOf(".");
		if (index != -1)
			date = date.substring(0, index);

		String date_format1 = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat format1 = new SimpleDateFormat(date_format1);
		String date_format2 = "yyyy年MM月dd日 HH时mm分";
		SimpleDateFormat format2 = new SimpleDateFormat(date_format2);

		// 2007-08-24 17:38:00 格式转换成yyyy年MM月dd日 HH时mm格式
		return format2.format(format1.parse(date));
	}


	// 将Date转换为距当前时间的相对描述，如"3天前"
	public static String getShortTime(Date date) {
		String shortstring = null;

		long now = Calendar.getInstance().getTimeInMillis();
		if (date == null)
			return shortstring;

		// Whole seconds elapsed. A future date gives a negative value and falls through to "1秒前".
		// Years count 365 days, so 400 days ago gives "1年前".
		long deltime = (now - date.getTime()) / 1000;
		// The thresholds are strict, so exactly 86400 s shows "24小时前", not "1天前".
		if (deltime > (365 * 24 * 60 * 60)) {
			shortstring = (int)((deltime) / (365 * 24 * 60 * 60)) + "年前";
		} else if (deltime > (24 * 60 * 60)) {
			shortstring = (int)((deltime) / (24 * 60 * 60)) + "天前";
		} else if (deltime > (60 * 60)) {
			shortstring = (int)((deltime) / (60 * 60)) + "小时前";
		} else if (deltime > 60) {
			shortstring = (int)((deltime) / 60) + "分钟前";
		} else if (deltime > 1) {
			shortstring = deltime + "秒前";
		} else {
			shortstring = "1秒前";
		}

		return shortstring;
	}


	/**
	 * @param date
	 * @return
	 * @Description: date类型转换为String类型
	 */
	public static String getSimpleDate(Date date) {

		// Two-digit year; unlike getFormat, this builds a new formatter with the default locale on
		// every call.
		String date_format = "yy-MM-dd HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(date_format);
		return format.format(date);
	}


	/**
	 * 转化时间格式
	 *
	 * @param format
	 * @param date
	 * @return
	 */
	public static String getDateString(String format, Date date) {
		// A null format falls back to YMD.
		SimpleDateFormat sdf = getFormat(format);
		if (sdf != null) {
			return sdf.format(date);
		}
		return null;
	}


}

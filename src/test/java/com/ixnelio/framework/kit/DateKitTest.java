/*
 * Tests DateKit parsing and formatting with named patterns or the yyyyMMdd default, the Chinese
 * date and weekday text, the "time ago" wording, and concurrent use from the shared thread pool.
 */
package com.ixnelio.framework.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnelio.framework.LibApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateKitTest {

	@Test
	public void parsesAndFormatsWithAPatternOrYmd() {

		// YMDHMS takes the 14 digits of year, month, day, hour, minute and second.
		Date date = DateKit.parse("20130316143000", DateKit.YMDHMS);
		assertEquals("2013-03-16", DateKit.format(date, DateKit.YMD_DASH));
		// A null pattern falls back to yyyyMMdd, here "20130316".
		assertEquals("20130316", DateKit.format(date, null));
		assertEquals("20130316", DateKit.getDateString(null, date));
		assertEquals("13-03-16 14:30:00", DateKit.getSimpleDate(date));
		assertEquals("2013/03/16", DateKit.format(DateKit.parse("20130316", null), DateKit.YMD_SLASH));
		// Text that does not match the pattern gives null instead of an exception.
		assertNull(DateKit.parse("16 March", DateKit.YMD_DASH));
	}


	@Test
	public void writesChineseDateAndWeekday() throws Exception {

		assertEquals("2007年08月24日 17时38分", DateKit.getFormatDate("2007-08-24 17:38:00.0"));
		// The same minute is expected with or without a trailing ".0" fraction of a second.
		assertEquals("2007年08月24日 17时38分", DateKit.getFormatDate("2007-08-24 17:38:00"));
		assertEquals("三", DateKit.getDay(Calendar.WEDNESDAY));
		// A number outside Calendar's weekday range gives an empty string.
		assertEquals("", DateKit.getDay(0));
	}


	@Test
	public void tellsHowLongAgo() {

		long now = System.currentTimeMillis();
		assertEquals("5分钟前", DateKit.getShortTime(new Date(now - 5 * 60 * 1000L)));
		assertEquals("3小时前", DateKit.getShortTime(new Date(now - 3 * 60 * 60 * 1000L)));
		assertEquals("2天前", DateKit.getShortTime(new Date(now - 2 * 24 * 60 * 60 * 1000L)));
		// 400 days is counted as one whole year.
		assertEquals("1年前", DateKit.getShortTime(new Date(now - 400 * 24 * 60 * 60 * 1000L)));
	}


	/**
	 * If formatters kept state across threads, concurrent calls could corrupt each other's results
	 * and break the round trip.
	 */
	@Test
	public void formatsAndParsesOnThePoolsThreadsAtOnce() throws Exception {

		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (int t = 0; t < 5; t++) {
			final int day = t + 1;
			results.add(LibApplication.getThreadPool().submit(() -> {
				// For day 3 the text is "20130303143003", so each task checks a different
				// timestamp.
				String text = "2013030" + day + "14300" + day;
				for (int i = 0; i < 2000; i++) {
					if (!text.equals(DateKit.format(DateKit.parse(text, DateKit.YMDHMS), DateKit.YMDHMS)))
						return false;
				}
				return true;
			}));
		}
		for (Future<Boolean> result : results)
			assertTrue(result.get());
	}
}

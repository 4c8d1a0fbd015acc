package com.jp.protection.utils;

import dev.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * License helpers
 */
public final class LicenseUtils {

	private LicenseUtils() {
	}

	/**
	 * @return the day of the given moment, at 00:00:00.000 local time
	 */
	public static Date getLicenseIssueDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// HOUR_OF_DAY, not HOUR, so afternoon times are cleared too. For example, 14:35:20.123
		// becomes 00:00:00.000 of the same day in the default time zone.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** @see StringUtils#toBytes(String) */
	public static byte[] toBytes(String str) {
		return StringUtils.toBytes(str);
	}

	/** @see StringUtils#toString(byte[]) */
	public static String toString(byte[] bytes) {
		return StringUtils.toString(bytes);
	}

}

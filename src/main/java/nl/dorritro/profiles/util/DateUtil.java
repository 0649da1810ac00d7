/*
 * Date helpers: the current Unix time in whole seconds, and a display string made of day, full
 * month name and year, followed by the time in the device's time format.
 */
package nl.dorritro.profiles.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility methods related to dates.
 */
public class DateUtil
{
	public static final long now()
	{
		// Truncates to whole seconds, so 1999 ms becomes 1.
		return System.currentTimeMillis() / 1000;
	}

	public static String formatDate(Context context, Date date)
	{
		// The date part uses the default locale's month names, while the time part follows the
		// context's 12- or 24-hour setting.
		return new SimpleDateFormat("d MMMM yyyy").format(date) + " " + DateFormat.getTimeFormat(context).format(date);
	}
}

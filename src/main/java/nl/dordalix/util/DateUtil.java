/*
 * Converts between epoch seconds, Date values and two text layouts in the default time zone,
 * returning INVALID_DATE on parse failure instead of throwing.
 */
package nl.dordalix.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * Epoch zero marks a failed parse, so callers compare results against this instance.
	 */
	public static final Date INVALID_DATE = new Date(0);
	public static final DateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public static final String GSON_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

	public static String toDateTimeString(long epochSecs) {
		// Seconds become milliseconds here: 90 gives 1970-01-01 00:01:30 when the default zone is
		// UTC.
		return TIME_FORMAT.format(new Date(epochSecs * 1000));
	}

	public static String toDateString(long epochSecs) {
		return DATE_FORMAT.format(new Date(epochSecs * 1000));
	}

	public static Date parseDateTime(String date) {
		try {
			return TIME_FORMAT.parse(date);
		} catch (ParseException e) {
			return INVALID_DATE;
		}
	}

	public static Date parseDate(String date) {
		try {
			return DATE_FORMAT.parse(date);
		} catch (ParseException e) {
			return INVALID_DATE;
		}
	}
}

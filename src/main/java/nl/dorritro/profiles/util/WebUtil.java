/*
 * Small HTTP helpers: a status gate in front of a connection's input stream, URL encoding usable
 * in queries or paths, and lookup of a path segment by the segment before it.
 */
package nl.dorritro.profiles.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

public class WebUtil
{
	public static InputStream getInputStream(HttpURLConnection conn) throws IOException
	{
		// Statuses 200 to 399 pass, such as 204 and 302; 199 or 404 throw HttpErrorException,
		// which reads the error body in its constructor. Asking for the status sends the request
		// if it hasn't been sent yet.
		if ((conn.getResponseCode() < 200) || (conn.getResponseCode() >= 400))
			throw new HttpErrorException(conn);
		else
			return conn.getInputStream();
	}

	/**
	 * Null becomes an empty string; spaces become "%20", so the result also fits a path segment.
	 */
	public static String urlEncode(String str)
	{
		try
		{
			if (str == null)
				return "";

			// URLEncoder turns a literal '+' into "%2B" first, so this replace only changes
			// encoded spaces.
			return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException ex)
		{
			return str;
		}
	}

	/**
	 * Splits on '/' and returns the segment after the first one equal to arg. For example,
	 * "/user/42/songs" with "user" gives "42". If arg is missing or is the last segment, "" is
	 * returned, and a query string stays attached: "id/5?x=1" gives "5?x=1".
	 */
	public static String getParam(String url, String arg) {
		String[] args = url.split("/");

		for (int i = 0; i < args.length - 1; i++) {
			if (arg.equals(args[i])) {
				return args[i + 1];
			}
		}

		return "";
	}
}

/*
 * Holds one client error report keyed by a client key string and renders it as CRLF-separated
 * text. ms becomes a date through Calendar, and then client key, app, version code, date, url,
 * data and stack trace are stacked in that order.
 */
package nl.dordalix.models.request;

import java.util.Calendar;

public class PostErrorLog2
{
	private long id;
	private String clientKey;
	private long ms;
	private String app;
	private int versionCode;
	private String url;
	private String data;
	private String stackTrace;

	public PostErrorLog2(long id, String clientKey, long ms, String app, int versionCode, String url, String data, String stackTrace)
	{
		this.id = id;
		this.clientKey = clientKey;
		this.ms = ms;
		this.app = app;
		this.versionCode = versionCode;
		this.url = url;
		this.data = data;
		this.stackTrace = stackTrace;
	}

	public long getId()
	{
		return id;
	}

	public String getClientKey()
	{
		return clientKey;
	}

	public long getMs()
	{
		return ms;
	}

	public String getUrl()
	{
		return url;
	}

	public String getData()
	{
		return data;
	}

	public String getStackTrace()
	{
		return stackTrace;
	}
	
	public String getLogString()
	{
		// Date.toString uses the JVM's default time zone, so identical ms values print differently
		// across machines set to different zones.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		
		String log = "[Client " + clientKey + "]\r\n";
		log += "App: " + app + "\r\n";
		log += "Version code: " + versionCode + "\r\n";
		log += "Date: " + c.getTime().toString() + "\r\n";
		log += "Url: " + url + "\r\n";
		log += "Data: \r\n";
		// A null data or stackTrace prints as the text null, and the stack trace ends without a
		// line break.
		log += data + "\r\n";
		log += stackTrace;
		
		return log;
	}
}

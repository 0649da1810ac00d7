/*
 * Holds one client error report and renders it as a multi-line text block. getLogString turns ms
 * into a date through Calendar, then stacks the client id, app, version code, date, url, data and
 * stack trace, ending each line with CRLF.
 */
package nl.dordalix.models.request;

import java.util.Calendar;

/**
 * app and versionCode have no getters; they are read only by getLogString.
 */
public class PostErrorLog
{
	private long id;
	private long clientID;
	private long ms;
	private String app;
	private int versionCode;
	private String url;
	private String data;
	private String stackTrace;

	public PostErrorLog(long id, long clientID, long ms, String app, int versionCode, String url, String data, String stackTrace)
	{
		this.id = id;
		this.clientID = clientID;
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

	public long getClientID()
	{
		return clientID;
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
	
	/**
	 * The date comes from Date.toString in the JVM's default time zone, so the same ms prints
	 * differently on machines in different zones.
	 */
	public String getLogString()
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		
		String log = "[Client " + clientID + "]\r\n";
		log += "App: " + app + "\r\n";
		log += "Version code: " + versionCode + "\r\n";
		log += "Date: " + c.getTime().toString() + "\r\n";
		log += "Url: " + url + "\r\n";
		log += "Data: \r\n";
		// Data sits on its own line after the "Data:" header, and a null data or stackTrace prints
		// as the text null.
		log += data + "\r\n";
		// The stack trace is appended last with no trailing line break.
		log += stackTrace;
		
		return log;
	}
}

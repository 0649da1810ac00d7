/*
 * IOException for a failed HTTP response. The constructor captures the URL, status code and error
 * body text up front. The body is parsed later, on request, with Gson into a JsonException that
 * supplies an error name. WebUtil.getInputStream throws this for statuses outside 200–399.
 */
package nl.dorritro.profiles.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import nl.dordalix.exception.JsonException;

public class HttpErrorException extends IOException
{
	public static final Gson GSON = new Gson();

	private String url;
	private int statusCode;
	private String errorBody;
	private JsonException jsonException;

	public HttpErrorException(HttpURLConnection conn)
	{
		try
		{
			// If any call here throws, the fields not yet set keep their defaults (url null,
			// status 0), and the catch sets the body to empty.
			url = conn.getURL().toString();

			statusCode = conn.getResponseCode();
			// The error body is read eagerly here, so it stays readable after the connection is
			// gone. A response without a body has no error stream.
			InputStream errorStream = conn.getErrorStream();
			errorBody = errorStream == null ? "" : new String(IOUtil.toByteArray(errorStream), "UTF-8");
		}
		catch (IOException ex)
		{
			errorBody = "";
		}
	}


	public JsonException getJsonException()
	{
		// A parse that succeeds is cached. A parse that throws returns null and is tried again on
		// the next call.
		if (jsonException == null)
		{
			try
			{
				jsonException = GSON.fromJson(errorBody, JsonException.class);
			}
			catch (Throwable ex)
			{
				return null;
			}
		}

		return jsonException;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public String getErrorName()
	{
		// Parses at most once here; the second call returns the cached value.
		if (getJsonException()!=null) {
			return getJsonException().getErrorName();
		}
		return "";
	}

	public String getErrorBody()
	{
		// The result has the form "<url> returned 404", then CRLF, then the raw body text.
		return url + " returned " + statusCode + "\r\n" + errorBody;
	}

	@Override
	public String toString()
	{
		return getErrorBody();
	}

}

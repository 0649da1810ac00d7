/*
 * Wraps an open HttpURLConnection so a response's status, headers and body can be read after the
 * request was sent. Body reads go through WebUtil.getInputStream, so a status outside 200–399
 * throws HttpErrorException when the body is read, not when the response is constructed.
 */
package nl.dorritro.profiles.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * WebResponse provides an unified way of accessing the response.
 */

public class WebResponse {
    private HttpURLConnection conn;

    public WebResponse(HttpURLConnection conn) {
        this.conn = conn;
    }

    /**
     * Each body read here drains and closes the connection's input stream, so call only one of
     * readInto, getBuffer or getString per response.
     */
    public void readInto(OutputStream out) throws IOException {
        InputStream in = WebUtil.getInputStream(conn);
        try
        {
            IOUtil.readInto(in, out);
        }
        finally {
            // Only the input is closed; out stays open for the caller.
            in.close();
        }
    }

    public String getLocation() {
        return conn.getHeaderField("Location");
    }

    public byte[] getBuffer() throws IOException
    {
        InputStream in = WebUtil.getInputStream(conn);
        try {
            return IOUtil.toByteArray(in);
        }
        finally {
            in.close();
        }
    }

    public String getString() throws IOException
    {
        return new String(getBuffer(), "UTF-8");
    }

    public String getHeader(String header)
    {
        return conn.getHeaderField(header);
    }

    /**
     * Returns 0 instead of throwing when the status can't be read, for example on a timeout; 0 is
     * never a status HttpURLConnection reports.
     */
    public int getResponseCode()
    {
        try
        {
            return conn.getResponseCode();
        }
        catch (IOException ex)
        {
            return 0;
        }
    }
}

/*
 * Byte and file I/O helpers: draining a stream into memory or into another stream, one-byte
 * boolean encoding, UTF-8 conversion between strings and bytes, writing whole files, listing
 * existing public external storage folders, and small path helpers. toByteArray builds on
 * readInto, and getDirectories builds on the private add.
 */
package nl.dorritro.profiles.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class IOUtil
{

	/**
	 * Reads to the end of the stream. The caller still owns input and must close it.
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		readInto(input, buffer);

		return buffer.toByteArray();
	}

	public static void readInto(InputStream input, OutputStream output) throws IOException {
		// Reads in 16 KiB chunks. A read may return fewer bytes than asked for, so each pass
		// writes only the nRead bytes it got.
		byte[] buffer =  new byte[16384];

		// -1 marks the end of the stream; a read that returns 0 bytes just loops again.
		for (int nRead; (nRead = input.read(buffer, 0, buffer.length)) != -1; )
			output.write(buffer, 0, nRead);

		// Flushes but does not close output; closing is left to the caller.
		output.flush();
	}

	public static boolean getBoolean(byte[] buffer)
	{
		// Only the first byte is read, and only the value 1 means true. An empty array throws
		// ArrayIndexOutOfBoundsException.
		return (buffer[0] == 1);
	}

	public static byte[] getBytes(boolean value)
	{
		// Pairs with getBoolean: true is stored as {1} and false as {0}.
		if (value)
			return new byte[] { 1 };
		else
			return new byte[] { 0 };
	}

	public static byte[] getBytes(String str)
	{
		try
		{
			return str.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			return new byte[0];
		}
	}

	public static String getString(byte[] buffer)
	{
		try
		{
			return new String(buffer, "UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			return "";
		}
	}

	public static void setContents(File file, byte[] buffer) throws IOException
	{
		// FileOutputStream creates the file or truncates an existing one. The finally block closes
		// it even when the write fails.
		OutputStream out = new FileOutputStream(file);
		try
		{
			out.write(buffer);
		}
		finally
		{
			out.close();
		}
	}

	public static void setContents(File file, String data) throws IOException
	{
		// Looks up the Charset object rather than a charset name, so there is no checked encoding
		// exception to handle.
		setContents(file, data.getBytes(Charset.forName("UTF-8")));
	}

	public static List<File> getDirectories(Context context)
	{
		List<File> list = new ArrayList<>();

		add(context, list, Environment.DIRECTORY_ALARMS);
		add(context, list, Environment.DIRECTORY_DCIM);
		add(context, list, Environment.DIRECTORY_DOCUMENTS);
		add(context, list, Environment.DIRECTORY_DOWNLOADS);
		add(context, list, Environment.DIRECTORY_MOVIES);
		add(context, list, Environment.DIRECTORY_MUSIC);
		add(context, list, Environment.DIRECTORY_NOTIFICATIONS);
		add(context, list, Environment.DIRECTORY_PICTURES);
		add(context, list, Environment.DIRECTORY_PODCASTS);
		add(context, list, Environment.DIRECTORY_RINGTONES);

		return list;
	}

	private static void add(Context context, List<File> list, String type)
	{
		// A null directory type is skipped.
		if (type == null) return;

		File file = Environment.getExternalStoragePublicDirectory(type);

		// Only folders that already exist are added, so the list holds up to ten entries in call
		// order, and it can be empty.
		if (file.exists())
			list.add(file);
	}

	public static String getExt(String path)
	{
		// Returns the text after the last dot: "song.mp3" gives "mp3", "a.tar.gz" gives "gz",
		// "noext" gives "". A dot in a folder name also counts, so "dir.v2/file" gives "v2/file".
		int i = path.lastIndexOf('.');

		if (i < 0)
			return "";

		return path.substring(i + 1);
	}

	public static List<String> pathsOf(List<File> files)
	{
		List<String> list = new ArrayList<>();
		// Keeps the input order, one absolute path per file.
		for (File file : files)
			list.add(file.getAbsolutePath());

		return list;
	}
}

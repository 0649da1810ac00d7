/*
 * Performs one request against the server at the given index and converts the response; tasks call
 * it off the UI thread.
 */
package nl.dorritro.profiles.client;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public interface ContentFetcher<T> {

	public T fetchContent(int server, String path) throws IOException, JsonSyntaxException;
	
}

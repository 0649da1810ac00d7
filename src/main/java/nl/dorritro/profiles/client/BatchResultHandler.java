/*
 * Callbacks for a batch: onComplete receives each successful result, and onMoved gets a redirect
 * response and may return a new path to fetch.
 */
package nl.dorritro.profiles.client;

import nl.dorritro.profiles.util.WebResponse;

public interface BatchResultHandler<T, O> {

	void onComplete(O object, String url, T result);
	String onMoved(O object, String from, WebResponse response);

}

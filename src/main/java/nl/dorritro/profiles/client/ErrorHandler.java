/*
 * Receives failures that tasks could not recover from; each call carries a Restartable, letting
 * the receiver rerun the request.
 */
package nl.dorritro.profiles.client;

import nl.dorritro.profiles.util.NoContextException;
import nl.dordalix.exception.JsonException;

public interface ErrorHandler {

	void onException(String path, Exception e, Restartable task);
	void onJsonException(JsonException e, Restartable task) throws NoContextException;
	void onRestart();
}

/*
 * Tracks running tasks: BatchTask registers when built, unregisters after finishing, and asks it
 * for an error log handler.
 */
package nl.dorritro.profiles.client;

import nl.dorritro.profiles.handlers.ErrorLogHandler;
import nl.dorritro.profiles.util.NoContextException;

public interface Canceller {

	void register(Cancellable task);
	void unregister(Cancellable task);
	ErrorLogHandler getErrorLogHandler() throws NoContextException;
	
}

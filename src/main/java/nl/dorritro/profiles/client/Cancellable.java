/*
 * Stop hook for request tasks; BatchTask's version just mutes later callbacks.
 */
package nl.dorritro.profiles.client;

public interface Cancellable {

	void cancel();
	
}

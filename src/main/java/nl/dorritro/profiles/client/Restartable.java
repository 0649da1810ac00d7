/*
 * Declares the single operation used to rerun an interrupted request.
 */
package nl.dorritro.profiles.client;

public interface Restartable
{
	void restart();
}

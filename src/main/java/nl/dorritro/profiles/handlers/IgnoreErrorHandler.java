/*
 * An ErrorHandler whose callbacks do nothing, so restarts, exceptions and JSON errors passed to it
 * are dropped. It holds no state, so the shared INSTANCE can be passed anywhere.
 */
package nl.dorritro.profiles.handlers;

import nl.dorritro.profiles.client.ErrorHandler;
import nl.dorritro.profiles.client.Restartable;
import nl.dordalix.exception.JsonException;

public class IgnoreErrorHandler implements ErrorHandler {
    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public void onRestart() {}
    @Override
    public void onException(String where, Exception e, Restartable restartable) {}
    @Override
    public void onJsonException(JsonException jsonException, Restartable restartable) {}
}

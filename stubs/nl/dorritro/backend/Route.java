/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. One endpoint: its answer object is written as Gson JSON
 * (status 200), a byte[] as image/png bytes, and null as an empty body (e.g. with status 304).
 */
package nl.dorritro.backend;

public interface Route {
    Object handle(Call call) throws ApiError;
}

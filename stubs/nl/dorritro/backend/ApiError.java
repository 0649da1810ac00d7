/*
 * Part of the stand-in for DiscoMix's backend server (the app's own server, which can't be had):
 * a replacement for local runs and tests. An error answer: the status (>= 400) and the errorName
 * that the app reads from {"errorName": ...}.
 */
package nl.dorritro.backend;

public final class ApiError extends Exception {
    private final int status;
    private final String errorName;

    public ApiError(int status, String errorName) {
        super(errorName);
        this.status = status;
        this.errorName = errorName;
    }

    public int status() {
        return status;
    }

    public String errorName() {
        return errorName;
    }
}

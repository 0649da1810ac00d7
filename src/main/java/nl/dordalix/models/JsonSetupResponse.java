/*
 * Reports a single setup outcome as a success flag fixed at construction.
 */
package nl.dordalix.models;

public class JsonSetupResponse extends JsonResponse {
	private boolean success;

	public JsonSetupResponse(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}

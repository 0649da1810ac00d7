/*
 * Response carrying a single int value named hello, fixed at construction.
 */
package nl.dordalix.swipeserver;

public class JsonHelloResponse {
	private int hello;

	public JsonHelloResponse(int hello) {
		this.hello = hello;
	}

	public int getHello() {
		return hello;
	}
}

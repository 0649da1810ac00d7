/*
 * Holds a server address and its last-online value; the no-argument form sets the address to an
 * empty string.
 */
package nl.dordalix.models;

public class JsonVideoServer {

	private String addr;
	private long lastOnline;

	public JsonVideoServer() {
		addr = "";
	}

	public JsonVideoServer(String addr, long lastOnline) {
		this.addr = addr;
		this.lastOnline = lastOnline;
	}

	public String getAddr() {
		return addr;
	}

	public long getLastOnline() {
		return lastOnline;
	}
}

/*
 * Wraps one view song; the no-argument form supplies a new JsonViewSong with empty strings and
 * lists.
 */
package nl.dordalix.models;

public class JsonViewSongResponse
{

	private JsonViewSong jsonViewSong;

	public JsonViewSongResponse()
	{
		this.jsonViewSong = new JsonViewSong();
	}

	public JsonViewSongResponse(JsonViewSong jsonViewSong)
	{
		this.jsonViewSong = jsonViewSong;
	}

	public JsonViewSong getJsonViewSong()
	{
		return jsonViewSong;
	}
}

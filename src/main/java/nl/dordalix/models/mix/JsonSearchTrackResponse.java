/*
 * Wraps one search track, handing the liked flag and friend profiles to the JsonInterestContainer
 * superclass. inPlaylist is set separately and stays null until setInPlaylist is called.
 */
package nl.dordalix.models.mix;

import java.util.List;

import nl.dordalix.models.JsonInterestContainer;
import nl.dordalix.models.JsonProfile;

public class JsonSearchTrackResponse extends JsonInterestContainer
{
	private Boolean inPlaylist;
	private JsonSearchTrack track;
	
	/**
	 * The liked and friendLikes arguments go to the superclass constructor and are not stored in
	 * this class.
	 */
	public JsonSearchTrackResponse(JsonSearchTrack track, Boolean liked, List<JsonProfile> friendLikes)
	{
		super(liked, friendLikes);
		this.track = track;
	}
	
	public JsonSearchTrack getTrack()
	{
		return track;
	}

	public Boolean getInPlaylist()
	{
		return inPlaylist;
	}

	public void setInPlaylist(Boolean inPlaylist)
	{
		this.inPlaylist = inPlaylist;
	}
}

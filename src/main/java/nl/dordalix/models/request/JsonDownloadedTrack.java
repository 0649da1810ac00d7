/*
 * Records the outcome of one track download: the track id, whether it failed, and a long ts, all
 * fixed at construction.
 */
package nl.dordalix.models.request;

public class JsonDownloadedTrack
{
	private long trackID;
	private boolean failed;
	private long ts;
	
	public JsonDownloadedTrack(long trackID, boolean failed, long ts)
	{
		this.trackID = trackID;
		this.failed = failed;
		this.ts = ts;
	}
	
	public long getTrackID()
	{
		return trackID;
	}
	
	public boolean getFailed()
	{
		return failed;
	}
	
	public long getTs()
	{
		return ts;
	}
}

/*
 * Carries a src string, a numeric list id and a dst string, all fixed at construction.
 */
package nl.dordalix.models.request;

public class PostLoadList 
{
	private String src;
	private long listID;
	private String dst;
	
	public PostLoadList(String src, long listID, String dst)
	{
		this.src = src;
		this.listID = listID;
		this.dst = dst;
	}
	
	public String getSrc()
	{
		return src;
	}
	
	public long getListID()
	{
		return listID;
	}
	
	public String getDst()
	{
		return dst;
	}
}

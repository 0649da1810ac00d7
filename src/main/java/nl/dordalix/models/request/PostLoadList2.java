/*
 * Carries a src string, a listKey string and a dst string, all fixed at construction.
 */
package nl.dordalix.models.request;

public class PostLoadList2
{
	private String src;
	private String listKey;
	private String dst;
	
	public PostLoadList2(String src, String listKey, String dst)
	{
		this.src = src;
		this.listKey = listKey;
		this.dst = dst;
	}
	
	public String getSrc()
	{
		return src;
	}
	
	public String getListKey()
	{
		return listKey;
	}
	
	public String getDst()
	{
		return dst;
	}
}

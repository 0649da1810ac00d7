/*
 * Wraps a list of key-based error logs, either empty by default or the list passed in, with no
 * setter.
 */
package nl.dordalix.models.request;

import java.util.ArrayList;
import java.util.List;

public class PostErrorLogs2
{
	private List<PostErrorLog2> logs;
	
	public PostErrorLogs2()
	{
		logs = new ArrayList<>();
	}
	
	public PostErrorLogs2(List<PostErrorLog2> logs)
	{
		this.logs = logs;
	}
	
	public List<PostErrorLog2> getLogs()
	{
		return logs;
	}
}

/*
 * Wraps a list of error logs, either empty by default or the list passed in, with no setter.
 */
package nl.dordalix.models.request;

import java.util.ArrayList;
import java.util.List;

public class PostErrorLogs
{
	private List<PostErrorLog> logs;
	
	public PostErrorLogs()
	{
		logs = new ArrayList<>();
	}
	
	public PostErrorLogs(List<PostErrorLog> logs)
	{
		this.logs = logs;
	}
	
	public List<PostErrorLog> getLogs()
	{
		return logs;
	}
}

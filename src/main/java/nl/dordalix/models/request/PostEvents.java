/*
 * Bundles two lists of sync events, one for saved events and one for deleted ones, stored as
 * passed and read through getters.
 */
package nl.dordalix.models.request;

import java.util.List;

import nl.dordalix.models.JsonSyncEvent;

public class PostEvents 
{
	private List<JsonSyncEvent> savedEvents;
	private List<JsonSyncEvent> deletedEvents;
	
	public PostEvents(List<JsonSyncEvent> savedEvents, List<JsonSyncEvent> deletedEvents)
	{
		this.savedEvents = savedEvents;
		this.deletedEvents = deletedEvents;
	}

	public List<JsonSyncEvent> getSavedEvents()
	{
		return savedEvents;
	}
	
	public List<JsonSyncEvent> getDeletedEvents()
	{
		return deletedEvents;
	}
}

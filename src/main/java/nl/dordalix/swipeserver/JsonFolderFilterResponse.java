/*
 * Response listing folders and the names of the disabled ones.
 */
package nl.dordalix.swipeserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JsonFolderFilterResponse {
	/**
	 * Starts empty; with no setter, callers fill it through the live list that getFolders returns.
	 */
	private List<JsonFolder> folders = new ArrayList<JsonFolder>();
	private Set<String> disabledFolders = new HashSet<String>();

	public List<JsonFolder> getFolders() {
		return folders;
	}
	
	public Set<String> getDisabledFolders() {
		return disabledFolders;
	}

	/**
	 * Replaces the whole set reference; null is accepted.
	 */
	public void setDisabledFolders(Set<String> disabledFolders) {
		this.disabledFolders = disabledFolders;
	}
}

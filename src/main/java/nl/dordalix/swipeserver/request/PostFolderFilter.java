/*
 * Holder for a set of folder names, stored as passed, so any duplicates are already collapsed.
 */
package nl.dordalix.swipeserver.request;

import java.util.Set;

public class PostFolderFilter {
	private Set<String> folderNames;
	
	public PostFolderFilter(Set<String> folderNames) {
		this.folderNames = folderNames;
	}
	
	public Set<String> getFolderNames() {
		return folderNames;
	}
}

/*
 * Mutable holder gathering a name, a revert hash, one export file, a folder list and a file count,
 * each set on its own through a setter.
 */
package nl.dordalix.swipeserver.export;

import java.util.ArrayList;
import java.util.List;

public class JsonExportNextResponse {
	private String name;
	private String revertHash;
	private JsonExportFile file;
	/**
	 * Starts as an empty list, so getFolders returns a list callers can add to until setFolders
	 * replaces it.
	 */
	private List<JsonExportFolder> folders = new ArrayList<JsonExportFolder>();
	private int fileCount;
	
	public List<JsonExportFolder> getFolders() {
		return folders;
	}
	
	public void setFolders(List<JsonExportFolder> folders) {
		// Keeps the given list itself, so later changes by the caller show through getFolders.
		this.folders = folders;
	}
	
	public JsonExportFile getFile() {
		return file;
	}
	
	public void setFile(JsonExportFile file) {
		this.file = file;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRevertHash() {
		return revertHash;
	}

	public void setRevertHash(String revertHash) {
		this.revertHash = revertHash;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
}

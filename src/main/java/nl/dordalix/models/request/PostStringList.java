/*
 * Request body wrapping a list of strings, built from a whole list or from one item.
 */
package nl.dordalix.models.request;

import java.util.ArrayList;
import java.util.List;

public class PostStringList {
	private List<String> list;

	public PostStringList(List<String> list) {
		// Keeps the caller's list itself, so later changes to it show through getList.
		this.list = list;
	}

	public PostStringList(String item) {
		// Builds a fresh mutable one-element list; a null item is still added.
		this.list = new ArrayList<>();
		this.list.add(item);
	}

	public List<String> getList() {
		return list;
	}
}

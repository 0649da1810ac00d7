/*
 * Response whose only content is a JsonSwipeName list, filled through getNames.
 */
package nl.dordalix.swipeserver;

import java.util.ArrayList;
import java.util.List;

public class JsonSearchResponse {
	private List<JsonSwipeName> names = new ArrayList<JsonSwipeName>();
	
	public List<JsonSwipeName> getNames() {
		return names;
	}
}

/*
 * Orders two collections by their first elements only, placing an empty collection before a
 * non-empty one.
 */
package nl.dordalix.util;

import java.util.Collection;
import java.util.Iterator;

public class CollectionUtil {
	public static <T extends Comparable<T>> int compareTo(Collection<T> a, Collection<T> b) {
		Iterator<T> itA = a.iterator();
		Iterator<T> itB = b.iterator();
		
		if (!itA.hasNext() && !itB.hasNext()) {
			return 0;
		} else if (!itA.hasNext()) {
			return -1;
		} else if (!itB.hasNext()) {
			return 1;
		} else {
			// Later elements are never looked at: [3, 9] against [3, 1] gives 0.
			return itA.next().compareTo(itB.next());
		}
	}
}

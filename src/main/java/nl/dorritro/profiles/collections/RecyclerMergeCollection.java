/*
 * Groups item collections under sortable keys and flattens them into one list. Each non-empty
 * group appears in ascending key order: first a header made by its first item, then its items,
 * each stamped with its group key and a running position.
 */
package nl.dorritro.profiles.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.dorritro.profiles.itf.RecyclerEntry;
import nl.dorritro.profiles.itf.RecyclerItemEntry;

public class RecyclerMergeCollection<K extends Comparable<K>, V extends RecyclerItemEntry<K>> {

    /**
     * TreeMap keeps keys in their natural order. A second put with an equal key replaces the
     * earlier collection.
     */
    private Map<K, Collection<V>> map = new TreeMap<>();

    public void put(K k, Collection<V> v) {
        map.put(k, v);
    }

    public List<RecyclerEntry> getFlattened() {
        List<RecyclerEntry> res = new ArrayList<>();

        int pos = 0;

        for (Map.Entry<K, Collection<V>> entry : map.entrySet()) {
            Collection<V> collection = entry.getValue();
            if (collection.isEmpty()) {
                continue;
            }

            res.add(collection.iterator().next().createHeader());
            res.addAll(collection);

            // Positions count items only, never headers, so groups of 2 and 3 items get positions
            // 0 to 4.
            for (V v : collection) {
                v.setKey(entry.getKey());
                v.setPos(pos);
                pos++;
            }
        }

        return res;
    }
}

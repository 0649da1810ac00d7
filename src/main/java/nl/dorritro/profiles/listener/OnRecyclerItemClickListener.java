/*
 * Click callback for list items whose handler may throw NoContextException.
 */
package nl.dorritro.profiles.listener;

import nl.dorritro.profiles.util.NoContextException;

public interface OnRecyclerItemClickListener<T> {
    void onItemClick(T item) throws NoContextException;
}

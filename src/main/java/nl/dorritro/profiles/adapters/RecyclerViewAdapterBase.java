/*
 * Abstract RecyclerView adapter base that adds no members of its own.
 */
package nl.dorritro.profiles.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapterBase<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
}

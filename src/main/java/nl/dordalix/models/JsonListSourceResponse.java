/*
 * Mutable result holding JsonListSourceItem entries, a Selectable mode, a selection-complete flag,
 * an ordered list of item ids and a set of unrated item ids. Each setter replaces the stored
 * reference without copying.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dordalix.Selectable;

public class JsonListSourceResponse
{
  /**
   * Not set by the constructor, so it stays false until setSelectionComplete is called.
   */
  private boolean selectionComplete;
  private List<JsonListSourceItem> items;
  private Selectable selectable;
  /**
   * Keeps insertion order and allows duplicates.
   */
  private List<Long> itemIDs;
  /**
   * A HashSet, so each id appears once and iteration order is not defined.
   */
  private Set<Long> unratedItemIDs;

  /**
   * Starts with empty collections and Selectable.FRIENDS, so the getters return non-null values
   * until a setter passes null.
   */
  public JsonListSourceResponse()
  {
    items = new ArrayList<JsonListSourceItem>();
    selectable = Selectable.FRIENDS;
    itemIDs = new ArrayList<Long>();
    unratedItemIDs = new HashSet<Long>();
  }

  public List<JsonListSourceItem> getItems()
  {
    return items;
  }

  public Selectable getSelectable()
  {
    return selectable;
  }

  public boolean isSelectionComplete()
  {
    return selectionComplete;
  }

  public List<Long> getItemIDs()
  {
    return itemIDs;
  }

  public void setItems(List<JsonListSourceItem> items)
  {
    this.items = items;
  }

  public void setSelectable(Selectable selectable)
  {
    this.selectable = selectable;
  }

  public void setSelectionComplete(boolean selectionComplete)
  {
    this.selectionComplete = selectionComplete;
  }

  public void setItemIDs(List<Long> itemIDs)
  {
    this.itemIDs = itemIDs;
  }

  public Set<Long> getUnratedItemIDs()
  {
    return unratedItemIDs;
  }

  public void setUnratedItemIDs(Set<Long> unratedItemIDs)
  {
    this.unratedItemIDs = unratedItemIDs;
  }

}

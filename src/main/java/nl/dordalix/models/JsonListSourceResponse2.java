/*
 * Counterpart of JsonListSourceResponse keyed by strings: JsonListSourceItem2 entries, an ordered
 * list of item keys and a set of unrated item keys. Each setter replaces the stored reference
 * without copying.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.dordalix.Selectable;

public class JsonListSourceResponse2
{
  /**
   * Not set by the constructor, so it stays false until setSelectionComplete is called.
   */
  private boolean selectionComplete;
  private List<JsonListSourceItem2> items;
  private Selectable selectable;
  /**
   * Keeps insertion order and allows duplicate keys.
   */
  private List<String> itemKeys;
  /**
   * A HashSet, so each key appears once and iteration order is not defined.
   */
  private Set<String> unratedItemKeys;

  /**
   * Starts with empty collections and Selectable.FRIENDS.
   */
  public JsonListSourceResponse2()
  {
    items = new ArrayList<JsonListSourceItem2>();
    selectable = Selectable.FRIENDS;
    itemKeys = new ArrayList<String>();
    unratedItemKeys = new HashSet<String>();
  }

  public List<JsonListSourceItem2> getItems()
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

  public List<String> getItemKeys()
  {
    return itemKeys;
  }

  public void setItems(List<JsonListSourceItem2> items)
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

  public void setItemKeys(List<String> itemKeys)
  {
    this.itemKeys = itemKeys;
  }

  public Set<String> getUnratedItemKeys()
  {
    return unratedItemKeys;
  }

  public void setUnratedItemKeys(Set<String> unratedItemKeys)
  {
    this.unratedItemKeys = unratedItemKeys;
  }

}

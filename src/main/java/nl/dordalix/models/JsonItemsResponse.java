/*
 * Wraps a list of JsonItem. The no-argument constructor starts an empty list, while the other
 * keeps the caller's reference.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonItemsResponse
{
  private List<JsonItem> items;

  public JsonItemsResponse()
  {
    items = new ArrayList<>();
  }

  public JsonItemsResponse(List<JsonItem> items)
  {
    this.items = items;
  }

  public List<JsonItem> getItems()
  {
    return items;
  }
}

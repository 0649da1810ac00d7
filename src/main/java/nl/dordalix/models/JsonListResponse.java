/*
 * Holds JsonListItem entries; the empty constructor makes a new list, and the other keeps the
 * given one as is.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonListResponse
{
  private List<JsonListItem> jsonItems;

  public JsonListResponse()
  {
    this.jsonItems = new ArrayList<>();
  }

  public JsonListResponse(List<JsonListItem> jsonItems)
  {
    this.jsonItems = jsonItems;
  }

  public List<JsonListItem> getJsonItems()
  {
    return jsonItems;
  }

}

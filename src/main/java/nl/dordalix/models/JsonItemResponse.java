/*
 * Wraps a single JsonItem, which starts with none of its fields set.
 */
package nl.dordalix.models;

public class JsonItemResponse
{
  private JsonItem item;

  public JsonItemResponse()
  {
    this.item = new JsonItem();
  }

  public JsonItem getItem()
  {
    return item;
  }
}

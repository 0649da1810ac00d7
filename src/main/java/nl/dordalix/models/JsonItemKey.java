/*
 * A type label plus a numeric id, as built by JsonItem.getKey.
 */
package nl.dordalix.models;

public class JsonItemKey
{
  private String type;
  private long id;

  public JsonItemKey(String type, long id)
  {
    this.type = type;
    this.id = id;
  }

  /**
   * Gives an empty type and id 0.
   */
  public JsonItemKey()
  {
    this.type = "";
  }

  public String getType()
  {
    return type;
  }

  public long getId()
  {
    return id;
  }
}

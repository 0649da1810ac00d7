/*
 * Like JsonList, but the list is named by a string listKey instead of a numeric id.
 */
package nl.dordalix.models;

import java.util.Date;

public class JsonList2
{
  private String listKey;
  private String name;
  private Date date;
  private int itemCount;

  /**
   * Key and name default to empty strings, date stays null and itemCount stays 0.
   */
  public JsonList2()
  {
    listKey = "";
    name = "";
  }

  public JsonList2(String listKey, String name, Date date, int itemCount)
  {
    this.listKey = listKey;
    this.name = name;
    this.date = date;
    this.itemCount = itemCount;
  }

  public String getListKey()
  {
    return listKey;
  }

  public String getName()
  {
    return name;
  }

  public Date getDate()
  {
    return date;
  }

  public int getItemCount()
  {
    return itemCount;
  }

}

/*
 * Summary of one list: a numeric id, a name, a date and an item count.
 */
package nl.dordalix.models;

import java.util.Date;

public class JsonList
{
  private long listID;
  private String name;
  private Date date;
  private int itemCount;

  /**
   * Only name gets a non-null default; date stays null and both numbers stay 0.
   */
  public JsonList()
  {
    name = "";
  }

  public JsonList(long listID, String name, Date date, int itemCount)
  {
    this.listID = listID;
    this.name = name;
    this.date = date;
    this.itemCount = itemCount;
  }

  public long getListID()
  {
    return listID;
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

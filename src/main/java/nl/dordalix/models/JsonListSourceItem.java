/*
 * An entry with a numeric value, an item count, a title, and an icon name and icon text. The icon
 * name is also served through IconHolder, and all strings default to empty.
 */
package nl.dordalix.models;

import nl.dordalix.itf.IconHolder;

public class JsonListSourceItem implements IconHolder
{
  private long itemCount;
  private long value;
  private String title;
  private String iconName;
  private String iconText;

  public JsonListSourceItem()
  {
    title = "";
    iconName = "";
    iconText = "";
  }

  /**
   * Takes value first and then itemCount, which is the reverse of the field order; both are long,
   * so swapping them still compiles.
   */
  public JsonListSourceItem(long value, long itemCount, String title, String iconName, String iconText)
  {
    this.value = value;
    this.itemCount = itemCount;
    this.title = title;
    this.iconName = iconName;
    this.iconText = iconText;
  }

  /**
   * With no icon arguments, the icon strings are set to empty rather than null.
   */
  public JsonListSourceItem(long value, long itemCount, String title)
  {
    this.value = value;
    this.itemCount = itemCount;
    this.title = title;
    this.iconName = "";
    this.iconText = "";
  }

  /**
   * Leaves value at 0, so this entry cannot be told apart by value from one built with value 0.
   */
  public JsonListSourceItem(long itemCount, String title)
  {
    this.itemCount = itemCount;
    this.title = title;
    this.iconName = "";
    this.iconText = "";
  }

  public long getValue()
  {
    return value;
  }

  public long getItemCount()
  {
    return itemCount;
  }

  public String getTitle()
  {
    return title;
  }

  @Override
  public String getIconName()
  {
    return iconName;
  }

  public String getIconText()
  {
    return iconText;
  }
}

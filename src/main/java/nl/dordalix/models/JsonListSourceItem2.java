/*
 * Counterpart of JsonListSourceItem whose value is a string, so it can carry either a numeric
 * value turned into text or a string key. The icon name is also served through IconHolder.
 */
package nl.dordalix.models;

import nl.dordalix.itf.IconHolder;

public class JsonListSourceItem2 implements IconHolder
{
  private long itemCount;
  private String value;
  private String title;
  private String iconName;
  private String iconText;

  /**
   * Every string, including value, defaults to empty.
   */
  public JsonListSourceItem2()
  {
    value = "";
    title = "";
    iconName = "";
    iconText = "";
  }

  /**
   * Turns the long into decimal text, for example 42 into "42", so callers with numeric ids fill
   * the same string field.
   */
  public JsonListSourceItem2(long longValue, long itemCount, String title, String iconName, String iconText)
  {
    this.value = Long.toString(longValue);
    this.itemCount = itemCount;
    this.title = title;
    this.iconName = iconName;
    this.iconText = iconText;
  }

  /**
   * Stores the strings as given, so null arguments stay null.
   */
  public JsonListSourceItem2(String value, long itemCount, String title, String iconName, String iconText)
  {
    this.value = value;
    this.itemCount = itemCount;
    this.title = title;
    this.iconName = iconName;
    this.iconText = iconText;
  }

  public JsonListSourceItem2(String value, long itemCount, String title)
  {
    this.value = value;
    this.itemCount = itemCount;
    this.title = title;
    this.iconName = "";
    this.iconText = "";
  }

  /**
   * Leaves value null here, unlike the no-argument constructor, which sets it to an empty string;
   * getValue can therefore return null.
   */
  public JsonListSourceItem2(long itemCount, String title)
  {
    this.itemCount = itemCount;
    this.title = title;
    this.iconName = "";
    this.iconText = "";
  }

  public String getValue()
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

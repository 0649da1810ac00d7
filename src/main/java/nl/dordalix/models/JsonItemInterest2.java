/*
 * Same shape as JsonItemInterest, except that the item is named by a string key instead of a
 * numeric id.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

import nl.dordalix.enums.JsonShareLevel;

public class JsonItemInterest2
{
  private String kind;
  private JsonShareLevel shareLevel;
  private List<JsonShareLevel> possibleShareLevels;
  private String itemKey;

  /**
   * The defaults are an empty kind and key, the PRIVATE level and an empty modifiable list, so no
   * getter returns null.
   */
  public JsonItemInterest2()
  {
    kind = "";
    shareLevel = JsonShareLevel.PRIVATE;
    possibleShareLevels = new ArrayList<JsonShareLevel>();
    itemKey = "";
  }

  /**
   * Stores the list reference as given, so later changes the caller makes to it show through
   * getPossibleShareLevels.
   */
  public JsonItemInterest2(String kind, JsonShareLevel shareLevel, List<JsonShareLevel> possibleShareLevels, String itemKey)
  {
    this.kind = kind;
    this.shareLevel = shareLevel;
    this.possibleShareLevels = possibleShareLevels;
    this.itemKey = itemKey;
  }

  public String getKind()
  {
    return kind;
  }

  public JsonShareLevel getShareLevel()
  {
    return shareLevel;
  }

  public List<JsonShareLevel> getPossibleShareLevels()
  {
    return possibleShareLevels;
  }

  public String getItemKey()
  {
    return itemKey;
  }
}

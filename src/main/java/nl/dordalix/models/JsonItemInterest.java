/*
 * Pairs an item, named by a kind string and a numeric id, with its current share level and the
 * list of share levels offered for it.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

import nl.dordalix.enums.JsonShareLevel;

public class JsonItemInterest
{
  private String kind;
  private JsonShareLevel shareLevel;
  private List<JsonShareLevel> possibleShareLevels;
  private long itemID;

  /**
   * The defaults are an empty kind, the PRIVATE level, an empty modifiable list and item id 0.
   */
  public JsonItemInterest()
  {
    kind = "";
    shareLevel = JsonShareLevel.PRIVATE;
    possibleShareLevels = new ArrayList<JsonShareLevel>();
  }

  /**
   * Keeps the caller's list reference without copying, and stores null arguments as they are.
   */
  public JsonItemInterest(String kind, JsonShareLevel shareLevel, List<JsonShareLevel> possibleShareLevels, long itemID)
  {
    this.kind = kind;
    this.shareLevel = shareLevel;
    this.possibleShareLevels = possibleShareLevels;
    this.itemID = itemID;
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

  public long getItemID()
  {
    return itemID;
  }
}

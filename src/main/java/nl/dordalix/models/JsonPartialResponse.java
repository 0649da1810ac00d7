/*
 * A list of T together with a page count and a total count.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonPartialResponse<T>
{
  private List<T> data;
  private int pages;
  private int totalCount;

  /**
   * Gives an empty list and zero for both counts.
   */
  public JsonPartialResponse()
  {
    this.data = new ArrayList<>();
  }

  /**
   * Takes pages before totalCount; both are int, so swapping them still compiles.
   */
  public JsonPartialResponse(int pages, int totalCount, List<T> data)
  {
    this.pages = pages;
    this.totalCount = totalCount;
    this.data = data;
  }

  public int getPages()
  {
    return pages;
  }

  public int getTotalCount()
  {
    return totalCount;
  }

  public List<T> getData()
  {
    return data;
  }
}

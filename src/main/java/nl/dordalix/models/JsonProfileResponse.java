/*
 * Bundles one profile with lists of friend profiles and invite profiles.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonProfileResponse
{
  private JsonProfile profile;
  private List<JsonProfile> friends;
  private List<JsonProfile> invites;

  /**
   * Defaults to an empty profile and empty lists, so the getters return non-null values unless the
   * other constructor is given nulls.
   */
  public JsonProfileResponse()
  {
    this.profile = new JsonProfile();
    this.friends = new ArrayList<JsonProfile>();
    this.invites = new ArrayList<JsonProfile>();
  }

  public JsonProfileResponse(JsonProfile profile, List<JsonProfile> friends, List<JsonProfile> invites)
  {
    this.profile = profile;
    this.friends = friends;
    this.invites = invites;
  }

  public JsonProfile getProfile()
  {
    return profile;
  }

  public List<JsonProfile> getFriends()
  {
    return friends;
  }

  public List<JsonProfile> getInvites()
  {
    return invites;
  }

  /**
   * Each list prints through its own toString, which shows every JsonProfile through
   * JsonProfile.toString.
   */
  @Override
  public String toString()
  {
    return "{profile=" + profile + ",friends=" + friends + ",invites=" + invites + "}";
  }
}

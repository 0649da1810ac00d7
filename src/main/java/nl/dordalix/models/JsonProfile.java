/*
 * Profile data: a numeric id, a string key, a name, a count of common friends, and two nullable
 * Boolean flags, invited and invite.
 */
package nl.dordalix.models;

public class JsonProfile
{
  private long profileID;
  private String profileKey;
  private String name;
  private int commonFriends;
  /**
   * Boxed so they can be null; they stay null unless the six-argument constructor or a setter
   * fills them.
   */
  private Boolean invited;
  private Boolean invite;

  public JsonProfile()
  {
    profileKey = "";
    name = "";
  }

  /**
   * Stores a null name as an empty string, which both constructors do.
   */
  public JsonProfile(long profileID, String profileKey, String name)
  {
    this.profileID = profileID;
    this.profileKey = profileKey;
    this.name = (name == null ? "" : name);
  }

  public JsonProfile(long profileID, String profileKey, String name, int commonFriends, boolean invited, boolean invite)
  {
    this.profileID = profileID;
    this.profileKey = profileKey;
    this.name = (name == null ? "" : name);
    this.commonFriends = commonFriends;
    this.invited = invited;
    this.invite = invite;
  }

  public long getProfileID()
  {
    return profileID;
  }

  public String getProfileKey()
  {
    return profileKey;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Leaves out invited and invite.
   */
  @Override
  public String toString()
  {
    return "{profileID=" + profileID + ",name=" + name + ",profileKey=" + profileKey + ",commonFriends=" + commonFriends + "}";
  }

  public int getCommonFriends()
  {
    return commonFriends;
  }

  public Boolean getInvited()
  {
    return invited;
  }

  /**
   * Takes a primitive boolean, so it cannot reset invited to null, while setInvite takes a Boolean
   * and can.
   */
  public void setInvited(boolean invited)
  {
    this.invited = invited;
  }

  public Boolean getInvite()
  {
    return invite;
  }

  public void setInvite(Boolean invite)
  {
    this.invite = invite;
  }
}

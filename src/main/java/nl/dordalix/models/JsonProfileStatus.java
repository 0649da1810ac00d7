/*
 * Mutable status record: a profile id, a client id, flags for admin, email, ads and registration,
 * a list of video servers, and two token strings. Numbers start at 0, flags at false and tokens at
 * empty strings.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonProfileStatus
{
  private boolean admin;
  private long clientID;
  private boolean hasEmail;
  private boolean hideAds;
  private long profileID;
  private boolean registrationComplete;
  /**
   * Has no setter, so callers fill it by adding to the list that getVideoServers returns, and the
   * list object is never replaced.
   */
  private List<JsonVideoServer> videoServers = new ArrayList<>();
  /**
   * Starts empty rather than null, so callers can read it before any setter runs.
   */
  private String newToken = "";
  private String refreshToken = "";

  public JsonProfileStatus()
  {
  }

  public void setProfileID(long profileID)
  {
    this.profileID = profileID;
  }

  public long getProfileID()
  {
    return profileID;
  }

  public void setClientID(long clientID)
  {
    this.clientID = clientID;
  }

  public long getClientID()
  {
    return clientID;
  }

  public List<JsonVideoServer> getVideoServers()
  {
    return videoServers;
  }

  public void setRegistrationComplete(boolean registrationComplete)
  {
    this.registrationComplete = registrationComplete;
  }

  public boolean isRegistrationComplete()
  {
    return registrationComplete;
  }

  public boolean isAdmin()
  {
    return admin;
  }

  public void setAdmin(boolean admin)
  {
    this.admin = admin;
  }

  public void setHideAds(boolean hideAds)
  {
    this.hideAds = hideAds;
  }

  public boolean isHideAds()
  {
    return hideAds;
  }

  public String getNewToken()
  {
    return newToken;
  }

  /**
   * Stores the value as given; passing null replaces the empty default.
   */
  public void setNewToken(String newToken)
  {
    this.newToken = newToken;
  }

  public String getRefreshToken()
  {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken)
  {
    this.refreshToken = refreshToken;
  }

  /**
   * Returns a primitive, so it gives false when setHasEmail was never called.
   */
  public boolean getHasEmail()
  {
    return hasEmail;
  }

  public void setHasEmail(boolean hasEmail)
  {
    this.hasEmail = hasEmail;
  }
}

/*
 * Pairs a profile with its settings. The empty constructor makes fresh instances of both, while
 * the other stores the given references.
 */
package nl.dordalix.models;

public class JsonProfileSettings
{
  private JsonProfile profile;
  private JsonSettings settings;

  public JsonProfileSettings()
  {
    this.profile = new JsonProfile();
    this.settings = new JsonSettings();
  }

  public JsonProfileSettings(JsonProfile profile, JsonSettings settings)
  {
    this.profile = profile;
    this.settings = settings;
  }

  public JsonProfile getProfile()
  {
    return profile;
  }

  public JsonSettings getSettings()
  {
    return settings;
  }

}

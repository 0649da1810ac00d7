/*
 * Each of the four values has a getter and a setter, and a new object holds null for the three
 * strings and 0 for versionCode until each is set.
 */
package nl.dordalix.models.request;

/**
 * Identifies the installed app and its version; every field stays unset until its setter is called.
 */
public class PostValidate
{
    private String applicationID;
    private String installID;
    /**
     * A primitive int, so an unset version code reads as 0 and can't be told apart from a real
     * code of 0.
     */
    private int versionCode;
    private String versionName;

    /**
     * Takes no arguments, so no value is required when the object is created.
     */
    public PostValidate()
    {
    }

    public String getApplicationID()
    {
        return applicationID;
    }

    public void setApplicationID(String applicationID)
    {
        this.applicationID = applicationID;
    }

    public String getInstallID()
    {
        return installID;
    }

    public void setInstallID(String installID)
    {
        this.installID = installID;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }
}

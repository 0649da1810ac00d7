/*
 * Mutable holder of ten private fields, each read and written through its own getter and setter
 * with no checks. Unset references stay null and versionCode stays 0 until set.
 */
package nl.dorritro.profiles.client;

import nl.dordalix.enums.JsonDistributor;
import nl.dordalix.enums.JsonPlatform;

/**
 * The identity and device data sent with a token request.
 */
public class TokenData
{
    /**
     * No constructor is declared, so the implicit no-argument one gives an instance with every
     * reference field null.
     */
    private String tokenKind;
    private String token;
    private String clientKey;
    private String language;
    private String fcmToken;
    /**
     * platform and distributor hold enum constants rather than strings, so only values those enums
     * define, or null, can be set.
     */
    private JsonPlatform platform;
    private JsonDistributor distributor;
    private String versionName;
    /**
     * Primitive, so unlike the other fields it cannot be null and reads 0 until setVersionCode
     * runs.
     */
    private int versionCode;
    private String installID;

    public String getTokenKind()
    {
        return tokenKind;
    }

    public void setTokenKind(String tokenKind)
    {
        this.tokenKind = tokenKind;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getClientKey()
    {
        return clientKey;
    }

    public void setClientKey(String clientKey)
    {
        this.clientKey = clientKey;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getFcmToken()
    {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken)
    {
        this.fcmToken = fcmToken;
    }

    public JsonPlatform getPlatform()
    {
        return platform;
    }

    public void setPlatform(JsonPlatform platform)
    {
        this.platform = platform;
    }

    public JsonDistributor getDistributor()
    {
        return distributor;
    }

    public void setDistributor(JsonDistributor distributor)
    {
        this.distributor = distributor;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public String getInstallID()
    {
        return installID;
    }

    public void setInstallID(String installID)
    {
        this.installID = installID;
    }
}

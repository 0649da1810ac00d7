package nl.dordalix.models.request;

/**
 * An e-mail address with the language the mail sent to it should be written in.
 */
public class PostEmail
{
    private String language;
    private String email;

    /**
     * Both values are fixed here and never change; nothing checks them for null or empty.
     */
    public PostEmail(String language, String email)
    {
        this.language = language;
        this.email = email;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getEmail()
    {
        return email;
    }
}

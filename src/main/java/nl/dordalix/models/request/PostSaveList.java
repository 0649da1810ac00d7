package nl.dordalix.models.request;

/**
 * Saves the contents of the src list as a list of the given type under name.
 */
public class PostSaveList
{
    private String src;
    private String type;
    private String name;

    /**
     * The three values are kept exactly as given and cannot change later; none is checked here.
     */
    public PostSaveList(String src, String type, String name)
    {
        this.src = src;
        this.type = type;
        this.name = name;
    }

    public String getSrc()
    {
        return src;
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }
}

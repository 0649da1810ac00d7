package nl.dordalix.models;

import nl.dordalix.Selectable;

/**
 * One source that songs can be added from; nextSelectable tells what is picked in the next step.
 */
public class JsonListSource
{
    /**
     * There is no constructor or setter, so only a reflective reader such as a JSON parser fills
     * these fields.
     */
    private int id;
    private String name;
    private String subTitle;
    private String iconName;
    private Selectable nextSelectable;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public String getIconName()
    {
        return iconName;
    }

    public Selectable getNextSelectable()
    {
        return nextSelectable;
    }
}

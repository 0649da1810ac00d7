package nl.dorritro.db2;

/**
 * An index definition; type is "INDEX" or "UNIQUE INDEX" and columns is a comma-separated list.
 */
public class Index
{
    private String name;
    private String type;
    private String columns;

    /**
     * All three are kept as given and not checked; e.g. a UNIQUE INDEX on "a, b" makes each pair
     * of values unique.
     */
    public Index(String name, String type, String columns)
    {
        this.name = name;
        this.type = type;
        this.columns = columns;
    }

    public String getName()
    {
        return this.name;
    }

    public String getType()
    {
        return this.type;
    }

    public String getColumns()
    {
        return this.columns;
    }
}

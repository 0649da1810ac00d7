package nl.dorritro.db2;

/**
 * A column definition; the type may carry constraints, such as "INTEGER PRIMARY KEY".
 */
public class Column
{
    private String name;
    private String type;

    /**
     * Both parts go into the SQL text unquoted, e.g. ("id", "INTEGER PRIMARY KEY") gives "id
     * INTEGER PRIMARY KEY".
     */
    public Column(String name, String type)
    {
        this.name = name;
        this.type = type;
    }

    public String getName()
    {
        return this.name;
    }

    public String getType()
    {
        return this.type;
    }

    /**
     * The definition as used in CREATE TABLE and ALTER TABLE ADD COLUMN, e.g. "name TEXT".
     */
    public String getSQL()
    {
        return name + " " + type;
    }
}

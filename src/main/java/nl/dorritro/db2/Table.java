/*
 * Collects column and index definitions for one database table and renders the columns as a CREATE
 * TABLE IF NOT EXISTS statement. The typed ensure methods all go through addColumn, which appends
 * to a list in call order, so that order is the column order in createSQL. Index definitions are
 * only collected here, and createSQL does not render them. Nothing removes duplicates: adding the
 * same column name twice gives two entries.
 */
package nl.dorritro.db2;

import java.util.ArrayList;
import java.util.List;

public class Table
{
    private String name;
    private List<Column> columns;
    private List<Index> indexes;

    public Table(String name)
    {
        this.name = name;
        this.columns = new ArrayList<>();
        this.indexes = new ArrayList<>();
    }

    private void addColumn(String name, String type, boolean primaryKey)
    {
        if (primaryKey)
        {
            // The primary key is marked by adding to the type text, so getType returns, for
            // example, "INTEGER PRIMARY KEY".
            type += " PRIMARY KEY";
        }

        columns.add(new Column(name, type));
    }

    public void ensureIndex(String name, String columns, boolean unique)
    {
        String indexType = "INDEX";
        if (unique)
        {
            indexType = "UNIQUE INDEX";
        }
        indexes.add(new Index(name, indexType, columns));
    }

    public void ensureIndex(String columns)
    {
        ensureIndex(columns, false);
    }

    public void ensureIndex(String columns, boolean unique)
    {
        // The generated name replaces each comma with an underscore: table "songs" with
        // "artist,title" gives "idx_songs_artist_title". Spaces are kept, so "artist, title" gives
        // "idx_songs_artist_ title".
        ensureIndex("idx_" + name + "_" + columns.replaceAll(",", "_"), columns, unique);
    }

    public void ensureInteger(String name)
    {
        ensureInteger(name, false);
    }

    public void ensureInteger(String name, boolean primaryKey)
    {
        addColumn(name, "INTEGER", primaryKey);
    }

    public void ensureTimestamp(String name)
    {
        ensureTimestamp(name, false);
    }

    public void ensureTimestamp(String name, boolean primaryKey)
    {
        // A timestamp column gets the same INTEGER type as ensureInteger.
        addColumn(name, "INTEGER", primaryKey);
    }

    public void ensureText(String name, boolean primaryKey)
    {
        addColumn(name, "TEXT", primaryKey);
    }

    public void ensureText(String name)
    {
        ensureText(name, false);
    }

    public void ensureBlob(String name, boolean primaryKey)
    {
        addColumn(name, "BLOB", primaryKey);
    }

    public void ensureBlob(String name)
    {
        ensureBlob(name, false);
    }

    public List<Column> getColumns()
    {
        // Returns the field itself, so a caller that changes the list changes this table's
        // definition.
        return this.columns;
    }

    public List<Index> getIndexes()
    {
        return this.indexes;
    }

    public String createSQL()
    {
        StringBuilder sb = new StringBuilder();

        // The table and column names are inserted as given, without quoting.
        sb.append("CREATE TABLE IF NOT EXISTS " + name + "(");
        for (int i = 0; i < columns.size(); i++)
        {
            if (i > 0)
            {
                // Commas go between columns only. Columns "id INTEGER PRIMARY KEY" and "name TEXT"
                // on table t give "CREATE TABLE IF NOT EXISTS t(id INTEGER PRIMARY KEY,name
                // TEXT);". With no columns the result is "t();".
                sb.append(",");
            }
            Column column = columns.get(i);
            sb.append(column.getName() + " " + column.getType());
        }
        sb.append(");");
        return sb.toString();
    }

    public String getName()
    {
        return this.name;
    }
}

package nl.dorritro.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file. The schema is not versioned here: DBAdapter.ensureTable creates
 * tables and adds missing columns and indexes each time the database is opened.
 */
public class DBHelper extends SQLiteOpenHelper
{
    /**
     * Kept at 1, so onUpgrade never runs on an existing file; schema changes go through
     * DBAdapter.ensureTable instead.
     */
    private static final int VERSION = 1;

    public DBHelper(Context context, String name)
    {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}

/*
 * Keeps byte-array values in the strings table keyed by prop, and returns the caller's default
 * when no row is found.
 */
package nl.dorritro.profiles.db;

import android.database.sqlite.SQLiteDatabase;

import nl.dorritro.db2.Adapter;
import nl.dorritro.profiles.db.models.StringRow;

public class StringAdapter extends Adapter<StringRow> {

    public StringAdapter(SQLiteDatabase db) {
        super(db, StringRow.FACTORY);
    }

    public byte[] getString(String prop, byte[] deflt) {
        return selectBytesOrDef("SELECT value FROM strings WHERE prop=?", deflt, prop);
    }

    public void putString(String prop, byte[] value) {
        StringRow stringRow = new StringRow(prop, value);
        // Writes through insertOrUpdate on the strings table, which ProfilesDB indexes by prop.
        insertOrUpdate("strings", stringRow);
    }
}

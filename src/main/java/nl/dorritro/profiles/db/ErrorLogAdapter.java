/*
 * Stores error reports in error_log, hands them out through getAll and deletes them by id.
 */
package nl.dorritro.profiles.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import nl.dorritro.db2.Adapter;
import nl.dorritro.db2.Row;
import nl.dorritro.profiles.db.models.ErrorLog;

public class ErrorLogAdapter extends Adapter<ErrorLog> {
    public ErrorLogAdapter(SQLiteDatabase db) {
        super(db, ErrorLog.FACTORY);
    }

    public void insert(ErrorLog log) {
        insert("error_log", log);
    }

    public List<ErrorLog> getAll() {
        // LIMIT 1 makes each call return at most one row.
        String sql = "SELECT id, clientKey, ms, app, versionCode, kind, url, data, stackTrace FROM error_log LIMIT 1";
        return select(sql);
    }

    public void delete(List<Long> ids) {
        // An empty id list returns without touching the database.
        if (ids.isEmpty()) {
            return;
        }
        String sql = "DELETE FROM error_log WHERE id IN (" + glue(ids.size()) + ")";
        // The ids are bound in list order to the placeholders that glue(ids.size()) builds.
        SQLiteStatement st = prepare(sql, new Row().addLongs(ids));
        try {
            st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

}

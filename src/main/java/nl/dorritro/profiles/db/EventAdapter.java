/*
 * Tracks events per profile in the event table, each identified by its profileKey, type and
 * itemKey. Events are added with insertOrIgnore and read back by that triple. Unprocessed ones are
 * fetched in batches of up to ten. They are then re-stamped or marked processed by UPDATEs
 * matching the same triple.
 */
package nl.dorritro.profiles.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import nl.dorritro.db2.Adapter;
import nl.dorritro.db2.Row;
import nl.dorritro.profiles.db.models.Event;

public class EventAdapter extends Adapter<Event> {

    public EventAdapter(SQLiteDatabase db) {
        super(db, Event.FACTORY);
    }

    public void insertIgnore(Event event) {
        insertOrIgnore("event", event);
    }

    public void updateTsProcessed(Event event) {
        // Values are bound in Row order, so the adds below must stay in the order ts, processed,
        // profileKey, type, itemKey.
        String sql = "UPDATE event SET ts=?, processed=? WHERE profileKey=? AND type=? AND itemKey=?";
        // getTs and getProcessed are unboxed, so a null ts or processed throws
        // NullPointerException before anything is written.
        Row row = new Row()
                .add(event.getTs().longValue())
                .add(event.getProcessed().booleanValue())
                .add(event.getProfileKey())
                .add(event.getType())
                .add(event.getItemKey());
        SQLiteStatement stmt = prepare(sql, row);
        try {
            stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }

    public Event get(Event event) {
        // Only processed and ts are read into the returned Event.
        String sql = "SELECT processed, ts FROM event WHERE profileKey=? AND type=? AND itemKey=?";
        Row row = new Row()
                .add(event.getProfileKey())
                .add(event.getType())
                .add(event.getItemKey());
        return get(sql, row.toRaw());
    }

    public void setProcessed(String profileKey, String type, String itemKey, boolean processed) {
        // Like updateTsProcessed, this matches on the triple; if no row matches, nothing changes.
        String sql = "UPDATE event SET processed=? WHERE profileKey=? AND type=? AND itemKey=?";
        Row row = new Row()
                .add(processed)
                .add(profileKey)
                .add(type)
                .add(itemKey);
        SQLiteStatement stmt = prepare(sql, row);
        try {
            stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }

    public List<Event> getUnprocessed(String profileKey) {
        // At most ten rows come back per call, and with no ORDER BY their order is unspecified.
        String sql = "SELECT profileKey,type,itemKey,itemJson,ts,processed FROM event WHERE profileKey=? AND processed=0 LIMIT 10";
        return select(sql, profileKey);
    }
}

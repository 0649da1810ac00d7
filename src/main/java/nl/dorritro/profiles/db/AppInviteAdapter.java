/*
 * Stores app invite IDs in the app_invites table, mapping rows through the Adapter base with
 * AppInvite.FACTORY.
 */
package nl.dorritro.profiles.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import nl.dorritro.db2.Adapter;
import nl.dorritro.profiles.db.models.AppInvite;

public class AppInviteAdapter extends Adapter<AppInvite> {

    public AppInviteAdapter(SQLiteDatabase db) {
        super(db, AppInvite.FACTORY);
    }

    public void insertOrIgnore(AppInvite appInvite) {
        insertOrIgnore("app_invites", appInvite);
    }

    public List<AppInvite> getAppInvites() {
        String sql = "SELECT inviteID FROM app_invites";
        // Only the inviteID column is read into each returned AppInvite.
        return select(sql);
    }

    public void delete(String inviteID) {
        getSqLite().delete("app_invites", "inviteID=?", new String[]{inviteID});
    }
}

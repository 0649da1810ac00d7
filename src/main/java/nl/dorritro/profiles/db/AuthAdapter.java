/*
 * Reads and writes authentication rows in the auth table, each found by its domain. Whole rows are
 * written with insertOrUpdate. getToken and the two key setters read or change a single column of
 * the row matching a domain.
 */
package nl.dorritro.profiles.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import nl.dorritro.db2.Adapter;
import nl.dorritro.profiles.db.models.Auth;

public class AuthAdapter extends Adapter<Auth> {

    public static final String FACEBOOK = "facebook";

    public AuthAdapter(SQLiteDatabase db) {
        super(db, Auth.FACTORY);
    }

    public void insertOrUpdate(Auth auth) {
        insertOrUpdate("auth", auth);
    }

    public String getToken(String domain) {
        String sql = "SELECT token FROM auth WHERE domain=?";
        // Reads only the token column, without building an Auth object.
        return selectString(sql, domain);
    }

    public Auth get(String domain) {
        String sql = "SELECT domain,tokenKind,token,clientKey,profileKey FROM auth WHERE domain=?";
        return get(sql, domain);
    }

    public void setClientKey(String domain, String clientKey) {
        ContentValues cv = new ContentValues();
        cv.put("clientKey", clientKey);
        // An UPDATE changes nothing when no row has this domain, so insertOrUpdate must have
        // created the row first.
        update("auth", cv, "domain=?", domain);
    }

    public void setProfileKey(String domain, String profileKey) {
        ContentValues cv = new ContentValues();
        cv.put("profileKey", profileKey);
        update("auth", cv, "domain=?", domain);
    }
}

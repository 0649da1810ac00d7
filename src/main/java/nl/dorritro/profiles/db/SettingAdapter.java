/*
 * Stores per-profile settings in the setting table, written and read by their profileKey and prop.
 */
package nl.dorritro.profiles.db;

import android.database.sqlite.SQLiteDatabase;

import nl.dorritro.db2.Adapter;
import nl.dorritro.profiles.db.models.Setting;

public class SettingAdapter extends Adapter<Setting> {
    public SettingAdapter(SQLiteDatabase db) {
        super(db, Setting.FACTORY);
    }

    public void set(String profileKey, String prop, String val) {
        Setting s = new Setting();
        s.setProfileKey(profileKey);
        s.setProp(prop);
        s.setVal(val);
        insertOrUpdate("setting", s);
    }

    public void setIgnore(String profileKey, String prop, String val) {
        Setting s = new Setting();
        s.setProfileKey(profileKey);
        s.setProp(prop);
        s.setVal(val);
        // Uses insertOrIgnore where set uses insertOrUpdate, so a conflicting row is kept instead
        // of replaced.
        insertOrIgnore("setting", s);
    }

    public String get(String profileKey, String prop) {
        String sql = "SELECT val FROM setting WHERE profileKey=? AND prop=?";
        return selectString(sql, profileKey, prop);
    }
}

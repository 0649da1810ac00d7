/*
 * A Robolectric test opens ProfilesDB on a plain Application and checks that its SQLite database
 * holds the expected tables. It also checks that settings, keyed by group and name, are replaced
 * by set but not by setIgnore. Finally, Props built on db.getString() must keep its values across
 * a new ProfilesDB on the same application.
 */
package nl.dorritro.profiles.db;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import nl.dorritro.profiles.Props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfilesDBTest {

    @Test
    public void createsTablesAndKeepsSettingsAndProps() {
        ProfilesDB db = new ProfilesDB(RuntimeEnvironment.getApplication());

        Set<String> tables = new HashSet<>();
        // sqlite_master lists every schema object; only rows of type table are collected.
        try (Cursor cursor = db.getSqLite().rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (cursor.moveToNext())
                tables.add(cursor.getString(0));
        }
        for (String table : new String[]{"app_invites", "auth", "error_log", "event", "strings", "setting", "images"})
            assertTrue(table, tables.contains(table));

        // An unset setting reads as null; a second set replaces the first, and another group sees
        // none of it.
        assertNull(db.getSetting().get("", "email"));
        db.getSetting().set("", "email", "a@b.example");
        db.getSetting().set("", "email", "c@d.example");
        assertEquals("c@d.example", db.getSetting().get("", "email"));
        assertNull(db.getSetting().get("other", "email"));

        db.getSetting().setIgnore("", "email", "e@f.example");
        db.getSetting().setIgnore("", "installID", "abc");
        assertEquals("c@d.example", db.getSetting().get("", "email"));
        assertEquals("abc", db.getSetting().get("", "installID"));

        Props props = new Props(db.getString());
        assertEquals("none", props.getString("server", "none"));
        props.setString("server", "http://127.0.0.1:1/data");
        assertEquals("http://127.0.0.1:1/data", props.getString("server", "none"));
        assertFalse(props.getBoolean(Props.MODE, false));
        props.putBoolean(Props.MODE, true);
        // A fresh ProfilesDB on the same application reads the stored mode, so Props values live
        // in the database, not in the Props object.
        assertTrue(new Props(new ProfilesDB(RuntimeEnvironment.getApplication()).getString()).getBoolean(Props.MODE, false));
    }
}

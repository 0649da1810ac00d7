/*
 * Opens the profiles database and makes sure each of its seven tables exists with the columns and
 * indexes the adapters query. It then builds one adapter per table, all over the same
 * SQLiteDatabase from getSqLite. Table definitions come from the init methods, and callers reach
 * tables only through the getters, which return the adapters made in the constructor.
 */
package nl.dorritro.profiles.db;

import android.content.Context;

import nl.dorritro.db2.DBAdapter;
import nl.dorritro.db2.Table;

public class ProfilesDB extends DBAdapter {

    private AppInviteAdapter appInvite;
    private AuthAdapter auth;
    private ErrorLogAdapter errorLog;
    private EventAdapter event;
    private ImageAdapter image;
    private SettingAdapter setting;
    private StringAdapter string;

    public ProfilesDB(Context ctx) {
        super(ctx, "profiles");

        // Each definition is passed to ensureTable; changing a column here changes what the
        // matching adapter's SQL can use.
        ensureTable(initAppInvites());
        ensureTable(initAuth());
        ensureTable(initErrorLog());
        ensureTable(initEvent());
        ensureTable(initStrings());
        ensureTable(initSetting());
        ensureTable(initImages());

        this.appInvite = new AppInviteAdapter(getSqLite());
        this.auth = new AuthAdapter(getSqLite());
        this.errorLog = new ErrorLogAdapter(getSqLite());
        this.event = new EventAdapter(getSqLite());
        this.image = new ImageAdapter(getSqLite());
        this.setting = new SettingAdapter(getSqLite());
        this.string = new StringAdapter(getSqLite());
    }

    public AppInviteAdapter getAppInvite() {
        return appInvite;
    }

    public AuthAdapter getAuth() {
        return auth;
    }

    public ErrorLogAdapter getErrorLog() {
        return errorLog;
    }

    public EventAdapter getEvent() {
        return event;
    }

    public ImageAdapter getImage() {
        return image;
    }

    public SettingAdapter getSetting() {
        return setting;
    }

    public StringAdapter getString() {
        return string;
    }

    private Table initAppInvites() {
        Table table = new Table("app_invites");
        // inviteID is the column AppInviteAdapter reads and deletes by.
        table.ensureText("inviteID", true);
        return table;
    }

    private Table initAuth() {
        Table table = new Table("auth");
        table.ensureText("domain");
        table.ensureText("tokenKind");
        table.ensureText("token");
        table.ensureText("clientKey");
        table.ensureText("profileKey");
        // The domain index serves every domain=? lookup and update in AuthAdapter.
        table.ensureIndex("domain", true);
        return table;
    }

    private Table initErrorLog() {
        Table table = new Table("error_log");
        // id is what ErrorLogAdapter.delete matches in its IN list.
        table.ensureInteger("id", true);
        table.ensureText("clientKey");
        table.ensureInteger("ms");
        table.ensureText("app");
        table.ensureInteger("versionCode");
        table.ensureText("kind");
        table.ensureText("url");
        table.ensureText("data");
        table.ensureText("stackTrace");
        return table;
    }

    private Table initEvent() {
        Table table = new Table("event");
        table.ensureText("profileKey");
        table.ensureText("type");
        table.ensureText("itemKey");
        table.ensureText("itemJson");
        table.ensureInteger("ts");
        table.ensureInteger("processed");

        // This index covers the triple that EventAdapter's get and updates filter on;
        // getUnprocessed can use its leading profileKey column.
        table.ensureIndex("profileKey,type,itemKey", true);

        return table;
    }

    private Table initImages() {
        Table table = new Table("images");
        table.ensureText("url");
        // ImageFetcher tells a content row from a redirect row by whether location is empty.
        table.ensureBlob("content");
        table.ensureText("location");
        // ts holds the DateUtil.now() value that ImageFetcher compares with its one-day lifetime.
        table.ensureInteger("ts");
        table.ensureText("lastModified");
        // The url index serves ImageAdapter's lookups and updates by url.
        table.ensureIndex("url", true);
        return table;
    }

    private Table initSetting() {
        Table table = new Table("setting");
        table.ensureInteger("id", true);
        table.ensureText("profileKey");
        table.ensureText("prop");
        table.ensureText("val");
        // This index matches SettingAdapter.get's profileKey and prop filter.
        table.ensureIndex("profileKey,prop", true);
        return table;
    }

    private Table initStrings() {
        Table table = new Table("strings");
        table.ensureText("prop");
        // value is a blob, so StringAdapter keeps raw bytes rather than text.
        table.ensureBlob("value");
        table.ensureIndex("prop", true);
        return table;
    }
}

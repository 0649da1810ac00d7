/*
 * Model for one setting row: an id, the owning profile key, a property name and its string value,
 * written through setters into named properties. The string constants at the top are shared names,
 * and nothing in this class reads them.
 */
package nl.dorritro.profiles.db.models;

import nl.dorritro.db2.Model;

public class Setting extends Model {
    public static final String ALL = "";
    public static final String EMAIL = "email";
    public static final String SEARCH_HASH = "searchHash";
    public static final String INSTALL_ID = "installID";
    public static final String ANONYMOUS_TOKEN = "anonymousToken";

    /**
     * Returns a new Setting with none of its setters called yet.
     */
    public static final Factory<Setting> FACTORY = new Factory<Setting>() {
        @Override
        public Setting createInstance() {
            return new Setting();
        }
    };

    private LongProperty id = createLong("id");
    private StringProperty profileKey = createString("profileKey");
    private StringProperty prop = createString("prop");
    private StringProperty val = createString("val");

    public void setProfileKey(String profileKey) {
        this.profileKey.set(profileKey);
    }

    public void setProp(String prop) {
        this.prop.set(prop);
    }

    public void setVal(String val) {
        this.val.set(val);
    }
}

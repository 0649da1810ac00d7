/*
 * Model for one event tied to a profile. It holds the event type, the key and JSON form of the
 * item it concerns, a timestamp and a processed flag. Accessors pass through to named properties
 * from the base class, and FACTORY yields blank instances.
 */
package nl.dorritro.profiles.db.models;

import nl.dorritro.db2.Model;

public class Event extends Model {
    public static final Factory<Event> FACTORY = new Factory<Event>() {
        @Override
        public Event createInstance() {
            return new Event();
        }
    };

    private StringProperty profileKey = createString("profileKey");
    private StringProperty type = createString("type");
    private StringProperty itemKey = createString("itemKey");
    private StringProperty itemJson = createString("itemJson");
    private LongProperty ts = createLong("ts");
    /**
     * getProcessed returns the boxed Boolean straight from the property, with no false default.
     * Callers that unbox it must allow for a flag that was never set.
     */
    private BooleanProperty processed = createBoolean("processed");

    public String getProfileKey() {
        return profileKey.get();
    }

    public void setProfileKey(String profileKey) {
        this.profileKey.set(profileKey);
    }

    public String getType() {
        return type.get();
    }

    public void setType(String type) {
        this.type.set(type);
    }

    public String getItemKey() {
        return itemKey.get();
    }

    public void setItemKey(String itemKey) {
        this.itemKey.set(itemKey);
    }

    public Long getTs() {
        return ts.get();
    }

    public void setTs(long ts) {
        this.ts.set(ts);
    }

    public String getItemJson() {
        return itemJson.get();
    }

    public void setItemJson(String itemJson) {
        this.itemJson.set(itemJson);
    }

    public Boolean getProcessed() {
        return processed.get();
    }

    public void setProcessed(boolean processed) {
        this.processed.set(processed);
    }
}

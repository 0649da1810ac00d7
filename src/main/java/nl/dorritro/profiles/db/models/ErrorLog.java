/*
 * Model describing one error report: an id, a client key, a millisecond value, an app string and
 * version code, a kind, a URL, free-form data and a stack trace. Each getter and setter passes
 * through to a named property created by the base class, and FACTORY supplies blank instances.
 */
package nl.dorritro.profiles.db.models;

import nl.dorritro.db2.Model;

public class ErrorLog extends Model {
    public static final Factory<ErrorLog> FACTORY = new Factory<ErrorLog>() {
        @Override
        public ErrorLog createInstance() {
            return new ErrorLog();
        }
    };

    private LongProperty id = createLong("id");
    private StringProperty clientKey = createString("clientKey");
    private LongProperty ms = createLong("ms");
    private StringProperty app = createString("app");
    private LongProperty versionCode = createLong("versionCode");
    private StringProperty kind = createString("kind");
    private StringProperty url = createString("url");
    private StringProperty data = createString("data");
    private StringProperty stackTrace = createString("stackTrace");

    /**
     * Getters for the long properties return the boxed Long as stored. Unlike Image.getTs they
     * apply no 0 default, so a caller that unboxes must allow for a value that was never set.
     */
    public Long getId() {
        return id.get();
    }

    /**
     * Setters take a primitive long, so a null can't be written back through them.
     */
    public void setId(long id) {
        this.id.set(id);
    }

    public String getClientKey() {
        return clientKey.get();
    }

    public void setClientKey(String clientKey) {
        this.clientKey.set(clientKey);
    }

    public Long getMs() {
        return ms.get();
    }

    public void setMs(long ms) {
        this.ms.set(ms);
    }

    public String getApp() {
        return app.get();
    }

    public void setApp(String app) {
        this.app.set(app);
    }

    public Long getVersionCode() {
        return versionCode.get();
    }

    public void setVersionCode(long versionCode) {
        this.versionCode.set(versionCode);
    }

    public String getKind() {
        return kind.get();
    }

    public void setKind(String kind) {
        this.kind.set(kind);
    }

    public String getUrl() {
        return url.get();
    }

    public void setUrl(String url) {
        this.url.set(url);
    }

    public String getData() {
        return data.get();
    }

    public void setData(String data) {
        this.data.set(data);
    }

    public String getStackTrace() {
        return stackTrace.get();
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace.set(stackTrace);
    }
}

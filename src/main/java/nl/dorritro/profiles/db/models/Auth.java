/*
 * Model holding five named string properties: domain, token kind, token, client key and profile
 * key. Each accessor goes straight to its property object, so the values live in the base class
 * property store rather than in plain fields. FACTORY builds blank instances that the setters then
 * fill.
 */
package nl.dorritro.profiles.db.models;

import nl.dorritro.db2.Model;

public class Auth extends Model {
    public static final Model.Factory<Auth> FACTORY = new Model.Factory<Auth>() {
        @Override
        public Auth createInstance() {
            return new Auth();
        }
    };

    private StringProperty domain = createString("domain");
    private StringProperty tokenKind = createString("tokenKind");
    private StringProperty token = createString("token");
    private StringProperty clientKey = createString("clientKey");
    private StringProperty profileKey = createString("profileKey");

    public void setDomain(String domain) {
        this.domain.set(domain);
    }

    public void setToken(String token) {
        this.token.set(token);
    }

    public void setTokenKind(String tokenKind) {
        this.tokenKind.set(tokenKind);
    }

    public String getTokenKind() {
        return tokenKind.get();
    }

    public String getToken() {
        return token.get();
    }

    public String getClientKey() {
        return clientKey.get();
    }

    public String getProfileKey() {
        return profileKey.get();
    }

    public void setProfileKey(String profileKey) {
        this.profileKey.set(profileKey);
    }
}

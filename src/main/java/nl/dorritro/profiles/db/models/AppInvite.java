/*
 * Model with a single named string property, inviteID, read and written through the base class
 * property object; FACTORY hands out new empty instances.
 */
package nl.dorritro.profiles.db.models;

import nl.dorritro.db2.Model;

public class AppInvite extends Model {

    public static final Factory<AppInvite> FACTORY = new Factory<AppInvite>() {
        @Override
        public AppInvite createInstance() {
            return new AppInvite();
        }
    };

    private StringProperty inviteID = createString("inviteID");

    public void setInviteID(String inviteID) {
        this.inviteID.set( inviteID);
    }

    public String getInviteID() {
        return inviteID.get();
    }
}

/*
 * Builds and holds the app's HTTP clients. createClients gives every client the same cookie jar,
 * the same Servers list taken from getApiUrls and the domain from getDomain. The getters return
 * these shared instances. Each getter returns null until createClients has run, and each later
 * call replaces every instance.
 */
package nl.dorritro.profiles;

import nl.dorritro.profiles.client.FriendsClient;
import nl.dorritro.profiles.client.ImageClient;
import nl.dorritro.profiles.client.InterestsClient;
import nl.dorritro.profiles.client.ListsClient;
import nl.dorritro.profiles.client.MixClient;
import nl.dorritro.profiles.client.NummerClient;
import nl.dorritro.profiles.client.PlayClient;
import nl.dorritro.profiles.client.ProfilesClient;
import nl.dorritro.profiles.client.Servers;
import nl.dorritro.profiles.client.SwiperClient;
import nl.dorritro.profiles.client.SwiperListsClient;
import nl.dorritro.profiles.db.ProfilesDB;
import nl.dorritro.profiles.util.CookieJar;

public class ProfilesClientsApp extends ProfilesBaseApp {

    private CookieJar jar;
    private ProfilesClient profilesClient;
    private InterestsClient interestsClient;
    private ListsClient listsClient;
    private ImageClient imageClient;
    private SwiperClient swiperClient;
    private SwiperListsClient swiperListsClient;
    private NummerClient nummerClient;
    private FriendsClient friendsClient;
    private PlayClient playClient;
    private MixClient mixClient;

    protected void createClients(ProfilesDB profilesDB) {
        // A new jar on every call drops all cookies, and the clients built below share it, so a
        // session cookie set by one client is sent by the others.
        jar = new CookieJar();
        // getApiUrls can be overridden; ProfilesApp returns a single stored server when one is
        // set, so all clients switch together.
        Servers servers = new Servers(getApiUrls());
        profilesClient = new ProfilesClient(servers, getJar(), getDomain());
        // Only the image client also receives the database.
        imageClient = new ImageClient(servers, getJar(), getDomain(), profilesDB);
        interestsClient = new InterestsClient(servers, getJar(), getDomain());
        listsClient = new ListsClient(servers, getJar(), getDomain());
        swiperClient = new SwiperClient(servers, getJar(), getDomain());
        swiperListsClient = new SwiperListsClient(servers, getJar(), getDomain());
        nummerClient = new NummerClient(servers, getJar(), getDomain());
        playClient = new PlayClient(servers, getJar(), getDomain());
        friendsClient = new FriendsClient(servers, getJar(), getDomain());
        mixClient = new MixClient(servers, getJar(), getDomain());
    }

    public CookieJar getJar() {
        return jar;
    }

    /**
     * Defaults to getServers; subclasses may narrow or replace this list before clients are built.
     */
    public String[] getApiUrls() {
        return getServers();
    }

    public InterestsClient getInterestsClient() {
        return interestsClient;
    }

    public ListsClient getListsClient() {
        return listsClient;
    }

    public ImageClient getImageClient() {
        return imageClient;
    }

    public SwiperClient getSwiperClient() {
        return swiperClient;
    }

    public SwiperListsClient getSwiperListsClient() {
        return swiperListsClient;
    }

    public FriendsClient getFriendsClient() {
        return friendsClient;
    }

    public MixClient getMixClient() {
        return mixClient;
    }

    public ProfilesClient getProfilesClient() {
        return profilesClient;
    }

    public NummerClient getNummerClient() {
        return nummerClient;
    }

    public PlayClient getPlayClient() {
        return playClient;
    }
}

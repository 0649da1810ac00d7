/*
 * Bundles a liked flag that can be null, a list of profiles under friendLikes and an item
 * interest; the values are set through the constructors or the setters.
 */
package nl.dordalix.models;

import java.util.ArrayList;
import java.util.List;

public class JsonInterestContainer {
    /**
     * Boolean rather than boolean, so it can also be null, as it is after the no-argument
     * constructor.
     */
    private Boolean liked;
    private List<JsonProfile> friendLikes;

    private JsonItemInterest interest;

    public JsonInterestContainer() {
        this.friendLikes = new ArrayList<>();
        this.interest = new JsonItemInterest();
    }

    /**
     * Leaves interest null; call setInterest before reading it.
     */
    public JsonInterestContainer(Boolean liked, List<JsonProfile> friendLikes) {
        this.liked = liked;
        this.friendLikes = friendLikes;
    }

    public Boolean getLiked() {
        return liked;
    }

    public List<JsonProfile> getFriendLikes() {
        return friendLikes;
    }

    public void setFriendLikes(List<JsonProfile> friendLikes) {
        this.friendLikes = friendLikes;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public JsonItemInterest getInterest() {
        return interest;
    }

    public void setInterest(JsonItemInterest interest) {
        this.interest = interest;
    }

}

package nl.dordalix.swipeserver;

/**
 * A song name as the swipe server knows it; files refer to it by nameID.
 */
public class JsonSwipeName {
    /**
     * No setters or constructor: only a reflective reader such as a JSON parser fills these.
     */
    private long nameID;
    private String name;

    public long getNameID() {
        return nameID;
    }

    public String getName() {
        return name;
    }
}

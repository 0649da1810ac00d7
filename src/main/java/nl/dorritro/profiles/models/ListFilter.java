/*
 * Parameters for a list request: source id, optional maximum age, and friend and radio station key
 * collections. The object converts to JsonListFilter2 for sending and can travel between Android
 * components as a Parcelable. Only the source id and max age go through the parcel, so an
 * unparcelled copy has null key collections.
 */
package nl.dorritro.profiles.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;

import nl.dordalix.models.request.JsonListFilter2;

public class ListFilter implements Parcelable {
    private int sourceID;
    /**
     * Null means no age limit; the parcel marks whether it is present with a flag.
     */
    private Long maxAge;
    private Collection<String> friendKeys;
    private Collection<String> radiostationKeys;

    public ListFilter(int sourceID) {
        this.sourceID = sourceID;
    }

    /**
     * Reads in the exact order writeToParcel writes: the id, then the flag, then the long only
     * when the flag is 1.
     */
    protected ListFilter(Parcel in) {
        sourceID = in.readInt();
        if (in.readInt() == 1) {
            maxAge = in.readLong();
        }
    }

    /**
     * Leaves the source id at 0 and every other field null.
     */
    public ListFilter() {}

    /**
     * Copies field values, but the two key collections are the same objects as in the source, so
     * changes to them show in both filters.
     */
    public ListFilter(ListFilter listFilter) {
        this.sourceID = listFilter.sourceID;
        this.maxAge = listFilter.maxAge;
        this.friendKeys = listFilter.friendKeys;
        this.radiostationKeys = listFilter.radiostationKeys;
    }

    public static final Creator<ListFilter> CREATOR = new Creator<ListFilter>() {
        @Override
        public ListFilter createFromParcel(Parcel in) {
            return new ListFilter(in);
        }

        @Override
        public ListFilter[] newArray(int size) {
            return new ListFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceID);
        // For example, a null max age writes flag 0 and nothing else, while 3600 writes flag 1
        // followed by 3600.
        if (maxAge == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(maxAge);
        }
    }

    /**
     * Copies every field, nulls included, into a new request object.
     */
    public JsonListFilter2 toJson() {
        JsonListFilter2 jsonListFilter2 = new JsonListFilter2();
        jsonListFilter2.setSourceID(sourceID);
        jsonListFilter2.setMaxAge(maxAge);
        jsonListFilter2.setRadiostationKeys(radiostationKeys);
        jsonListFilter2.setFriendKeys(friendKeys);
        return jsonListFilter2;
    }

    public void setMaxAge(Long maxAge) {
        this.maxAge = maxAge;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public int getSourceID() {
        return sourceID;
    }

    public Long getMaxAge() {
        return maxAge;
    }

    public void setFriendKeys(Collection<String> friendKeys) {
        this.friendKeys = friendKeys;
    }

    public void setRadiostationKeys(Collection<String> radiostationKeys) {
        this.radiostationKeys = radiostationKeys;
    }
}

/*
 * Converts interest JSON into list entries that can be grouped under date headers. Aggregation
 * responses and per-friend interest lists both map through ItemHolder.fromJson and
 * Profile.fromJson with a shared Items cache, so repeated keys resolve to the same objects. Each
 * Interest builds its Header from the constructor date. The grouping key and list position are
 * stored only when a caller invokes setKey and setPos.
 */
package nl.dorritro.profiles.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.dorritro.profiles.itf.RecyclerEntry;
import nl.dorritro.profiles.itf.RecyclerItemEntry;
import nl.dordalix.models.JsonInterest;
import nl.dordalix.models.JsonInterestsAggregation;
import nl.dordalix.models.JsonProfile;

public class Interest implements RecyclerItemEntry<Long> {
    public static final String DAY = "day";
    public static final String TYPE = "type";
    public static final String PROFILE_KEY = "profileKey";
    public static final String USER_KEY = "userKey";

    /**
     * Set only through setPos; the constructor leaves it 0.
     */
    private int pos;
    /**
     * Grouping key from setKey, null until then. It is separate from date, which the constructor
     * sets and createHeader uses.
     */
    private Long day;

    private ItemHolder item;
    /**
     * Number of items this entry stands for: the aggregation total, or 1 for a single interest.
     */
    private int itemCount;
    private Date date;
    private Profile profile;

    /**
     * Returns null when the aggregation has no last interest, when that interest has no item, or
     * when it has no profile. Otherwise the entry uses the last interest's day and the
     * aggregation's total count.
     */
    public static Interest fromJson(Items items, JsonInterestsAggregation aggregation) {
        JsonInterest lastInterest = aggregation.getLastInterest();
        if (lastInterest != null && lastInterest.getItem() != null) {
            JsonProfile friend = lastInterest.getProfile();
            if (friend == null) {
                return null;
            }

            // Resolved through the shared cache, so an item key already seen in this response
            // reuses the existing Item.
            ItemHolder item = ItemHolder.fromJson(items, lastInterest.getItem());
            return new Interest(lastInterest.getDay(),
                    aggregation.getTotalInterests(),
                    Profile.fromJson(items.getProfiles(), friend),
                    item);
        }
        return null;
    }

    /**
     * Builds a single-count entry for the given friend, with the item resolved through the cache.
     */
    public static Interest fromJson(Profile friend, Items items, JsonInterest jsonInterest) {
        ItemHolder item = ItemHolder.fromJson(items, jsonInterest.getItem());
        return new Interest(jsonInterest.getDay(), 1, friend, item);
    }

    /**
     * Skips entries whose item is null. Each kept entry gets count 1 and the same friend, so the
     * result can be shorter than the input.
     */
    public static List<Interest> fromJson(Profile friend, Items items, List<JsonInterest> responseLast) {
        List<Interest> interests = new ArrayList<>();
        for(JsonInterest jsonInterest : responseLast) {
            if (jsonInterest.getItem() == null) {
                continue;
            }
            ItemHolder itemHolder = ItemHolder.fromJson(items, jsonInterest.getItem());
            interests.add(new Interest(jsonInterest.getDay(), 1, friend, itemHolder));
        }
        return interests;
    }

    /**
     * Keeps only aggregations for which the single-aggregation overload returns a non-null value.
     * Input order is preserved.
     */
    public static List<Interest> fromJson(Items items, List<JsonInterestsAggregation> interestsAggregations) {
        List<Interest> interests = new ArrayList<>();
        for (JsonInterestsAggregation aggregation : interestsAggregations) {
            Interest interest = fromJson(items, aggregation);
            if (interest != null) {
                interests.add(interest);
            }
        }
        return interests;
    }

    public Interest(Date day, int itemCount, Profile profile, ItemHolder item) {
        this.date = day;
        this.itemCount = itemCount;
        this.profile = profile;
        this.item = item;
    }

    public Profile getProfile() {
        return profile;
    }

    public ItemHolder getItem() {
        return item;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Uses the constructor date, not the key passed to setKey.
     */
    @Override
    public RecyclerEntry createHeader() {
        return new Header(date);
    }

    @Override
    public void setKey(Long day) {
        this.day = day;
    }

    @Override
    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public Long getDay() {
        return day;
    }

    @Override
    public int getType() {
        return TYPE_ITEM;
    }
}

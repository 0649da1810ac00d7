/*
 * Entry of a list source built from JsonListSourceItem2. Its subtitle is the item count rendered
 * by TextProvider, and its icon name is resolved to a drawable resource id. A bitmap icon can be
 * attached later. Static helpers collect the value strings of a list into a new list or into a
 * collection the caller supplies.
 */
package nl.dorritro.profiles.models;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.dorritro.profiles.providers.DrawableProvider;
import nl.dorritro.profiles.providers.TextProvider;
import nl.dordalix.itf.IconHolder;
import nl.dordalix.models.JsonListSourceItem2;

public class ListSourceItem implements IconHolder {
    private String value;
    private String title;
    private String subTitle;
    private int iconResourceID;
    private String iconText;
    /**
     * Null until setIconBitmap.
     */
    private Bitmap iconBitmap;
    private String iconName;

    /**
     * Fills fields directly on a fresh instance.
     */
    public static ListSourceItem fromJson(JsonListSourceItem2 item, TextProvider textProvider) {
        ListSourceItem result = new ListSourceItem();
        result.value = item.getValue();
        result.title = item.getTitle();
        // The subtitle is the count text from TextProvider, not a string read from the JSON.
        result.subTitle = textProvider.getCountSongs(item.getItemCount());
        result.iconResourceID = DrawableProvider.getDrawableID(item.getIconName());
        result.iconName = item.getIconName();
        result.iconText = item.getIconText();
        return result;
    }

    public static List<ListSourceItem> fromJson(List<JsonListSourceItem2> items, TextProvider textProvider) {
        List<ListSourceItem> listItems = new ArrayList<>();
        for(JsonListSourceItem2 item : items) {
            listItems.add(ListSourceItem.fromJson(item, textProvider));
        }
        return listItems;
    }

    /**
     * Appends to the caller's collection without clearing it first. What happens to repeated
     * values depends on the kind of collection passed in.
     */
    public static void getValues(List<ListSourceItem> listSourceItems, Collection<String> result) {
        for(ListSourceItem sourceItem : listSourceItems) {
            result.add(sourceItem.getValue());
        }
    }

    /**
     * Returns a new list of values in input order; an empty input gives an empty list.
     */
    public static List<String> getValues(List<ListSourceItem> listSourceItems) {
        List<String> result = new ArrayList<>();
        for(ListSourceItem sourceItem : listSourceItems) {
            result.add(sourceItem.getValue());
        }
        return result;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getIconResourceID() {
        return iconResourceID;
    }

    public String getIconText() {
        return iconText;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    @Override
    public String getIconName() {
        return this.iconName;
    }

    /**
     * A value that Long.parseLong rejects, including null, yields 0. For example, "42" gives 42
     * and "abc" gives 0.
     */
    public Long getLongValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }
}

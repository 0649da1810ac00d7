/*
 * Client-side list source built from JsonListSource. The icon name is resolved once, at
 * construction, to a drawable resource id through DrawableProvider, and callers read that id
 * instead of the name.
 */
package nl.dorritro.profiles.models;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.providers.DrawableProvider;
import nl.dordalix.Selectable;
import nl.dordalix.models.JsonListSource;

public class ListSource {

    private int id;
    private String name;
    private String subTitle;
    /**
     * Reference taken from the JSON as is.
     */
    private Selectable nextSelectable;
    private String iconName;
    /**
     * Derived from iconName when the object is built; there is no getter for iconName itself.
     */
    private int iconDrawableID;

    public ListSource(JsonListSource source) {
        this.id = source.getId();
        this.name = source.getName();
        this.subTitle = source.getSubTitle();
        this.iconName = source.getIconName();
        this.nextSelectable = source.getNextSelectable();
        this.iconDrawableID = DrawableProvider.getDrawableID(iconName);
    }

    /**
     * Builds one ListSource per JSON entry, in input order, resolving each icon as it goes.
     */
    public static List<ListSource> fromJson(List<JsonListSource> jsonListSources) {
        List<ListSource> listSources = new ArrayList<>();
        for(JsonListSource jsonListSource : jsonListSources) {
            listSources.add(new ListSource(jsonListSource));
        }
        return listSources;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Selectable getNextSelectable() {
        return nextSelectable;
    }

    public int getIconDrawableID() {
        return iconDrawableID;
    }
}

/*
 * Client-side filter group copied field by field from JsonFilterGroup, plus a helper that converts
 * a whole list of them. Every field is fixed at construction except the name, which setName can
 * replace afterwards.
 */
package nl.dorritro.profiles.models;

import java.util.ArrayList;
import java.util.List;

import nl.dordalix.models.swiper.JsonFilterGroup;

public class FilterGroup {

    private int id;
    private String name;
    private String subTitle;
    private String icon;
    /**
     * Copied from the JSON as is; nothing in this class changes it.
     */
    private int selectionCount;

    public FilterGroup(JsonFilterGroup jsonFilterGroup) {
        this.id = jsonFilterGroup.getId();
        this.name = jsonFilterGroup.getName();
        this.subTitle = jsonFilterGroup.getSubTitle();
        this.icon = jsonFilterGroup.getIcon();
        this.selectionCount = jsonFilterGroup.getSelectionCount();
    }

    /**
     * Builds one new FilterGroup per JSON entry, keeping input order. An empty list gives an empty
     * result.
     */
    public static List<FilterGroup> fromJson(List<JsonFilterGroup> jsonFilterGroups) {
        List<FilterGroup> filterGroups = new ArrayList<>();
        for(JsonFilterGroup jsonFilterGroup : jsonFilterGroups) {
            filterGroups.add(new FilterGroup(jsonFilterGroup));
        }
        return filterGroups;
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

    public String getIcon() {
        return icon;
    }

    public int getSelectionCount() {
        return selectionCount;
    }

    /**
     * The only setter, so the display name is the one value that can differ from what the JSON
     * delivered.
     */
    public void setName(String name) {
        this.name = name;
    }
}

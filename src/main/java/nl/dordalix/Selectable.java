/*
 * Lists selectable things; each constant is fixed at construction as allowing several choices at
 * once or only one.
 */
package nl.dordalix;

/**
 * Something that can be selected.
 */
public enum Selectable {
    FRIENDS(true),
    DATE_RANGE(false),
    RADIOSTATIONS(true);

    private boolean multiSelect;

    Selectable(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }
}

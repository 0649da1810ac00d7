package nl.dorritro.profiles.adapters;

/**
 * Interface for a view holder that can set a tag.
 */
public interface TagHolder<TagType> {

    /**
     * Stores a tag on the holder that click listeners later read back from the view.
     */
    void setTag(TagType tag);

}

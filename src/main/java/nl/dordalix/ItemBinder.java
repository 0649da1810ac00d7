package nl.dordalix;

/**
 * If item IDs can be bound.
 */
public interface ItemBinder extends ItemAttachable {
    /**
     * The item ID is nullable and can be cleared once the item is attached.
     */
    void clearItemID();
    Long getItemID();
}

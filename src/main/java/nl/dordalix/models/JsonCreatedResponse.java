/*
 * Reports a created item's numeric ID and key; the no-argument constructor gives an ID of zero and
 * an empty key.
 */
package nl.dordalix.models;

public class JsonCreatedResponse extends JsonResponse{
    private long itemID;
    private String itemKey;

    public JsonCreatedResponse(long itemID, String itemKey) {
        this.itemID = itemID;
        this.itemKey = itemKey;
    }

    public JsonCreatedResponse() {
        this.itemKey = "";
    }

    public long getItemID() {
        return itemID;
    }

    public String getItemKey() {
        return itemKey;
    }
}

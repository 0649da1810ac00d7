/*
 * Wraps one boolean value, which is set only at construction.
 */
package nl.dordalix.models;

public class JsonBooleanResponse {

    private boolean value;

    public JsonBooleanResponse(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

}

/*
 * Wraps one JsonExport as given, with no default and no copy.
 */
package nl.dordalix.models;

public class JsonExportResponse {

    private JsonExport export;

    public JsonExportResponse(JsonExport export) {
        this.export = export;
    }

    public JsonExport getExport() {
        return export;
    }

}

/*
 * Top-level health report: it holds the list of properties and keeps an overall state that
 * escalates by the same rules as JsonHealthProperty.
 */
package nl.dordalix.health.models;

import java.util.ArrayList;
import java.util.List;

public class JsonHealthResponse {

    private List<JsonHealthProperty> properties = new ArrayList<>();
    private HealthState healthState = HealthState.HEALTHY;

    public HealthState getHealthState() {
        return healthState;
    }

    public void setHealthState(HealthState healthState) {
        this.healthState = healthState;
    }

    public List<JsonHealthProperty> getProperties() {
        return properties;
    }

    /**
     * Uses each property's state at the moment it is added, so a later change to that property
     * does not update this response's state.
     */
    public void addProperty(JsonHealthProperty property) {
        this.properties.add(property);
        if (property.getHealthState() == HealthState.WARNING && this.healthState == HealthState.HEALTHY) {
            this.healthState = HealthState.WARNING;
        }
        if (property.getHealthState() == HealthState.UNHEALTHY) {
            this.healthState = HealthState.UNHEALTHY;
        }
    }
}

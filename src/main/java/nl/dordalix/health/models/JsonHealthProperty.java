/*
 * Builds a tree of named health readings whose states roll up: adding a child can worsen the
 * parent's state but never improves it. All convenience overloads turn raw values or lists into
 * child nodes, and each one ends in addProperty(JsonHealthProperty), which does the escalation.
 * Only setHealthState can move a node back to a better state.
 */
package nl.dordalix.health.models;

import java.util.ArrayList;
import java.util.List;

public class JsonHealthProperty {

    private String name;
    private String value;
    /**
     * Starts HEALTHY, so a node with no children, or only healthy ones, reports healthy.
     */
    private HealthState healthState = HealthState.HEALTHY;
    private List<JsonHealthProperty> properties = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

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
     * A WARNING child lowers only a HEALTHY parent, so an UNHEALTHY parent stays UNHEALTHY, and an
     * UNHEALTHY child always wins. The child's state is read once, at add time. Example: adding
     * HEALTHY, then WARNING, then UNHEALTHY children leaves the parent HEALTHY, then WARNING, then
     * UNHEALTHY.
     */
    public void addProperty(JsonHealthProperty jsonHealthProperty) {
        this.properties.add(jsonHealthProperty);
        if (jsonHealthProperty.getHealthState() == HealthState.WARNING && this.healthState == HealthState.HEALTHY) {
            this.healthState = HealthState.WARNING;
        }
        if (jsonHealthProperty.getHealthState() == HealthState.UNHEALTHY) {
            this.healthState = HealthState.UNHEALTHY;
        }
    }

    public void addProperty(String name, String value, HealthState healthState) {
        JsonHealthProperty jsonHealthProperty = new JsonHealthProperty();
        jsonHealthProperty.setName(name);
        jsonHealthProperty.setValue(value);
        jsonHealthProperty.setHealthState(healthState);
        this.addProperty(jsonHealthProperty);
    }

    public void addProperty(String name, String value) {
        this.addProperty(name, value, HealthState.HEALTHY);
    }

    /**
     * The int is stored as its decimal string with a HEALTHY state.
     */
    public void addProperty(String name, int value) {
        this.addProperty(name, Integer.toString(value));
    }

    public void addProperty(String name, long value, HealthState healthState) {
        this.addProperty(name, Long.toString(value), healthState);
    }

    /**
     * Puts the list under a new named node: that node takes the worst state in the list, or
     * HEALTHY when the list is empty, and then passes it up to this node.
     */
    public void addProperty(String name, List<JsonHealthProperty> properties) {
        JsonHealthProperty jsonHealthProperty = new JsonHealthProperty();
        jsonHealthProperty.setName(name);
        jsonHealthProperty.addProperties(properties);
        this.addProperty(jsonHealthProperty);
    }

    private void addProperties(List<JsonHealthProperty> properties) {
        for (JsonHealthProperty property : properties) {
            this.addProperty(property);
        }
    }
}

/*
 * Health levels from best to worst; code that rolls states up moves only toward UNHEALTHY.
 */
package nl.dordalix.health.models;

public enum HealthState {
  HEALTHY, WARNING, UNHEALTHY
}

/*
 * Grades the time since a last sync, in milliseconds, against warning and unhealthy limits given
 * in minutes.
 */
package nl.dordalix.util;

import nl.dordalix.health.models.HealthState;

public class HealthUtil {
	public static HealthState healthOf(long lastSync, long warningMinutes, long unhealthyMinutes) {
		long idleTime = ms() - lastSync;

		// Unhealthy is tested first: with warning 5 and unhealthy 15, 10 idle minutes (600000 ms)
		// gives WARNING.
		if (idleTime >= unhealthyMinutes * 60 * 1000) {
			return HealthState.UNHEALTHY;
		} else if (idleTime >= warningMinutes * 60 * 1000) {
			return HealthState.WARNING;
		} else if (idleTime < 0) {
			return HealthState.UNHEALTHY; // Temporarily unhealthy, is healthy as soon as time passes
		} else {
			return HealthState.HEALTHY;
		}
	}

	public static long ms() {
		return System.currentTimeMillis();
	}
}

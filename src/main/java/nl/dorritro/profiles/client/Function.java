/*
 * Single-argument callback returning R from A; Client uses it to map items to request paths, where
 * null means skip.
 */
package nl.dorritro.profiles.client;

public interface Function<R, A> {

	public R call(A arg);
	
}

/*
 * Checked exception type with only a no-argument constructor, carrying no message or data.
 */
package nl.dorritro.profiles.util;

public class NoContextException extends Exception
{
	public NoContextException()
	{
	}
}

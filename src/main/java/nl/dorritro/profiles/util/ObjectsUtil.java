package nl.dorritro.profiles.util;

/**
 * Null-safe equality check.
 * It comes in handy when overriding equals().
 */
public class ObjectsUtil
{
	/**
	 * Two nulls are equal; a null and a non-null are not.
	 */
	public static <T> boolean equals(T obj1, T obj2)
	{
		if (obj1 == null)
			return obj2 == null;
		else
			return obj1.equals(obj2);
	}
}

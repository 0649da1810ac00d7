/*
 * Declares an empty class with no fields or methods.
 */
package nl.dorritro.profiles.util;

public class FacebookUtil
{
}

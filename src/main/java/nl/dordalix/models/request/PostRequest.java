/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package nl.dordalix.models.request;

public class PostRequest {
	
}

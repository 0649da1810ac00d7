/*
 * Declares an empty public class with no fields or methods.
 */
package nl.dordalix.swipeserver;

public class JsonResponse {
}

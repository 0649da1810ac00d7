package nl.dordalix.models;

/**
 * a message container
 */
public class JsonResponse {
}

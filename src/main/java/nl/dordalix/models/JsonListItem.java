/*
 * A JsonItem with no added members, which gives JsonListResponse its own element type.
 */
package nl.dordalix.models;

public class JsonListItem extends JsonItem
{
}

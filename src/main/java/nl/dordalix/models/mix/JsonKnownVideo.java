/*
 * Holds only an int position, fixed at construction and exposed through one getter.
 */
package nl.dordalix.models.mix;

public class JsonKnownVideo 
{
	private int position;
	
	public JsonKnownVideo(int position)
	{
		this.position = position;
	}
	
	public int getPosition()
	{
		return position;
	}
}

/*
 * Generic list helpers: a sublist with its end clamped to the list size, a linear string search
 * with a fallback index, element-by-element mapping through a Converter, and splitting a list into
 * fixed-size chunks.
 */
package nl.dorritro.profiles.util;

import java.util.ArrayList;
import java.util.List;

import nl.dorritro.profiles.itf.Converter;

public class CollectionUtil
{
	public static <T> List<T> subList(List<T> list, int from, int length)
	{
		// Only the end is clamped, so a list of 5 with from 3 and length 10 gives indexes 3 and 4.
		// From itself is not clamped. The result is a view backed by the original list, not a
		// copy.
		return list.subList(from, Math.min(length + from, list.size()));
	}

	public static int indexOf(String[] array, String item, int def)
	{
		int n = array.length;
		for (int i = 0; i < n; i++)
		{
			// Calls item.equals, so a null item throws NullPointerException while null array
			// entries are fine. The first match wins; with no match, def comes back unchanged.
			if (item.equals(array[i]))
				return i;
		}

		return def;
	}

	public static <INPUT, OUTPUT> List<OUTPUT> convert(Converter<INPUT, OUTPUT> converter, List<INPUT> input)
	{
		// Always a new ArrayList of the same size and order as the input.
		List<OUTPUT> output = new ArrayList<>();
		for (INPUT item : input)
			output.add(converter.convert(item));

		return output;
	}

	public static <T> List<List<T>> chunk(List<T> input, int size)
	{
		List<List<T>> output = new ArrayList<>();
		List<T> chunk = new ArrayList<>();

		for (T item : input)
		{
			// A full chunk is stored only when the next item arrives. So 5 items with size 2 give
			// [a,b], [c,d], [e], and the final check keeps the short last chunk.
			if (chunk.size() >= size)
			{
				output.add(chunk);
				chunk = new ArrayList<>();
			}

			chunk.add(item);
		}

		if (!chunk.isEmpty())
			output.add(chunk);

		return output;
	}
}

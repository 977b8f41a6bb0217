package istad.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Sorted views of string sets.
 */
public class HashSet
{
	/** The strings of the set, sorted. */
	public static ArrayList<String> getAndSortKeys(Collection<String> set)
	{
		ArrayList<String> list = new ArrayList<>(set);
		Collections.sort(list);
		return list;
	}
}

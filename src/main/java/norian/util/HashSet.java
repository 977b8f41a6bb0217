package norian.util;

/**
 * Sorted views of string sets (see istad.util.HashSet).
 */
public class HashSet extends istad.util.HashSet
{
	/** The strings of the set, sorted and joined with ", ". */
	public static String getAndSortKeysAsString(java.util.Collection<String> set)
	{
		return String.join(", ", getAndSortKeys(set));
	}
}

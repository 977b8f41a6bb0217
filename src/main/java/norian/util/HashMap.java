package norian.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * Sorted keys of string-keyed maps.
 */
public class HashMap
{
	public static ArrayList<String> getAndSortKeys(Map<String, ?> map)
	{
		return istad.util.HashSet.getAndSortKeys(map.keySet());
	}
}

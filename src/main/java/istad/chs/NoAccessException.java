package istad.chs;

/**
 * Thrown when the logged-in user lacks the right asked for in an area.
 */
public class NoAccessException extends Exception
{
	public NoAccessException(int nArea, int nRight)
	{
		super("You do not have the right to do this (area " + nArea + ", right " + nRight + ")");
	}
}

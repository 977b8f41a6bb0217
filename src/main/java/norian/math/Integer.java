package norian.math;

import istad.math.Intenger;

/**
 * Newer name of istad.math.Intenger.
 */
public class Integer extends Intenger
{
}

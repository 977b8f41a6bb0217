package norian.math;

/**
 * Newer name of istad.math.BDMath.
 */
public class BDMath extends istad.math.BDMath
{
}

package istad.print;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * Display formats for printed and shown values. The "...100" percent formats take
 * a value stored out of 100 (25 shows as "25%"); null shows as "".
 */
public class Styles
{
	static final Styles instance = new Styles();

	/** Numbers shown as 1,250.50 whatever the locale, so that BDMath.convert reads them back. */
	static final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);

	public static Styles getInstance()
	{
		return instance;
	}

	/** Percent with up to two decimals: 25 -> "25%", 33.333 -> "33.33%". */
	public String PFormat100(BigDecimal bd)
	{
		return bd == null ? "" : new DecimalFormat("#,##0.##", symbols).format(bd) + "%";
	}

	/** Percent with two decimals: 25 -> "25.00%". */
	public String P2Format100(BigDecimal bd)
	{
		return bd == null ? "" : new DecimalFormat("#,##0.00", symbols).format(bd) + "%";
	}

	/** Date in the user's medium date style. */
	public String DFormat(Date date)
	{
		return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
	}
}

/*
 * Prints one sold-to mailing label per given customer record. activate asks for a printer first
 * and returns if none is chosen; then getLabels builds the sheet and it is printed, with any
 * exception shown as a message.
 */
package istad.chs.supervisor;

import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;

/**
 * Prints a mailing label (sold-to address) for each of the customers, on the printer the user chooses.
 */
public class PrintDistributorLabels
{
	public static void activate(Component cmp, DBObject[] dbos)
	{
		String strPrinter = QuickPrint.activate(cmp, "Customer Labels");
		if (strPrinter == null)
			return;
		try
		{
			getLabels(dbos).print(strPrinter, "Customer Labels");
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error printing labels", ex);
		}
	}

	static LabelSheet getLabels(DBObject[] dbos)
	{
		LabelSheet sheet = new LabelSheet();
		for (DBObject dbo : dbos)
		{
			// Each record must be a CHSC_DISTRIBUTORS; another type makes the cast throw, which
			// activate reports.
			CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
			// A blank or all-space SoldName falls back to DistributorName.
			String strName = dist.getSoldName() != null && dist.getSoldName().trim().length() > 0 ? dist.getSoldName() : dist.getDistributorName();
			sheet.add(LabelSheet.address(strName, dist.getSoldLine1(), dist.getSoldLine2(), dist.getSoldCity(), dist.getSoldState(),
				dist.getSoldZip(), dist.getSoldCountry()));
		}
		return sheet;
	}
}

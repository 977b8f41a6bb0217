/*
 * Prints one mailing label per given manufacturer record after the user picks a printer. Without a
 * printer nothing happens, and failures while building or printing the sheet are shown as a
 * message.
 */
package istad.chs.supervisor;

import istad.chs.swing.QuickPrint;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;

/**
 * Prints a mailing label (mail address) for each of the manufacturers, on the printer the user chooses.
 */
public class PrintManufacturerLabels
{
	public static void activate(Component cmp, DBObject[] dbos)
	{
		String strPrinter = QuickPrint.activate(cmp, "Manufacturer Labels");
		if (strPrinter == null)
			return;
		try
		{
			getLabels(dbos).print(strPrinter, "Manufacturer Labels");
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
			// The name line is always ManufacturerName, with no fallback; a record of another type
			// makes the cast throw.
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
			sheet.add(LabelSheet.address(mfg.getManufacturerName(), mfg.getMailLine1(), mfg.getMailLine2(), mfg.getMailCity(),
				mfg.getMailState(), mfg.getMailZip(), mfg.getMailCountry()));
		}
		return sheet;
	}
}

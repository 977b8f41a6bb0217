/*
 * Prints one full sheet of identical return-address labels for the logged-in user's assigned
 * workgroup. activate looks up the workgroup, asks for a printer, and hands the sheet from
 * getLabels to it; any exception along the way is shown as a message.
 */
package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.swing.QuickPrint;
import istad.swing.Message;

import java.awt.Component;

/**
 * Prints a sheet of return-address labels of the agency: the mail address of the user's workgroup.
 */
public class PrintAgencyLabels
{
	public static void activate(Component cmp)
	{
		try
		{
			UserContext context = UserLogin.getContext(cmp, -1, -1);
			CHSC_TERRITORY trty = context.getAssignedTerritory();
			// Without an assigned workgroup there is no address to print, so no printer is asked
			// for.
			if (trty == null)
			{
				Message.msg(cmp, "Agency Labels", "You are in no workgroup, whose address the labels would show.");
				return;
			}
			String strPrinter = QuickPrint.activate(cmp, "Agency Labels");
			// A null printer name means none was chosen, and nothing is printed.
			if (strPrinter != null)
				getLabels(trty).print(strPrinter, "Agency Labels");
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Error printing labels", ex);
		}
	}

	/** a whole sheet of the workgroup's address */
	static LabelSheet getLabels(CHSC_TERRITORY trty)
	{
		LabelSheet sheet = new LabelSheet();
		// A blank or all-space MailName falls back to the Description.
		String strName = trty.getMailName() != null && trty.getMailName().trim().length() > 0 ? trty.getMailName() : trty.getDescription();
		// ACROSS * DOWN labels fill the whole sheet, each with the same address.
		for (int nLabel = 0; nLabel < LabelSheet.ACROSS * LabelSheet.DOWN; nLabel++)
			sheet.add(LabelSheet.address(strName, trty.getMailLine1(), trty.getMailLine2(), trty.getMailCity(), trty.getMailState(),
				trty.getMailZip(), trty.getMailCountry()));
		return sheet;
	}
}

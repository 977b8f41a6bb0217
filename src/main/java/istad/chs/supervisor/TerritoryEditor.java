/*
 * Record editor for one workgroup row, laid out on three tabs. The constructor builds the fields,
 * with choice lists filled through ids, and edit looks up the named workgroup and opens the editor
 * on it.
 */
package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.sql.SQLException;

/**
 * Edits a workgroup (CHSC_TERRITORY) of the Workgroups list: its location and
 * department, its mailing address and the header and footer of its printouts.
 */
public class TerritoryEditor extends RecordEditor
{
	TerritoryEditor(Component cmp) throws NoAccessException, SQLException
	{
		super(cmp, "workgroup", 2);
		addTab("General");
		addText("Workgroup: ", "TerritoryID");
		addText("Description: ", "Description");
		// Choices offer only the IDs that exist when the editor is built. Location and Department
		// are read through a connection, the resell companies through the context.
		addChoice("Location: ", "LocationID", ids(CHSC_LOCATION.getAllRows(context.getAnyConnection()), "LocationID"));
		addChoice("Department: ", "DepartmentID", ids(CHSC_DEPARTMENT.getAllRows(context.getAnyConnection()), "DepartmentID"));
		addChoice("Resell company: ", "DefaultBSID", ids(CHSC_BUYSELL_COMPANY.getAllRows(context), "BSID"));
		addTab("Mail Address");
		addText("Name: ", "MailName");
		addText("Line 1: ", "MailLine1");
		addText("Line 2: ", "MailLine2");
		addText("City: ", "MailCity");
		addText("State: ", "MailState");
		addText("Zip: ", "MailZip");
		addText("County: ", "MailCounty");
		addText("Country: ", "MailCountry");
		addTab("Output");
		addLongText("Header", "OutputHeader");
		addLongText("Footer", "OutputFooter");
	}

	/**
	 * One column's value per row, in row order; no rows give an empty array. UserEditor also uses
	 * it for workgroup IDs.
	 */
	static String[] ids(DBObject[] dbos, String strColumn)
	{
		String[] strs = new String[dbos.length];
		for (int nIndex = 0; nIndex < dbos.length; nIndex++)
			strs[nIndex] = dbos[nIndex].get(strColumn);
		return strs;
	}

	/** edits the workgroup with this ID */
	public static TerritoryEditor edit(Component cmp, String strTerritoryID)
	{
		try
		{
			TerritoryEditor ed = new TerritoryEditor(cmp);
			CHSC_TERRITORY trty = CHSC_TERRITORY.getTerritory(ed.context, strTerritoryID);
			// When the workgroup is no longer found, the unopened editor is disposed so no empty
			// window remains, and null is returned as on a load failure.
			if (trty == null)
			{
				ed.dispose();
				Message.msg(cmp, "Workgroup not found", "Was the workgroup '" + strTerritoryID + "' just deleted?");
				return null;
			}
			return (TerritoryEditor) ed.open(trty);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Failed to load workgroup editor.", ex);
			return null;
		}
	}
}

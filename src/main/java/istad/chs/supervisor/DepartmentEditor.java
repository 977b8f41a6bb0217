/*
 * Sets up a record editor with one General tab bound to the DepartmentID, Description and Active
 * columns; edit opens a given department in it.
 */
package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.swing.Message;

import java.awt.Component;
import java.sql.SQLException;

/**
 * Edits a department (CHSC_DEPARTMENT) of the Departments list.
 */
public class DepartmentEditor extends RecordEditor
{
	DepartmentEditor(Component cmp) throws NoAccessException, SQLException
	{
		super(cmp, "department", 2);
		addTab("General");
		addText("Department: ", "DepartmentID");
		addText("Description: ", "Description");
		addCheck("Active", "Active");
	}

	public static DepartmentEditor edit(Component cmp, CHSC_DEPARTMENT dept)
	{
		try
		{
			return (DepartmentEditor) new DepartmentEditor(cmp).open(dept);
		}
		catch (Exception ex)
		{
			// Any failure in building or opening the editor is shown to the user and null is
			// returned, so callers must check for null.
			Message.msg(cmp, "Failed to load department editor.", ex);
			return null;
		}
	}
}

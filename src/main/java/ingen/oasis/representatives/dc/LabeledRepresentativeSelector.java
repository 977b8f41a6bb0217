/*
 * Shows a role label, an editable field holding a representative name or free text, a smaller
 * read-only field holding a contact's full name, and a "..." button that opens a selection dialog.
 * The button runs doListSelection, which asks Select for a representative or, when contacts are
 * allowed, a representative or contact, and passes the choice to setContact and
 * setRepresentativeID. Those two methods look the record up through their factories, fill the
 * fields, fire the change hook and commit the user context. setContext must be called before any
 * method that looks something up, since each one reads from and commits on that context.
 */
package ingen.oasis.representatives.dc;

import ingen.oasis.interapp.supervisor.Select;

import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LabeledRepresentativeSelector extends JPanel 
{
   	/**
   	 * Shared by every lookup in this panel; each lookup ends with a commit on it.
   	 */
   	UserContext context;
	/**
	 * When true, the "..." button stays enabled even while the panel is read-only, so a selection
	 * can still be made.
	 */
	boolean bContactAlwaysSelectable = false;
	/**
	 * Decides whether the contact field is visible and whether the dialog also offers contacts.
	 */
	boolean bAllowContact = true;
	/**
	 * Only stored and returned here; no other code in this class reads it.
	 */
	boolean bAllowFullText = true;
	/**
	 * Null when nothing is selected or when a blank id was given to setRepresentativeID.
	 */
	String strRepresentativeID = null;
	/**
	 * Together with nContactID this identifies the contact; (null, 0) is how doListSelection
	 * clears it.
	 */
	String strContactDBID = null; 
	int nContactID = 0;
	/**
	 * Kept in step by setFullText and setRepresentativeID, but getFullText reads the text field
	 * instead, so user typing is not reflected here.
	 */
	String strFullText = "";
	
	public void setContext(UserContext value)
	{
		context = value;
	}
		
	/**
	 * Passing true enables the text field and makes it editable, while passing false only makes it
	 * read-only; isEnabled reports that editable state, and the contact field is forced read-only
	 * on every call.
	 */
	public void setEnabled(boolean value)
	{ 
		if (value)
			tfFullText.setEnabled(value);
		tfFullText.setEditable(value);

		if (bContactAlwaysSelectable)
			cmdBusinessSelector.setEnabled(true);
		else
			cmdBusinessSelector.setEnabled(value);
			
		tfContact.setEditable(false); 
	}
	public void setContact(String dbid, int value) throws SQLException
	{  
		// Both parts of the key are compared, so the same number under another database id still
		// reloads; an unchanged pair skips the lookup, the hook and the commit.
		if (nContactID != value || !StringExtras.isEqualNULL(strContactDBID, dbid))
		{
			strContactDBID = dbid;
			nContactID = value;
			// Cleared before the lookup so that a lookup throwing SQLException leaves the field
			// empty rather than showing the old name.
			tfContact.setText("");
			CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance().getContact(context, strContactDBID, nContactID);
		   	// A null result, for example for (null, 0), leaves the field blank.
		   	if (cnt != null)
		   	{
				tfContact.setText(cnt.getFullName());
				// Moving the caret to 0 keeps the start of a long name visible in the narrow
				// field.
				tfContact.setCaretPosition(0);
			}
			else
			{
				tfContact.setText("");
				tfContact.setCaretPosition(0);
			}
			fireListeners("SetContact");
			context.commit();
		}
	}
	public String getContactDBID()
	{ 
		return strContactDBID;
	}
	public int getContactID()
	{ 
		return nContactID;
	}
	public void setAllowContact(boolean value)
	{
		bAllowContact = value;
		// Hiding the field does not clear a contact already set; getContactDBID and getContactID
		// still return it.
		tfContact.setVisible(value);
	}
	public boolean getAllowContact()
	{ 
		return bAllowContact;
	}
	 
	public boolean isEnabled()
	{ 
		return tfFullText.isEditable();	// a little bit nasty but will do for now
	}
	public void setColumns(int value)
	{
		tfFullText.setColumns(value);	
		// The contact field gets half the width, e.g. the constructor's 18 gives 18 and 9 columns.
		tfContact.setColumns(value / 2);
	}
	public int getColumns()
	{ 
		return tfFullText.getColumns();
	}

	public void setFullText(String value)
	{
		strFullText = value;	
		tfFullText.setText(value);
		tfFullText.setCaretPosition(0);
	}
	public String getFullText()
	{ 
		return tfFullText.getText();
	}

	public void setAllowFullText(boolean value)
	{
		bAllowFullText = value;	
	}
	public boolean getAllowFullText()
	{ 
		return bAllowFullText;
	}
	public void setContactAlwaysSelectable(boolean value)
	{
		bContactAlwaysSelectable = value;	
	}
	public boolean getContactAlwaysSelectable()
	{ 
		return bContactAlwaysSelectable;
	}

	
	public void setRole(String value)
	{
		lblRole.setText(value);
	}
	public String getRole()
	{ 
		return lblRole.getText();
	}
	
	public void setRepresentativeID(String id) throws SQLException
	{
		// A blank or null id clears the selection and puts the id itself into the field.
		if (StringExtras.isBlankNULL(id))
		{
			tfFullText.setText(id);
			tfFullText.setCaretPosition(0);
			strRepresentativeID = null;
		}
		else
		{
			CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(context, id);
			if (rep != null)
			{
				// The field shows the stored name, while the id kept is the one the record
				// reports.
				tfFullText.setText(rep.getRepresentativeName());
				tfFullText.setCaretPosition(0);
				strRepresentativeID = rep.getRepresentativeID();
			}
			else
			{
				// An id with no matching record is shown as is and still kept as the selection.
				tfFullText.setText(id);
				tfFullText.setCaretPosition(0);
				strRepresentativeID = id;
			}
		}
		// Records whatever the field now shows, whichever branch ran.
		strFullText = tfFullText.getText();
		fireListeners("setRepresentativeID");
		context.commit();
	}
	
	public CHSC_REPRESENTATIVES getRepresentative()throws SQLException
	{
		// Looks the record up again on every call using the stored id; nothing is cached.
		CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(context, strRepresentativeID);
		context.commit();
		return rep;
	}

	public String getRepresentativeID()
	{ 
		return strRepresentativeID;
	}
	/**
	 * Unlike getRepresentative, failures are logged and null is returned instead of being thrown.
	 */
	public CHSC_CONTACTS getContact()
	{
		CHSC_CONTACTS cnt = null;
		try
		{
			cnt = CHSC_CONTACTS_Factory.getInstance().getContact(context, strContactDBID, nContactID);
			context.commit();
		}
		catch (Exception ex)
		{
			Debug.log(ex);
		}
		return cnt;
	}

	// change notification hook; nothing is notified yet
	void fireListeners(String strReason)
	{
	}
	/**
	 * Runs the selection dialog for the assigned territory and applies only the first object
	 * returned.
	 */
	public void doListSelection()
	{
		try
		{
			DBObject[] objs = null;
			if (bAllowContact)
				objs = Select.getInstance().selectRepresentativesOrContacts(context, this, context.getAssignedTerritoryID(), true);
			else
				objs = Select.getInstance().selectRepresentatives(context, this, context.getAssignedTerritoryID(), true);						
			// A null or empty result, such as a cancelled dialog, leaves the current selection
			// untouched.
			if (objs != null && objs.length > 0)
			{
				if (objs[0] instanceof CHSC_REPRESENTATIVES)
				{
					CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)objs[0];			
					// The contact is cleared before the representative is set, so a previously
					// chosen contact is not left paired with the new representative.
					setContact(null, 0);				
					setRepresentativeID(rep.getRepresentativeID());
				}
				else if (objs[0] instanceof CHSC_CONTACTS)
				{
					CHSC_CONTACTS cnt = (CHSC_CONTACTS)objs[0];
					CHSC_REPRESENTATIVES rep = cnt.getRepresentative(context);
					// A contact with no representative is ignored and nothing changes.
					if (rep != null)
					{
						// The contact is stored first and then its representative, so each setter
						// fires and commits in that order.
						setContact(cnt.getDBID(), cnt.getContactID());
						setRepresentativeID(rep.getRepresentativeID());
					}
				}
			} 
									
		}
		catch (Exception ex)
		{
			// Lookup and dialog errors surface here as a message instead of propagating to the
			// button handler.
			Message.msg(this, "Error selecting contact or business,", ex);
		}
	}
	public LabeledRepresentativeSelector()
	{
		initComponents();
		GUI.addCopyPasteMenu(tfContact);
		GUI.addCopyPasteMenu(tfFullText);
		// Sets the default widths of 18 and 9 columns.
		setColumns(18);
	}
	private JButton cmdBusinessSelector;
	private JLabel lblRole;
	private JTextField tfContact;
	private JTextField tfFullText;

	private void initComponents()
	{
		lblRole = new JLabel();
		tfFullText = new JTextField();
		tfContact = new JTextField();
		cmdBusinessSelector = new JButton();

		setOpaque(false);
		// Right alignment with zero gaps keeps the label, fields and button packed against the
		// right edge.
		setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		lblRole.setText("Representative:  ");
		add(lblRole);

		add(tfFullText);
		// The contact field is never editable; setEnabled also resets it to read-only.
		tfContact.setEditable(false);
		tfContact.setFont(new Font("Tahoma", Font.PLAIN, 10));
		add(tfContact);

		cmdBusinessSelector.setText("...");
		cmdBusinessSelector.setMargin(new Insets(2, 2, 2, 2));
		cmdBusinessSelector.setOpaque(false);
		cmdBusinessSelector.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cmdBusinessSelectorActionPerformed(evt);
			}
		});
		add(cmdBusinessSelector);
	}
	
	private void cmdBusinessSelectorActionPerformed(ActionEvent evt)
	{
		doListSelection();
	}
}

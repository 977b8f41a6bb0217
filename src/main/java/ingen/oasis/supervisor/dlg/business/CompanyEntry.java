package ingen.oasis.supervisor.dlg.business;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.interapp.contacts.Dialogs;

import istad.chs.contacts.CHSC_CONTACTS;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Swing panel showing one search result in the selection dialog: a checkbox with the name, an
 * optional role line, a city, state and country line, and a contacts area that first holds only a
 * "show contacts" link. Clicking the link loads the wrapper's contacts as ContactEntry rows in
 * place of the link, adds an "add contact" link when access allows, and tells the dialog through
 * action("showContacts"). getSelected, setSelected and autoSelect read and set the checkbox and
 * the contact rows together, and checking the name reports action("select") to the dialog.
 */
public class CompanyEntry extends JPanel
{
	Select_dialog dlg;
	Wrapper w;
	/**
	 * When false, contacts are never loaded and only the name checkbox decides selection.
	 */
	boolean bAllowContacts;

    /** Creates new form CompanyEntry */
    public CompanyEntry(Select_dialog dlg, Wrapper w, boolean bAllowContacts)
    {
		this.dlg = dlg;
		this.w = w;
		this.bAllowContacts = bAllowContacts;
        initComponents();

		// Done after initComponents because the labels are only created there.
		MainFontAdjust.adjustFont(lblName);
		MainFontAdjust.adjustFont(lblAddress);
		MainFontAdjust.adjustFont(lblShowContacts);
		MainFontAdjust.adjustFont(lblRole);

        lblName.setText(w.getName());

        String strRole = w.getRole();
		if (StringExtras.isBlankNULL(strRole))
		{
			lblRole.setVisible(false);
		}
		else
		{
			lblRole.setText(strRole);
		}

		String address = w.getCity() + "  " + w.getState() + "  " + w.getCountry();
		if (StringExtras.isBlankNULL(address))
		{
			// Removing the label instead of hiding it takes it out of the layout.
			pnlAddress.remove(lblAddress);
		}
		else
		{
			lblAddress.setText(address);
		}

		// remove the show contact panel if not allowed or a contact
		if ( ! bAllowContacts || w instanceof ContactWrapper)
		{
			pnlContacts.remove(lblShowContacts);
		}
    }

	/**
	 * returning wrapper that are check off for selection
	 */
	public Vector<Wrapper> getSelected ()
	{
		// Checked contacts take precedence: with the name checked and two contacts checked, only
		// the two contacts are returned; the wrapper itself is added only when no contact is
		// checked.
		Vector<Wrapper> v = new Vector<Wrapper>();

		// consider contacts if allowed
		if (bAllowContacts)
		{
			for (Component cmp:pnlContacts.getComponents())
			{
				if (cmp instanceof ContactEntry)
				{
					ContactEntry ce = (ContactEntry)cmp;
					if (ce.isSelected())
					{
						v.add(ce.getWrapper());
					}
				}
			}
			// no contacts selected, consider this
			if (v.size() == 0 && lblName.isSelected())
			{
				v.add(w);
			}
		}
		else
		{
			if (lblName.isSelected())
			{
				v.add(w);
			}
		}

		return v;
	}

	/**
	 * Show contacts for this company
	 */
	public int showContacts ()
	{
		// Returns the number of contact rows added; 0 when contacts are not allowed, when
		// getContacts returns null, or when loading fails.
		int nCount = 0;
		if (bAllowContacts)
		{
			try
			{
				Vector<Wrapper> contacts = w.getContacts();
				if (contacts != null)
				{					
					// Clears the show link and any earlier rows, so showing contacts again does
					// not duplicate them.
					pnlContacts.removeAll();

					for (Wrapper c:w.getContacts())
					{
						pnlContacts.add(new ContactEntry(dlg, c));
						nCount++;
					}

					// offer adding a contact only with the matching access right
					if (w.context.hasAccess(32, 1))
					{
						pnlContacts.add(lblAddContact);
					}

					validate();
					invalidate();

					// Sent after the layout is refreshed so the dialog sees the new rows.
					dlg.action("showContacts"); // notify that contacts are to be shown
				}
			}
			catch (Exception ex)
			{
				Message.msg(this, "Error loading contacts", ex);
			}
			finally
			{
				// Commit runs whether or not loading succeeded, and its own failures are ignored.
				try { w.context.commit(); } catch (Exception ex) { }
			}
		}

		return nCount;
	}

	public int getContactCount ()
	{
		// Counts only ContactEntry rows, ignoring the show and add links.
		int nCount = 0;
		for (Component cmp:pnlContacts.getComponents())
		{
			if (cmp instanceof ContactEntry)
			{
				nCount++;
			}
		}
		return nCount;
	}

	public boolean hasContacts ()
	{
		// True only when there is exactly one contact row and it is the first component, which
		// autoSelect then casts without checking.
		return getContactCount() == 1 && pnlContacts.getComponent(0) instanceof ContactEntry;
	}

	/**
	 * set the check status
	 */
	public void setSelected (boolean selected)
	{
		if (selected)
		{
			// The recursive call with false clears the name and every contact, so selecting leaves
			// only the name checked.
			setSelected(false); // unset first, this deselects the contacts and the company

			lblName.setSelected(true);
		}
		else
		{
			lblName.setSelected(false);
			for (Component cmp:pnlContacts.getComponents())
			{
				if (cmp instanceof ContactEntry)
				{
					ContactEntry ce = (ContactEntry)cmp;
					ce.setSelected(false);
				}
			}
		}
	}

	public void autoSelect ()
	{
		// With a single contact, that contact is chosen instead of the company.
		if (hasContacts())
		{
			ContactEntry ce = (ContactEntry)pnlContacts.getComponent(0);
			ce.autoSelect();
		}
		else
		{
			lblName.setSelected(true);
		}
	}

	public void addContact ()
	{
		try
		{
			// A null result means no contact was created and nothing changes.
			CHSC_CONTACTS cnt = Dialogs.getInstance().quickEdit(this, w.getDBO(w.getContext()));
			if (cnt != null)
			{
				ContactWrapper cw = new ContactWrapper(w.getContext(), cnt, false);

				ContactEntry ce = new ContactEntry(dlg, cw);
				ce.autoSelect();

				// The add link is removed and added again so it stays the last row below the new
				// contact.
				pnlContacts.remove(lblAddContact);
				pnlContacts.add(ce);
				pnlContacts.add(lblAddContact);

				validate();
				invalidate();

				dlg.action("showContacts"); // notify that contacts are to be shown
			}
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error creating contact", ex);
		}
	}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // The name checkbox and the two labels go into pnlAddress at the top; pnlContacts in the
        // centre starts with only the show link.
        lblAddContact = new JLabel();
        pnlAddress = new JPanel();
        lblName = new JCheckBox();
        lblRole = new JLabel();
        lblAddress = new JLabel();
        pnlContacts = new JPanel();
        lblShowContacts = new JLabel();

        lblAddContact.setFont(new java.awt.Font("Tahoma", 0, 10));
        lblAddContact.setForeground(new java.awt.Color(0, 51, 204));
        lblAddContact.setText("  add contact");
        lblAddContact.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblAddContact.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Clicking the add link opens the contact editor through addContact.
                CompanyEntry.this.addContact(evt);
            }
        });

        setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setLayout(new java.awt.BorderLayout());

        pnlAddress.setLayout(new BoxLayout(pnlAddress, BoxLayout.Y_AXIS));

        lblName.setFont(new java.awt.Font("Tahoma", 1, 12));
        lblName.setText("Name");
        lblName.addActionListener(new java.awt.event.ActionListener() {
            // Only checking the box reports "select"; unchecking sends nothing.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CompanyEntry.this.select(evt);
            }
        });

        pnlAddress.add(lblName);

        lblRole.setFont(new java.awt.Font("Tahoma", 0, 10));
        lblRole.setText("Role");
        pnlAddress.add(lblRole);

        lblAddress.setFont(new java.awt.Font("Tahoma", 0, 10));
        lblAddress.setText("Address");
        pnlAddress.add(lblAddress);

        add(pnlAddress, java.awt.BorderLayout.PAGE_START);

        pnlContacts.setBackground(new java.awt.Color(255, 255, 255));
        pnlContacts.setLayout(new BoxLayout(pnlContacts, BoxLayout.Y_AXIS));

        lblShowContacts.setFont(new java.awt.Font("Tahoma", 0, 10));
        lblShowContacts.setForeground(new java.awt.Color(0, 51, 204));
        lblShowContacts.setText("   show contacts");
        lblShowContacts.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblShowContacts.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // Clicking the show link loads the contacts through showContacts.
                CompanyEntry.this.showContacts(evt);
            }
        });

        pnlContacts.add(lblShowContacts);

        add(pnlContacts, java.awt.BorderLayout.CENTER);

    }

	private void showContacts(MouseEvent evt)
	{
		showContacts();
	}

	private void select(ActionEvent evt)
	{
		if (lblName.isSelected())
		{
			dlg.action("select");
		}
	}

	private void addContact(MouseEvent evt)
	{
		addContact();
	}


    private javax.swing.JLabel lblAddContact;
    private javax.swing.JLabel lblAddress;
    private javax.swing.JCheckBox lblName;
    private javax.swing.JLabel lblRole;
    private javax.swing.JLabel lblShowContacts;
    private javax.swing.JPanel pnlAddress;
    private javax.swing.JPanel pnlContacts;
}

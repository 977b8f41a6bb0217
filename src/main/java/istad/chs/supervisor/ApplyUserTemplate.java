/*
 * A non-modal dialog lists the target users and offers a user combo box for the template, plus
 * three ticked boxes for rights, workgroup access and preferences. OK runs apply, closes the
 * dialog, refreshes the caller's list and reports how many users were changed. apply reads the
 * template's rows once, then handles each target: for each chosen kind it deletes the target's
 * rows and saves copies of the template's. It commits once, after all users.
 */
package istad.chs.supervisor;

import istad.chs.CHSC_USERPREFERENCES;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Copies the settings of one user - rights (CHSC_USERTOKENS), workgroup access
 * (CHSC_USERTERRITORYACCESS) and preferences (CHSC_USERPREFERENCES) - to the users
 * chosen in the Users list, replacing theirs.
 */
public class ApplyUserTemplate extends JDialog
{
	/**
	 * The window the dialog was opened from; it is refreshed and gets the result message after
	 * this dialog is disposed.
	 */
	Component cmpCaller;
	CHSC_USERS[] users;
	JComboBox<CHSC_USERS> cbTemplate;
	JCheckBox cbRights = new JCheckBox("Rights", true);
	JCheckBox cbAccess = new JCheckBox("Workgroup access", true);
	JCheckBox cbPreferences = new JCheckBox("Preferences", true);

	ApplyUserTemplate(Component cmp, CHSC_USERS[] users) throws Exception
	{
		super(GUI.locateJFrame(cmp), "Copy User Settings", false);
		this.cmpCaller = cmp;
		this.users = users;
		// Loaded before any layout. An exception here leaves the constructor and is reported by
		// activate.
		cbTemplate = RecordEditor.newUserComboBox(UserLogin.getContext(cmp, 4, 2));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		StringBuilder sb = new StringBuilder();
		for (CHSC_USERS user : users)
			sb.append(sb.length() > 0 ? ", " : "").append(user.getDisplayID());
		JPanel pnl = new JPanel();
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
		pnl.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		pnl.add(new JLabel("Copy the settings of:"));
		pnl.add(cbTemplate);
		pnl.add(new JLabel("to: " + sb));
		pnl.add(cbRights);
		pnl.add(cbAccess);
		pnl.add(cbPreferences);
		// Every child of the panel is a JComponent. Left alignment for all of them keeps BoxLayout
		// from centring the labels against the wider combo box.
		for (Component c : pnl.getComponents())
			((javax.swing.JComponent) c).setAlignmentX(LEFT_ALIGNMENT);
		getContentPane().add(pnl, BorderLayout.CENTER);

		JButton cmdOK = new JButton("OK");
		JButton cmdCancel = new JButton("Cancel");
		cmdOK.addActionListener(e -> CMDOK());
		cmdCancel.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(cmdOK);
		pnlButtons.add(cmdCancel);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(cmdOK);
		GUI.addESCListener(this, cmdCancel);
		pack();
		GUI.centerWindowOnWindow(this, cmp);
	}

	public static ApplyUserTemplate activate(Component cmp, CHSC_USERS[] users)
	{
		try
		{
			// Returns the shown dialog, or null after a message when it could not be built.
			ApplyUserTemplate dlg = new ApplyUserTemplate(cmp, users);
			dlg.setVisible(true);
			return dlg;
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Failed to load user settings copy.", ex);
			return null;
		}
	}

	public void CMDOK()
	{
		try
		{
			int nCount = apply((CHSC_USERS) cbTemplate.getSelectedItem(), cbRights.isSelected(), cbAccess.isSelected(),
				cbPreferences.isSelected());
			// Disposed only after apply succeeds. On an exception the dialog stays open with its
			// choices for another try.
			dispose();
			RecordEditor.refresh(cmpCaller);
			Message.msg(cmpCaller, "Copy User Settings", "The settings were copied to " + nCount + " user(s).");
		}
		catch (Exception ex)
		{
			Message.msg(this, "Could not copy user settings.", ex);
		}
	}

	/**
	 * Replaces the chosen settings of the users (but the template itself) by the
	 * template's; the LOCKED state is no setting and stays. Needs the update right of Users.
	 */
	int apply(CHSC_USERS template, boolean bRights, boolean bAccess, boolean bPreferences) throws Exception
	{
		UserContext context = UserLogin.getContext(this, 4, 4);
		Connection conn = context.getAnyConnection();
		String strTemplateID = template.getUserID();
		CHSC_USERTOKENS[] tokens = CHSC_USERTOKENS.getTokens(conn, strTemplateID);
		CHSC_USERTERRITORYACCESS[] access = CHSC_USERTERRITORYACCESS.getUserAccess(conn, strTemplateID);
		// Leaving LOCKED out of the template's preferences means the preference loop below never
		// looks up, deletes or rewrites a target's LOCKED row.
		CHSC_USERPREFERENCES[] prefs = DBObject.load(conn, CHSC_USERPREFERENCES.class,
			"SELECT * FROM CHSC_USERPREFERENCES WHERE UserID = ? AND VarName <> 'LOCKED'", strTemplateID);
		int nCount = 0;
		for (CHSC_USERS user : users)
		{
			String strUserID = user.getUserID();
			// Skipped without counting: applying template A to A, B and C reports 2 users.
			if (strUserID.equals(strTemplateID))
				continue;
			if (bRights)
			{
				// Rights are replaced whole. Every existing token of the target is deleted first,
				// so rights the template lacks are removed too.
				for (CHSC_USERTOKENS tok : CHSC_USERTOKENS.getTokens(conn, strUserID))
					tok.delete(conn);
				for (CHSC_USERTOKENS tok : tokens)
					new CHSC_USERTOKENS(strUserID, tok.get("Token"), tok.getValue()).save(conn);
			}
			if (bAccess)
			{
				// Workgroup access is replaced the same way: all of the target's rows are deleted,
				// then the template's are copied.
				for (CHSC_USERTERRITORYACCESS row : CHSC_USERTERRITORYACCESS.getUserAccess(conn, strUserID))
					row.delete(conn);
				for (CHSC_USERTERRITORYACCESS row : access)
					new CHSC_USERTERRITORYACCESS(strUserID, row.getTerritoryID()).save(conn);
			}
			// Preferences are merged instead. Only names the template has are deleted and
			// rewritten, so the target's other preferences remain.
			if (bPreferences)
				for (CHSC_USERPREFERENCES pref : prefs)
				{
					CHSC_USERPREFERENCES old = CHSC_USERPREFERENCES.getPreference(conn, strUserID, pref.get("VarName"));
					if (old != null)
						old.delete(conn);
					new CHSC_USERPREFERENCES(strUserID, pref.get("VarName"), pref.getVarValue()).save(conn);
				}
			nCount++;
		}
		// A single commit after all users. An exception earlier skips both the commit and the
		// returned count.
		context.commit();
		return nCount;
	}
}

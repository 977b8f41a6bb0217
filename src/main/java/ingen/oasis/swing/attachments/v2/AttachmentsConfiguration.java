/*
 * Reads and sets the largest file size, in MB, that may be attached. getMaxFileMB reads the
 * preference and falls back to 10. AttachmentPanel calls it before reading a file. activate checks
 * the context's access and then shows a modal dialog whose spinner starts at the stored value. Ok
 * stores the new value and commits.
 */
package ingen.oasis.swing.attachments.v2;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Software panel "Configure Attachments": the largest file (MB) that may be attached,
 * kept in the program-wide preference Attachments.MaxFileMB (attachments live in the
 * database). Needs the Software admin right.
 */
public class AttachmentsConfiguration extends JDialog
{
	public static final String PREF_MAX_FILE_MB = "Attachments.MaxFileMB";
	static final int N_DEFAULT_MAX_MB = 10;

	UserContext context;
	/**
	 * The spinner allows 1 to 1000 in steps of 1.
	 */
	JSpinner spMaxMB = new JSpinner(new SpinnerNumberModel(N_DEFAULT_MAX_MB, 1, 1000, 1));
	JButton cmdOk = new JButton("Ok");
	JButton cmdCancel = new JButton("Cancel");

	/** the largest file that may be attached, in MB */
	public static int getMaxFileMB()
	{
		try
		{
			// The stored text is trimmed and parsed. A missing preference yields the default "10",
			// and text that is not a number, such as "ten", also falls back to 10.
			return Integer.parseInt(CHSC_PREFERENCES.getPreference(PREF_MAX_FILE_MB, "" + N_DEFAULT_MAX_MB).trim());
		}
		catch (NumberFormatException ex)
		{
			return N_DEFAULT_MAX_MB;
		}
	}

	public static void activate(UserContext context, Component cmp)
	{
		// A null context is refused like one without the right, so the context CMDOk commits on is
		// never null.
		if (context == null || !context.hasAccess(8, 32))
		{
			Message.msg(cmp, "No Access!", "Configuring attachments needs the 'Admin' right of 'Software'.");
			return;
		}
		// A window passed in owns the dialog itself; otherwise the window holding cmp is used.
		Window owner = cmp instanceof Window ? (Window)cmp : javax.swing.SwingUtilities.getWindowAncestor(cmp);
		AttachmentsConfiguration dlg = new AttachmentsConfiguration(owner, context);
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		dlg.setVisible(true);
	}

	AttachmentsConfiguration(Window owner, UserContext context)
	{
		super(owner, "Configure Attachments", ModalityType.APPLICATION_MODAL);
		this.context = context;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel pnlContent = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pnlContent.add(new JLabel("Largest file that may be attached (MB):"));
		pnlContent.add(spMaxMB);
		// Starts at the stored value, so Ok without changes writes the same value back.
		spMaxMB.setValue(getMaxFileMB());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(cmdOk);
		pnlButtons.add(cmdCancel);
		getContentPane().add(pnlContent, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdOk.addActionListener(e -> CMDOk());
		cmdCancel.addActionListener(e -> dispose());
		getRootPane().setDefaultButton(cmdOk);
		GUI.addESCListener(this, cmdCancel);
	}

	void CMDOk()
	{
		try
		{
			// Stored as text, e.g. 25 as "25", which getMaxFileMB parses back. The dialog closes
			// only when both the store and the commit succeed; otherwise the error is shown and it
			// stays open.
			CHSC_PREFERENCES.setPreference(PREF_MAX_FILE_MB, spMaxMB.getValue().toString());
			context.commit();
			dispose();
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error saving attachment settings", ex);
		}
	}
}

/*
 * A modal dialog takes a serial number and an activation code, passes them to
 * LicenseServer.requestLicenses when Request Update is pressed, and reports the outcome in its
 * status label. activate fills both fields from its arguments before showing the dialog. If the
 * call returns, the label reports acceptance; if it throws, the label shows the exception's
 * message as the reason nothing was updated. The dialog stays open after each request, so the
 * codes can be corrected and sent again.
 */
package ingen.oasis.core.session;

import istad.chs.UserContext;
import istad.swing.GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norian.swing.Locate;

/**
 * Update Licenses: asks the OASIS licence server for this installation's licences with
 * its serial number and activation code, and says what the server answered.
 */
@SuppressWarnings("serial")
public class OCDBLicenseViewer extends JDialog
{
	JTextField tfSerial = new JTextField(20);
	JTextField tfActivation = new JTextField(20);
	JLabel lblStatus = new JLabel("Enter the serial number and activation code of your licences.");
	JButton cmdRequest = new JButton("Request Update");
	JButton cmdClose = new JButton("Close");

	/** context: the user allowed to update (software administrator); strSerial, strActivationCode: filled in when given, else null */
	public static void activate(Component cmp, UserContext context, String strSerial, String strActivationCode)
	{
		OCDBLicenseViewer dlg = new OCDBLicenseViewer(cmp);
		// When a code is passed as null, as the parameter comment allows, the field is left empty.
		dlg.tfSerial.setText(strSerial);
		dlg.tfActivation.setText(strActivationCode);
		dlg.pack();
		GUI.centerWindowOnWindow(dlg, cmp);
		dlg.setVisible(true);
	}

	OCDBLicenseViewer(Component cmp)
	{
		super(Locate.locateWindow(cmp), "Update Licenses", ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// A 2 by 2 grid with 4-pixel gaps puts each label to the left of its field.
		JPanel pnlFields = new JPanel(new GridLayout(2, 2, 4, 4));
		pnlFields.add(new JLabel("Serial number:"));
		pnlFields.add(tfSerial);
		pnlFields.add(new JLabel("Activation code:"));
		pnlFields.add(tfActivation);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdRequest);
		pnlButtons.add(cmdClose);
		getContentPane().add(pnlFields, BorderLayout.NORTH);
		getContentPane().add(lblStatus, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdRequest.addActionListener(e -> CMDRequest());
		cmdClose.addActionListener(e -> dispose());
		GUI.addESCListener(this, cmdClose);
	}

	void CMDRequest()
	{
		try
		{
			// Trimming drops spaces copied in around the codes before they are sent.
			LicenseServer.requestLicenses(tfSerial.getText().trim(), tfActivation.getText().trim());
			lblStatus.setText("The licence server accepted the request.");
		}
		catch (Exception ex)
		{
			// The HTML body with a fixed width makes a long message wrap inside the label instead
			// of widening the dialog into one long line.
			lblStatus.setText("<html><body style='width: 400px'>Not updated: " + ex.getMessage() + "</body></html>");
		}
		// pack resizes the dialog to fit the new status text, which may be longer or shorter than
		// the previous one.
		pack();
	}
}

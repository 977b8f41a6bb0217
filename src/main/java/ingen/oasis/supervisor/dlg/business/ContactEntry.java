/*
 * Shows one search result in the select dialog as a checkbox carrying the wrapper's name, then a
 * label with its notes, painted red when the wrapper reports an error. Ticking the checkbox sends
 * "select" to the owning dialog; unticking sends nothing.
 */
package ingen.oasis.supervisor.dlg.business;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ContactEntry extends JPanel
{
	/**
	 *====================================================================
	 * CONSTRUCTOR
	 *====================================================================
	 */

	/**
	 * Creates new form
	 */
	public ContactEntry(Select_dialog dlg, Wrapper w)
	{
		this.dlg = dlg;
		this.w = w;
		// The components must exist before their text is set, so initComponents runs first; the
		// placeholder texts it sets are overwritten here.
		initComponents();
		lblName.setText(w.getName());
		lblNotes.setText(w.getNotes());
		if (w.isError())lblNotes.setForeground(Color.red);
	}

	/**
	 *====================================================================
	 * MEMBERS
	 *====================================================================
	 */
	Select_dialog dlg;
	Wrapper w;
	/**
	 *====================================================================
	 * INITIALIZING FUNCTIONS
	 *====================================================================
	 */
	/**
	 * accessors
	 */
	public boolean isSelected() {
		return lblName.isSelected();
	}
	public Wrapper getWrapper() {
		return w;
	}
	public void autoSelect()
	{
		// Setting the state in code fires no action event, so unlike a user click this does not
		// call the dialog's select action.
		lblName.setSelected(true);
	}
	public void setSelected(boolean b)
	{
		lblName.setSelected(b);
	}
	private void initComponents() {

		lblName = new JCheckBox();
		lblNotes = new JLabel();

		setOpaque(false);
		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		lblName.setText("jCheckBox1");
		lblName.setOpaque(true);
		lblName.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				select(evt);
			}
		});
		add(lblName);

		lblNotes.setText("-");
		lblNotes.setOpaque(true);
		add(lblNotes);
	}
	/**
	 * Select object
	 */
	private void select(ActionEvent evt)
	{
		if(lblName.isSelected())dlg.action("select");
	}
	// Variables declaration
	private JCheckBox lblName;
	private JLabel lblNotes;
}

/*
 * One lead-time row: a label with the PO type's description and a five-column, right-aligned text
 * field holding the lead time. isDirty parses the field and compares it with the record's stored
 * lead time. save writes the parsed value and the manufacturer's ID into the record, then saves it
 * on the given connection. Focusing the field selects all of its text.
 */
package ingen.oasis.manufacturers.dc;

import istad.chs.orders.CHSC_PO_TYPE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_PO_TYPE;

import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LeadTimePanel_OrderType extends JPanel
{
	CHSC_MANUFACTURERS					mfg;
	CHSC_PO_TYPE								type;
	CHSC_MANUFACTURERS_PO_TYPE	mpot;

	public LeadTimePanel_OrderType(CHSC_MANUFACTURERS mfg, CHSC_PO_TYPE type, CHSC_MANUFACTURERS_PO_TYPE mpot)
	{
		this.type = type;
		this.mpot = mpot;
		this.mfg = mfg;
		initComponents();
		lbl.setText( type.getDescription() );
		// The lead time is turned into text by concatenation. For example, a stored 14 shows as
		// "14".
		if(mpot != null) tf.setText( "" + mpot.getLeadTime() );
	}
	
	public boolean isDirty()
	{
		// Compares as integers. For example, text "14" against a stored 14 is clean, while "21" is
		// dirty.
		return norian.math.Integer.parse(tf.getText() ) != mpot.getLeadTime();
	}

	public void save( Connection conn ) throws Exception
	{
		mpot.setLeadTime( norian.math.Integer.parse(tf.getText() ) );
		// Copies the manufacturer's ID as it stands at save time, not as it was when the row was
		// built.
		mpot.setManufacturerID( mfg.getManufacturerID() );
		mpot.save(conn);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
        private void initComponents() {
		lbl = new JLabel();
		tf = new JTextField();

		setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		lbl.setText("jLabel1");
		add(lbl);

		tf.setColumns(5);
		tf.setHorizontalAlignment(SwingConstants.RIGHT);
		tf.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent evt)
			{
				LeadTimePanel_OrderType.this.focusGained(evt);
			}
		});
		add(tf);
	}// </editor-fold>//GEN-END:initComponents

	private void focusGained(FocusEvent evt)//GEN-FIRST:event_focusGained
	{//GEN-HEADEREND:event_focusGained
		// Selecting the whole value on focus means typing replaces the old lead time instead of
		// adding to it.
		tf.selectAll();
	}//GEN-LAST:event_focusGained


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel		lbl;
	private JTextField	tf;
	// End of variables declaration//GEN-END:variables

}

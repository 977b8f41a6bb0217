/*
 * Builds one editable row for a commission split: a label with the opportunity ID, a company combo
 * box and three percentage fields bound to an IAssignedRepresentative. setValues pushes the model
 * into the widgets and getValues pulls them back, calling the owning CommissionOpportunity's
 * getValues when the chosen representative changes. The combo box always starts with "Local" at
 * index 0 and "Other Agency" at index 1, then the representatives from the factory, and the index
 * logic depends on that order. The bReady flag stops action events raised while the box is filled
 * or loaded from writing half-loaded values back into the model.
 */
package ingen.oasis.representatives.dc.commissionopportunity;

import ingen.oasis.interapp.supervisor.IAssignedRepresentative;
import ingen.oasis.representatives.dc.CommissionOpportunity;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.math.BDMath;
import istad.print.Styles;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norian.util.NString;

public class CommissionOpportunity_Field extends JPanel
{
	static final Styles	styles = Styles.getInstance();
	
	CommissionOpportunity	pnl;
	
	IAssignedRepresentative	ar;
	
	/**
	 * False during construction and inside setValues; actionPerformed only calls getValues when
	 * this is true.
	 */
	boolean	bReady = false;
	
	public IAssignedRepresentative getAssignedRepresentative()
	{ return ar; }
	
	/** Creates new form CommissionOpportunity_Field */
	public CommissionOpportunity_Field(UserContext context,
					CommissionOpportunity pnl, IAssignedRepresentative ar ) 
			throws SQLException
	{
		this.pnl = pnl;
		this.ar  = ar;
		initComponents();

		CHSC_REPRESENTATIVES[]	reps;
		
		// Fixed entries go in first so that representatives start at index 2, where setValue
		// starts its search.
		reps = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentatives( context, true );
		cbCompany.addItem( "Local" );
		cbCompany.addItem( "Other Agency" );
		for (CHSC_REPRESENTATIVES rep : reps)
			cbCompany.addItem( rep );
		// With the preference on, a user can type an ID that is not in the list; getValues then
		// sees selected index -1 and a String item.
		if (CHSC_PREFERENCES.getPreference( "REP_SPLIT_EDITABLE", false ))
		{
			cbCompany.setEditable( true );
			// The cast is only made when the look and feel's editor really is a JTextField; the
			// listener selects all text on focus so typing replaces the old ID.
			if (cbCompany.getEditor().getEditorComponent() instanceof JTextField)
			{
				final	JTextField	tf;
				
				tf = (JTextField)cbCompany.getEditor().getEditorComponent(); 
				tf.addFocusListener( new FocusListener()
					{
						public void focusGained( FocusEvent e )
						{
							tf.selectAll();
						}
			
						public void focusLost( FocusEvent e )
						{
						}
					} );
			}
		}

		bReady = true;
	}
	
	public void setValues()
	{
		// The setSelectedIndex calls below fire action events; clearing bReady keeps them from
		// copying the widgets back into the model before they are all set.
		bReady = false;
		lblOpportunity.setText( ar.getOpportunityID()+ ":  " );
		tfSales.setText( styles.P2Format100( ar.getSalesPercent() ) );
		tfCommission.setText( styles.P2Format100( ar.getCommissionPercent() ) );
		tfOverage.setText( styles.P2Format100( ar.getOveragePercent() ) );
		if (ar.isThisAgency())
			cbCompany.setSelectedIndex( 0 );
		else
		{
			// Selected first, so "Other Agency" stays shown if the ID cannot be placed.
			cbCompany.setSelectedIndex( 1 );
			if (!setValue( ar.getRepresentativeID() ))
			{
				// An ID not in the list, such as one typed earlier, is appended as a plain String
				// so the next search finds and selects it.
				cbCompany.addItem( ar.getRepresentativeID() );
				setValue( ar.getRepresentativeID() );
			}
		}
		bReady = true;
	}
	
	/**
	 * Searches from index 2 and selects the first item whose text, or representative ID for
	 * CHSC_REPRESENTATIVES items, equals the argument; returns false and leaves the selection
	 * alone when nothing matches.
	 */
	public boolean setValue(String strRepresentativeID )
	{
		boolean	bFound = false;
		
		for (int nIndex = 2; nIndex < cbCompany.getItemCount(); nIndex++)
		{
			Object	item;
			String	text;
			CHSC_REPRESENTATIVES rep;
			
			item = cbCompany.getItemAt( nIndex );
			if ( item instanceof String)
			{
				text = (String)item;
				if (text.equals( strRepresentativeID ))
				{
					bFound = true;
					cbCompany.setSelectedIndex( nIndex );
					return bFound;
				}
			}
			else if (item instanceof CHSC_REPRESENTATIVES)
			{
				rep = (CHSC_REPRESENTATIVES)item;
				if (rep.getRepresentativeID().equals( strRepresentativeID ))
				{
					bFound = true;
					cbCompany.setSelectedIndex( nIndex );
					return bFound;
				}
			}
		}
		
		return bFound;
	}
	
	/**
	 * Returns the ID of a selected representative, the text of a selected String item, or null
	 * when nothing is selected.
	 */
	public String getValue()
	{
		String	id;
		Object	item;
		
		id = null;
		item = cbCompany.getSelectedItem();
		if (item instanceof CHSC_REPRESENTATIVES)
		{
			CHSC_REPRESENTATIVES rep;
			
			rep = (CHSC_REPRESENTATIVES)item;
			id = rep.getRepresentativeID();
		}
		else if (item instanceof String)
			id = (String)item;
		return id;
	}
	
	/**
	 * Writing first and then reloading puts the model's values back into the fields in the Styles
	 * format.
	 */
	public void commit()
	{
		getValues();
		setValues();
	}
	
	public BigDecimal getSalesPercent()
	{ return BDMath.convert( tfSales.getText() ); }

	public BigDecimal getOveragePercent()
	{ return BDMath.convert( tfOverage.getText() ); }

	public BigDecimal getCommissionPercent()
	{ return BDMath.convert( tfCommission.getText() ); }

	public void setSalesBackground( Color color )
	{ tfSales.setBackground( color ); }
	
	public void setCommissionBackground( Color color )
	{ tfCommission.setBackground( color ); }

	public void setOverageBackground( Color color )
	{ tfOverage.setBackground( color ); }
	
	/**
	 * The percentages are always written; the representative is only changed, and the panel only
	 * told, when the selection actually differs from the model.
	 */
	public void getValues()
	{
		ar.setSalesPercent( getSalesPercent() );
		ar.setCommissionPercent( getCommissionPercent() );
		ar.setOveragePercent( getOveragePercent());
		// Index 0 is "Local" and -1 is text typed into the editable box; both arrive here.
		if (cbCompany.getSelectedIndex() <= 0)
		{
			if (cbCompany.getSelectedItem() instanceof String)
			{
				String	text;
				
				text = (String)cbCompany.getSelectedItem();
				text = text.trim();
				// Case is ignored only for "LOCAL", so typing "local" or an empty or blank entry
				// means this agency, while "  R12 " becomes representative ID "R12".
				if (text.length() > 0 && !text.toUpperCase().equals( "LOCAL" ))
				{
					// Also fires when switching from this agency to a representative even if the
					// stored ID matches, because getRepresentativeID returns null in that state.
					if (ar.isThisAgency() || !NString.equals( ar.getRepresentativeID(), text ))
					{
						ar.setRepresentativeID( text );
						pnl.getValues();
					}
				}
				else
				{
					if (!ar.isThisAgency())
					{
						ar.setThisAgency( true );
						pnl.getValues();
					}
				}
			}
			else
			{
				if (!ar.isThisAgency())
				{
					ar.setThisAgency( true );
					pnl.getValues();
				}
			}
		}
		else if (cbCompany.getSelectedIndex() > 1)	// "Other Agency" itself names no representative
		{
			String	id;
			
			// Entries from index 2 on are representatives or IDs added by setValues.
			id = getValue(); 
			if (ar.isThisAgency() || !NString.equals( ar.getRepresentativeID(), id ))
			{
				ar.setRepresentativeID( id );
				pnl.getValues();
			}
		}
	}
	
    private void initComponents()//GEN-BEGIN:initComponents
    {
        lblOpportunity = new JLabel();
        cbCompany = new JComboBox();
        tfSales = new JTextField();
        tfCommission = new JTextField();
        tfOverage = new JTextField();

        setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        lblOpportunity.setText("jLabel1");
        add(lblOpportunity);

        cbCompany.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        cbCompany.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                CommissionOpportunity_Field.this.focusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                CommissionOpportunity_Field.this.focusLost(evt);
            }
        });
        cbCompany.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                CommissionOpportunity_Field.this.actionPerformed(evt);
            }
        });

        add(cbCompany);

        // The texts set here are replaced by setValues once a model is loaded.
        tfSales.setColumns(6);
        tfSales.setHorizontalAlignment(JTextField.RIGHT);
        tfSales.setText("33.33%");
        tfSales.setPreferredSize(new Dimension(60, 20));
        tfSales.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                tfSales_FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                tfSales_FocusLost(evt);
            }
        });
        add(tfSales);

        tfCommission.setColumns(6);
        tfCommission.setHorizontalAlignment(JTextField.RIGHT);
        tfCommission.setText("33.33%");
        tfCommission.setPreferredSize(new Dimension(60, 20));
        tfCommission.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                tfCommission_FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                tfCommission_FocusLost(evt);
            }
        });
        add(tfCommission);

        tfOverage.setColumns(6);
        tfOverage.setHorizontalAlignment(JTextField.RIGHT);
        tfOverage.setText("33.33%");
        tfOverage.setPreferredSize(new Dimension(60, 20));
        tfOverage.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                tfOverage_FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                tfOverage_FocusLost(evt);
            }
        });
        add(tfOverage);

    }//GEN-END:initComponents

	private void tfSales_FocusGained(FocusEvent evt)
	{
		tfSales.selectAll();
	}
	
	private void tfCommission_FocusGained( FocusEvent evt)
	{
		tfCommission.selectAll();
	}
	
	private void tfOverage_FocusGained( FocusEvent evt)
	{
		tfOverage.selectAll();
	}
	
	private void tfSales_FocusLost(FocusEvent evt)
	{
		// The typed text is parsed and rewritten in the Styles format before colors are refreshed
		// and the model updated.
		tfSales.setText( styles.P2Format100( BDMath.convert( tfSales.getText() ) ) );
		pnl.updateColors();
		if (ar != null)
		{
			ar.setSalesPercent( getSalesPercent() );
			// Only a sales change makes the owning panel re-read its values; commission and
			// overage changes just update the model.
			pnl.getValues();
		}
	}
	
	private void tfCommission_FocusLost( FocusEvent evt)
	{
		tfCommission.setText( styles.P2Format100( BDMath.convert( tfCommission.getText() ) ) );
		pnl.updateColors();
		if (ar != null)
			ar.setCommissionPercent( getCommissionPercent() );
	}
	
	private void tfOverage_FocusLost( FocusEvent evt)
	{
		tfOverage.setText( styles.P2Format100( BDMath.convert( tfOverage.getText() ) ) );
		pnl.updateColors();
		if (ar != null)
			ar.setOveragePercent( getOveragePercent() );
	}
	
	/**
	 * Both focus changes on the combo box write back regardless of bReady, so an edit in the
	 * editable box is picked up when the user leaves it.
	 */
	private void focusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_focusGained
	{//GEN-HEADEREND:event_focusGained
		getValues();
	}//GEN-LAST:event_focusGained

	private void focusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_focusLost
	{//GEN-HEADEREND:event_focusLost
		getValues();
	}//GEN-LAST:event_focusLost

	/**
	 * Suppressed while bReady is false, that is, during construction and setValues.
	 */
	private void actionPerformed( ActionEvent evt )//GEN-FIRST:event_actionPerformed
	{//GEN-HEADEREND:event_actionPerformed
		if (bReady)
			getValues();
	}//GEN-LAST:event_actionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cbCompany;
    private JLabel lblOpportunity;
    private JTextField tfCommission;
    private JTextField tfOverage;
    private JTextField tfSales;
    // End of variables declaration//GEN-END:variables

}

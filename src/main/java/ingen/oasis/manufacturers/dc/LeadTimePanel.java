/*
 * Shows one row per purchase-order type for a manufacturer, each with an editable lead time. The
 * caller must run setValues(context, mfg) first. It stores both values, then either builds the
 * rows at once or leaves that to a listener that calls select later. select fetches the
 * manufacturer's stored per-type records and all PO types, then adds a LeadTimePanel_OrderType row
 * for each type into the inner panel pnl. isDirty and save then walk those child rows; most
 * IControl methods here do nothing.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO_TYPE;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_PO_TYPE;
import istad.sql.DBObject;
import istad.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import norian.swing.JTabbedPane;

public class LeadTimePanel extends JPanel implements IControl
{
	UserContext						context;
	CHSC_MANUFACTURERS	mfg;
	/**
	 * Stays true until select has added the rows, so later calls to select return without
	 * appending a second set of rows.
	 */
	boolean								bSetup = true;

	public LeadTimePanel()
	{
		initComponents();
	}

		@Override
	public void setControlFactory(ControlFactory cf)
	{
	}

		@Override
	public void adjust()
	{
	}

		@Override
	public void setup(String strCaption, String strField)
	{
	}

		@Override
	public void bind(DBObject dbo)
	{
	}

		@Override
	public void commit()
	{
	}

		@Override
	public void setValues()
	{
	}

		@Override
	public void getValues()
	{
	}

		@Override
	public boolean isDataValid()
	{
		// Always reports valid; the lead-time text is not checked here.
		return true;
	}

		@Override
	public String getValue()
	{
		return "LeadTimePanel";
	}

		@Override
	public void setEditable(int nEditable)
	{
	}

		@Override
	public void setParameters(String strParameters)
	{
	}

		@Override
	public Object doFind(String strName, int nIndex, Object oValue)
	{
		return null;
	}

		@Override
	public void setCaption(String strCaption)
	{
	}

	public void setValues(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException
	{
		this.context = context;
		this.mfg = mfg;
		// A new manufacturer gets its rows at once. Otherwise the rows are added when the listener
		// registered below fires and calls select.
		if (mfg.isNew()) select();
		JTabbedPane.addActionListener( this, 
		new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					select();
				}
				catch (Exception ex)
				{
					// A failure while building rows is shown to the user instead of being thrown
					// out of the listener.
					Message.msg(LeadTimePanel.this, "Error showing panel", ex);
				}
			}
		}
		);
	}

	public void select() throws SQLException
	{
		if(bSetup && mfg != null)
		{
			// Keyed by order type so each PO type can find its stored record in one lookup. If two
			// records share an order type, the later one in the list replaces the earlier.
			HashMap<Integer, CHSC_MANUFACTURERS_PO_TYPE> h = new HashMap<Integer, CHSC_MANUFACTURERS_PO_TYPE>();
			for(CHSC_MANUFACTURERS_PO_TYPE t : CHSC_MANUFACTURERS_PO_TYPE.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID()))
			{
				h.put( t.getOrderType(), t );
			}
			
			CHSC_PO_TYPE[] types = CHSC_PO_TYPE.getAll(context.getAnyConnection());
			for(CHSC_PO_TYPE type : types)
			{
				CHSC_MANUFACTURERS_PO_TYPE mpot = h.get(type.getOrderType());
				// A PO type with no stored record still gets a row, backed by a new record that
				// carries the manufacturer ID and this order type.
				if(mpot == null)
				{
					mpot = new CHSC_MANUFACTURERS_PO_TYPE( mfg.getManufacturerID() );
					mpot.setOrderType(type.getOrderType());
				}
				pnl.add( new LeadTimePanel_OrderType( mfg, type, mpot ) );
			}
			bSetup = false;
		}
	}

	public boolean isDirty()
	{
		// Only LeadTimePanel_OrderType children are checked. The loop returns true at the first
		// dirty row, and returns false while no rows have been built.
		for(Component cmp : pnl.getComponents())
		{
			if(cmp instanceof LeadTimePanel_OrderType && ((LeadTimePanel_OrderType)cmp).isDirty()) return true;
		}
		return false;
	}

	public void save() throws Exception
	{
		// Every row is saved, dirty or not, each with a connection taken from the context. An
		// exception from one row stops the loop, so the rows after it are not saved.
		for(Component cmp : pnl.getComponents())
		{
			if(cmp instanceof LeadTimePanel_OrderType)
			{
				LeadTimePanel_OrderType ltpot = (LeadTimePanel_OrderType)cmp;
				ltpot.save(context.getAnyConnection());
			}
		}
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
        private void initComponents() {
		pnl = new JPanel();

		setBorder(BorderFactory.createTitledBorder("Order Type Lead Time"));
		// Vertical box layout stacks the order-type rows one under another as select adds them.
		pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
		

		add( pnl );
	}// </editor-fold>//GEN-END:initComponents


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JPanel pnl;
	// End of variables declaration//GEN-END:variables

}

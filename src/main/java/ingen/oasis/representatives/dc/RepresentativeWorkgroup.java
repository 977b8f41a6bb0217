/*
 * Shows, on a panel, the manufacturer-by-territory workgroup grid for one representative.
 * setValues or bind supplies the representative, and the table model is built only the first time
 * the panel is shown, so the representative must be set before then. isDirty and save pass through
 * to that model and do nothing before it exists. Most of the IControl methods are empty.
 */
package ingen.oasis.representatives.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.sql.DBObject;
import istad.sql.IntegratedTable;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RepresentativeWorkgroup extends JPanel implements IControl
{
   	UserContext context;
  	CHSC_REPRESENTATIVES rep;
   	/**
   	 * Null until the panel is first shown; isDirty and save check for that.
   	 */
   	RepresentativesWorkgroup_model model;
   		
	public boolean isDirty()
	{
	    return model != null && model.isDirty();
	}

	public void save(Connection conn) throws SQLException
	{
	    if (model != null)
	        model.save(conn);
	}

	public RepresentativeWorkgroup()
	{
		try 
		{
			jbInit();
			// Loading is deferred until the panel becomes visible, so hidden tabs never query the
			// database.
			addComponentListener(new java.awt.event.ComponentAdapter()
	    	{
		    	public void componentShown(ComponentEvent e)
		    	{
		    		try
		    		{
		    			select();
	    			}
		    		catch (Exception ex)
		    		{
			    		// Load errors are reported against the table component.
			    		Message.msg(table, "Error showing panel", ex);
		    		}
		    	}
	    	});
		}
		catch(Exception ex)
		{
			// A failure while building the layout is only printed and the panel is still created.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Changing the representative after the model is built does not reload the grid, since select
	 * creates the model only once.
	 */
	public void setValues(UserContext context, CHSC_REPRESENTATIVES rep)
	{
		this.context = context;
		this.rep = rep;
	}
	
	public void select() throws SQLException
	{
		// Once created, the model is kept for the life of the panel.
		if (model == null)
	    {
	        model = new RepresentativesWorkgroup_model(context, rep);
	        table.setModel(model);
	    }
	}
	
   public void getValues()
   {
   }

   BorderLayout borderLayout1 = new BorderLayout();
   FlowLayout flowLayout7 = new FlowLayout();
   JLabel jLabel19 = new JLabel();
   JPanel jPanel17 = new JPanel();
   IntegratedTable table = new IntegratedTable();
   ControlFactory cf;

   void jbInit() throws Exception
   {
      jPanel17.setLayout(flowLayout7);
      jLabel19.setText("Manufacturer representatives:  ");
      flowLayout7.setVgap(0);
      flowLayout7.setHgap(0);
      flowLayout7.setAlignment(FlowLayout.LEFT);
      this.setLayout(borderLayout1);
      jPanel17.add(jLabel19, null);
      add(table, BorderLayout.CENTER);
      add(jPanel17, BorderLayout.NORTH);
   }

   public void adjust()
   {
   }

   public void bind(DBObject dbo)
   {
      // bind sets only the representative, so the context must come from setValues.
      rep = (CHSC_REPRESENTATIVES)dbo;
   }

   public void commit()
   {
   	// Only ends table editing; the data reaches the database through save.
   	table.stopEditing();
   }

   public Object doFind(String text, int index, Object value)
   {
      return null;
   }

    public String getValue()
    {
        // A fixed label, not any data value.
        return "Representative Workgroup";
    }
    
    public boolean isDataValid()
    {
        return true;
    }    

    public void setControlFactory(ControlFactory cf)
    {
        this.cf = cf;
    }

    public void setEditable(int i)
    {
    }

    public void setParameters(String str)
    {
    }

    public void setValues()
    {
    }

    public void setup(String strCaption, String strField)
    {
    }

	public void setCaption(String caption) 
	{
		
	}
}

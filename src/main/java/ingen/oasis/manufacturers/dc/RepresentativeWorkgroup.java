/*
 * Shows, for one manufacturer, a table of representatives against territories whose model is built
 * only when first needed. setValues stores the user context and manufacturer and registers a
 * listener through the static JTabbedPane.addActionListener; that listener calls select. select
 * creates RepresentativesWorkgroup_model once and installs it in the table, making it read-only
 * when nEditable is 1 or -1. isDirty and save hand off to that model and do nothing until select
 * has built it, so setEditable has to be called before the first select to have any effect.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.sql.DBObject;
import istad.sql.IntegratedTable;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import norian.swing.JTabbedPane;

public class RepresentativeWorkgroup extends JPanel implements IControl
{
UserContext            context;
CHSC_MANUFACTURERS     mfg;
RepresentativesWorkgroup_model model;
/**
 * Only the values 1 and -1 make the grid read-only; it is read once, when select first builds the
 * model.
 */
int                    nEditable;

  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout7 = new FlowLayout();
  JLabel jLabel19 = new JLabel();
  JPanel jPanel17 = new JPanel();
  IntegratedTable table = new IntegratedTable();

  public boolean isDirty()
    {
     // Reports false until select has created the model, even if the panel is already shown.
     return( model != null && model.isDirty() );
    }

  public void save(Connection conn) throws SQLException
    {
      // Before select has run there is no model and nothing to write, so the call is a no-op.
      if ( model != null )
         {
          model.save(conn);
         }
    }

  public RepresentativeWorkgroup()
    {
    try
      {
      jbInit();
      }
    catch(Exception ex)
      {
      ex.printStackTrace();
      }

    }

  public void setValues(UserContext context, CHSC_MANUFACTURERS mfg)
    {
      this.context = context;
      this.mfg     = mfg;


      // A new listener is added on every call; any exception from select is reported in a message
      // anchored to the table.
      JTabbedPane.addActionListener(this,new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
              {
                try
                  {
                   select();
                  }
               catch (Exception ex)
                  {
                   Message.msg(table, "Error showing panel", ex);
                  }
              }
        });

    }

  public void select() throws SQLException
      {
       // The model is built only once; later calls keep the existing grid even if bind has since
       // replaced mfg.
       if ( model == null )
          {
           model = new RepresentativesWorkgroup_model(context,mfg);
           table.setModel(model);
           // Read-only mode is fixed here, so changing nEditable after the first select does not
           // reach the model.
           if ( nEditable == 1 || nEditable == -1 )
              {
               model.setEditable(false);
              }
          }
      }

  public void getValues()
    {
    }

  void jbInit() throws Exception
    {
    jPanel17.setLayout(flowLayout7);
    jLabel19.setText("Manufacturer representatives:  ");
    flowLayout7.setVgap(0);
    flowLayout7.setHgap(0);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    this.setLayout(borderLayout1);
    jPanel17.add(jLabel19, null);
    this.add(table, BorderLayout.CENTER);
    this.add(jPanel17, BorderLayout.NORTH);
    }

    public void adjust()
      {
      }

    public void bind(DBObject dbo)
      {
      // select reads mfg only while model is still null, so binding a different manufacturer later
      // does not reload the grid.
      this.mfg = (CHSC_MANUFACTURERS)dbo;
      }

    public void commit()
      {
      table.stopEditing();
      }

    public Object doFind(String strText, int nIndex, Object value)
      {
      return null;
      }

    public String getValue()
      {
      return "Representative Workgroup";
      }

    public boolean isDataValid()
      {
      return true;
      }

ControlFactory cf;

    public void setControlFactory(ControlFactory cf)
      {
      this.cf = cf;
      }

    public void setEditable(int nEditable)
      {
      this.nEditable = nEditable;
      }

    public void setParameters(String strParameters)
      {
      }

    public void setValues()
      {
      }

    public void setup(String strCaption, String strField)
      {
      }

    public void setCaption(String strCaption)
      {
      }

}

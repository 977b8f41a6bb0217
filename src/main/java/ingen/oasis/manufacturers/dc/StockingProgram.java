/*
 * Shows and edits the stocking-program rows of one manufacturer in a table, with row-insert and
 * row-delete buttons above it. setValues stores the user context and manufacturer and registers a
 * listener that calls select. On its first run with a manufacturer set, select reads the rows,
 * builds the table model, attaches it to the table and sets bSetup to false. After that, isDirty,
 * save and getValues pass through to the model or table. Before it, they do nothing or report
 * clean.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_STOCKINGPROGRAM;
import istad.sql.DBObject;
import istad.sql.DBObjectFactory;
import istad.sql.DBTableListener;
import istad.sql.DBTableModel;
import istad.sql.IntegratedTable;
import istad.swing.Message;
import istad.swing.jtable.NumberEditor;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norian.swing.JTabbedPane;

public class StockingProgram extends JPanel implements DBTableListener, IControl {
	UserContext context;
	CHSC_MANUFACTURERS mfg;
	/**
	 * Stays true until select has built the model. Every use of model is guarded by it, so calls
	 * made before the first load never reach the null model.
	 */
	boolean bSetup = true;
	DBTableModel model = null;
	/**
	 * Only read inside select, so a value given to setEditable after the first load no longer
	 * changes the table.
	 */
	int nEditable;
	
	public void action(DBTableModel dbtm, int i, int i1) {
		
	}

	/**
	 * Before the first load there is nothing to change, so the panel reports clean.
	 */
	public boolean isDirty() {
		if (!bSetup)return model.isDirty();
		return false;
	}

	public void setValues(UserContext uc, CHSC_MANUFACTURERS mfg) {
		this.context = uc;
		this.mfg = mfg;
		
		// The listener calls select each time it fires. Because select does its work only while
		// bSetup is true, the rows are loaded once however often it fires. Failures are reported
		// in a message tied to the table.
		JTabbedPane.addActionListener(this, new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					select();
				} catch (Exception ex) {
					Message.msg(table, "Error showing panel", ex);
				}
			}});
		
	}
	
	/**
	 * Returns true only for a manufacturer that is set and already saved. In any other case it
	 * shows a message and returns false.
	 */
	boolean canAdd(){
		boolean bOk = false;
		if (mfg != null && !mfg.isNew()){
			bOk = true;
		} else {
			Message.msg(this, "Can not add contact", "Save new manufacturer first, then try to add a new contact");
		}
		return bOk;
		
	}

	public void save() throws SQLException {
		if (!bSetup)model.save(context.getAnyConnection());
		
	}

	public void select() throws SQLException {
		if (bSetup && mfg != null){
			// Nothing is loaded while no manufacturer has been given through setValues.
			CHSC_MANUFACTURER_STOCKINGPROGRAM[] data =
				CHSC_MANUFACTURER_STOCKINGPROGRAM
				.getForManufacturer(context.getAnyConnection(),
						mfg.getManufacturerID());
			
			context.commit();
			
			model = new DBTableModel(data);
			model.setEditable(true);
			// The second argument picks the source position for each model column. Model columns
			// 0, 1 and 2 take positions 2, 3 and 4, so the getColumn calls below give Program and
			// Description text editors and Lead Time a number editor.
			model.addColumn("Program", 2, true);
			model.addColumn("Description", 3, true);
			model.addColumn("Lead Time", 4, true);
			model.getColumn(0).setColumnClass(TextEditor.class);
			model.getColumn(1).setColumnClass(TextEditor.class);
			model.getColumn(2).setColumnClass(NumberEditor.class);
			
			model.setFactory(new DBObjectFactory() {

	            // New rows are bound to the current manufacturer's ID. It returns null, instead of
	            // a row, when the manufacturer is unsaved or construction throws, and the
	            // exception is logged.
	            public DBObject newDBObject(Object oValues) {
		            try {
			            if (mfg.isNew())return null;
			            return new CHSC_MANUFACTURER_STOCKINGPROGRAM(mfg.getManufacturerID());
		            } catch (Exception ex) {
			            Debug.log(ex);
			            return null;
		            }
	            }});
			// Called with -1 rather than a table selection, since the model is not yet attached to
			// the table.
			model.addRow(-1);
			model.setEditable(true);
			model.setAutoAdd(false);
			table.setTypeAndFind(false);
			table.setModel(model);
			table.addActionListener(this);
			table.rightSize();
			// these edit modes make the table read-only
			if (nEditable == 1 || nEditable == -1){
				model.setEditable(false);
			}
			// Marks the load as done, so later calls to select return at once and the guarded
			// methods start using model.
			bSetup = false;
		}
	}

	public void setControlFactory(ControlFactory controlFactory) {
		
	}

	public void adjust() {
		
	}

	public void setup(String key, String value) {
		
	}

	public void bind(DBObject dbo) {
		
	}

	public void commit() {
		
	}

	public void setValues() {
		
	}

	/**
	 * Ends any cell edit in progress before values are gathered. It is skipped before the first
	 * load, when the table has no model of ours.
	 */
	public void getValues() {
		if (!bSetup)table.stopEditing();
	}

	public boolean isDataValid() {
		return true;
	}

	public String getValue() {
		// A fixed name rather than data. It matches the key this panel is registered under in the
		// editor's control factory.
		return "StockingProgram";
	}

	public void setEditable(int i) {
		nEditable = i;
	}

	public void setParameters(String string) {
		
	}

	public Object doFind(String string, int i, Object object) {
		return null;
	}

	public void setCaption(String string) {
		
	}

    /** Creates a new instance of StockingProgram */
    public StockingProgram() {
        initComponents();
        // Sizing goes through MainFontAdjust so the 100 by 100 request follows the font
        // adjustment.
        table.setPreferredSize(MainFontAdjust.getDimension(100, 100));
    }

    private IntegratedTable table;
    private JButton cmdAddRow;
    private JButton cmdRemoveRow;
    private JLabel jLabel1;
    private JPanel jPanel1;

    /**
     * The button bar is right-aligned with no gaps and sits at the top, and the table fills the
     * centre.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cmdAddRow = new JButton();
        cmdRemoveRow = new JButton();
        table = new IntegratedTable();

        setBorder(BorderFactory.createTitledBorder(""));
        setLayout(new BorderLayout());

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        jLabel1.setText("Manufacturer Shipping Program:  ");
        jPanel1.add(jLabel1);

        cmdAddRow.setIcon(new ImageIcon(getClass().getResource("/ingen/oasis/manufacturers/dc/RowInsertBefore16.gif"))); // NOI18N
        cmdAddRow.setMargin(new Insets(0, 0, 0, 0));
        cmdAddRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdAddRowActionPerformed(evt);
            }
        });
        jPanel1.add(cmdAddRow);

        cmdRemoveRow.setIcon(new ImageIcon(getClass().getResource("/ingen/oasis/manufacturers/dc/RowDelete16.gif"))); // NOI18N
        cmdRemoveRow.setMargin(new Insets(0, 0, 0, 0));
        cmdRemoveRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRemoveRowActionPerformed(evt);
            }
        });
        jPanel1.add(cmdRemoveRow);

        add(jPanel1, BorderLayout.PAGE_START);

        add(table, BorderLayout.CENTER);
    }

    private void cmdAddRowActionPerformed(ActionEvent evt) {
        // The new row is placed by the model from the table's current selected index.
        model.addRow(table.getSelectedRow());
    }

    private void cmdRemoveRowActionPerformed(ActionEvent evt) {
        // Removes whichever row index the table reports as selected.
        model.removeRow(table.getSelectedRow());
    }

}

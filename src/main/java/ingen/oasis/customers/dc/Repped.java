/*
 * Panel listing every workgroup with a check box for whether the bound distributor is sold by it,
 * backed by Repped_model. Like the goals panel it builds its model lazily in select, triggered by
 * the pane listener registered in setValues, and bSetup keeps isDirty and save inert until then. A
 * new distributor is loaded at once in setValues, so its all-checked model exists and reports
 * dirty even if the panel is never shown.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.ControlFactory;
import ingen.oasis.swing.dc.IControl;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.sql.DBObject;
import istad.sql.IntegratedTable;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import norian.swing.JTabbedPane;

public class Repped extends JPanel implements IControl {

	UserContext context;
	CHSC_DISTRIBUTORS dist;
	boolean bSetup = true;
	Repped_model model = null;
	int nEditable;

	public Repped() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setValues(UserContext context, CHSC_DISTRIBUTORS dist) throws SQLException {
		this.context = context;
		this.dist = dist;
		// Loading now means the default workgroup links of a new distributor can be saved even
		// when the user never opens this panel.
		if (dist.isNew())
			select();
		JTabbedPane.addActionListener(this, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					select();
				} catch (Exception ex) {
					Message.msg(table, "Error showing panel", ex);
				}
			}
		});
	}

	public void select() throws SQLException {
		if (bSetup && dist != null) {

			model = new Repped_model(context, dist);
			table.setTypeAndFind(false);
			table.setModel(model);
			// Values 1 and -1 make the check boxes read only; the value must be set before the
			// first select to take effect.
			if (nEditable == 1 || nEditable == -1)
				model.setEditable(false);
			bSetup = false;
		}
	}

	public void getValues() {
		if (!bSetup) {
			// Pushes a pending check-box edit into the model; the model holds all the state, so
			// nothing else needs copying.
			table.stopEditing();
		}
	}

	public boolean isDirty() {
		if (!bSetup) {
			return model.isDirty();
		}
		return false;
	}

	public void save(UserContext context) throws SQLException {
		if (!bSetup) {
			model.save(context);
		}
	}

	BorderLayout borderLayout1 = new BorderLayout();

	void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		jLabel1.setText("Workgroups selling:  ");
		this.add(table, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
	}

	IntegratedTable table = new IntegratedTable();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JLabel jLabel1 = new JLabel();

	ControlFactory cf;

	public void adjust() {
	}

	public void bind(DBObject dbo) {
		dist = (CHSC_DISTRIBUTORS) dbo;
	}

	public void commit() {
		table.stopEditing();
	}

	public Object doFind(String str, int i, Object o) {
		return null;
	}

	public String getValue() {
		return "Accounts";
	}

	public boolean isDataValid() {
		return true;
	}

	public void setControlFactory(ControlFactory cf) {
		this.cf = cf;
	}

	public void setEditable(int nEditable) {
		this.nEditable = nEditable;
	}

	public void setParameters(String str) {
	}

	public void setValues() {
	}

	public void setup(String str, String str1) {
	}

	public void setCaption(String str) {
	}
}

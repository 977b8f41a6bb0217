package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.LabeledField;
import istad.swing.Message;
import istad.util.Debug;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Base of the supervisor record editors: a dialog with tabs of fields, each
 * showing one column of the row edited, and OK / Cancel. OK saves the row when
 * the user holds the update right of the editor's area, then has the list the
 * editor was opened from refresh itself.
 */
abstract class RecordEditor extends JDialog
{
	/** one edited column and the component that shows it */
	static class Field
	{
		String strColumn;
		JComponent cmp;
		/**
		 * Shown and typed as yyyy-MM-dd, stored as a date; set by addDate.
		 */
		boolean bDate;

		Field(String strColumn, JComponent cmp)
		{
			this.strColumn = strColumn;
			this.cmp = cmp;
		}
	}

	Component cmpCaller;
	UserContext context;
	int nArea;
	String strWhat;
	DBObject dbo;
	JTabbedPane tabs = new JTabbedPane();
	JPanel pnlTab;
	ArrayList<Field> fields = new ArrayList<Field>();
	JButton cmdOK = new JButton("OK");
	JButton cmdCancel = new JButton("Cancel");

	/** needs the read right of the area */
	RecordEditor(Component cmp, String strWhat, int nArea) throws NoAccessException, SQLException
	{
		super(GUI.locateJFrame(cmp), "Edit " + strWhat, false);
		this.cmpCaller = cmp;
		this.strWhat = strWhat;
		this.nArea = nArea;
		context = UserLogin.getContext(cmp, nArea, 2);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().add(tabs, BorderLayout.CENTER);
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(cmdOK);
		pnlButtons.add(cmdCancel);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		cmdOK.addActionListener(e -> CMDOK());
		cmdCancel.addActionListener(e -> dispose());
		// Enter presses OK.
		getRootPane().setDefaultButton(cmdOK);
		GUI.addESCListener(this, cmdCancel);
	}

	//--------------------------------------------------------------------- building
	/** starts a tab; the fields added next go on it */
	JPanel addTab(String strTitle)
	{
		// Fields go on the tab made last, so addTab must come before the first field.
		pnlTab = new JPanel();
		pnlTab.setLayout(new BoxLayout(pnlTab, BoxLayout.Y_AXIS));
		pnlTab.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		JPanel pnl = new JPanel(new BorderLayout());
		// In the NORTH of a BorderLayout the fields keep their height at the top instead of
		// stretching with the tab.
		pnl.add(pnlTab, BorderLayout.NORTH);
		tabs.addTab(strTitle, pnl);
		return pnlTab;
	}

	Field add(String strColumn, JComponent cmp, JComponent cmpShown)
	{
		Field f = new Field(strColumn, cmp);
		fields.add(f);
		// A BoxLayout column lines its parts up by alignmentX; all left keeps them flush.
		cmpShown.setAlignmentX(LEFT_ALIGNMENT);
		pnlTab.add(cmpShown);
		return f;
	}

	LabeledField addText(String strCaption, String strColumn)
	{
		LabeledField tf = new LabeledField();
		tf.setCaption(strCaption);
		// 190 matches the label width in addChoice, so captions line up.
		tf.setCaptionWidth(190);
		tf.setColumns(20);
		add(strColumn, tf, tf);
		return tf;
	}

	/** a date typed as yyyy-MM-dd */
	void addDate(String strCaption, String strColumn)
	{
		addText(strCaption + " (yyyy-mm-dd): ", strColumn);
		// The field addText just added.
		fields.get(fields.size() - 1).bDate = true;
	}

	/** a Y/N column */
	void addCheck(String strCaption, String strColumn)
	{
		JCheckBox cb = new JCheckBox(strCaption);
		add(strColumn, cb, cb);
	}

	/** an editable choice of the given values (a blank one first) */
	void addChoice(String strCaption, String strColumn, Object[] choices)
	{
		// A blank first item lets the column be set to NULL: choices A, B give "", A, B.
		Object[] items = new Object[choices.length + 1];
		items[0] = "";
		System.arraycopy(choices, 0, items, 1, choices.length);
		JComboBox<Object> cb = new JComboBox<Object>(items);
		// Editable, so a value outside the list can be typed or shown.
		cb.setEditable(true);
		JLabel lbl = new JLabel(strCaption);
		lbl.setPreferredSize(new java.awt.Dimension(190, lbl.getPreferredSize().height));
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pnl.add(lbl);
		pnl.add(cb);
		add(strColumn, cb, pnl);
	}

	/** a long text */
	void addLongText(String strCaption, String strColumn)
	{
		JTextArea ta = new JTextArea(6, 40);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		JScrollPane sp = new JScrollPane(ta);
		sp.setBorder(BorderFactory.createTitledBorder(strCaption));
		add(strColumn, ta, sp);
	}

	//--------------------------------------------------------------------- values
	/** shows the row and the editor */
	RecordEditor open(DBObject dbo) throws SQLException
	{
		this.dbo = dbo;
		// The row reads through the editor's context, so getters that query, as customer tags, use
		// it.
		dbo.setContext(context);
		setValues(dbo);
		// Key columns can be typed only for a new row.
		for (Field f : fields)
			if (Arrays.asList(dbo.getKeyNames()).contains(f.strColumn))
				f.cmp.setEnabled(dbo.isNew());
		pack();
		GUI.centerWindowOnWindow(this, cmpCaller);
		setVisible(true);
		return this;
	}

	void setValues(DBObject dbo) throws SQLException
	{
		for (Field f : fields)
		{
			// get rather than getString, so a subclass's get, as the customer's KEY_ tags, is
			// shown.
			String str = StringExtras.blankNULL(dbo.get(f.strColumn));
			if (f.bDate)
				str = dbo.getDate(f.strColumn) == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(dbo.getDate(f.strColumn));
			if (f.cmp instanceof LabeledField)
				((LabeledField) f.cmp).setValue(str);
			else if (f.cmp instanceof JCheckBox)
				((JCheckBox) f.cmp).setSelected(dbo.isY(f.strColumn));
			else if (f.cmp instanceof JComboBox)
				((JComboBox<?>) f.cmp).setSelectedItem(str);
			else
				((JTextArea) f.cmp).setText(str);
		}
	}

	/** puts the fields into the row: blank is NULL */
	void getValues() throws Exception
	{
		for (Field f : fields)
		{
			Object o;
			if (f.cmp instanceof JCheckBox)
				o = ((JCheckBox) f.cmp).isSelected() ? "Y" : "N";
			else
			{
				String str;
				if (f.cmp instanceof LabeledField)
					str = ((LabeledField) f.cmp).getValue().trim();
				else if (f.cmp instanceof JComboBox)
					str = StringExtras.blankNULL((String) ((JComboBox<?>) f.cmp).getSelectedItem()).trim();
				else
					str = ((JTextArea) f.cmp).getText();
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				fmt.setLenient(false);   // a day or month out of range is refused, not rolled into another date
				// A date that does not parse throws here, after the fields before it were already
				// put in the row.
				o = str.length() == 0 ? null : f.bDate ? fmt.parse(str) : str;
			}
			dbo.setByName(f.strColumn, o);
		}
	}

	//--------------------------------------------------------------------- saving
	/** saves the row; refused without the new (a new row) or update right of the area, or without its key */
	void save() throws Exception
	{
		context.tryAccess(nArea, dbo.isNew() ? 1 : 4);
		// The values go in after the right was checked and before the key test, which needs them.
		getValues();
		for (String strKey : dbo.getKeyNames())
			if (StringExtras.isBlankNULL(dbo.get(strKey)))
				throw new Exception("Please enter the " + strKey + ".");
		if (dbo.isNew())
			dbo.setByName("CreateUserID", context.getUserID());
		dbo.setByName("UpdateUserID", context.getUserID());
		// The database's time, not the local clock.
		dbo.setByName("UpdateDate", context.getDBTime());
		// Subclasses override saveRecord to write what belongs to the row on the same connection,
		// so the one commit covers all.
		saveRecord(context.getAnyConnection());
		context.commit();
	}

	/** writes the row and what belongs to it */
	void saveRecord(Connection conn) throws SQLException
	{
		dbo.save(conn);
	}

	public void CMDOK()
	{
		try
		{
			save();
			// Disposed and the caller refreshed only after a save that worked; on an error the
			// dialog stays open with the user's input.
			dispose();
			refresh(cmpCaller);
		}
		catch (Exception ex)
		{
			Message.msg(this, "Could not save " + strWhat + ".", ex);
		}
	}

	//--------------------------------------------------------------------- helpers
	/** runs CMDRefresh of the list (or other window part) holding cmp */
	static void refresh(Component cmp)
	{
		// The nearest enclosing component with a public CMDRefresh() is run, and only that one;
		// when none has it nothing happens.
		for (; cmp != null; cmp = cmp.getParent())
		{
			try
			{
				cmp.getClass().getMethod("CMDRefresh").invoke(cmp);
				return;
			}
			catch (NoSuchMethodException ex)
			{
				// not this one
			}
			catch (ReflectiveOperationException ex)
			{
				// A method that exists but fails is logged, and the search ends.
				Debug.log(ex);
				return;
			}
		}
	}

	/** a choice of the users, shown with ID and name */
	static JComboBox<CHSC_USERS> newUserComboBox(UserContext context) throws SQLException
	{
		JComboBox<CHSC_USERS> cb = new JComboBox<CHSC_USERS>(CHSC_USERS.getAllRows(context));
		cb.setRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int nIndex, boolean bSelected, boolean bFocus)
			{
				CHSC_USERS user = (CHSC_USERS) value;
				// A null item shows blank.
				Object o = user == null ? "" : user.getDisplayID() + " - " + user.getFullName();
				return super.getListCellRendererComponent(list, o, nIndex, bSelected, bFocus);
			}
		});
		return cb;
	}
}

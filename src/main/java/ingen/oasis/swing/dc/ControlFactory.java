package ingen.oasis.swing.dc;

import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.interapp.IAnyTransactionSet;

import istad.sql.DBObject;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The controls and features of an editor, registered by name: the editor's
 * WindowConfiguration places them (getComponent, getFeature) as its XML says.
 * Binds every control to the edited record (and the transaction set, for transaction
 * editors), fills them, writes them back, checks them and sets their edit mode.
 * Check boxes write their value at once and then tell the action listeners, with
 * their caption as the command.
 */
public class ControlFactory
{
	Map<String, Object> controls = new LinkedHashMap<String, Object>();
	Map<String, FeatureWrapper> features = new LinkedHashMap<String, FeatureWrapper>();
	ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();
	IAnyTransactionSet ts;
	DBObject dbo;
	boolean bShowPopups = true;
	String strPreferencesPath;

	public ControlFactory()
	{
	}

	/** the control factory of a transaction editor: its controls learn the transaction set as they are added */
	public ControlFactory(IAnyTransactionSet ts)
	{
		this.ts = ts;
	}

	//--------------------------------------------------------------------- registry
	/**
	 * Registers a control or a panel under a name and gives it back. A control added
	 * without setup shows the name as caption and edits the column of that name.
	 */
	public <T> T add(String strName, T o)
	{
		controls.put(strName, o);
		if (o instanceof IControl)
			((IControl)o).setControlFactory(this);
		if (o instanceof DataField && ((DataField)o).strFieldName == null)
			((DataField)o).setup(strName, strName);
		if (o instanceof CheckBoxField)
		{
			CheckBoxField cbf = (CheckBoxField)o;
			cbf.addActionListener(e ->
			{
				cbf.getValues();
				fireAction(new ActionEvent(cbf, ActionEvent.ACTION_PERFORMED, cbf.getCaption()));
			});
		}
		return o;
	}

	/** a feature (menu command) of the editor */
	public void addFeature(FeatureWrapper feature)
	{
		features.put(feature.getName(), feature);
	}

	public FeatureWrapper getFeature(String strName)
	{
		return features.get(strName);
	}

	/** the names of the registered controls and panels, in the order they were added */
	public String[] getNames()
	{
		return controls.keySet().toArray(new String[0]);
	}

	/** the control or panel of that name, null when none (or not a component) */
	public Component getComponent(String strName)
	{
		Object o = controls.get(strName);
		return o instanceof Component ? (Component)o : null;
	}

	/** the data-centric control of that name, null when none */
	public IControl getControl(String strName)
	{
		Object o = controls.get(strName);
		return o instanceof IControl ? (IControl)o : null;
	}

	ArrayList<IControl> listControls()
	{
		ArrayList<IControl> v = new ArrayList<IControl>();
		for (Object o : controls.values())
			if (o instanceof IControl)
				v.add((IControl)o);
		return v;
	}

	//--------------------------------------------------------------------- making controls
	/** a caption and the column's value, read only */
	public LabelLabelField addLabel(String strCaption, String strFieldName)
	{
		LabelLabelField lbl = new LabelLabelField();
		lbl.setup(strCaption, strFieldName);
		return add(strCaption, lbl);
	}

	LabeledTextField addField(int nKind, String strCaption, String strFieldName)
	{
		LabeledTextField tf = new LabeledTextField(nKind);
		tf.setup(strCaption, strFieldName);
		return add(strCaption, tf);
	}

	public LabeledTextField addTextField(String strCaption, String strFieldName)
	{
		return addField(LabeledTextField.TEXT, strCaption, strFieldName);
	}

	public LabeledTextField addNumberField(String strCaption, String strFieldName)
	{
		return addField(LabeledTextField.NUMBER, strCaption, strFieldName);
	}

	public LabeledTextField addCurrencyField(String strCaption, String strFieldName)
	{
		return addField(LabeledTextField.CURRENCY, strCaption, strFieldName);
	}

	/** a percentage stored out of 100 */
	public LabeledTextField addPercentField(String strCaption, String strFieldName)
	{
		return addField(LabeledTextField.PERCENT, strCaption, strFieldName);
	}

	public LabeledTextField addTextArea(String strCaption, String strFieldName)
	{
		return addField(LabeledTextField.AREA, strCaption, strFieldName);
	}

	/** a trigger amount with its PD amount: the columns strFieldName and strFieldName + "PD" */
	public IControl addPDField(String strCaption, String strFieldName)
	{
		PDField pd = new PDField();
		pd.setup(strCaption, strFieldName);
		return add(strCaption, pd);
	}

	public CheckBoxField addCheckBox(String strCaption, String strFieldName)
	{
		CheckBoxField cbf = new CheckBoxField();
		cbf.setup(strCaption, strFieldName);
		return add(strCaption, cbf);
	}

	/** an address block over the columns strPrefix + Name, Line1 ... Country */
	public Address addAddress(String strCaption, String strPrefix)
	{
		Address address = new Address();
		address.setup(strCaption, strPrefix);
		return add(strCaption, address);
	}

	//--------------------------------------------------------------------- the record
	/** binds every control to the record; ts is the transaction set of a transaction editor, else null */
	public void bind(IAnyTransactionSet ts, DBObject dbo)
	{
		this.ts = ts;
		this.dbo = dbo;
		for (IControl ic : listControls())
			ic.bind(dbo);
	}

	public IAnyTransactionSet getTS()
	{
		return ts;
	}

	/** shows the record in every control (the fields lay themselves out again; panels keep their own layout) */
	public void setValues()
	{
		for (IControl ic : listControls())
		{
			ic.setValues();
			if (ic instanceof DataField)
				ic.adjust();
		}
	}

	/** writes every control into the record */
	public void getValues()
	{
		for (IControl ic : listControls())
			ic.getValues();
	}

	/** ends the editing in every control */
	public void commit()
	{
		for (IControl ic : listControls())
			ic.commit();
	}

	/** true when every control may be saved; stops at the first that is not (it has told the user) */
	public boolean isDataValid()
	{
		for (IControl ic : listControls())
			if (!ic.isDataValid())
				return false;
		return true;
	}

	/** read only (false) or editable (true), for the controls that keep no mode of their own */
	public void setEditable(boolean b)
	{
		for (IControl ic : listControls())
			ic.setEditable(b ? 0 : 1);
	}

	//--------------------------------------------------------------------- settings
	/** false while the editor closes: controls then ask no questions */
	public void setShowPopups(boolean b)
	{
		bShowPopups = b;
	}

	public boolean showPopups()
	{
		return bShowPopups;
	}

	/** where the editor keeps its workstation preferences ("customer.editor" ...) */
	public void setPreferencesPath(String strPath)
	{
		strPreferencesPath = strPath;
	}

	public String getPreferencesPath()
	{
		return strPreferencesPath;
	}

	public void addActionListener(ActionListener listener)
	{
		listeners.add(listener);
	}

	void fireAction(ActionEvent e)
	{
		for (ActionListener listener : new ArrayList<ActionListener>(listeners))
			listener.actionPerformed(e);
	}

	//--------------------------------------------------------------------- PD field
	/** two amounts side by side: the column and the column + "PD" */
	static class PDField extends DataField
	{
		LabeledTextField tfValue = new LabeledTextField(LabeledTextField.CURRENCY);
		LabeledTextField tfPD = new LabeledTextField(LabeledTextField.CURRENCY);

		PDField()
		{
			super(new FlowLayout(FlowLayout.LEFT, 4, 0));
			tfPD.setCaption("PD");
			add(tfValue);
			add(tfPD);
		}

		public void setup(String strCaption, String strFieldName)
		{
			super.setup(strCaption, strFieldName);
			tfValue.setup(strCaption, strFieldName);
			tfPD.setup("PD", strFieldName + "PD");
		}

		public void setCaption(String str)
		{
			tfValue.setCaption(str);
		}

		public void bind(DBObject dbo)
		{
			super.bind(dbo);
			tfValue.bind(dbo);
			tfPD.bind(dbo);
		}

		public String getValue()
		{
			return tfValue.getValue() + " " + tfPD.getValue();
		}

		public void setEditable(boolean b)
		{
			tfValue.setEditable(b);
			tfPD.setEditable(b);
		}

		public void setValues()
		{
			tfValue.setValues();
			tfPD.setValues();
		}

		public void getValues()
		{
			tfValue.getValues();
			tfPD.getValues();
		}

		public boolean isDataValid()
		{
			return tfValue.isDataValid() && tfPD.isDataValid();
		}
	}
}

/*
 * Builds the customer editor's form by registering each labeled control under a name with the base
 * control factory, mostly bound to a customer field given as the second argument. The constructor
 * reads the user context from the editor, so the editor must already hold its context when this is
 * created. The sub-panels are created in field initializers, which run before the constructor
 * body, so the add calls at its end register existing objects. The getters hand those same objects
 * back to CustomerEditor, which sets each one up, checks whether it is dirty and saves it on its
 * own.
 */
package ingen.oasis.customers.editor;

import ingen.oasis.customers.dc.Accounts;
import ingen.oasis.customers.dc.Active;
import ingen.oasis.customers.dc.AliasList;
import ingen.oasis.customers.dc.AlternateRoleList;
import ingen.oasis.customers.dc.Contacts;
import ingen.oasis.customers.dc.CreditHold;
import ingen.oasis.customers.dc.CustomerWebView;
import ingen.oasis.customers.dc.Goals;
import ingen.oasis.customers.dc.ParentCompany;
import ingen.oasis.customers.dc.Rank;
import ingen.oasis.customers.dc.Repped;
import ingen.oasis.customers.dc.Role;
import ingen.oasis.customers.dc.SendRaw;
import ingen.oasis.customers.dc.TaxStatus;
import ingen.oasis.customers.dc.TaxTable;
import ingen.oasis.customers.editor.feature.DistributorAlias;
import ingen.oasis.customers.editor.feature.DistributorAlternateRole;
import ingen.oasis.customers.editor.feature.SaveAndClose;
import ingen.oasis.interapp.supervisor.DC;
import ingen.oasis.swing.attachments.AttachmentPanelFactory;
import ingen.oasis.swing.attachments.IAttachmentPanel;
import ingen.oasis.swing.dc.Address;
import ingen.oasis.swing.dc.LabeledTextField;
import ingen.oasis.swing.dc.MiniImageEditor;

import istad.chs.UserContext;
import istad.chs.supervisor.AttachmentKeyPanel;
import istad.chs.supervisor.PhonePanel;

public class ControlFactory extends ingen.oasis.swing.dc.ControlFactory
{
	/**
	 * Owning editor, kept for the lifetime of the factory.
	 */
	CustomerEditor ed;
	public ControlFactory (CustomerEditor ed)
	{
		this.ed=ed;
		// The context is taken from the editor rather than passed in, and it is the one given to
		// the context-aware controls below.
		UserContext context=ed.getContext();
		addFeature (new SaveAndClose(ed));
		addFeature (new DistributorAlias(ed));
		addFeature (new DistributorAlternateRole(ed));
		addLabel ("Internal ID","DistributorID");
		tfCustomerName=addTextField ("Customer Name","DistributorName");
		// Widens the name field to 20 columns; the field is kept so the editor can focus it when
		// the window opens.
		tfCustomerName.setColumns(20);
		addTextField ("Customer ID","DisplayID");
		add ("Parent Company", new ParentCompany(context));
		add ("Active", new Active());
		add ("Logo", new MiniImageEditor());
		
		add ("Role", new Role(context));
		add ("CustomerRank", new Rank(context));
		add ("CreditHold", new CreditHold());
		add ("TaxSatus", new TaxStatus());
		add ("AliasList", new AliasList());
		add ("AlternateRoleList", new AlternateRoleList());

		// Each address block shows a name line but hides the c/o line and the list of our own
		// addresses.
		addressSoldTo=addAddress("Sold To", "Sold");
		addressSoldTo.setShowCO(false);
		addressSoldTo.setShowOurAddresses(false);
		addressSoldTo.setShowName(true);

		addressBillTo=addAddress("Bill To", "Bill");
		addressBillTo.setShowCO(false);
		addressBillTo.setShowOurAddresses(false);
		addressBillTo.setShowName(true);

		// Sold To is the copy-down source of Bill To, and Bill To is the source of Ship To, so
		// each source must be created before the block that uses it.
		addressBillTo.addCopyDownSource(addressSoldTo);

		addressShipTo=addAddress("Ship To", "Ship");
		addressShipTo.setShowCO(false);
		addressShipTo.setShowOurAddresses(false);
		addressShipTo.setShowName(true);
		
		addressShipTo.addCopyDownSource(addressBillTo);

		addLabel ("CreateUserID","CreateUserID");
		addLabel ("CreateDate","CreateDate");

		addLabel ("UpdateUserID","UpdateUserID");
		addLabel ("UpdateDate","UpdateDate");

		addCheckBox ("PreferredCustomer","PreferredCustomer");

		addCheckBox ("EMailConfirmingCopies","EMailConfirmingCopies");
		addCheckBox ("EMailScheduleChanges","EMailScheduleChanges");
		addCheckBox ("AllOrdersOnWeb","AllOrdersOnWeb");

		add ("Send", new SendRaw(context));
		addTextArea ("TermText","TermText");
		addTextArea ("InvoiceTermText","InvoiceTermText");
		addTextArea ("OrderEntryNotes","OrderEntryNotes");
		addTextArea ("InternalNotes","InternalNotes");

		// The control is registered as "ResellOk" but bound to the BuySellOk field.
		addCheckBox ("ResellOk","BuySellOk");
		addNumberField ("CreditHoldAmount","CreditHoldAmount");

		addTextField ("TaxID","TaxID");

		// Each add call returns the control it registered, so setEditable can be chained onto the
		// combo box built by the DC singleton.
		add ("CSR",DC.getInstance().newLabeledCSRComboBox(context, "CSR","CSRUserID",true)).setEditable(2);
		add ("SalesUserID",DC.getInstance().newLabeledSalesmanComboBox(context, "SalesUserID","SalesUserID",true)).setEditable(2);

		add ("RepresentativeID",DC.getInstance().newLabeledRepresentativeComboBox(context, "RepresentativeID","RepresentativeID", true)).setEditable(2);

		addCheckBox ("OutOfTerritory","OutOfTerritory");
		addCheckBox ("ResaleSourceThrough","ResaleSourceThrough");
		addCheckBox ("AutoMatchPONumber","AutoMatchPONumber");

		// These panels come from the field initializers, which have already run, so none of them
		// is null here.
		add ("attachments", pnlAttachments);
		add ("tags", pnlKeys);
		add ("phones", phones);
		add ("accounts", accounts);
		add ("contacts", contacts);
		add ("goals", goals);
		add ("repped", repped);
		add ("taxes", taxes);
		add ("CustomerWebView", webView);
		
	}

	/**
	 * Accessors give CustomerEditor direct access to panels that are set up and saved outside the
	 * generic bind and save path.
	 */
	public IAttachmentPanel getAttachments() { return pnlAttachments; }
	public AttachmentKeyPanel getKeys() { return pnlKeys; }

	public TaxTable getTaxes() { return taxes; }
	public CustomerWebView getCustomerWebView() { return webView; }

	public PhonePanel getPhones() { return phones; }
	public Accounts getAccounts() { return accounts; }
	public Contacts getContacts() { return contacts; }

	public Goals getGoals() { return goals; }
	public Repped getRepped() { return repped; }
	
	public LabeledTextField getCustomerName() { return tfCustomerName; }

	public Address getBillTo() { return addressBillTo; }
	public Address getSoldTo() { return addressSoldTo; }
	public Address getShipTo() { return addressShipTo; }

	/**
	 * Set in the constructor from addTextField.
	 */
	LabeledTextField tfCustomerName;

	Address addressBillTo, addressSoldTo, addressShipTo;

	/**
	 * The attachment panel comes from the AttachmentPanelFactory singleton; the other panels are
	 * constructed directly.
	 */
	IAttachmentPanel pnlAttachments=AttachmentPanelFactory.getInstance().newPanel();
	PhonePanel phones=new PhonePanel();
	Repped repped=new Repped();
	Accounts accounts=new Accounts();
	Contacts contacts=new Contacts();

	Goals goals=new Goals();

	AttachmentKeyPanel pnlKeys=new AttachmentKeyPanel();
	TaxTable taxes=new TaxTable();
	CustomerWebView webView=new CustomerWebView();
}

/*
 * Assembles every control of the manufacturer editor through the inherited add helpers, each given
 * a caption or key. The constructor adds two features and the plain fields, then three address
 * blocks linked for copy-down, then the sub-panels. The sub-panels are created by field
 * initializers, which run before the constructor body. The getters hand back those same registered
 * instances, so the editor works with the very objects shown in the form.
 */
package ingen.oasis.manufacturers.editor;

import ingen.oasis.manufacturers.dc.AccountRequired;
import ingen.oasis.manufacturers.dc.Accounts;
import ingen.oasis.manufacturers.dc.Active;
import ingen.oasis.manufacturers.dc.AllowanceType;
import ingen.oasis.manufacturers.dc.Contacts;
import ingen.oasis.manufacturers.dc.Currency;
import ingen.oasis.manufacturers.dc.DefaultLampManufacturer;
import ingen.oasis.manufacturers.dc.FormVersion;
import ingen.oasis.manufacturers.dc.Goals;
import ingen.oasis.manufacturers.dc.LeadTimePanel;
import ingen.oasis.manufacturers.dc.ManufacturerWarehouses;
import ingen.oasis.manufacturers.dc.MiscSubmittalManufacturer;
import ingen.oasis.manufacturers.dc.ParentCompany;
import ingen.oasis.manufacturers.dc.ProductType;
import ingen.oasis.manufacturers.dc.Repped;
import ingen.oasis.manufacturers.dc.RepresentativeWorkgroup;
import ingen.oasis.manufacturers.dc.Representatives;
import ingen.oasis.manufacturers.dc.Specialization;
import ingen.oasis.manufacturers.dc.StockingProgram;
import ingen.oasis.manufacturers.editor.feature.ConfigureSpecialization;
import ingen.oasis.manufacturers.editor.feature.SaveAndClose;
import ingen.oasis.swing.attachments.AttachmentPanelFactory;
import ingen.oasis.swing.attachments.IAttachmentPanel;
import ingen.oasis.swing.dc.Address;
import ingen.oasis.swing.dc.LabeledTextField;
import ingen.oasis.swing.dc.MiniImageEditor;

import istad.chs.plu.PriceListAccess;
import istad.chs.supervisor.AttachmentKeyPanel;
import istad.chs.supervisor.CHSC_MANUFACTURER_OPPORTUNITY_TABLE;
import istad.chs.supervisor.PhonePanel;

/**
 * Extends the shared base factory and only adds registrations and accessors for one editor.
 */
public class ControlFactory extends ingen.oasis.swing.dc.ControlFactory {
    ManufacturerEditor ed;
    LabeledTextField tfManufacturerName;
    Address addressShipTo;
    Address addressMailTo;
    Address addressRemitTo;
    /**
     * Field initializers run before the constructor body, so these panels already exist when the
     * constructor registers them at its end.
     */
    IAttachmentPanel pnlAttachments = AttachmentPanelFactory.getInstance()
        .newPanel();
    PhonePanel phones = new PhonePanel();
    Accounts accounts = new Accounts();
    Contacts contacts = new Contacts();
    Goals goals = new Goals();
    Repped repped = new Repped();
    RepresentativeWorkgroup repWG = new RepresentativeWorkgroup();
    Representatives reps = new Representatives();
    PriceListAccess pla = new PriceListAccess();
    CHSC_MANUFACTURER_OPPORTUNITY_TABLE co = new CHSC_MANUFACTURER_OPPORTUNITY_TABLE();
    ManufacturerWarehouses warehouses = new ManufacturerWarehouses();
    LeadTimePanel leadtime = new LeadTimePanel();
    StockingProgram stocking = new StockingProgram();
	AttachmentKeyPanel pnlKeys = new AttachmentKeyPanel();
    /**
     * The three address getters return the blocks created in the constructor, so they are non-null
     * once construction is done.
     */
    public Address getShipTo(){
        return addressShipTo;
    }
    public Address getMailTo(){
        return addressMailTo;
    }
    public Address getRemitTo(){
        return addressRemitTo;
    }
    public ControlFactory(ManufacturerEditor ed) {
        this.ed = ed;
        // Two features are added before any control, both built from the editor argument.
        addFeature(new SaveAndClose(ed));
        addFeature(new ConfigureSpecialization(ed));
        // Each call pairs a caption with a field name, and the two can differ. The caption
        // Internal ID goes with ManufacturerID, while the caption Manufacturer ID goes with
        // DisplayID.
        addLabel("Internal ID", "ManufacturerID");
        // The returned field is kept so getManufacturerName can hand it out later.
        tfManufacturerName = addTextField("Manufacturer Name", "ManufacturerName");
        tfManufacturerName.setColumns(20);
        addTextField("Manufacturer ID", "DisplayID");
        // Controls that need a user context take it from the constructor argument. The others are
        // built without arguments.
        add("Parent Company", new ParentCompany(ed.getContext()));

        add("Active", new Active());
        add("Product Type", new ProductType(ed.getContext()));
        add("Specialization", new Specialization(ed.getContext()));
        add("Logo", new MiniImageEditor());
        add("Account Required", new AccountRequired());
        add("Form Version", new FormVersion());
        add("Currency", new Currency(ed.getContext()));
        add("Default Lamp Manufacturer", new DefaultLampManufacturer(ed.getContext()));
        add("Misc Submittal Manufacturer", new MiscSubmittalManufacturer(ed.getContext()));
        add("Allowance Type", new AllowanceType());
        // Each address block is given a caption and a field prefix, and hides the same three
        // parts.
        addressMailTo = addAddress("Mail To", "Mail");
        addressMailTo.setShowCO(false);
        addressMailTo.setShowOurAddresses(false);
        addressMailTo.setShowName(false);
        addressShipTo = addAddress("Ship To", "Ship");
        addressShipTo.setShowCO(false);
        addressShipTo.setShowOurAddresses(false);
        addressShipTo.setShowName(false);
        // Copy-down sources are chained: Ship To copies from Mail To, and Remit To copies from
        // Ship To. Each source has to be built first, which is why the blocks are created in this
        // order.
        addressShipTo.addCopyDownSource(addressMailTo);
        addressRemitTo = addAddress("Remit To", "Remit");
        addressRemitTo.setShowCO(false);
        addressRemitTo.setShowOurAddresses(false);
        addressRemitTo.setShowName(false);
        addressRemitTo.addCopyDownSource(addressShipTo);
        // Weights and lengths use number fields, money values currency fields, and commission,
        // split and cap values percent fields.
        addNumberField("Allowance Weight", "AllowanceWeight");
        addCurrencyField("Allowance Amount", "AllowanceAmount");
        addNumberField("Min Weight", "MinWeight");
        addCurrencyField("Min Amount", "MinAmount");
        addCurrencyField("Min Parts Amount", "MinPartsAmount");
        addPercentField("Std Commission", "StdCommission");
        addPercentField("Std Whse Commission", "StdWhseCommission");
        // The returned field is narrowed to 5 columns on the spot, and Product Description below
        // is widened to 20 the same way.
        addNumberField("Std Landing", "StdLanding").setColumns(5);
        addPercentField("Overage Split", "OverageSplit");
        addPercentField("Overage Cap", "OverageCap");
        addNumberField("FixtureTypeLength", "FixtureTypeLength");
        addNumberField("MarkingsLength", "MarkingsLength");
        addTextArea("TermText", "TermText");
        addTextArea("MFGInstructions", "MFGInstructions");
        addTextArea("CustomerCopyTerms", "CustomerCopyTerms");
        addTextArea("QuotedTerms", "QuotedTerms");
        addTextArea("PriceSheetTerms", "PriceSheetTerms");
        addCheckBox("Recap Change Orders", "RecapChangeOrders");
        addCheckBox("Rollup Types", "RollupTypes");
        addCheckBox("Merge Brands", "CombineBrands");
        addTextField("Product Description", "ProductDescription").setColumns(20);
        // Audit values are added as labels, not editable fields.
        addLabel("CreateUserDisplayId", "CreateUserDisplayId");
        addLabel("CreateDate", "CreateDate");
        addLabel("UpdateUserDisplayId", "UpdateUserDisplayId");
        addLabel("UpdateDate", "UpdateDate");
        addNumberField("CutSheetWarning", "CutSheetWarning");
        addNumberField("CutSheetArchive", "CutSheetArchive");
        addNumberField("ProjectLeadTime", "ProjectLeadTime");
        addNumberField("StockLeadTime", "StockLeadTime");
        // Each check box is bound to a field whose name can differ from its caption. For example,
        // Resell Ok goes with BuySellOk and Merge Brands with CombineBrands.
        addCheckBox("StockedAtAgency", "StockedAtAgency");
        addCheckBox("StockedAtAgencyForResell", "StockedAtAgencyForResell");
        addCheckBox("GiveBackCommission", "GiveBackCommission");
        addCheckBox("Resell Ok", "BuySellOk");
        addTextField("Resell Account Number", "BuySellAccountNumber");
        addTextArea("Order Entry Notes", "OrderEntryNotes");
        addTextArea("Internal Notes", "InternalNotes");
        addCheckBox("Customer PO Required", "CustomerPORequired");
        addTextField("Agent Number", "AgentNumber");
        addNumberField("Invoice Age Trigger", "InvoiceAgeTrigger");
        addPDField("InvoiceCommTrig", "InvoiceCommTrig");
        addPDField("POSaleTrig", "POSaleTrig");
        addPDField("POCommTrig", "POCommTrig");
        addPDField("RMALowTrig", "RMALowTrig");
        addPDField("RMAHighTrig", "RMAHighTrig");
        addCheckBox("WebAdvertise", "WebAdvertise");
        addCheckBox("DontShowEarnings", "DontShowEarnings");
        addCheckBox("Resell Only", "ResaleOnly");
        addCheckBox("EngServices", "EngServices");
        addCheckBox("ShippingFMInvoice", "ShippingFMInvoice");
        addCheckBox("AgencyHoldsOnly", "AgencyHoldsOnly");
        addCheckBox("WatchManufacturer", "WatchManufacturer");
        addCheckBox("NonShipping", "NonShipping");
        addCheckBox("NoTransmit", "NoTransmit");
        addCheckBox("SendRawData", "SendRawData");
        addTextField("IngenID", "IngenID");
        addTextField("QuoteSellFormula", "QuoteSellFormula");
        addTextField("QuoteLevel1Formula", "QuoteLevel1Formula");
        addTextField("QuoteLevel2Formula", "QuoteLevel2Formula");
        addTextField("QuoteLevel3Formula", "QuoteLevel3Formula");
        // Sub-panels are registered under keys instead of captions. The key StockingProgram
        // matches the fixed value StockingProgram.getValue returns.
        add("attachments", pnlAttachments);
        add("tags", pnlKeys);
        add("phones", phones);
        add("accounts", accounts);
        add("contacts", contacts);
        add("goals", goals);
        add("RepresentativeWorkgroup", repWG);
        add("repped", repped);
        add("representatives", reps);
        add("PriceListAccess", pla);
        add("CommissionOpportunities", co);
        add("ManufacturerWarehouses", warehouses);
        add("LeadTime", leadtime);
        add("StockingProgram", stocking);
    }
	/**
	 * These getters return the same instances registered in the constructor, not new ones, so
	 * anything the editor loads through them shows up in the form.
	 */
	public IAttachmentPanel getAttachments() {
		return pnlAttachments;
	}
	public AttachmentKeyPanel getKeys() {
		return pnlKeys;
	}
	public PhonePanel getPhones() {
	    return phones;
	}
	public Accounts getAccounts(){
	    return accounts;
	}
	public Contacts getContacts(){
	    return contacts;
	}
	public Goals getGoals(){
	    return goals;
	}
	public Repped getRepped(){
	    return repped;
	}
	public RepresentativeWorkgroup getRepresentativeWorkgroup(){
	    return repWG;
	}
	public Representatives getRepresentatives(){
	    return reps;
	}
	public PriceListAccess getPriceListAccess(){
	    return pla;
	}
	public CHSC_MANUFACTURER_OPPORTUNITY_TABLE getCommissionOpportunity(){
	    return co;
	}
	public ManufacturerWarehouses getManufacturerWarehouses(){
	    return warehouses;
	}
	/**
	 * Returns the field kept from the constructor, giving the editor direct access to the name
	 * input.
	 */
	public LabeledTextField getManufacturerName(){
	    return tfManufacturerName;
	}
    public LeadTimePanel getLeadTime() {
        return leadtime;
    }
	/**
	 * select on this panel loads nothing until setValues has given it a manufacturer.
	 */
	public StockingProgram getStockingProgram() {
		return stocking;
	}
}

/*
 * Builds the representative editor's data form. The constructor registers a save-and-close
 * feature, then adds labels, text fields, an active flag, two address blocks, audit labels, a
 * checkbox, a salesman combo and four sub-panels, each under a string key. The editor reads those
 * sub-panels back through the getters to set them up, check whether they are dirty and save them.
 * The constructor reads the editor's context for the salesman combo, so the editor must hold its
 * context before this form is built.
 */
package ingen.oasis.representatives.editor;

import ingen.oasis.interapp.supervisor.DC;
import ingen.oasis.manufacturers.dc.Active;
import ingen.oasis.representatives.dc.Contacts;
import ingen.oasis.representatives.dc.RepresentativeWorkgroup;
import ingen.oasis.representatives.editor.feature.SaveAndClose;
import ingen.oasis.swing.attachments.AttachmentPanelFactory;
import ingen.oasis.swing.attachments.IAttachmentPanel;
import ingen.oasis.swing.dc.Address;
import ingen.oasis.swing.dc.LabeledTextField;

import istad.chs.supervisor.PhonePanel;

/**
 * Representative editors internal data form.
 */

public class ControlFactory extends ingen.oasis.swing.dc.ControlFactory  {
    /**
     * Owning editor; the save-and-close feature and the salesman combo both use it.
     */
    RepresentativeEditor ed;
    LabeledTextField tfRepresentativeName;
    Address addressBillTo;
    Address addressMailTo;
    /**
     * The four sub-panels are created as field initialisers, so they already exist when the
     * constructor adds them under their keys.
     */
    IAttachmentPanel pnlAttachments = AttachmentPanelFactory.getInstance().newPanel();
    PhonePanel phones = new PhonePanel();
    Contacts contacts = new Contacts();
    RepresentativeWorkgroup repWG = new RepresentativeWorkgroup();

    public Address getMailTo() { return addressMailTo; }

    public Address getBillTo() { return addressBillTo; }

    public ControlFactory(RepresentativeEditor ed) {
        this.ed = ed;
        addFeature(new SaveAndClose(ed));
        addLabel("Internal ID", "RepresentativeID");
        tfRepresentativeName = addTextField("Representative Name", "RepresentativeName");
        tfRepresentativeName.setColumns(20);
        addTextField("Representative ID", "DisplayID");
        add("Active", new Active());
        // Both address blocks hide the care-of line and the company's own addresses, and show a
        // name line.
        addressMailTo = addAddress("Mail To", "Mail");
        addressMailTo.setShowCO(false);
        addressMailTo.setShowOurAddresses(false);
        addressMailTo.setShowName(true);
        addressBillTo = addAddress("Bill To", "Bill");
        addressBillTo.setShowCO(false);
        addressBillTo.setShowOurAddresses(false);
        addressBillTo.setShowName(true);
        // Registers the mail-to block as a copy-down source for the bill-to block.
        addressBillTo.addCopyDownSource(addressMailTo);
        addLabel("CreateUserID", "CreateUserID");
        addLabel("CreateDate", "CreateDate");
        addLabel("UpdateUserID", "UpdateUserID");
        addLabel("UpdateDate", "UpdateDate");
        addCheckBox("SendRawData", "SendRawData");
        // Uses ed.getContext(), which RepresentativeEditor sets in its constructor before it first
        // calls getControls.
        add("SalesUserID", DC.getInstance().newLabeledSalesmanComboBox(ed.getContext(), "SalesUserID", "SalesUserID", true)).setEditable(2);
        add("attachments", pnlAttachments);
        add("phones", phones);
        add("contacts", contacts);
        add("RepresentativeWorkgroup", repWG);
    }

    public IAttachmentPanel getAttachments() {
        return pnlAttachments;
    }

    public PhonePanel getPhones() {
        return phones;
    }

    public Contacts getContacts() {
        return contacts;
    }

    public LabeledTextField getRepresentativeName() {
        return tfRepresentativeName;
    }

    public RepresentativeWorkgroup getRepresentativeWorkgroup() {
        return repWG;
    }
}

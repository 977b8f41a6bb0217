/*
 * Archives one invoice. The invoice is loaded lazily by DBID and invoice ID, or supplied already
 * loaded. Its attachments are saved, and then, by the ArchiveContext age test and the attachment
 * count, it is exported and deleted, exported only, or left alone. Its working folder is built
 * inside the Invoices folder of the parent ArchiveOrder, so setParentOrder must be called before
 * that folder is asked for; ArchiveOrder does this as it walks a PO's invoices.
 */
package ingen.oasis.supervisor.software;

import istad.chs.UserContext;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.payments.CHSC_INVOICE_Factory;

import java.io.File;

import norian.io.FileName;

public class ArchiveInvoice extends ArchiveBase
	{
	String			strDBID;
	int				nInvoiceID;
	CHSC_INVOICE		invoice;

	File			fileTransactionDirectory;

	ArchiveOrder	aoParent;

	public ArchiveInvoice(ArchiveContext ac, String strDBID, int nInvoiceID)
		{
		super(ac);
		this.strDBID = strDBID;
		this.nInvoiceID = nInvoiceID;
		}

	/**
	 * Keeps the loaded invoice, so getInvoice needs no second lookup.
	 */
	public ArchiveInvoice(ArchiveContext ac, CHSC_INVOICE invoice)
		{
		super(ac);
		this.strDBID = invoice.getDBID();
		this.nInvoiceID = invoice.getInvoiceID();
		this.invoice = invoice;
		}

	public void setParentOrder(ArchiveOrder ao)
		{
		this.aoParent = ao;
		}

	/**
	 * Loads the invoice on the first call and caches it; a null result is not cached, so a later
	 * call looks it up again.
	 */
	public CHSC_INVOICE getInvoice(UserContext context) throws Exception
		{
		if (this.invoice == null)
			{
			this.invoice =
				CHSC_INVOICE_Factory.getInstance().getInvoice(context, this.strDBID, this.nInvoiceID);
			}
		return (this.invoice);
		}

	@Override
	public File getTransactionDirectory(UserContext context) throws Exception
		{
		// Built once and then cached. The invoice number is passed through zapBadCharacters, and
		// the parent's Invoices folder is fetched first because mkdir creates only the last path
		// level.
		if (this.fileTransactionDirectory == null)
			{
			String strDirectoryName = invoice.getInvoiceNumber();

			strDirectoryName = FileName.zapBadCharacters(strDirectoryName);
			this.fileTransactionDirectory =
				new File(this.aoParent.getTransactionInvoicesDirectory(context), strDirectoryName);
			this.fileTransactionDirectory.mkdir();
			}
		return (this.fileTransactionDirectory);
		}

	@Override
	public boolean archive(UserContext context) throws Exception
		{
		boolean b = false;

		CHSC_INVOICE invoice = getInvoice(context);
		if (invoice != null)
			{
			log(context, "Archiving invoice: " + invoice.getInvoiceNumber() + " - " + invoice.getManufacturerID());

			int nAttachmentsSaved = saveAttachments(context, invoice.getAttachments(context));

			// There are three outcomes: if the record passes shouldArchive it is exported and then
			// deleted; otherwise it is exported only when at least one attachment was saved;
			// otherwise nothing happens. The method returns true in the first two cases.
			if (ac.shouldArchive(invoice.getCreateDate(), invoice.getUpdateDate()))
				{
				exportTransaction(context, invoice);
				delete(context, invoice);
				log(context, " . . . Archived invoice. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			else if (nAttachmentsSaved > 0)
				{
				exportTransaction(context, invoice);
				log(context, " . . . Saved invoice. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			else
				{
				log(context, " . . . no action");
				}
			}
		// Runs even when no invoice was found.
		context.commit();
		return (b);
		}
	}

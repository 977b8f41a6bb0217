/*
 * Archives a purchase order together with the records that hang off it. archive loads the PO,
 * skips it when isBuyOfResell is true, and hands it to savePO. savePO saves the PO's attachments
 * and, by the ArchiveContext age test, exports and deletes it or exports it only. Whenever the PO
 * is exported, savePOInvoices archives each matching invoice through ArchiveInvoice and, for a
 * sell order, each child vendor PO through a nested ArchiveOrder. Both kinds of child are given
 * this object as parent, so their folders nest inside this order's folder. Both loops stop early
 * once isRun turns false.
 */
package ingen.oasis.supervisor.software;

import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO;
import istad.chs.orders.CHSC_PO_Factory;
import istad.chs.payments.CHSC_INVOICE;
import istad.chs.payments.CHSC_INVOICE_Factory;
import istad.util.StringExtras;

import java.io.File;
import java.sql.ResultSet;

import norian.io.FileName;
import norian.util.NString;

public class ArchiveOrder extends ArchiveBase
	{
	String strDBID;
	int nPOID;
	String strPONumber;
	String strProject;

	CHSC_PO po;
	File fileTransactionDirectory;
	File fileTransactionInvoicesDirectory;

	ArchiveOrder aoParent;

	public ArchiveOrder(ArchiveContext ac, String strDBID, int nPOID)
		{
		super(ac);
		this.strDBID = strDBID;
		this.nPOID = nPOID;
		}

	/**
	 * Reads columns 1 to 4 of the current row as DBID, PO ID, PO number and project; the cursor
	 * must already be on a row.
	 */
	public ArchiveOrder(ArchiveContext ac, ResultSet res) throws Exception
		{
		super(ac);
		strDBID = res.getString(1);
		nPOID = res.getInt(2);
		strPONumber = res.getString(3);
		strProject = res.getString(4);
		}

	public String getInformation()
		{
		return NString.trim(strPONumber) + " - " + NString.trim(strProject);
		}

	public ArchiveOrder(ArchiveContext ac, CHSC_PO po)
		{
		super(ac);
		this.strDBID = po.getDBID();
		this.nPOID = po.getPOID();
		this.po = po;
		}

	public void setParentOrder(ArchiveOrder ao)
		{
		this.aoParent = ao;
		}

	/**
	 * Loads and caches the PO; a null result is not cached, so the next call tries again.
	 */
	public CHSC_PO getPO(UserContext context) throws Exception
		{
		if (po == null)
			{
			po = CHSC_PO_Factory.getInstance().getPO(context, this.strDBID, this.nPOID);
			}
		return (po);
		}

	@Override
	public boolean archive(UserContext context) throws Exception
		{
		boolean b = false;

		CHSC_PO po = getPO(context);
		// Buy-of-resell orders are skipped, and archive returns false, though commit still runs.
		if (po != null && po.isBuyOfResell() == false)
			{
			log(context, "Archiving PO: " + po.getPONumber() + " - " + po.getProject());

			b = savePO(context, po);
			}
		context.commit();
		return (b);
		}

	public File getTransactionInvoicesDirectory(UserContext context) throws Exception
		{
		if (fileTransactionInvoicesDirectory == null)
			{
			fileTransactionInvoicesDirectory = new File(getTransactionDirectory(context), "Invoices");
			fileTransactionInvoicesDirectory.mkdir();
			}
		return (fileTransactionInvoicesDirectory);
		}

	@Override
	public File getTransactionDirectory(UserContext context) throws Exception
		{
		// Example: PO 42 with number "A-7" and project "Main" gives "A-7 - Main" before cleaning
		// and length limiting, then "42   A-7 - Main". A blank project leaves just "A-7", and a
		// name that is blank after cleaning gives "42".
		if (fileTransactionDirectory == null)
			{
			CHSC_PO po = getPO(context);
			String strDirectoryName = po.getPONumber();
			if (StringExtras.isBlankNULL(po.getProject()) == false)
				{
				strDirectoryName = strDirectoryName + " - " + po.getProject();
				}

			strDirectoryName = FileName.zapBadCharacters(strDirectoryName);
			strDirectoryName = limitDirectoryLength(strDirectoryName);

			if (NString.isBlank(strDirectoryName) == false)
				{
				strDirectoryName = "" + po.getPOID() + "   " + strDirectoryName;
				}
			else
				{
				strDirectoryName = "" + po.getPOID();
				}

			File fileOrders;
			// A vendor order created by savePOInvoices nests inside its parent's folder; a
			// top-level order goes in the orders directory.
			if (aoParent != null)
				{
				fileOrders = aoParent.getTransactionDirectory(context);
				}
			else
				{
				fileOrders = this.getOrdersDirectory();
				}
			fileTransactionDirectory = new File(fileOrders, strDirectoryName);
			fileTransactionDirectory.mkdir();
			}
		return (fileTransactionDirectory);
		}

	boolean savePO(UserContext context, CHSC_PO po) throws Exception
		{
		boolean b = false;
		int nAttachmentsSaved = saveAttachments(context, po.getAttachments(context));

		if (ac.shouldArchive(po.getCreateDate(), po.getUpdateDate()))
			{
			exportTransaction(context, po);
			savePOInvoices(context, po);
			delete(context, po);
			log(context, " . . . Archived order. Archived " + nAttachmentsSaved + " attachments");
			b = true;
			}
		else if (nAttachmentsSaved > 0)
			{
			exportTransaction(context, po);
			savePOInvoices(context, po);
			log(context, " . . . Saved order. Archived " + nAttachmentsSaved + " attachments");
			b = true;
			}
		else
			{
			log(context, " . . . no action");
			}
		context.commit();
		return (b);
		}

	/**
	 * Returns false when stopped by isRun; otherwise it commits and returns true.
	 */
	boolean savePOInvoices(UserContext context, CHSC_PO po) throws Exception
		{
		CHSC_INVOICE[] invoices =
			CHSC_INVOICE_Factory.getInstance().getMatchingInvoices(
				context,
				CHSC_INVOICE_Factory.MATCH_PARENT,
				po.getDBID(),
				po.getPOID());

		for (CHSC_INVOICE invoice : invoices)
			{
			// When isRun is false, processing stops before the next invoice and the method returns
			// false; invoices already handled stay as they are.
			if (isRun() == false)
				{
				return (false);
				}

			ArchiveInvoice ai = new ArchiveInvoice(getArchiveContext(), invoice);
			ai.setParentOrder(this);
			ai.archive(context);
			}

		if (po.isSell())
			{
			// Reads the cached fileTransactionDirectory field directly, so getTransactionDirectory
			// must already have run on this object.
			File fileVendor = new File(fileTransactionDirectory, "VendorOrders");
			fileVendor.mkdir();

			CHSC_PO[] pos =
				CHSC_PO_Factory.getInstance().getMatchingRows(
					context,
					CHSC_PO_Factory.MATCH_PARENT,
					po.getDBID(),
					po.getPOID());

			// Each vendor PO gets a fresh ArchiveOrder, whose own archive call may descend further
			// through savePOInvoices.
			for (CHSC_PO poVendor : pos)
				{
				if (isRun() == false)
					{
					return (false);
					}
				ArchiveOrder aeVendor = new ArchiveOrder(getArchiveContext(), poVendor);
				aeVendor.setParentOrder(this);
				aeVendor.archive(context);
				}
			}

		context.commit();
		return (true);
		}

	}

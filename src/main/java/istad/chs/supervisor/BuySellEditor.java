/*
 * Lays out the resell company fields on four tabs with RecordEditor's addText, addCheck and
 * addLongText, each bound to a CHSC_BUYSELL_COMPANY column name, then opens the editor on a
 * company. createNew opens it on a new company record. edit returns null for a null company, and
 * also returns null after a message when building or opening the editor fails.
 */
package istad.chs.supervisor;

import istad.chs.NoAccessException;
import istad.swing.Message;

import java.awt.Component;
import java.sql.SQLException;

/**
 * Edits a resell company (CHSC_BUYSELL_COMPANY) of the Resell list: the numbering
 * of its orders, invoices and credits, its allowance, overhead, lead times and terms.
 */
public class BuySellEditor extends RecordEditor
{
	BuySellEditor(Component cmp) throws NoAccessException, SQLException
	{
		super(cmp, "resell company", 1048576);
		addTab("General");
		addText("Company ID: ", "BSID");
		addText("Company name: ", "CompanyName");
		addText("Tax ID: ", "TaxID");
		addText("Resell account: ", "ResellAccountID");
		addCheck("Default resell company", "DefaultResellCompany");
		addTab("Numbering");
		addText("PO prefix: ", "PONumberPrefix");
		addText("Next PO number: ", "NextPONumber");
		addText("Invoice prefix: ", "InvoiceNumberPrefix");
		addText("Next invoice number: ", "NextInvoiceNumber");
		addText("Credit prefix: ", "CreditNumberPrefix");
		addText("Next credit number: ", "NextCreditNumber");
		addTab("Costs");
		addText("Allowance type: ", "AllowanceType");
		addText("Allowance amount: ", "AllowanceAmount");
		addText("Allowance weight: ", "AllowanceWeight");
		addText("Resell overhead: ", "ResellOverhead");
		addCheck("Overhead from gross sale", "OverheadFromGrossSale");
		addCheck("Pay cost before margin", "PayCostBeforeMargin");
		addText("Days to paid: ", "DaysToPaid");
		addText("Project lead time: ", "ProjectLeadTime");
		addText("Stock lead time: ", "StockLeadTime");
		addTab("Terms");
		addLongText("Quote terms", "QuoteTermText");
		addLongText("Order terms", "OrderTermText");
		addLongText("Invoice terms", "InvoiceTermText");
	}

	/** nothing for null: the Resell list has told that the company is gone */
	public static BuySellEditor edit(Component cmp, CHSC_BUYSELL_COMPANY company)
	{
		if (company == null)
			return null;
		try
		{
			// open gives back the editor as a RecordEditor; it is cast back to this class for the
			// caller.
			return (BuySellEditor) new BuySellEditor(cmp).open(company);
		}
		catch (Exception ex)
		{
			Message.msg(cmp, "Failed to load resell company editor.", ex);
			return null;
		}
	}

	public static BuySellEditor createNew(Component cmp)
	{
		// A new company goes through edit as well, so it gets the same error handling, and the
		// company passed is never null here.
		return edit(cmp, new CHSC_BUYSELL_COMPANY());
	}
}

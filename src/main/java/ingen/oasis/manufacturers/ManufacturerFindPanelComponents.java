/*
 * Defines the search fields of the manufacturer find panel, each pairing a label with an SQL
 * condition template. Plain columns are matched with like or with a Y flag. Links to customers,
 * representatives, territories, attachments and phones are tested with correlated COUNT(*)
 * subqueries that must return more than zero. The representative condition reads a different link
 * table depending on whether the running application is the manufacturer one.
 */
package ingen.oasis.manufacturers;

import ingen.oasis.core.FindPanelComponents;

import istad.chs.specialization.Specialization;
import istad.sql.DBObject;

public class ManufacturerFindPanelComponents extends FindPanelComponents
{
	public ManufacturerFindPanelComponents()
	{
	this.addTextField("Name", "$T.ManufacturerName like $L");
	this.addTextField("ManufacturerID", "$T.DisplayID like $L");
	this.addTextField("InternalID", "$T.ManufacturerID like $L");
	this.addYNField("Resell Only", "$T.ResaleOnly = 'Y'");
	this.addYNField("Resell Ok", "$T.BuySellOk = 'Y'");

	this.addCustomerField("Customer", "(SELECT COUNT(*) "+
										"FROM CHSC_DISTRIBUTORACCOUNTS sp "+
										" WHERE sp.MANUFACTURERID = $T.MANUFACTURERID "+
										" AND sp.DISTRIBUTORID IN $A ) > 0");
	// Only this field depends on the application type; every other field is the same in both
	// cases.
	if (Specialization.getApplication().isManufacturer())
	{
	this.addRepresentativeField("Representative", "(SELECT COUNT(*) "+
										"FROM CHSC_REPRESENTATIVEACCOUNTS sp "+
										" WHERE sp.MANUFACTURERID = $T.MANUFACTURERID "+
										" AND sp.REPRESENTATIVEID IN $A ) > 0");
	}
	else
	{
	this.addRepresentativeField("Representative", "(SELECT COUNT(*) "+
										"FROM CHSC_RepresentativeWorkgroup sp "+
										" WHERE sp.MANUFACTURERID = $T.MANUFACTURERID "+
										" AND sp.REPRESENTATIVEID IN $A ) > 0");
	}
	this.addWorkgroupField("SoldAt", "(SELECT COUNT(*) "+
								"FROM CHSC_MANUFACTURER_REPED_AT rb "+
								" WHERE rb.ManufacturerID = $T.ManufacturerID "+
								" AND rb.TerritoryID in $A) > 0");

	// 4 search keys
	this.addSearchKeys("Search Keys", 4);
	// Keeps rows whose Active value is anything other than N.
	this.addYNField("Active Only", "$T.Active <> "+DBObject.quote("N"));
	
	// A percent sign is put before the entered text so it can match text further into the
	// description, not only at its start.
	this.addTextField("AttDescription", "(SELECT COUNT(*) "+
								"FROM CHSC_MANUFACTURER_ATTACHMENTS sp "+
								" WHERE sp.MANUFACTURERID = $T.MANUFACTURERID "+
								" AND sp.Description like '%'+$L) > 0");
	this.addTextField("AttNote", "(SELECT COUNT(*) "+
								"FROM CHSC_MANUFACTURER_ATTACHMENTS sp "+
								" WHERE sp.MANUFACTURERID = $T.MANUFACTURERID "+
								" AND sp.Note like '%'+$L) > 0");
	this.addTextField("Phone Number", "(SELECT COUNT(*) "+
								"FROM CHSC_MANUFACTURER_PHONE p "+
								" WHERE p.MANUFACTURERID = $T.MANUFACTURERID "+
								" AND p.PhoneNumber like '%'+$L) > 0");
	}
}

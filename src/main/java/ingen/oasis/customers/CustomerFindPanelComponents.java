/*
 * Defines the customer search criteria, each a caption paired with an SQL condition template. In
 * the templates, `$T` stands for the distributor table alias, and `$L` is the operand of LIKE.
 * `$A` and `$V` are the values placed after IN and after `=`. Criteria on related tables use
 * correlated `COUNT(*) > 0` subqueries, which match a distributor if any related row fits without
 * multiplying its rows.
 */
package ingen.oasis.customers;

import ingen.oasis.core.FindPanelComponents;
import ingen.oasis.core.find.SelectRole;

import istad.sql.DBObject;

public class CustomerFindPanelComponents extends FindPanelComponents
{
//------------------------------------------------------------------------------------------------------------
public void addRoleField( String strCaption, String strPattern )
{
	// The `SelectRole` control shows the caption with a trailing space but is registered under the
	// bare caption, for example key "Role".
	SelectRole lf = new SelectRole(strCaption + " ", strPattern);
	addComponent(strCaption, lf);
}
//------------------------------------------------------------------------------------------------------------
public CustomerFindPanelComponents()
{
	super();

	// Name matches the main name or any row in the alias table for the same distributor.
	addTextField("Name", "($T.DistributorName like $L OR " +
		" (SELECT COUNT(*) FROM CHSC_DISTRIBUTORS_ALIAS al WHERE $T.DistributorID = al.DistributorID AND al.DistributorName like $L) > 0)");
	addTextField("CustomerID", "$T.DisplayID like $L");
	addTextField("InternalID", "$T.DistributorID like $L");
	addTextField("City", "($T.SoldCity like $L OR $T.BillCity like $L OR $T.ShipCity like $L)");
	addTextField("State", "($T.SoldState like $L OR $T.BillState like $L OR $T.ShipState like $L)");
	addTextField("Account#",
		" (SELECT COUNT(*) FROM CHSC_DISTRIBUTORACCOUNTS  WHERE CHSC_DISTRIBUTORACCOUNTS.DistributorID = $T.DistributorID " +
		" AND AccountNumber like $L  ) > 0 ");
	
	addManufacturerField("Manufacturer",
		" (SELECT COUNT(*) FROM CHSC_DISTRIBUTORACCOUNTS  WHERE CHSC_DISTRIBUTORACCOUNTS.DistributorID = $T.DistributorID " +
		" AND ManufacturerID IN $A  ) > 0 ");

	addManufacturerField("Stocking for",
		" (SELECT COUNT(*) FROM CHSC_DISTRIBUTORACCOUNTS  WHERE CHSC_DISTRIBUTORACCOUNTS.DistributorID = $T.DistributorID " +
		" AND ManufacturerID IN $A  AND Stocking = 'Y' "+ " ) > 0 ");

	// `'%'+$L` prepends a wildcard, so stored phone numbers ending in the entered text match;
	// attachment description and note use the same form.
	addTextField("Phone Number",
		"(SELECT COUNT(*) FROM CHSC_DISTRIBUTOR_PHONE p "+
		" WHERE p.DistributorID = $T.DistributorID "+
		" AND p.PhoneNumber like '%'+$L) > 0");

	// `Active <> 'N'` counts any other value as active, but rows with a NULL `Active` fail the
	// comparison and are excluded. The same holds for `OutOfTerritory <> 'Y'`.
	addYNField("Active Only", "$T.Active <> " + DBObject.quote("N"));

	addYNField("Out of Territory", "$T.OutOfTerritory = 'Y'");

	addYNField("Not Out of Territory", "$T.OutOfTerritory <> 'Y'");
	
	// Assigned To and Role each match the distributor's own column or any alternate-role row for
	// that distributor.
	addUserField("Assigned To", 
		"($T.SalesUserID IN $A OR " +
		" (SELECT COUNT(*) FROM CHSC_Distributors_AlternateRole ar " +
		" WHERE $T.DistributorID = ar.DistributorID  " +
		" AND ar.SalesUserID IN $A ) > 0 )");
		
	addRepresentativeField("RepresentativeID", "$T.RepresentativeID IN $A");
	
	addRoleField("Role",
		"($T.Role IN $A OR " +
		" (SELECT COUNT(*) FROM CHSC_Distributors_AlternateRole ar " +
		" WHERE $T.DistributorID = ar.DistributorID  " +
		" AND ar.Role IN $A ) > 0 )");

	addCustomerRankField("Rank", "$T.CustomerRank = $V");
	
	// ReppedAt matches when any repped-by row for the distributor names one of the chosen
	// territories.
	addWorkgroupField("ReppedAt", 
		"(SELECT COUNT(*) FROM CHSC_DISTRIBUTORS_REPPED_BY rb " +
		" WHERE rb.DistributorID = $T.DistributorID " + 
		" AND rb.TerritoryID in $A) > 0");
	
	addSearchKeys("Search Keys", 3);
	addTextField("AttDescription",
		"(SELECT COUNT(*) FROM CHSC_DISTRIBUTOR_ATTACHMENTS sp " +
		" WHERE sp.DistributorID = $T.DistributorID " +
		" AND sp.Description like '%'+$L) > 0");
	addTextField("AttNote",
	"(SELECT COUNT(*) FROM CHSC_DISTRIBUTOR_ATTACHMENTS sp " +
		" WHERE sp.DistributorID = $T.DistributorID " +
		" AND sp.Note like '%'+$L) > 0");
}
//------------------------------------------------------------------------------------------------------------
}

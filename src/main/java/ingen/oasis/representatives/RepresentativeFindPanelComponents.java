/*
 * Declares each search field of the representative find panel with the SQL condition it
 * contributes. $T qualifies the representatives table's columns, $L is the operand of like and $A
 * the list after IN. Several fields test child tables with correlated COUNT(*) subqueries that
 * must be greater than zero.
 */
package ingen.oasis.representatives;

import ingen.oasis.core.FindPanelComponents;

import istad.sql.DBObject;

/**
 * The search fields of the representative find panel, each with its condition.
 */
public class RepresentativeFindPanelComponents extends FindPanelComponents
{
	public RepresentativeFindPanelComponents()
	{
		addTextField("Name", "$T.RepresentativeName like $L");
		// The visible ID is searched in DisplayID, and the internal key RepresentativeID under
		// InternalID.
		addTextField("RepresentativeID", "$T.DisplayID like $L");
		addTextField("InternalID", "$T.RepresentativeID like $L");
		// City and State match either the mailing or the billing address.
		addTextField("City", "($T.MailCity like $L OR $T.BillCity like $L)");
		addTextField("State", "($T.MailState like $L OR $T.BillState like $L)");
		// A representative qualifies when any of its phone numbers matches. '%' is joined in front
		// of the entered text, so the number may have anything before it.
		addTextField("Phone Number",
			"(SELECT COUNT(*) FROM CHSC_REPRESENTATIVE_PHONE p " +
			" WHERE p.RepresentativeID = $T.RepresentativeID " +
			" AND p.PhoneNumber like '%'+$L) > 0");
		// Keeps rows whose Active is anything other than 'N'.
		addYNField("Active Only", "$T.Active <> " + DBObject.quote("N"));
		addUserField("Assigned To", "$T.SalesUserID IN $A");
		// Manufacturer and Workgroup both test the same workgroup table, on ManufacturerID or on
		// TerritoryID.
		addManufacturerField("Manufacturer",
			"(SELECT COUNT(*) FROM CHSC_REPRESENTATIVEWORKGROUP rw " +
			" WHERE rw.RepresentativeID = $T.RepresentativeID " +
			" AND rw.ManufacturerID IN $A) > 0");
		addWorkgroupField("Workgroup",
			"(SELECT COUNT(*) FROM CHSC_REPRESENTATIVEWORKGROUP rw " +
			" WHERE rw.RepresentativeID = $T.RepresentativeID " +
			" AND rw.TerritoryID IN $A) > 0");
		// AttDescription and AttNote search the representative's attachments, with the same
		// leading '%' as the phone search.
		addTextField("AttDescription",
			"(SELECT COUNT(*) FROM CHSC_REPRESENTATIVE_ATTACHMENTS sp " +
			" WHERE sp.RepresentativeID = $T.RepresentativeID " +
			" AND sp.Description like '%'+$L) > 0");
		addTextField("AttNote",
			"(SELECT COUNT(*) FROM CHSC_REPRESENTATIVE_ATTACHMENTS sp " +
			" WHERE sp.RepresentativeID = $T.RepresentativeID " +
			" AND sp.Note like '%'+$L) > 0");
	}
}

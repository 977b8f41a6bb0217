/*
 * Holds one representative's display and mailing fields. They come either from a query row whose
 * columns follow getSelectListS or from a loaded representative record, with every value passed
 * through bn. Contacts are fetched through ContactWrapper inside a transaction, and getDBO reloads
 * the full record by ID.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class RepresentativeWrapper extends Wrapper {
	String strRepresentativeID, strDisplayID, strRepresentativeName,
			strMailName, strMailLine1, strMailLine2, strMailCity,
			strMailState, strMailZip, strMailCounty, strMailCountry;

	@Override
	public String getSerialized() {
		// Prefix "R:" plus the ID, in the same key style that Recent stores.
		return "R:" + strRepresentativeID;
	}

	@Override
	public String getRole() {
		return "Representative";
	}

	@Override
	public String getName() {
		return strRepresentativeName;
	}

	@Override
	public String getLine1() {
		return strMailLine1;
	}

	@Override
	public String getLine2() {
		return strMailLine2;
	}

	@Override
	public String getCity() {
		return strMailCity;
	}

	@Override
	public String getState() {
		return strMailState;
	}

	@Override
	public String getZip() {
		return strMailZip;
	}

	@Override
	public String getCounty() {
		return strMailCounty;
	}

	@Override
	public String getCountry() {
		return strMailCountry;
	}

	@Override
	public String getMailName() {
		return strMailName;
	}

	/**
	 * Reads columns by position 1 to 11, so the select list must keep the order of getSelectListS.
	 * Column 4 is RepresentativeName again, used as the mail name.
	 */
	public RepresentativeWrapper(UserContext context, ResultSet res)
			throws SQLException {
		super(context);

		strRepresentativeID = bn(res.getString(1));
		strDisplayID = bn(res.getString(2));
		strRepresentativeName = bn(res.getString(3));
		strMailName = bn(res.getString(4));
		strMailLine1 = bn(res.getString(5));
		strMailLine2 = bn(res.getString(6));
		strMailCity = bn(res.getString(7));
		strMailState = bn(res.getString(8));
		strMailZip = bn(res.getString(9));
		strMailCounty = bn(res.getString(10));
		strMailCountry = bn(res.getString(11));
	}

	public RepresentativeWrapper(UserContext context,
			CHSC_REPRESENTATIVES rep) throws SQLException {
		super(context);

		strRepresentativeID = bn(rep.getRepresentativeID());
		strDisplayID = bn(rep.getDisplayID());
		strRepresentativeName = bn(rep.getRepresentativeName());
		// The mail name is taken from the representative name, which matches the query path, where
		// column 4 repeats RepresentativeName.
		strMailName = bn(rep.getRepresentativeName());
		strMailLine1 = bn(rep.getMailLine1());
		strMailLine2 = bn(rep.getMailLine2());
		strMailCity = bn(rep.getMailCity());
		strMailState = bn(rep.getMailState());
		strMailZip = bn(rep.getMailZip());
		strMailCounty = bn(rep.getMailCounty());
		strMailCountry = bn(rep.getMailCountry());
	}

	/**
	 * The order of these columns is the contract with the positional reads in the ResultSet
	 * constructor.
	 */
	public static String getSelectListS() {
		return "RepresentativeID, DisplayID, RepresentativeName, RepresentativeName, MailLine1,MailLine2,MailCity,MailState,MailZip,MailCounty,MailCountry,";
	}

	@Override
	public Vector<Wrapper> getContacts() throws Exception {
		// The transaction context is closed by try-with-resources once the contacts have been
		// fetched.
		try (UserContext context = getContext().startTransaction();) {
			return ContactWrapper.getRepresentativeContacts(context, strRepresentativeID);
		}
	}

	@Override
	public DBObject getDBO(UserContext context) throws SQLException {
		return CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(
				context, strRepresentativeID);
	}

	@Override
	public String getNotes() {
		return null;
	}

	@Override
	public boolean isError() {
		return false;
	}

}

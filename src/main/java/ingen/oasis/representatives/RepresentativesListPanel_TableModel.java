/*
 * Lists representative records in a read-only table. init registers field-bound text and date
 * columns, then computed columns for phone, e-mail, fax and web address, plus a uri column and a
 * workgroups column when their conditions hold. Each computed column takes the row's DBObject,
 * opens a transaction from the model's context, reads inside it and commits. It returns null for
 * empty rows, for rows that are not representatives, or after logging an exception. getMarker
 * draws every value of an inactive representative's row with strikeout.
 */
package ingen.oasis.representatives;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.UserContext;
import istad.chs.specialization.Specialization;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVEWORKGROUP;
import istad.sql.DBObject;
import istad.swing.jtable.ButtonEditor;
import istad.swing.jtable.ColorableEditorStrikeout;
import istad.swing.jtable.TextEditor;
import istad.util.Debug;
import istad.util.Internet;
import istad.util.StringExtras;

import java.util.HashSet;

public class RepresentativesListPanel_TableModel extends ROTableModel
{
	/**
	 * Shows the distinct, non-blank territory IDs of the representative's workgroup rows as one
	 * string built by norian.util.HashSet.getAndSortKeysAsString. For example, territories B, A, B
	 * and a blank give the set {A, B} before conversion.
	 */
	public class DBOWorkgroups extends DBOColumn
	{
		public DBOWorkgroups() {super("Workgroups", TextEditor.class, "");}
		public Object getValueAt(int nRow)
		{
			Object result = null;
			DBObject dbo = getRowDBObject(nRow);
			if(dbo instanceof CHSC_REPRESENTATIVES)
			{
				CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbo;
				// The set drops duplicate territories, so a representative in several workgroups
				// of one territory lists it once.
				HashSet<String> hs = new HashSet<>();
				// The try-with-resources block closes the transaction even on failure. An
				// exception is only logged, result stays null, and the cell shows empty.
				try(UserContext ucLocal = getContext().startTransaction())
				{
					CHSC_REPRESENTATIVEWORKGROUP[] ws = CHSC_REPRESENTATIVEWORKGROUP.getForRepresentative(ucLocal.getAnyConnection(), rep.getRepresentativeID());
					for(CHSC_REPRESENTATIVEWORKGROUP w : ws)
					{
						if(!StringExtras.isBlankNULL(w.getTerritoryID()))
							hs.add(w.getTerritoryID());
					}
					// The commit comes before the string is built, so the transaction holds only
					// the database read.
					ucLocal.commit();
					result = norian.util.HashSet.getAndSortKeysAsString(hs);
				}
				catch(Exception ex)
				{
					Debug.log(ex);
				}
			}
			return result;
		}
	}
	public class DBOPhoneColumn extends DBOColumn
	{
		public DBOPhoneColumn() {super("Phone", TextEditor.class, "");}
		/**
		 * The row object is switched to the new transaction's context before its phone number is
		 * read.
		 */
		public Object getValueAt(int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if(dbo == null)
				return null;
			else if(dbo instanceof CHSC_REPRESENTATIVES)
			{
				try(UserContext ucLocal = getContext().startTransaction())
				{
					CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbo;
					rep.setContext(ucLocal);
					if(rep == null)
						return null;
					Object value = rep.getPhoneNumber();
					ucLocal.commit();
					return value;
				}
				catch(Exception ex)
				{
					Debug.log(ex);
					return null;
				}
			}
			else
				return null;
		}
	}
	public class DBOEmailColumn extends DBOColumn
	{
		public DBOEmailColumn() {super("E-Mail", TextEditor.class, "");}
		/**
		 * Reads the e-mail the same way as the phone column: attach the row to a fresh
		 * transaction, read, commit, and return null on any failure.
		 */
		public Object getValueAt(int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if(dbo == null)
				return null;
			else if(dbo instanceof CHSC_REPRESENTATIVES)
			{
				try(UserContext ucLocal = getContext().startTransaction())
				{
					CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbo;
					if(rep == null)
						return null;
					rep.setContext(ucLocal);
					Object value = rep.getEMail();
					ucLocal.commit();
					return value;
				}
				catch(Exception ex)
				{
					Debug.log(ex);
					return null;
				}
			}
			else
				return null;
		}
	}
	public class DBOFAXColumn extends DBOColumn
	{
		public DBOFAXColumn() {super("FAX", TextEditor.class, "");}
		/**
		 * Reads the fax number with the same transaction pattern as the phone and e-mail columns.
		 */
		public Object getValueAt(int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if(dbo == null)
				return null;
			else if(dbo instanceof CHSC_REPRESENTATIVES)
			{
				try(UserContext ucLocal = getContext().startTransaction())
				{
					CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbo;
					if(rep == null)
						return null;
					rep.setContext(ucLocal);
					Object value = rep.getFAXNumber();
					ucLocal.commit();
					return value;
				}
				catch(Exception ex)
				{
					Debug.log(ex);
					return null;
				}
			}
			else
				return null;
		}
	}

	/**
	 * A button cell: it displays the representative's WWW value, and pressing the button reaches
	 * setValueAt, which passes that value to Internet.surfURL.
	 */
	public class DBOWWWColumn extends DBOColumn
	{
		public DBOWWWColumn() {super("WWW", ButtonEditor.class, "");}

		/**
		 * Returning true lets the ButtonEditor receive the click; otherwise setValueAt would never
		 * run.
		 */
		public boolean isCellEditable(int nRow)
		{
			return true;
		}
		/**
		 * The incoming value is not stored. A click only triggers the lookup of the row's WWW
		 * value and the call to Internet.surfURL.
		 */
		public void setValueAt(Object o, int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if(dbo == null || !(dbo instanceof CHSC_REPRESENTATIVES))
				return;
			try(UserContext ucLocal = getContext().startTransaction())
			{
				if(o != null && o.equals("HIT"))
				{
				}
				CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbo;
				ucLocal.commit();
				if(rep != null)
				{
					rep.setContext(ucLocal);
					Internet.surfURL(rep.getWWW());
				}
			}
			catch(Exception ex)
			{
				Debug.log(ex);
			}
		}

		public Object getValueAt(int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if(dbo == null)
				return null;
			else if(dbo instanceof CHSC_REPRESENTATIVES)
			{
				try(UserContext ucLocal = getContext().startTransaction())
				{
					CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbo;
					if(rep == null)
						return null;
					rep.setContext(ucLocal);
					Object value = rep.getWWW();
					ucLocal.commit();
					return value;
				}
				catch(Exception ex)
				{
					Debug.log(ex);
					return null;
				}
			}
			else
				return null;
		}
	}

	/**
	 * Decorates a cell value before display. For a representative whose isActive is false, the
	 * value is wrapped in a ColorableEditorStrikeout with the tooltip "Not active". Other rows get
	 * the value back unchanged. No column check is made, so the whole row is struck out.
	 */
	public Object getMarker(Object value, int nRow, int nCol)
	{
		if(getRowDBObject(nRow) instanceof CHSC_REPRESENTATIVES)
		{
			CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)getRowDBObject(nRow);
			if(!rep.isActive())
			{
				ColorableEditorStrikeout strike = new ColorableEditorStrikeout();
				strike.setValue(value);
				strike.setToolTipText("Not active");
				value = strike;
			}
		}
		return value;
	}

	/**
	 * Returns the URI that URICreator builds for the representative, computed while the row is
	 * attached to a transaction context. Logged failures give null.
	 */
	public class UriColumn extends DBOColumn
	{
		public UriColumn() {super("uri", TextEditor.class, "");}

		public Object getValueAt(int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if(dbo instanceof CHSC_REPRESENTATIVES)
			{
				CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES)dbo;
				try(UserContext ucLocal = getContext().startTransaction())
				{
					rep.setContext(ucLocal);
					return new URICreator(rep).getURI();
				}
				catch (Exception ex)
				{
					Debug.log(ex);
					return null;
				}
			}
			else
				return null;
		}
	}


	/**
	 * The given objects become the rows, and init adds the columns once the base model is set up.
	 */
	public RepresentativesListPanel_TableModel(UserContext context, DBObject[] data)
	{
		super(context, data);
		init();
	}

	/**
	 * The order of the calls is the column order: field-bound columns first, then the computed
	 * ones.
	 */
	void init()
	{
		addTextField("RepresentativeID", "DisplayID");
		addTextField("RepresentativeName");
		addTextField("MailLine1");
		addTextField("MailLine2");
		addTextField("MailCity");
		addTextField("MailState");
		addTextField("MailZip");
		addTextField("MailCountry");
		addTextField("MailCounty");
		addTextField("BillLine1");
		addTextField("BillLine2");
		addTextField("BillCity");
		addTextField("BillState");
		addTextField("BillZip");
		addTextField("BillCountry");
		addTextField("BillCounty");
		addTextField("Active");
		addDateField("Create Date", "CreateDate");
		addTextField("Create User ID", "CreateUserID");
		addDateField("Update Date", "UpdateDate");
		addTextField("Update User ID", "UpdateUserID");
		addTextField("E-Mail O2O", "SendRawData");

		addColumn(new DBOPhoneColumn());
		addColumn(new DBOEmailColumn());
		addColumn(new DBOFAXColumn());
		addColumn(new DBOWWWColumn());

		// The URI column is only added on the WEB server
		if(DBLogin.isWEB())
			addColumn(new UriColumn());

		// The territory column is added only when the running application is a manufacturer
		// specialization.
		if(Specialization.getApplication().isManufacturer())
			addColumn(new DBOWorkgroups());

	}
}

/*
 * Supplies a Swing table model that shows one manufacturer record per row: plain columns are bound
 * to record fields by name, and computed columns are inner classes. Each computed column takes a
 * row index, fetches that row's DBObject, ignores anything that is not a CHSC_MANUFACTURERS, and
 * reads the record or related records inside its own short transaction opened from the model's
 * UserContext. An exception in a cell is logged and the cell shows null or an empty string, so the
 * rest of the table still renders. getMarker then wraps every cell of an inactive manufacturer in
 * a strikeout renderer.
 */
package ingen.oasis.manufacturers;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.manufacturers.feature.WWW_dialog;
import ingen.oasis.swing.jtable.ROTableModel;

import istad.chs.DBLogin;
import istad.chs.Frame;
import istad.chs.UserContext;
import istad.chs.orders.CHSC_PO_TYPE;
import istad.chs.specialization.Specialization;
import istad.chs.supervisor.CHSC_ATTACHMENT_KEYS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_PO_TYPE;
import istad.chs.supervisor.CHSC_MANUFACTURER_OPPORTUNITY;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.chs.supervisor.CHSC_MANUFACTURER_REPED_AT;
import istad.chs.supervisor.CHSC_MANUFACTURER_STOCKINGPROGRAM;
import istad.chs.supervisor.CHSC_REPRESENTATIVEACCOUNTS;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVEWORKGROUP;
import istad.sql.DBObject;
import istad.swing.jtable.ButtonEditor;
import istad.swing.jtable.ColorableEditorStrikeout;
import istad.swing.jtable.CurrencyEditor;
import istad.swing.jtable.NumberEditor;
import istad.swing.jtable.TextEditor;

import java.util.HashSet;

import norian.util.Debug;
import norian.util.NString;
import norian.util.Styles;

public class ManufacturerListPanel_TableModel extends ROTableModel
{
	/**
	 * init runs only after the superclass constructor, because it calls getContext() to open the
	 * transaction that reads the attachment keys for the tag columns.
	 */
	public ManufacturerListPanel_TableModel(UserContext context, DBObject[] data)
	{
		super(context, data);
		init();
	}

	/**
	 * Shows the manufacturer's phone number. Null rows and rows of any other DBObject type give
	 * null.
	 */
	public class DBOPhoneColumn extends DBOColumn
	{
		public DBOPhoneColumn()
		{
			super("Phone", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				mfg = (CHSC_MANUFACTURERS)dbo;
				// The row object is rebound to a fresh transaction before its getter is read, and
				// try-with-resources closes that transaction whether the read succeeds or throws;
				// after an exception the cell falls through to null.
				try (UserContext context = getContext().startTransaction()){
					mfg.setContext(context);
					if (mfg == null)
						return null;
					Object o = mfg.getPhoneNumber();
					context.commit();
					return o;
				}catch(Exception ex ){
					Debug.getInstance().log(ex);
				}
				return null;
			}
			return null;
		}
	}

	/**
	 * Joins the distinct, non-blank territory IDs from the manufacturer's REPED_AT rows into one
	 * sorted string. For example, rows with territories EAST, WEST, EAST and a blank yield the set
	 * {EAST, WEST}.
	 */
	public class DBOWorkgroups extends DBOColumn
	{
		public DBOWorkgroups()
		{
			super("Workgroups", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			Object o = null;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
				// This is java.util.HashSet; the sorting helper below is written fully qualified
				// as norian.util.HashSet because the import already claims the simple name.
				HashSet<String> hs = new HashSet<String>();
				try (UserContext context = getContext().startTransaction()){
					CHSC_MANUFACTURER_REPED_AT[] wgs = CHSC_MANUFACTURER_REPED_AT.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID());
					for (CHSC_MANUFACTURER_REPED_AT wg : wgs)
					{
						if (!NString.isBlank(wg.getTerritoryID()))
							hs.add(wg.getTerritoryID());
					}
					context.commit();
					// o is assigned only after the commit, so a failure anywhere in the query
					// leaves the cell null rather than partly filled.
					o = norian.util.HashSet.getAndSortKeysAsString(hs);
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
			}
			return o;
		}
	}


	/**
	 * For each order-type row with a lead time above zero, looks up the PO type by its code and
	 * adds "description leadTime". For example, lead time 5 on a type described as Stock gives
	 * "Stock 5". Rows with a zero or negative lead time, or whose code has no CHSC_PO_TYPE, are
	 * dropped.
	 */
	public class DBOOrderTypeLeadTimes extends DBOColumn
	{
		public DBOOrderTypeLeadTimes()
		{
			super("Order Type Lead Times", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			Object o = null;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
				HashSet<String> hs = new HashSet<String>();
				try (UserContext context = getContext().startTransaction()){
					CHSC_MANUFACTURERS_PO_TYPE[] ts = CHSC_MANUFACTURERS_PO_TYPE.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID());
					for (CHSC_MANUFACTURERS_PO_TYPE t : ts)
					{
						if (t.getLeadTime() > 0)
						{
							CHSC_PO_TYPE typ = CHSC_PO_TYPE.getByCode(context.getAnyConnection(), t.getOrderType());
							if (typ != null)
								hs.add(typ.getDescription() + " " + t.getLeadTime());
						}
					}
					context.commit();
					o = norian.util.HashSet.getAndSortKeysAsString(hs);
					
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
			}
			return o;
		}
	}

	/**
	 * Same pattern as the order-type column, but built from stocking-program rows and using the
	 * program name directly with no lookup. For example, program P1 with lead time 10 gives "P1
	 * 10".
	 */
	public class DBOShippingProgramLeadTimes extends DBOColumn
	{
		public DBOShippingProgramLeadTimes()
		{
			super("Shipping Program Lead Times", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			Object o = null;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
				HashSet<String> hs = new HashSet<String>();
				try (UserContext context = getContext().startTransaction()){
					CHSC_MANUFACTURER_STOCKINGPROGRAM[] ts = CHSC_MANUFACTURER_STOCKINGPROGRAM.getForManufacturer(context.getAnyConnection(), mfg.getManufacturerID());
					for (CHSC_MANUFACTURER_STOCKINGPROGRAM t : ts)
					{
						if (t.getLeadTime() > 0)
							hs.add((t.getStockingProgram() + " " + t.getLeadTime()));
					}
					context.commit();
					o = norian.util.HashSet.getAndSortKeysAsString(hs);
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
			}
			return o;
		}
	}





	/**
	 * Shows the manufacturer's e-mail address. The commit goes through mfg.getContext(), which is
	 * the transaction context set just above.
	 */
	public class DBOEmailColumn extends DBOColumn
	{
		public DBOEmailColumn()
		{
			super("E-Mail", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					
					mfg = (CHSC_MANUFACTURERS)dbo;
					mfg.setContext(context);
					if (mfg == null)
						return null;
					Object o = mfg.getEMail();
					mfg.getContext().commit();
					return o;
				}catch( Exception ex ) {
					Debug.getInstance().log(ex);
				}
				return null;
			}
			return null;
		}
	}

	/**
	 * Shows the manufacturer's fax number, using the same rebind, read and commit steps as the
	 * phone column.
	 */
	public class DBOFAXColumn extends DBOColumn
	{
		public DBOFAXColumn()
		{
			super("FAX", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					mfg = (CHSC_MANUFACTURERS)dbo;
					mfg.setContext(context);
					if (mfg == null)
						return null;
					Object o = mfg.getFAXNumber();
					context.commit();
					return o;
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
				return null;
			}
			return null;
		}
	}

	/**
	 * Resolves the manufacturer's orders parts list from the DBID and IDN it stores, both read
	 * with the transaction context, and shows the list's name. The commit happens before the null
	 * check, so the transaction is committed even when no list is found.
	 */
	public class DBOActivePriceListColumn extends DBOColumn
	{
		public DBOActivePriceListColumn()
		{
			super("ActivePriceList", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					
					mfg = (CHSC_MANUFACTURERS)dbo;
					if (mfg == null)
						return null;
					CHSC_MANUFACTURER_PARTS_LIST pl;
					pl = CHSC_MANUFACTURER_PARTS_LIST.getList(context, mfg.getOrdersPartsListDBID(context), mfg.getOrdersPartsListIDN(context));
					context.commit();
					if (pl == null)
						return null;
					return pl.getName();
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
				return null;
			}
			return null;
		}
	}

	/**
	 * A button column. The cell shows the manufacturer's web address, and pressing the button
	 * opens WWW_dialog for that row.
	 */
	public class DBOWWWColumn extends DBOColumn
	{
		public DBOWWWColumn()
		{
			super("WWW", ButtonEditor.class, "");
		}

		@Override
		public boolean isCellEditable(int nRow)
		{
			// Every row reports editable, so the button editor can deliver its value to
			// setValueAt.
			return true;
		}

		@Override
		public void setValueAt(Object object, int nRow)
		{
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS){
				
				try (UserContext context = getContext().startTransaction()){
					// Only the value "HIT" opens the dialog; any other value, including null, is
					// ignored and nothing is committed.
					if ((object != null) && object.equals("HIT"))
					{
						 CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)dbo;
						 mfg.setContext(context);
						 // The dialog receives the manufacturer rebound to this transaction, and
						 // the commit follows the call to activate.
						 WWW_dialog.activate(Frame.getAFrame(), context, mfg);
						 context.commit();
					}
				}catch( Exception ex )
				{
					Debug.getInstance().log(ex);
				}
			}
		}

		/**
		 * Supplies the text for the button: the WWW field read inside its own transaction.
		 */
		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					mfg = (CHSC_MANUFACTURERS)dbo;
					if (mfg == null)
						return null;
					mfg.setContext(context);
					Object o = mfg.getWWW();
					context.commit();
					return o;
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
			}
			return null;
		}
	}

	/**
	 * Maps the one-character allowance type to a label: B to NET Amount, A to SELL Amount, 2 to
	 * Amount & Weight, N to NONE, W to Weight. A null type or any other code gives null.
	 */
	public class FreightAllowanceType extends DBOColumn
	{
		public FreightAllowanceType()
		{
			super("AllowanceType", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
				
					mfg = (CHSC_MANUFACTURERS)dbo;
					mfg.setContext(context);
					if (mfg == null)
						return null;
					if (mfg.getAllowanceType() == null)
						return null;
					if (mfg.getAllowanceType().equals("B"))
						return "NET Amount";
					if (mfg.getAllowanceType().equals("A"))
						return "SELL Amount";
					if (mfg.getAllowanceType().equals("2"))
						return "Amount & Weight";
					if (mfg.getAllowanceType().equals("N"))
						return "NONE";
				if (mfg.getAllowanceType().equals("W"))
					  return "Weight";
					
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
			}
			return null;
		}
	}


	/**
	 * Shows the allowance amount only for types that carry one (A, B and 2), and the String "-"
	 * for N and W. A null or unknown type gives null.
	 */
	public class FreightAllowanceAmount extends DBOColumn
	{
		public FreightAllowanceAmount()
		{
			super("AllowanceAmount", CurrencyEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
				mfg = (CHSC_MANUFACTURERS)dbo;
				mfg.setContext(context);
				if (mfg == null )
					return null;
				if (mfg.getAllowanceType() == null )
					return null;		

				if (mfg.getAllowanceType().equals("A"))
					return (mfg.getAllowanceAmount());
				if (mfg.getAllowanceType().equals("B"))
					return (mfg.getAllowanceAmount());
				if (mfg.getAllowanceType().equals("2"))
					return (mfg.getAllowanceAmount());
				if (mfg.getAllowanceType().equals("N"))
					return ("-");
			    if (mfg.getAllowanceType().equals("W"))
					 return ("-");
				 }catch(Exception ex){
				Debug.getInstance().log(ex);
			}
		}
		return null;
		}
	}


	/**
	 * The weight counterpart of the amount column: weight for types 2 and W, "-" for A, B and N.
	 * For type 2, both the amount and weight columns show real values.
	 */
	public class FreightAllowanceWeight extends DBOColumn
	{
		public FreightAllowanceWeight()
		{
			super("AllowanceWeight", NumberEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
				
				mfg = (CHSC_MANUFACTURERS)dbo;
				mfg.setContext(context);
				if (mfg == null )
					return null;
				if (mfg.getAllowanceType() == null )
					return null;
				
				if (mfg.getAllowanceType().equals("A"))
					return("-");
				if (mfg.getAllowanceType().equals("B"))
					return("-");
				if (mfg.getAllowanceType().equals("2"))
					return (mfg.getAllowanceWeight());
				if (mfg.getAllowanceType().equals("N"))
					return("-");
			    if (mfg.getAllowanceType().equals("W"))
					 return (mfg.getAllowanceWeight());
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
			}
			return null;
		}
	}

	/**
	 * Applies to every column, since nCol is not checked. If the row's manufacturer is inactive,
	 * the value o is wrapped in a strikeout renderer with a tooltip. Other rows and
	 * non-manufacturer rows return o unchanged.
	 */
	@Override
	public Object getMarker(Object o, int nRow, int nCol)
	{
		if (getRowDBObject(nRow) instanceof CHSC_MANUFACTURERS)
		{
			CHSC_MANUFACTURERS d = (CHSC_MANUFACTURERS)getRowDBObject(nRow);
			if (isInactive(d))
			{
				ColorableEditorStrikeout strike = new ColorableEditorStrikeout ();
				strike.setValue(o);
				strike.setToolTipText("Not active");
				o = strike;
			}
		}
		return o;
	}
	
	/**
	 * Only an Active code of "N" counts as inactive; S, Y, P and R do not. A null manufacturer
	 * gives false.
	 */
	public boolean isInactive(CHSC_MANUFACTURERS mfg){
		if(mfg!=null){
			return	NString.equals(mfg.getActive(), "N");
		}else{
			return false;
		}
	}
	
	/**
	 * One column per manufacturer attachment key. The header and the field name read through
	 * mfg.get are both "KEY_" plus the key name; for example, key name COLOR gives KEY_COLOR.
	 */
	public class TagColumn extends DBOColumn
	{
		/**
		 * Kept because the header string passed to super is also the name used to read the value
		 * in getValueAt.
		 */
		String strKey;
		public TagColumn(CHSC_ATTACHMENT_KEYS key)
		{
			super("KEY_" + key.getKeyName(), TextEditor.class, "");
			strKey = "KEY_" + key.getKeyName();
		}
		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					mfg = (CHSC_MANUFACTURERS)dbo;
					mfg.setContext(context);
					String value;
					value =  mfg.get(strKey);
					// In GUI mode the commit goes through DBLogin's connection rather than the
					// transaction context opened above.
					if (DBLogin.isGUI())
						DBLogin.getAnyConnection().commit();
					return value;
				}catch(Exception ex){
					Debug.getInstance().log(ex);
				}
				return null;
			}
			return null;
		}

	}

	/**
	 * Collects representative names from two sources, the manufacturer's representative accounts
	 * and its representative workgroups. Blank names and missing representatives are skipped, and
	 * the set removes a name found in both sources.
	 */
	public class DBOReps extends DBOColumn
	{
		public DBOReps()
		{
			super("Representatives", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS manuf;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					manuf = (CHSC_MANUFACTURERS)dbo;
					CHSC_REPRESENTATIVEACCOUNTS[] accounts = CHSC_REPRESENTATIVEACCOUNTS.getManufacturerAccounts(context, manuf.getManufacturerID());
					// These commits run only in GUI mode, once after each query and once before
					// returning.
					if (DBLogin.isGUI())
						context.getAnyConnection().commit();
					HashSet<String> hs =  new HashSet<String>();
					for(CHSC_REPRESENTATIVEACCOUNTS account : accounts)
					{
						CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(context, account.getRepresentativeID());
						if (rep != null && !NString.isBlank(rep.getRepresentativeName()))
						{
							hs.add(rep.getRepresentativeName());
						}
					}
					CHSC_REPRESENTATIVEWORKGROUP[] wRep = CHSC_REPRESENTATIVEWORKGROUP.getForManufacturer(context.getAnyConnection(), manuf.getManufacturerID());
					if (DBLogin.isGUI())
						context.getAnyConnection().commit();
					for(CHSC_REPRESENTATIVEWORKGROUP wR : wRep){
						
						 CHSC_REPRESENTATIVES rep = CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentative(context, wR.getRepresentativeID());
						if(rep!= null && !NString.isBlank(rep.getRepresentativeName())){
							hs.add(rep.getRepresentativeName());
						}
					}
					// strReps starts as null, so the first name gets no leading separator. For
					// example, the sorted keys A and B give "A, B"; an empty set returns null
					// rather than "".
					String strReps = null;
					for (String str : istad.util.HashSet.getAndSortKeys(hs))
					{
						if (strReps == null)
							strReps = "";
						else
							strReps += ", ";
						strReps += str;
					}
					if (DBLogin.isGUI())
						context.getAnyConnection().commit();
					return strReps;
				}catch(Exception ex){
					Debug.getInstance().log(ex);
					return null;
				}
			}
			return null;
		}
	}
	
	public class DBOSellMarkup extends DBOColumn
	{
		public DBOSellMarkup()
		{
			super("SellMarkup", TextEditor.class, "");
		}
		
		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try {
					mfg = (CHSC_MANUFACTURERS)dbo;
				} catch (Exception ex) {
					Debug.getInstance().log(ex);
				}
				return null;
			}
			return null;
		}
	}
	
	/**
	 * Looks up the parent manufacturer from this record's ParentCompany value through the factory
	 * and shows the parent's display ID. The cell is null when no parent is found.
	 */
	public class DBOParentCompany extends DBOColumn
	{
		public DBOParentCompany()
		{
			super("ParentCompany", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS mfg;
			DBObject dbo = getRowDBObject(nRow);
			if (dbo == null)
				return null;
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					mfg = (CHSC_MANUFACTURERS)dbo;
					if (mfg == null)
						return null;
					CHSC_MANUFACTURERS parentMFG = CHSC_MANUFACTURERS_Factory.getInstance().getParentManufacturer(context, mfg.getParentCompany());
					if (parentMFG == null)
						return null;
					return parentMFG.getDisplayID();
				}catch(Exception ex){
					Debug.getInstance().log(ex);
					return null;
				}
			}
			return null;
		}
	}
	
	/**
	 * Builds one entry per manufacturer opportunity in the form "oppID (sales, commission,
	 * overage);  ", with each percent formatted by Styles.PFormat100. Unlike the other computed
	 * columns, this cell returns "" rather than null when there are no opportunities, the row is
	 * not a manufacturer, or a query fails.
	 */
	public class DBOTerritorySplits extends DBOColumn
	{
		public DBOTerritorySplits()
		{
			super("TerritorySplits", TextEditor.class, "");
		}
		
		@Override
		public Object getValueAt(int nRow)
		{
			CHSC_MANUFACTURERS manuf;
			String strOpps = "";
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				try (UserContext context = getContext().startTransaction()){
					manuf = (CHSC_MANUFACTURERS)dbo;
					if (DBLogin.isGUI())
						context.getAnyConnection().commit();
					CHSC_MANUFACTURER_OPPORTUNITY[] opps = CHSC_MANUFACTURER_OPPORTUNITY.getForManufacturer(context.getAnyConnection(), manuf.getManufacturerID());
					// Guards against a null result array; an empty array just leaves strOpps
					// empty.
					if (opps != null){
						for (CHSC_MANUFACTURER_OPPORTUNITY opp : opps){
							strOpps += opp.getOpportunityID() + " (";
							strOpps += Styles.getInstance().PFormat100(opp.getSalesPercent()) + ", ";
							strOpps += Styles.getInstance().PFormat100(opp.getCommissionPercent()) + ", ";
							strOpps += Styles.getInstance().PFormat100(opp.getOveragePercent()) + ");  ";
						}
					}
				}
				catch (Exception e){
					Debug.getInstance().log(e);
				}
			}
			return strOpps;
		}
	}
	
	/**
	 * Added by init only in web mode. It builds the row's URI with URICreator from the
	 * manufacturer bound to a fresh transaction.
	 */
	public class UriColumn extends DBOColumn
	  {
			public UriColumn()
	    {
	     super("uri", TextEditor.class, "");
	    }

	    @Override
	    public Object getValueAt(int nRow)
	    {
	      CHSC_MANUFACTURERS mfg;
	      DBObject dbo = getRowDBObject(nRow);
	      if (dbo instanceof CHSC_MANUFACTURERS)
	      {
	        mfg = (CHSC_MANUFACTURERS)dbo;
	        try (UserContext context = getContext().startTransaction()){
	        	mfg.setContext(context);
	          URICreator uri = new URICreator(mfg);
	          return(uri.getURI());
	        }catch(Exception ex ){
	        	Debug.getInstance().log(ex);
	        }
	        return null;
	      }
	      return null;
	    }
	  }

	/**
	 * Maps the Active code to a label without opening a transaction: S to Active - Parent Shown, Y
	 * to Active, N to Inactive, P to Parent, R to Reference. A null or unknown code gives "". N is
	 * also the code that makes getMarker strike out the row.
	 */
	public class DBActiveColumn extends DBOColumn
	{
		public DBActiveColumn()
		{
			super("Active", TextEditor.class, "");
		}

		@Override
		public Object getValueAt(int nRow)
		{
			String returnStr = "";
			DBObject dbo = getRowDBObject(nRow);
			if (dbo instanceof CHSC_MANUFACTURERS)
			{
				String item = ((CHSC_MANUFACTURERS)dbo).getActive();
				if (item == null)
					return returnStr;

				switch (item)
				{
					case "S":
						returnStr = "Active - Parent Shown";
						break;
					case "Y":
						returnStr = "Active";
						break;
					case "N":
						returnStr = "Inactive";
						break;
					case "P":
						returnStr = "Parent";
						break;
					case "R":
						returnStr = "Reference";
						break;

				}
			}
			return returnStr;
		}
	}
	
	
	
	/**
	 * Registers every column. The two-argument addTextField takes a header and then a field name,
	 * so InternalID and ManufacturerID both show the ManufacturerID field, and SellMarkup shows
	 * QuoteSellFormula.
	 */
	void init()
	{
		addTextField("InternalID", "ManufacturerID");
		addTextField("ManufacturerID", "ManufacturerID");

		addTextField("DisplayID", "DisplayID");
		addTextField("ManufacturerName");
		addTextField("MailLine1");
		addTextField("MailLine2");
		addTextField("MailCity");
		addTextField("MailState");
		addTextField("MailZip");
		addTextField("MailCountry");
		addTextField("MailCounty");
		addTextField("ShipLine1");
		addTextField("ShipLine2");
		addTextField("ShipCity");
		addTextField("ShipState");
		addTextField("ShipZip");
		addTextField("ShipCountry");
		addTextField("ShipCounty");
		addTextField("RemitLine1");
		addTextField("RemitLine2");
		addTextField("RemitCity");
		addTextField("RemitState");
		addTextField("RemitZip");
		addTextField("RemitCountry");
		addTextField("RemitCounty");
		addTextField("MergeBrand", "CombineBrands");
		// Commission, markup-formula, agency-stocking, buy/sell, agent-number, commission-trigger,
		// resale-only and agency-holds fields are registered only when the application is not a
		// distributor.
		if (!Specialization.getApplication().isDistributor()){
			addPercentageField("StdCommission");
			addPercentageField("StdWhseCommission");
			addPercentageField("OverageSplit");
			addPercentageField("OverageCap");
		
			addTextField("SellMarkup", "QuoteSellFormula");
			addTextField("Level1Markup", "QuoteLevel1Formula");
			addTextField("Level2Markup", "QuoteLevel2Formula");
			addTextField("Level3Markup", "QuoteLevel3Formula");
		}
		addTextField("FreightClass");
		addTextField("MFGInstructions");
		addTextField("CustomerCopyTerms");
		addTextField("QuotedTerms");
		addTextField("PriceSheetTerms");
		addTextField("AccountRequired");
		addTextField("RecapChangeOrders");
		addTextField("RollupTypes");
		addTextField("ProductDescription");
		addTextField("ProductType");
		addColumn(new DBOParentCompany());
		addTextField("E-Mail O2O", "SendRawData");
		if (!Specialization.getApplication().isDistributor()){
			addTextField("StockedAtAgency");
			addTextField("StockedAtAgencyForResell");
		}
		if (!Specialization.getApplication().isDistributor()){
			addTextField("BuySellOK");
		}
		addTextField("BuySellAccountNumber");
		addTextField("OrderEntryNotes");
		addTextField("InternalNotes");
		addTextField("CustomerPORequired");
		addTextField("Specialization");
		addTextField("SpecializationModule");
		if (!Specialization.getApplication().isDistributor()){
			addTextField("AgentNumber");
		}
		addNumberField("InvoiceAgeTrigger");
		if (!Specialization.getApplication().isDistributor()){
			addCurrencyField("InvoiceCommTrig");
			addCurrencyField("InvoiceCommTrigPD");
		}
		addCurrencyField("POSaleTrig");
		addCurrencyField("POSaleTrigPD");
		if (!Specialization.getApplication().isDistributor()){
			addCurrencyField("POCommTrig");
			addCurrencyField("POCommTrigPD");
		}
		addCurrencyField("RMALowTrig");
		addCurrencyField("RMALowTrigPD");
		addCurrencyField("RMAHighTrig");
		addCurrencyField("RMAHighTrigPD");
		addTextField("SampleProjectDays");
		addTextField("SampleNotification");
		addTextField("WebAdvertise");
		if (!Specialization.getApplication().isDistributor()){
			addTextField("ResaleOnly");
		}
		addTextField("EngServices");
		addTextField("ShippingFmInvoice");
		if (!Specialization.getApplication().isDistributor()){
			addTextField("AgencyHoldsOnly");
		}
		addTextField("WatchManufacturer");
		addTextField("NonShipping");
		addTextField("NoTransmit");
		addTextField("IngenID");
		addCurrencyField("MinPartsAmount");
		addCurrencyField("MinAmount");
		addPercentageField("StdLanding");
		addTextField("Currency");
		addDateField("Create Date", "CreateDate");
		addUserField("Create User ID", "CreateUserID");
		addDateField("Update Date", "UpdateDate");
		addUserField("Update User ID", "UpdateUserID");
		addColumn(new DBOTerritorySplits());
		addColumn(new DBOReps());
		addColumn(new DBOPhoneColumn());
		addColumn(new DBOEmailColumn());
		addColumn(new DBOFAXColumn());
		addColumn(new DBActiveColumn());
		addColumn(new DBOActivePriceListColumn());
		addColumn(new DBOWWWColumn());
		addColumn(new FreightAllowanceType());
		addColumn(new FreightAllowanceAmount());
		addColumn(new FreightAllowanceWeight());
		addColumn(new DBOWorkgroups());
		addColumn(new DBOOrderTypeLeadTimes());
		addColumn(new DBOShippingProgramLeadTimes());
		// The URI column exists only in web mode, so the column count differs between GUI and web
		// sessions.
		if (DBLogin.isWEB())
		{
			addColumn(new UriColumn());
		}
		// The tag columns come last, one per attachment key. If reading the keys throws, the error
		// is logged and the model keeps every column added before this point but has no tag
		// columns.
		try (UserContext context = getContext().startTransaction()){
			CHSC_ATTACHMENT_KEYS[] keys = CHSC_ATTACHMENT_KEYS.getManufacturerKeys(context.getAnyConnection());
			for (CHSC_ATTACHMENT_KEYS key : keys)
			{
				addColumn(new TagColumn(key));
			}
			context.commit();
		}catch(Exception ex)
		{
			Debug.getInstance().log(ex);
		}
	}
}

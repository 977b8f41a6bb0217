/*
 * Keeps a most-recent-first list of serialized record keys and persists up to twenty of them in
 * Preferences under numbered keys. Keys look like "C:dbid:contactid", "D:id" or "M:id". add moves
 * an existing key to the front, save writes the list back, and getList turns each key into a
 * wrapper by loading the record through its factory.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;
import istad.chs.contacts.CHSC_CONTACTS_Factory;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.math.Intenger;
import istad.sql.DBObject;
import istad.util.Debug;
import istad.util.Preferences;
import istad.util.StringExtras;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class Recent {
	int nMaxRecent = 20;
	LinkedList<String> ll = new LinkedList<String>();

	/**
	 * Reads recent1 through recent20 and skips blank values, so gaps close up when the list is
	 * loaded.
	 */
	public Recent() {
		for (int nIndex = 1; nIndex <= nMaxRecent; nIndex++) {
			String str = Preferences.get("super.business.recent" + nIndex, "");
			if (!StringExtras.isBlankNULL(str)) {
				ll.add(str);
			}
		}
	}

	/**
	 * Writes the smaller of the list size and twenty, taking entries from the front. Example: with
	 * 25 entries, recent1 to recent20 get the 20 newest.
	 */
	public void save() {
		int nMax = 0;

		if (nMaxRecent < ll.size()) {
			nMax = nMaxRecent;
		} else {
			nMax = ll.size();
		}

		for (int nIndex = 1; nIndex <= nMax; nIndex++) {
			String str;
			if (nIndex > ll.size()) {
				str = "";
			} else {
				str = ll.get(nIndex - 1);
			}
			Preferences.set("super.business.recent" + nIndex, str);
		}
	}

	/**
	 * remove matches by equals, so a repeated key moves to the head rather than appearing twice;
	 * push inserts at the head.
	 */
	void add(String str) {
		ll.remove(str); // remove previous entry if exists
		ll.push(str);
	}

	public void add(Wrapper w) {
		add(w.getSerialized());
	}

	/**
	 * Any other DBObject type is ignored.
	 */
	public void add(DBObject dbo) {

		if (dbo instanceof CHSC_CONTACTS) {
			CHSC_CONTACTS ct = (CHSC_CONTACTS) dbo;
			add("C:" + ct.getDBID() + ":" + ct.getContactID());

		} else if (dbo instanceof CHSC_DISTRIBUTORS) {
			CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS) dbo;

			add("D:" + dist.getDistributorID());
		} else if (dbo instanceof CHSC_MANUFACTURERS) {
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS) dbo;

			add("M:" + mfg.getManufacturerID());
		}
	}

	/**
	 * A malformed key, a missing token or a failed load is logged and only that entry is skipped;
	 * null lookups are also skipped. The result is sorted by Wrapper's natural ordering, so
	 * recency order is not kept.
	 */
	public Wrapper[] getList(UserContext context, boolean bManufacturers,
			boolean bCustomers, boolean bContacts) {
		ArrayList<Wrapper> list = new ArrayList<Wrapper>();
		for (int nIndex = 0; nIndex < ll.size(); nIndex++) {

			try {
				StringTokenizer st = new StringTokenizer(ll.get(nIndex), ":");
				String strType = st.nextToken();

				if (strType != null) {
					if (strType.equals("C")) {
						String strDBID = st.nextToken();
						int nContactID = Intenger.parse(st.nextToken());

						CHSC_CONTACTS contact = CHSC_CONTACTS_Factory
								.getInstance().getContact(context, strDBID,
										nContactID);
						if (contact != null) {
							list.add(new ContactWrapper(context, contact, false));
						}
					}
					else if (strType.equals("D")) {
						String strDistributorID = st.nextToken();

						CHSC_DISTRIBUTORS distributor = CHSC_DISTRIBUTORS_Factory
								.getInstance().getDistributor(context,
										strDistributorID);
						if (distributor != null) {
							list.add(new CustomerWrapper(context, distributor));
						}
					} else if (strType.equals("M")) {
						String strManufacturerID = st.nextToken();

						CHSC_MANUFACTURERS manufacturer = CHSC_MANUFACTURERS_Factory
								.getInstance().getManufacturer(context,
										strManufacturerID);
						if (manufacturer != null) {
							list.add(new ManufacturerWrapper(context,
									manufacturer, null));
						}
					}
				}
			} catch (Exception ex) {
				Debug.log(ex);
			}
		}
		Wrapper[] wrappers = new Wrapper[list.size()];
		for (int nIndex = 0; nIndex < list.size(); nIndex++) {
			wrappers[nIndex] = list.get(nIndex);
		}
		Arrays.sort(wrappers);
		return wrappers;
	}
}

/*
 * Keeps a process-wide registry mapping connection specialization names to handler objects, plus a
 * fallback default. Lookups by manufacturer resolve the connection specialization first, then the
 * registered handler, falling back to the default. The base handler reports that it cannot send,
 * and `send` only prints the workgroup, group and user hierarchy to standard output.
 */
package ingen.oasis.users;

import ingen.oasis.users.feature.ContactListData;
import ingen.oasis.users.feature.UserGroup;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_TERRITORY;
import istad.chs.supervisor.CHSC_USERS;

import java.util.ArrayList;
import java.util.HashMap;

public class Specialization {
	static Specialization specDefault = null;
	/**
	 * Keyed by the connection specialization's name, so adding a second handler under the same
	 * name replaces the first.
	 */
	static HashMap<String, Specialization> hConnector = new HashMap<String, Specialization>();

	public static void setDefault(Specialization spec) {
		specDefault = spec;
	}

	/**
	 * Values come back in sorted key order, so the list follows the specialization names, not the
	 * order they were added.
	 */
	public static ArrayList<Specialization> getAll() {
		ArrayList<Specialization> al = new ArrayList<Specialization>();
		for (Object o : norian.util.HashMap.getAndSortKeys(hConnector)) {
			al.add(hConnector.get(o));
		}
		return al;
	}
	
	/**
	 * Creates a plain `Specialization` on first use when no default was set.
	 */
	public static Specialization getDefault() {
		if (specDefault == null) {
			specDefault = new Specialization();
		}
		return specDefault;
	}
	
	public static void add(istad.chs.supervisor.Specialization specConnection, Specialization spec) {
		String strConnection = specConnection.getName();
		hConnector.put(strConnection, spec);
	}
	
	public static void remove(istad.chs.supervisor.Specialization specConnection) {
		hConnector.remove(specConnection.getName());
	}
	
	public static Specialization get(istad.chs.supervisor.Specialization specConnection) {
		return hConnector.get(specConnection.getName());
	}
	
	/**
	 * Falls back to the default when the manufacturer has no connection specialization or none is
	 * registered under its name, so the result is never null.
	 */
	public static Specialization getManufacturerSpecialization(UserContext context, String strManufacturerID)
	{
		istad.chs.supervisor.Specialization specConnection = istad.chs.supervisor.Specialization.getForManufacturerID(context, strManufacturerID);
		Specialization spec = null;
		if (specConnection != null) {
			spec = hConnector.get(specConnection.getName());
		}
		if (spec == null) {
			if (specDefault == null) {
				specDefault = new Specialization();
			}
			spec = specDefault;
		}
		return spec;
	}

	/**
	 * The base handler always reports false, so callers checking it never send.
	 */
	public boolean canSend()
	{
		return false;
	}

	/**
	 * Prints each workgroup, then each of its groups indented by two spaces, then each member
	 * indented by four. Workgroup "North" with group "Sales" holding one user gives three lines.
	 */
	public void send(UserContext context, CHSC_MANUFACTURERS mfg, ContactListData data) throws Exception {
     	for (CHSC_TERRITORY trty : data.getWorkgroups())
     	{
     		System.out.println("AND WHEN YOU ARE IN " + trty.getMailName());
     		for (UserGroup ug : data.getUserGroups(trty))
     		{
     			System.out.println("  THE GROUP: " + ug.getGroupName());
     			for (CHSC_USERS u : ug.getList())
     			{
     				System.out.println("    " + u.getFullName());
     			}
     		}
     	}
	}
}

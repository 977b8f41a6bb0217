package istad.chs.specialization;

import istad.chs.CHSC_PREFERENCES;

/**
 * What kind of business this installation serves, from the program-wide preference
 * "Specialization": Agency (a manufacturers' representative agency, the default),
 * Distributor or Manufacturer; and the role its direct customers have
 * (preference "DirectCustomerRole", default Contractor).
 */
public class Specialization
{
	public static final String PREF_KIND = "Specialization";
	public static final String PREF_DIRECT_CUSTOMER = "DirectCustomerRole";

	String strKind;

	Specialization(String strKind)
	{
		this.strKind = strKind;
	}

	/** the specialization of this installation (read each time: the preference may change) */
	public static Specialization getApplication()
	{
		return new Specialization(CHSC_PREFERENCES.getPreference(PREF_KIND, "Agency"));
	}

	public boolean isDistributor()
	{
		return "Distributor".equalsIgnoreCase(strKind);
	}

	public boolean isManufacturer()
	{
		return "Manufacturer".equalsIgnoreCase(strKind);
	}

	/** the customer role standing for "the customer" in lists and searches */
	public String getDirectCustomerConfigured()
	{
		return CHSC_PREFERENCES.getPreference(PREF_DIRECT_CUSTOMER, "Contractor");
	}
}

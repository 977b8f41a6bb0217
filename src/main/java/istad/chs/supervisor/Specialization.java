package istad.chs.supervisor;

import istad.chs.UserContext;
import istad.util.Debug;

import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ServiceLoader;

/**
 * A connectivity specialization: a module that connects OASIS with a manufacturer's
 * own systems. A manufacturer names its module in column SpecializationModule.
 * Modules are plug-ins: subclasses listed in
 * META-INF/services/istad.chs.supervisor.Specialization on the class path.
 */
public abstract class Specialization
{
	/** the name manufacturers store in SpecializationModule */
	public abstract String getName();

	/** edits the module's settings for the manufacturer */
	public abstract void configure(Component cmp, CHSC_MANUFACTURERS mfg) throws Exception;

	public String toString()
	{
		return getName();
	}

	/** the modules on the class path */
	public static Specialization[] getAllSpecializations()
	{
		ArrayList<Specialization> list = new ArrayList<Specialization>();
		for (Specialization spec : ServiceLoader.load(Specialization.class))
			list.add(spec);
		return list.toArray(new Specialization[0]);
	}

	/** the module the manufacturer names, or null when it names none that is present */
	public static Specialization getForManufacturerID(UserContext context, String strManufacturerID)
	{
		try (PreparedStatement ps = context.getAnyConnection().prepareStatement(
			"SELECT SpecializationModule FROM CHSC_MANUFACTURERS WHERE ManufacturerID = ?"))
		{
			ps.setString(1, strManufacturerID);
			ResultSet res = ps.executeQuery();
			String strName = res.next() ? res.getString(1) : null;
			res.close();
			for (Specialization spec : getAllSpecializations())
				if (spec.getName().equals(strName))
					return spec;
		}
		catch (SQLException ex)
		{
			Debug.log(ex);
		}
		return null;
	}
}

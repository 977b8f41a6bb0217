package ingen.oasis.manufacturers.editor;

import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.Specialization;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** A connectivity module for the tests (listed in META-INF/services): notes the manufacturers it configures. */
public class TestSpecialization extends Specialization
{
	/**
	 * Static, so the IDs gather across every instance made from the services listing, in the order
	 * they were configured.
	 */
	static List<String> configured = new ArrayList<String>();

	public String getName()
	{
		return "TestLink";
	}

	public void configure(Component cmp, CHSC_MANUFACTURERS mfg)
	{
		configured.add(mfg.getManufacturerID());
	}
}

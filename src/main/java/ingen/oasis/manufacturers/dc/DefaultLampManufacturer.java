package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.CheckBoxField;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.Message;

/**
 * DefaultLampManufacturer
 * Data Centric (DC) control for handling if a particular
 * manufacturer is identified as the default manufacturer
 * of lamps for the application.
 */
public class DefaultLampManufacturer extends CheckBoxField
{
	UserContext context;

	/**
	 * Creates a DefaultLampManufacturer using the current
	 * user context
	 */
	public DefaultLampManufacturer(UserContext context)
	{
		this.context = context;
	}

	/**
	 * Sets the value of this control from the data bound
	 * to the control.
	 */
	public void setValues()
	{
		if (getDBO() instanceof CHSC_MANUFACTURERS)
		{
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)getDBO();
			setSelected(mfg.isDefaultLampManufacturer());
		}
	}

	/**
	 * Gets the value of this control and, if changed from the
	 * data member, it sets to the mfg as the default lamp
	 * manufacturer immediately in the database.
	 */
	public void getValues()
	{
		if (getDBO() instanceof CHSC_MANUFACTURERS)
		{
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS)getDBO();
			// Acts only when the box differs from the manufacturer. The change is written through
			// the context at once, not on a later save.
			if (isSelected() != mfg.isDefaultLampManufacturer())
			{
				try
				{
					mfg.setDefaultLampManufacturer(context,isSelected());
					// Re-reads the flag so the box shows what the manufacturer reports. The catch
					// does the same to undo the click after a failure.
					setSelected(mfg.isDefaultLampManufacturer());
				}
				catch (Exception ex)
				{
					Message.msg(this, "Error setting default lamp manufacturer", ex);
					setSelected(mfg.isDefaultLampManufacturer());
				}
			}
		}
	}
}

/*
 * A check box bound to a manufacturer's misc-submittal catalog flag. setValues copies the flag
 * into the box. getValues passes the box state to the manufacturer along with the user context,
 * then reads the flag back so the box shows what the manufacturer now holds. On an error it
 * reports the message and restores the box from the flag.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.CheckBoxField;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.Message;

public class MiscSubmittalManufacturer extends CheckBoxField
{
	UserContext context;

	public MiscSubmittalManufacturer( UserContext context )
	{
		this.context=context;
	}
	
		@Override
	public void setValues()
	{
		if (getDBO() instanceof CHSC_MANUFACTURERS)
		{
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS) getDBO();
			setSelected(mfg.isMiscSubmittalCatalog());
		}
	}
	
		@Override
	public void getValues()
	{
		if (getDBO() instanceof CHSC_MANUFACTURERS)
		{
			CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS) getDBO();
	try
	{
				mfg.setMiscSubmittalCatalog( context, isSelected() );
		// Reading the flag back keeps the box in step with the record even when the setter leaves
		// the flag unchanged.
		setSelected(mfg.isMiscSubmittalCatalog());
			}
			catch (Exception ex)
			{
				Message.msg(this, "Error setting misc submittal manufacturer", ex);
				// Put back so the box does not show a state the record did not take.
				setSelected(mfg.isMiscSubmittalCatalog());
			}
		}
	}
	
}

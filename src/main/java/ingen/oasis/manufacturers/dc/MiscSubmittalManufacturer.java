package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.CheckBoxField;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

import norian.util.Debug;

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
		setSelected(mfg.isMiscSubmittalCatalog());
			}
			catch (Exception ex)
			{
				Debug.getInstance().log(ex);
			}
		}
	}
	
}

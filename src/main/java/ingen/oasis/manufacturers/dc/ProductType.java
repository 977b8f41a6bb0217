/*
 * A combo box of manufacturer product types, loaded once at construction with an empty-string
 * entry passed alongside them. setValues finds the type whose code equals the bound field and
 * selects it. getValues writes the chosen type's code back, or "" for the String entry, only when
 * it differs from what the record holds.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURER_PRODUCTTYPE;
import istad.util.Debug;
import istad.util.StringExtras;

public class ProductType extends LabeledComboBox
{
	CHSC_MANUFACTURER_PRODUCTTYPE[] types;
	
	public ProductType(UserContext context)
	{
		try
		{
			// On a load failure the error is only logged and types stays null, so setValues ends
			// up in its catch block.
			types = CHSC_MANUFACTURER_PRODUCTTYPE.getAll(context.getAnyConnection());
			setModel("", types);
			setup("Product Type", "ProductType");
		}
		catch (Exception ex)
		{
			Debug.log(ex);
		}
	}
	
		@Override
	public void setValues()
	{
		if (dbo != null)
		{
			if (strFieldName != null)
			{
				String str = dbo.get(strFieldName);
				try
				{
					for (int nIndex = 0; nIndex < types.length; nIndex++)
					{
						// If no type matches, the selection is unchanged; with several matches the
						// last is kept.
						if (StringExtras.isEqualNULL(types[nIndex].getProductType(), str))
						{
							setSelectedItem(types[nIndex]);
						}
					}
				}
				catch (Exception ex)
				{
					Debug.log(ex);
				}
			}
		}
	}
	
		@Override
	public void getValues()
	{
		Object o = getSelectedItem();
		if (o instanceof CHSC_MANUFACTURER_PRODUCTTYPE)
		{
			CHSC_MANUFACTURER_PRODUCTTYPE type = (CHSC_MANUFACTURER_PRODUCTTYPE) o;
			String strOld = dbo.get(strFieldName);
			// The "" concatenation makes the product type text, whatever type getProductType
			// returns.
			String strNew = type.getProductType() + "";
			if (!StringExtras.isEqualNULL(strOld, strNew))
			{
				dbo.setByName(strFieldName, strNew);
			}
		}
		else if (o instanceof String)
		{
			String strOld = dbo.get(strFieldName);
			String strNew = "";
			if (!StringExtras.isEqualNULL(strOld, strNew))
			{
				dbo.setByName(strFieldName, strNew);
			}
		}
	}
}

/*
 * A combo box that maps a one-letter status field to four choices. setValues turns the stored code
 * into a selection, and getValues writes the selection back as a code.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.util.Debug;
import istad.util.StringExtras;

public class Active extends LabeledComboBox
{
  static final String[] strs = {"Active", "Inactive", "Parent", "Parent (shown)"};
  /**
   * Indexes into strs; they must stay in step with the order of that array.
   */
  static final int I_Active = 0, I_Inactive = 1, I_Parent = 2, I_ParentShown = 3;

  public Active()
  {
    try
    {
      setModel(strs);
      setup("Active", "Active");
    }
    catch (Exception ex)
    {
      Debug.log(ex);
    }
  }

  public void setValues()
  {
    if (this.dbo != null && this.strFieldName != null)
    {
      String value = dbo.get(strFieldName);
      // Y is Active, P is Parent and S is Parent (shown); null, N and any other code show as
      // Inactive.
      if (value == null || value.equals("N"))
      {
        setSelectedIndex(I_Inactive);
      } else if (value.equals("Y"))
      {
        setSelectedIndex(I_Active);
      } else if (value.equals("P"))
      {
          setSelectedIndex(I_Parent);
      }
      else if (value.equals("S"))
      {
          setSelectedIndex(I_ParentShown);
      }
      else
      {
        setSelectedIndex(I_Inactive);
      }
    }
  }

  public void getValues()
  {
    // Needs dbo and strFieldName to be set; unlike setValues, there is no null check here.
    String strOld = dbo.get(strFieldName);
    String strNew;
    switch (getSelectedIndex())
    {
      case I_Active:
        strNew = "Y";
      break;
      case I_Parent:
          strNew = "P";
      break;
      case I_ParentShown:
          strNew = "S";
      break;
      case I_Inactive:
      default:
        strNew = "N";
      break;
    }
    // Writes only when the new code differs from the stored one, so an unchanged selection leaves
    // the object untouched.
    if (!StringExtras.isEqualNULL(strOld, strNew))
    {
      dbo.setByName(strFieldName, strNew);
    }
  }
}

/*
 * Combo box that edits a specialization name held in a field of the bound object. The constructor
 * loads all specializations and passes them with an empty string to setModel, then sets caption
 * and field name through setup; a failure is only logged. setValues selects the entry whose name
 * matches the field's current text. getValues writes the selected entry's name back, or an empty
 * string when a String item is selected, and changes the field only when the value differs.
 */
package ingen.oasis.manufacturers.dc;

import ingen.oasis.swing.dc.LabeledComboBox;

import istad.chs.UserContext;
import istad.util.Debug;
import istad.util.StringExtras;

public class Specialization extends LabeledComboBox
{


/**
 * Stays null if loading failed in the constructor; setValues' loop then fails inside its try block
 * and the error is only logged.
 */
istad.chs.supervisor.Specialization[] specs;


  public Specialization(UserContext context)
    {
      try
        {
         specs = istad.chs.supervisor.Specialization.getAllSpecializations();
         setModel("",specs);
         setup("Specialization","SpecializationModule");
        }
     catch (Exception ex)
        {
         Debug.log(ex);
        }
    }

    public void setValues()
      {
      // dbo and strFieldName are inherited from LabeledComboBox; with either unset, the selection
      // is left unchanged.
      if ( dbo != null && strFieldName != null )
        {
        String strName = dbo.get(strFieldName);

        try
          {
          for ( int nIndex=0; nIndex<specs.length; nIndex++ )
            {
            // The loop does not stop at a match, so the last matching entry wins; with no match
            // the current selection stays.
            if ( StringExtras.isEqualNULL(specs[nIndex].getName(), strName ))
              {
              setSelectedItem(specs[nIndex]);
              }
            }
          }
       catch (Exception ex)
          {
           Debug.log(ex);
          }
        }
      }

    public void getValues()
      {
        Object selected = getSelectedItem();
        if ( selected instanceof istad.chs.supervisor.Specialization )
          {
            istad.chs.supervisor.Specialization type=
                          (istad.chs.supervisor.Specialization)selected;
            String  strOld = dbo.get(strFieldName);
            String  strNew = ""+type.getName();
            if ( !StringExtras.isEqualNULL( strOld, strNew ) )
              {
                dbo.setByName(strFieldName,strNew);
              }
          }
        else if ( selected instanceof String )
          {
            String  strOld = dbo.get(strFieldName);
            String  strNew = "";
            if ( !StringExtras.isEqualNULL( strOld, strNew ) )
              {
                dbo.setByName(strFieldName,strNew);
              }
          }
      }

}

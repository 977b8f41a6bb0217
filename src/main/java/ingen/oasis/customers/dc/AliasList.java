/*
 * Shows the distributor's aliases as a single comma-separated caption. It looks them up each time
 * setValues runs with a distributor bound.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.Text;

import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALIAS;
import istad.util.Debug;

public class AliasList extends Text
{
  public AliasList()
  {
    setJustifyRight();
  }

  /**
   * set the values unique to this control
   */
  public void setValues()
  {
      if (dbo instanceof CHSC_DISTRIBUTORS)
      {
          CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS)dbo;
          CHSC_DISTRIBUTORS_ALIAS[] aliases;
          // Null means no name has been added yet, so the separator goes only between names. For
          // example, aliases A and B give "A, B". With no aliases, or a failure before the first
          // name, the caption becomes "(none)".
          String names = null;
          try
          {
              aliases = CHSC_DISTRIBUTORS_ALIAS.getDistributorAliasList(dist.getConnection(), dist.getDistributorID());
              for (CHSC_DISTRIBUTORS_ALIAS alias: aliases)
              {
                  if (names == null)
                  {
                      names = "";
                  }
                  else
                  {
                      names += ", ";
                  }
                  names += alias.getDistributorName();
              }
          }
          catch (Exception ex)
          {
              Debug.log(ex);
          }
          if (names == null)
          {
            setCaption("(none)");
          }
          else
          {
            setCaption(names);
          }
      }
  }
}

/*
 * Shows the alternate roles recorded for the bound distributor as one comma-separated caption. If
 * the bound object is not a distributor, the caption is left as it was.
 */
package ingen.oasis.customers.dc;

import ingen.oasis.swing.dc.Text;

import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_DISTRIBUTORS_ALTERNATEROLE;
import istad.util.Debug;

/**
 * list of alternate roles
 */
public class AlternateRoleList extends Text
{
  public AlternateRoleList()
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
          CHSC_DISTRIBUTORS_ALTERNATEROLE[] roles;
          // Stays null until the first role, which drives both the ", " separator and the "(none)"
          // fallback. For example, roles X and Y give "X, Y".
          String roleNames = null;
          try
          {
              roles = CHSC_DISTRIBUTORS_ALTERNATEROLE
                  .getForCustomer(dist.getConnection(), dist.getDistributorID());
              for (CHSC_DISTRIBUTORS_ALTERNATEROLE role: roles)
              {
                  if (roleNames == null)
                  {
                    roleNames = "";
                  }
                  else
                  {
                    roleNames += ", ";
                  }
                  roleNames += role.getRole();
              }
          }
          catch (Exception ex)
          {
              Debug.log(ex);
          }
          if (roleNames == null)
          {
            setCaption("(none)");
          }
          else
          {
            setCaption(roleNames);
          }
      }
  }
}

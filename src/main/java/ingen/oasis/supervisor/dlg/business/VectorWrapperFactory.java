/*
 * Presents a fixed Vector of records as a WrapperFactory, without querying anything. searchInitial
 * converts each distributor, manufacturer or representative in the Vector into its matching
 * Wrapper subclass and skips objects of any other type. Because getSearchCategories returns null,
 * Select_dialog hides its search panel; text and tag searches return null.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_DISTRIBUTORS;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;

import java.sql.SQLException;
import java.util.Vector;

public class VectorWrapperFactory extends WrapperFactory {

    UserContext context;
    /**
     * Raw records to show; elements may be of any type, but only the three record types handled in
     * searchInitial produce entries.
     */
    Vector v;

    public VectorWrapperFactory(UserContext context,Vector v) throws SQLException {
        this.context = context;
        this.v = v;
    }
    
    public String getSearchInitialDisplay() {
        return null;
    }

    public String getFilter() {
        return "";
    }

    public Wrapper[] searchInitial() throws SQLException {
        Vector<Wrapper> vw = new Vector();

        // Output order follows the Vector's order; an element of none of the three types adds
        // nothing.
        for (Object o : v) {
            if (o instanceof CHSC_DISTRIBUTORS) {
                CHSC_DISTRIBUTORS dist = (CHSC_DISTRIBUTORS) o;
                CustomerWrapper cw = new CustomerWrapper(context,dist);
                vw.add(cw);
            }
            if (o instanceof CHSC_MANUFACTURERS) {
                CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS) o;
                ManufacturerWrapper mw = new ManufacturerWrapper(context,mfg,null);
                vw.add(mw);
            }
            if (o instanceof CHSC_REPRESENTATIVES) {
                CHSC_REPRESENTATIVES rep = (CHSC_REPRESENTATIVES) o;
                RepresentativeWrapper rw = new RepresentativeWrapper(context,rep);
                vw.add(rw);
            }
        }

        // The collected wrappers are copied into an array of exactly their count, which is the
        // form Select_dialog consumes.
        Wrapper[] ws = new Wrapper[vw.size()];
        for (int nIndex = 0; nIndex < ws.length; nIndex++) {
            ws[nIndex] = vw.get(nIndex);
        }
        return ws;
    }

    public Wrapper[] searchFor(String strText) throws SQLException {
        return null;
    }

    public Wrapper[] searchAction(String strTag) throws SQLException {
        return null;
    }

    public String[] getSearchCategories() throws SQLException {
        return null;
    }
}

/*
 * Limits the manufacturer list to those stocked at the agency and always passes true as the
 * parent's fourth constructor argument.
 */
package ingen.oasis.supervisor.dlg.business;

import istad.chs.UserContext;

public class WarehousedManufacturerWrapperFactory extends ManufacturerWrapperFactory {

    public WarehousedManufacturerWrapperFactory(UserContext context, String strTerritoryID, boolean bShowActiveOnly, int nRS_C) {
        super(context, strTerritoryID, bShowActiveOnly, true, nRS_C);
    }

    /**
     * The clause is added after the parent's query, so rows must meet both the parent's filter and
     * this one.
     */
    String getQuery(String strFilter) {
        return super.getQuery(strFilter)+" AND StockedAtAgency = 'Y'";
    }
}

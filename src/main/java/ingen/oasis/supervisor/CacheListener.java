/*
 * Cache action listener shared by the supervisor cache factories: on a "Clear" command it empties
 * the company, manufacturer and representative wrapper caches together, and it ignores any other
 * command.
 */
package ingen.oasis.supervisor;

import ingen.oasis.supervisor.dlg.business.CompanyWrapperFactory;
import ingen.oasis.supervisor.dlg.business.ManufacturerWrapperFactory;
import ingen.oasis.supervisor.dlg.business.RepresentativeWrapperFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CacheListener implements ActionListener {

	public CacheListener() {
		super();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if( e.getActionCommand().equals( "Clear" ) ) {
			CompanyWrapperFactory.clearCache();
			ManufacturerWrapperFactory.clearCache();
			RepresentativeWrapperFactory.clearCache();
		}
	}
}

/*
 * Registers the supervisor features when the boot sequence calls it, in three steps. First it puts
 * the concrete select dialog, data-control factory, editors and finders into the interapp
 * supervisor's static factory slots. Next it attaches one shared cache listener to the
 * distributor, manufacturer and representative cache factories. Last it hands the bundled Boot.xml
 * descriptor to the boot sequence, so all the factories are in place before that XML is read.
 */
package ingen.oasis.supervisor;

import ingen.oasis.core.BootSequence;
import ingen.oasis.core.IBoot;
import ingen.oasis.interapp.supervisor.FindCustomer;
import ingen.oasis.interapp.supervisor.FindManufacturer;
import ingen.oasis.interapp.supervisor.FindRepresentative;

import istad.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import istad.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;

import java.net.URL;

public class Boot implements IBoot {

	public Boot() {
	}

	public void registerFeatures( BootSequence bootSequence ) {
		
		ingen.oasis.interapp.supervisor.Select.setFactory( new ingen.oasis.supervisor.dlg.business.Select() );
		ingen.oasis.interapp.supervisor.DC.setFactory( new ingen.oasis.supervisor.dc.DC() );
		
		ingen.oasis.interapp.supervisor.ManufacturerEditor.setFactory( (new ingen.oasis.manufacturers.ManufacturerEditor()) );
		FindManufacturer.setInstance(new ingen.oasis.manufacturers.Find() );
		
		ingen.oasis.interapp.supervisor.CustomerEditor.setFactory( (new ingen.oasis.customers.CustomerEditor())  );
		FindCustomer.setInstance( (new ingen.oasis.customers.Find()) );
		
		ingen.oasis.interapp.supervisor.RepresentativeEditor.setFactory( (new ingen.oasis.representatives.RepresentativeEditor()) );
		FindRepresentative.setInstance( (new ingen.oasis.representatives.Find()) );
		
		// A single listener instance serves all three caches, so a Clear from any one of them
		// empties every wrapper cache.
		CacheListener cacheListener = new CacheListener();
		CHSC_DISTRIBUTORS_Factory.getInstance().addCacheActionListener( cacheListener );
		CHSC_MANUFACTURERS_Factory.getInstance().addCacheActionListener( cacheListener );
		CHSC_REPRESENTATIVES_Factory.getInstance().addCacheActionListener( cacheListener );
		
		
		// The resource is resolved relative to this class's package, so Boot.xml must sit beside
		// this class.
		URL url = this.getClass().getResource( "Boot.xml" );
		bootSequence.readXML( url );
	}
}

/*
 * Prints a quick report of the manufacturer table through QuickPrint, using the table's projection
 * model as its data.
 */
package ingen.oasis.manufacturers.feature;

import ingen.oasis.core.FeatureAction;
import ingen.oasis.core.FeatureWrapper;
import ingen.oasis.manufacturers.ManufacturerListPanel;

import istad.chs.swing.QuickPrint;

public class PrintQuickReport extends FeatureWrapper
{
  public PrintQuickReport()
  { super("ingen.oasis.manufacturers.feature.PrintQuickReport", "Print Quick Report", "1.0", "", null);
  }

  public void action(FeatureAction action)
  { if (action.getComponent() instanceof ManufacturerListPanel)
    { ManufacturerListPanel plp = (ManufacturerListPanel)action.getComponent();
      // The projection model is handed over, not the raw rows.
      QuickPrint.activate(action.getComponent(), "Manufacturer Quick Print", plp.getTable().getProjectionModel());
    }
  }
}

package ingen.oasis.core;

import java.awt.dnd.DropTargetDropEvent;

import norian.swing.dnd.Dropper;

/**
 * Lets files and links be dropped on a row of a list panel: the row is selected and
 * opened (CMDOpen), so that what was dropped can be attached in its editor.
 */
public class PanelListingDropTarget extends Dropper
{
	PanelListing list;
	int nRow = -1;

	public PanelListingDropTarget(PanelListing list)
	{
		super(list.getTable());
		this.list = list;
	}

	@Override
	public void drop(DropTargetDropEvent dtde)
	{
		nRow = list.getTable().rowAtPoint(dtde.getLocation());
		super.drop(dtde);
	}

	@Override
	public void process(Object o)
	{
		if (nRow >= 0)
		{
			list.getTable().setRowSelectionInterval(nRow, nRow);
			list.runCommand("CMDOpen");
			nRow = -1;   // several files dropped at once open the row once
		}
	}
}

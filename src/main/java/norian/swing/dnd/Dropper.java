/*
 * Registers itself as the drop target of the component. On a drop it accepts a file list first,
 * else text parsed as a URL, and hands each item to process. Any failure ends the drop as failed
 * and is shown to the user.
 */
package norian.swing.dnd;

import istad.swing.Message;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Accepts files and links dropped on a component and hands each one
 * (a File or a URL) to process().
 */
public abstract class Dropper extends DropTargetAdapter
{
	Component cmp;

	public Dropper(Component cmp)
	{
		this.cmp = cmp;
		// The last argument makes the target active at once.
		new DropTarget(cmp, DnDConstants.ACTION_COPY, this, true);
	}

	public abstract void process(Object o) throws Exception;

	@Override
	public void drop(DropTargetDropEvent dtde)
	{
		try
		{
			Transferable transferable = dtde.getTransferable();
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
			{
				// The drop must be accepted before the transfer data is read.
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				for (Object o : (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor))
					process((File) o);
				dtde.dropComplete(true);
			}
			else if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
			{
				// links (from a browser) come as their address text
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				// Text that is not a URL throws MalformedURLException, handled below.
				process(new URL(((String) transferable.getTransferData(DataFlavor.stringFlavor)).trim()));
				dtde.dropComplete(true);
			}
			else
				dtde.rejectDrop();
		}
		catch (Exception ex)
		{
			// Files processed before a failure stay processed.
			dtde.dropComplete(false);
			Message.msg(cmp, "Error processing dropped item", ex);
		}
	}
}

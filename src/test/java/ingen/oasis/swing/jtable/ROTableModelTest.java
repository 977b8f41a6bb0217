/*
 * Checks DBOColumnThreaded inside ROTableModel. Reading a cell on the event thread first returns
 * null while the value is computed on another thread. When the computation finishes the model
 * fires an event, and later reads return the stored result without computing it again.
 */
package ingen.oasis.swing.jtable;

import static org.junit.jupiter.api.Assertions.*;

import istad.sql.DBObject;
import istad.swing.jtable.TextEditor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ROTableModelTest
{
	static class Row extends DBObject
	{
		public String getTableName() { return "ROW"; }
	}

	@Test
	void threadedColumnComputesOffTheSwingThreadOnceAndFiresTheCell() throws Exception
	{
		ROTableModel model = new ROTableModel(null, new DBObject[] { new Row() });
		// One-element arrays let the anonymous column and the lambdas count calls and pass results
		// back, because captured locals must be effectively final.
		int[] anCalls = new int[1];
		model.addColumn(model.new DBOColumnThreaded("Slow", TextEditor.class, "")
		{
			@Override
			public Object getValueAt(int nRow)
			{
				anCalls[0]++;
				// Returning a marker when called on the event thread makes the later equality
				// check fail if the computation ran there.
				return SwingUtilities.isEventDispatchThread() ? "on EDT" : "row " + nRow;
			}
		});
		CountDownLatch latch = new CountDownLatch(1);
		model.addTableModelListener(e -> latch.countDown());

		Object[] ao = new Object[2];
		SwingUtilities.invokeAndWait(() -> ao[0] = model.getValueAt(0, 0));
		assertNull(ao[0], "empty until computed");
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		SwingUtilities.invokeAndWait(() -> ao[1] = model.getValueAt(0, 0));
		assertEquals("row 0", ao[1]);
		assertEquals(1, anCalls[0]);
	}
}

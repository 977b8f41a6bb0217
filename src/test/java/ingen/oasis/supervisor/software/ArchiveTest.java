/*
 * Checks that archiving writes quotes and orders to a folder and deletes their rows only when the
 * ArchiveContext is told to and the writing succeeded. addOldQuote inserts a quote with one file
 * attachment, both stamped with the fixed OLD time, and returns the generated QuoteID. Each test
 * builds an ArchiveContext on a temporary folder, calls archive(context) on ArchiveQuote or
 * ArchiveOrder objects and closes the context. It then reads both the written files and the
 * tables.
 */
package ingen.oasis.supervisor.software;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.sql.SQL;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveTest
{
	/**
	 * A fixed time long past: quotes stamped with it count as old enough to archive, while rows
	 * stamped with CURRENT_TIMESTAMP do not.
	 */
	static final Timestamp OLD = Timestamp.valueOf("2010-03-01 10:00:00");

	/** a quote last changed in 2010 with a file attached; returns its QuoteID */
	static int addOldQuote(Connection conn, String strProject) throws Exception
	{
		// The column name QUOTEID is passed so that getGeneratedKeys returns the identity value of
		// the new row.
		PreparedStatement ps = conn.prepareStatement("INSERT INTO CHSC_QUOTE (DBID, CreateTerritoryID, Project, CreateDate, UpdateDate)"
			+ " VALUES ('A', 'MAIN', ?, ?, ?)", new String[] { "QUOTEID" });
		ps.setString(1, strProject);
		ps.setTimestamp(2, OLD);
		ps.setTimestamp(3, OLD);
		ps.executeUpdate();
		ResultSet res = ps.getGeneratedKeys();
		res.next();
		int nQuoteID = res.getInt(1);
		ps = conn.prepareStatement("INSERT INTO CHSC_QUOTE_ATTACHMENTS (ParentDBID, ParentID, AttachmentType, FileName, Attachment,"
			+ " CreateDate, UpdateDate) VALUES ('A', ?, 'F', 'plan.txt', ?, ?, ?)");
		ps.setInt(1, nQuoteID);
		// The content carries the project name, so each quote's written file can be told apart
		// from the others.
		ps.setBytes(2, ("plan of " + strProject).getBytes());
		ps.setTimestamp(3, OLD);
		ps.setTimestamp(4, OLD);
		ps.executeUpdate();
		return nQuoteID;
	}

	@Test
	void archivesOldQuotesDeletingOnlyWhenAsked(@TempDir Path dir) throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		int nKept = addOldQuote(conn, "Bridge");
		int nDeleted = addOldQuote(conn, "Tower");
		conn.createStatement().execute("INSERT INTO CHSC_QUOTE (DBID, CreateTerritoryID, Project, UpdateDate) VALUES ('A', 'MAIN', 'New', CURRENT_TIMESTAMP)");
		// Taken as the identity after Tower's, since the New quote is inserted directly after it.
		int nNew = nDeleted + 1;

		// save only
		File dirSave = Files.createDirectory(dir.resolve("save")).toFile();
		// Without setDeleteTransactions the archive only writes: archive returns true for the old
		// Bridge quote and false for the recently updated New one.
		ArchiveContext ac = new ArchiveContext(context, dirSave, 5);
		assertTrue(new ArchiveQuote(ac, "A", nKept).archive(context));
		assertFalse(new ArchiveQuote(ac, "A", nNew).archive(context));
		ac.close();

		// delete what was archived
		File dirDelete = Files.createDirectory(dir.resolve("delete")).toFile();
		ac = new ArchiveContext(context, dirDelete, 5);
		// From here on, a quote is deleted once it has been written, so Tower's rows go after its
		// folder is made.
		ac.setDeleteTransactions(true);
		assertTrue(new ArchiveQuote(ac, "A", nDeleted).archive(context));
		ac.close();

		// Each quote's folder is named from its territory, ID and project. It holds the
		// attachments, numbered from 0, and Transaction.oasisz, the quote's XML compressed with
		// gzip.
		File fileKept = new File(dirSave, "Quotes/MAIN " + nKept + " - Bridge");
		assertEquals("plan of Bridge", Files.readString(new File(fileKept, "0 plan.txt").toPath()));
		String strXML = new String(new GZIPInputStream(new FileInputStream(new File(fileKept, "Transaction.oasisz"))).readAllBytes());
		assertTrue(strXML.contains("<column name=\"PROJECT\">Bridge</column>"), strXML);
		assertFalse(new File(dirSave, "Quotes/MAIN " + nNew + " - New").exists());
		assertTrue(new File(dirDelete, "Quotes/MAIN " + nDeleted + " - Tower/Transaction.oasisz").isFile());
		assertTrue(Files.readString(new File(dirDelete, "ArchiveLog.txt").toPath()).contains("Archiving quote: MAIN " + nDeleted + " - Tower"));

		// Only Tower's quote row and attachment row are gone; Bridge was archived without
		// deletion, and New was never archived.
		assertArrayEquals(new String[] { "Bridge", "New" }, SQL.getStringArray(conn, "SELECT Project FROM CHSC_QUOTE ORDER BY QuoteID"));
		assertArrayEquals(new String[] { "" + nKept }, SQL.getStringArray(conn, "SELECT ParentID FROM CHSC_QUOTE_ATTACHMENTS"));
	}

	@Test
	void deletesOnlyWhatWasWrittenToTheArchive(@TempDir Path dir) throws Exception
	{
		UserContext context = TestDB.open();
		Connection conn = context.getAnyConnection();
		// an order changed today with an attachment from 2010
		conn.createStatement().execute("INSERT INTO CHSC_PO (DBID, POID, PONumber, Project, BuySell, UpdateDate) VALUES ('A', 7, 'PO7', 'Dock', 'B', CURRENT_TIMESTAMP)");
		// The order itself is stamped now, but this attachment carries the old time.
		conn.createStatement().execute("INSERT INTO CHSC_PO_ATTACHMENTS (ParentDBID, ParentID, AttachmentType, FileName, Attachment, UpdateDate)"
			+ " VALUES ('A', 7, 'F', 'old.txt', X'6f6c64', '2010-03-01 10:00:00')");
		int nBlocked = addOldQuote(conn, "Blocked");
		int nEmpty = addOldQuote(conn, "Empty");
		conn.createStatement().execute("UPDATE CHSC_QUOTE_ATTACHMENTS SET AttachmentType = 'N', Description = 'Call' WHERE ParentID = " + nBlocked);
		conn.createStatement().execute("UPDATE CHSC_QUOTE_ATTACHMENTS SET AttachmentType = 'M', Attachment = NULL WHERE ParentID = " + nEmpty);

		ArchiveContext ac = new ArchiveContext(context, dir.toFile(), 5);
		ac.setDeleteTransactions(true);
		// A plain file at the path of Blocked's folder makes the writing fail with
		// FileNotFoundException, and the quote is then not deleted.
		Files.createFile(dir.resolve("Quotes/MAIN " + nBlocked + " - Blocked"));   // a file where the quote's folder goes
		assertThrows(FileNotFoundException.class, () -> new ArchiveQuote(ac, "A", nBlocked).archive(context));
		assertTrue(new ArchiveQuote(ac, "A", nEmpty).archive(context));   // a sent message without content is not written
		// The recent order is kept while its old attachment is written under Orders and deleted.
		assertTrue(new ArchiveOrder(ac, "A", 7).archive(context));
		ac.close();

		assertArrayEquals(new String[] { "Blocked" }, SQL.getStringArray(conn, "SELECT Project FROM CHSC_QUOTE"));
		// Blocked's N note remains with its quote, and Empty's M attachment remains although its
		// quote is gone, since nothing of it was written.
		assertArrayEquals(new String[] { "N", "M" }, SQL.getStringArray(conn, "SELECT AttachmentType FROM CHSC_QUOTE_ATTACHMENTS ORDER BY AttachmentID"));
		assertArrayEquals(new String[] { "PO7" }, SQL.getStringArray(conn, "SELECT PONumber FROM CHSC_PO"));
		assertArrayEquals(new String[0], SQL.getStringArray(conn, "SELECT FileName FROM CHSC_PO_ATTACHMENTS"));
		assertEquals("old", Files.readString(dir.resolve("Orders/7   PO7 - Dock/0 old.txt")));
	}
}

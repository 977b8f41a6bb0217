package ingen.oasis.supervisor.software;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.sql.SQL;

import java.io.File;
import java.io.FileInputStream;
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
	static final Timestamp OLD = Timestamp.valueOf("2010-03-01 10:00:00");

	/** a quote last changed in 2010 with a file attached; returns its QuoteID */
	static int addOldQuote(Connection conn, String strProject) throws Exception
	{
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
		int nNew = nDeleted + 1;

		// save only
		File dirSave = Files.createDirectory(dir.resolve("save")).toFile();
		ArchiveContext ac = new ArchiveContext(context, dirSave, 5);
		assertTrue(new ArchiveQuote(ac, "A", nKept).archive(context));
		assertFalse(new ArchiveQuote(ac, "A", nNew).archive(context));
		ac.close();

		// delete what was archived
		File dirDelete = Files.createDirectory(dir.resolve("delete")).toFile();
		ac = new ArchiveContext(context, dirDelete, 5);
		ac.setDeleteTransactions(true);
		assertTrue(new ArchiveQuote(ac, "A", nDeleted).archive(context));
		ac.close();

		File fileKept = new File(dirSave, "Quotes/MAIN " + nKept + " - Bridge");
		assertEquals("plan of Bridge", Files.readString(new File(fileKept, "0 plan.txt").toPath()));
		String strXML = new String(new GZIPInputStream(new FileInputStream(new File(fileKept, "Transaction.oasisz"))).readAllBytes());
		assertTrue(strXML.contains("<column name=\"PROJECT\">Bridge</column>"), strXML);
		assertFalse(new File(dirSave, "Quotes/MAIN " + nNew + " - New").exists());
		assertTrue(new File(dirDelete, "Quotes/MAIN " + nDeleted + " - Tower/Transaction.oasisz").isFile());
		assertTrue(Files.readString(new File(dirDelete, "ArchiveLog.txt").toPath()).contains("Archiving quote: MAIN " + nDeleted + " - Tower"));

		assertArrayEquals(new String[] { "Bridge", "New" }, SQL.getStringArray(conn, "SELECT Project FROM CHSC_QUOTE ORDER BY QuoteID"));
		assertArrayEquals(new String[] { "" + nKept }, SQL.getStringArray(conn, "SELECT ParentID FROM CHSC_QUOTE_ATTACHMENTS"));
	}
}

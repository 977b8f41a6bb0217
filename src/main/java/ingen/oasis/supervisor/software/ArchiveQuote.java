/*
 * Archives one quote. The quote is loaded lazily by DBID and quote ID, its attachments are saved,
 * and it is exported and deleted, exported only, or left alone according to the ArchiveContext age
 * test. The row constructor also records the project DBID, project ID and phase ID, which are
 * exposed through getters and through getProjectKey in the same "P:" form that ArchivePhase.getKey
 * builds. Its folder sits under a quotes directory that defaults to the inherited one;
 * setThisQuotesDirectory can replace it, which ArchivePhase does to nest quotes in a phase folder.
 */
package ingen.oasis.supervisor.software;

import istad.chs.UserContext;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.quotes.CHSC_QUOTE_Factory;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import norian.io.FileName;
import norian.util.NString;

public class ArchiveQuote extends ArchiveBase
	{
	String strDBID;
	int nQuoteID;
	String strProject;
	String strCreateTerritoryID;

	String strProjectDBID;
	int nProjectID;
	int nPhaseID;

	CHSC_QUOTE q;
	File fileTransactionDirectory;
	File fileQuotesDirectory;

	public ArchiveQuote(ArchiveContext ac, String strDBID, int nQuoteID) throws SQLException
		{
		super(ac);
		this.strDBID = strDBID;
		this.nQuoteID = nQuoteID;
		}

	/**
	 * Reads seven columns in fixed order; the territory ID is trimmed so getQuoteNumber carries no
	 * padding.
	 */
	public ArchiveQuote(ArchiveContext ac, ResultSet res) throws SQLException
		{
		super(ac);
		int nCol = 1;
		strDBID = res.getString(nCol++);
		nQuoteID = res.getInt(nCol++);
		strProject = res.getString(nCol++);
		strCreateTerritoryID = NString.trim(res.getString(nCol++));
		strProjectDBID = res.getString(nCol++);
		nProjectID = res.getInt(nCol++);
		nPhaseID = res.getInt(nCol++);
		}

	/**
	 * Example: territory "NW" and quote 15 give "NW 15". Only the row constructor sets the
	 * territory, so an object made from DBID and ID alone gives "null 15".
	 */
	public String getQuoteNumber()
		{
		return this.strCreateTerritoryID + " " + this.nQuoteID;
		}

	public String getInformation()
		{
		return getQuoteNumber() + " - " + strProject;
		}

	public String getProjectKey()
		{
		return ("P:" + this.strProjectDBID + ":" + this.nProjectID + ":" + this.nPhaseID);
		}

	public String getProjectDBID()
		{
		return this.strProjectDBID;
		}

	public int getProjectID()
		{
		return this.nProjectID;
		}

	public int getPhaseID()
		{
		return this.nPhaseID;
		}

	public CHSC_QUOTE getQuote(UserContext context) throws Exception
		{
		if (q == null)
			{
			q = CHSC_QUOTE_Factory.getInstance().getQuote(context, this.strDBID, this.nQuoteID);
			}
		return (q);
		}

	/**
	 * Uses getQuotesDirectory, so any setThisQuotesDirectory call must come before the first call
	 * here for the folder to land in the replacement directory.
	 */
	@Override
	public File getTransactionDirectory(UserContext context) throws Exception
		{
		if (fileTransactionDirectory == null)
			{
			CHSC_QUOTE qL = getQuote(context);
			String strDirectoryName = qL.getFullQuoteNumber() + " - " + qL.getProject();
			strDirectoryName = FileName.zapBadCharacters(strDirectoryName);
			strDirectoryName = limitDirectoryLength(strDirectoryName);
			fileTransactionDirectory = new File(getQuotesDirectory(), strDirectoryName);
			fileTransactionDirectory.mkdir();
			}
		return (fileTransactionDirectory);
		}

	/**
	 * Caches the inherited directory on first use; a directory set earlier through
	 * setThisQuotesDirectory is kept instead.
	 */
	@Override
	public File getQuotesDirectory()
		{
		if (fileQuotesDirectory == null)
			{
			fileQuotesDirectory = super.getQuotesDirectory();
			}
		return (fileQuotesDirectory);
		}

	public void setThisQuotesDirectory(File f)
		{
		this.fileQuotesDirectory = f;
		}

	@Override
	public boolean archive(UserContext context) throws Exception
		{
		boolean b = false;

		CHSC_QUOTE qL = getQuote(context);

		if (qL != null)
			{
			// Built from the loaded quote's territory rather than the trimmed field, so the logged
			// number may differ in spacing from getQuoteNumber.
			String strQuoteNumber = qL.getCreateTerritoryID() + " " + this.nQuoteID;
			log(context, "Archiving quote: " + strQuoteNumber + " - " + qL.getProject());

			int nAttachmentsSaved = saveAttachments(context, qL.getAttachments(context));

			if (ac.shouldArchive(qL.getCreateDate(), qL.getUpdateDate()))
				{
				exportTransaction(context, qL);
				delete(context, qL);
				log(context, " . . . Archived quote. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			else if (nAttachmentsSaved > 0)
				{
				exportTransaction(context, qL);
				log(context, " . . . Saved quote. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			else
				{
				log(context, " . . . no action");
				}
			}
		context.commit();
		return (b);
		}
	}

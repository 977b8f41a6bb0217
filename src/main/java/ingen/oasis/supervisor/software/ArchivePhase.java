/*
 * Archives a project phase (bid package) and then each quote matched to that phase. The phase and
 * its project are loaded lazily and cached. The phase's attachments are saved, and the phase is
 * exported and deleted, exported only, or left alone, according to the ArchiveContext age test on
 * the project's dates. The quotes are then archived whether or not the phase was, each through an
 * ArchiveQuote pointed at a Quotes subfolder of the phase folder, with a commit after each quote.
 */
package ingen.oasis.supervisor.software;

import istad.chs.UserContext;
import istad.chs.projects.CHSC_PROJECT;
import istad.chs.projects.CHSC_PROJECTBIDPACKAGE;
import istad.chs.quotes.CHSC_QUOTE;
import istad.chs.quotes.CHSC_QUOTE_Factory;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import norian.io.FileName;

public class ArchivePhase extends ArchiveBase
	{
	String strDBID;
	int nProjectID;
	int nPhaseID;
	String strPhase;

	CHSC_PROJECT project;
	CHSC_PROJECTBIDPACKAGE	phase;
	File fileTransactionDirectory;
	File filePhaseQuotesDirectory;

	/**
	 * Reads the first four columns in order: DBID, project ID, phase ID and phase name.
	 */
	public ArchivePhase(ArchiveContext ac, ResultSet res) throws SQLException
		{
		super(ac);
		int nCol = 1;
		strDBID = res.getString(nCol++);
		nProjectID = res.getInt(nCol++);
		nPhaseID = res.getInt(nCol++);
		strPhase = res.getString(nCol++);
		}

	public ArchivePhase(ArchiveContext ac, String strDBID, int nProjectID, int nPhaseID) throws SQLException
		{
		super(ac);
		this.strDBID = strDBID;
		this.nProjectID = nProjectID;
		this.nPhaseID = nPhaseID;
		}

	public String getInformation()
		{
		return (nProjectID + ":" + nPhaseID + " - " + strPhase);
		}

	/**
	 * Example: DBID "X", project 3 and phase 2 give "P:X:3:2", the same form
	 * ArchiveQuote.getProjectKey builds from a quote's project fields.
	 */
	public String getKey()
		{
		return ("P:" + this.strDBID + ":" + this.nProjectID + ":" + this.nPhaseID);
		}

	/**
	 * Loads the phase through a connection taken from the context and caches it; a null result is
	 * not cached.
	 */
	public CHSC_PROJECTBIDPACKAGE getPhase(UserContext context) throws Exception
		{
		if (phase == null)
			{
			phase =
				CHSC_PROJECTBIDPACKAGE.getProjectBid(
					context.getAnyConnection(),
					this.strDBID,
					this.nProjectID,
					this.nPhaseID);
			}
		return (phase);
		}

	public CHSC_PROJECT getProject(UserContext context) throws Exception
		{
		if (project == null)
			{
			project = CHSC_PROJECT.getProject(context, this.strDBID, this.nProjectID);
			}
		return (project);
		}

	@Override
	public File getTransactionDirectory(UserContext context) throws Exception
		{
		// Joins the project name, package ID and package name with " - ", cleans and length-limits
		// the result, and places it under the quotes directory.
		if (fileTransactionDirectory == null)
			{
			CHSC_PROJECT projectL = getProject(context);
			CHSC_PROJECTBIDPACKAGE qL = getPhase(context);
			String strDirectoryName =
				projectL.getProjectName() + " - " + qL.getPackageID() + " - " + qL.getPackageName();
			strDirectoryName = FileName.zapBadCharacters(strDirectoryName);
			strDirectoryName = limitDirectoryLength(strDirectoryName);
			fileTransactionDirectory = new File(getQuotesDirectory(), strDirectoryName);
			if (fileTransactionDirectory.exists() == false)
				{
				int i = 10;
				}
			fileTransactionDirectory.mkdir();
			}
		return (fileTransactionDirectory);
		}

	public File getPhaseQuotesDirectory(UserContext context) throws Exception
		{
		if (filePhaseQuotesDirectory == null)
			{
			// mkdirs also creates any missing parent, not just the last level.
			filePhaseQuotesDirectory = new File(getTransactionDirectory(context), "Quotes");
			filePhaseQuotesDirectory.mkdirs();
			}
		return (filePhaseQuotesDirectory);
		}

	@Override
	public boolean archive(UserContext context) throws Exception
		{
		boolean b = false;

		CHSC_PROJECT p = getProject(context);
		CHSC_PROJECTBIDPACKAGE ph = getPhase(context);

		// Only the phase is null-checked; the project p is dereferenced, so it must exist whenever
		// the phase does.
		if (ph != null)
			{
			String strFullName = p.getProjectName() + " - " + ph.getPackageID() + " - " + ph.getPackageName();
			log(context, "Archiving phase: " + strFullName);

			int nAttachmentsSaved = saveAttachments(context, ph.getAttachments(context));

			// The age test takes the project's create and update dates, not the phase's.
			if (ac.shouldArchive(p.getCreateDate(), p.getUpdateDate()))
				{
				exportTransaction(context, ph);
				delete(context, ph);
				log(context, " . . . Archived phase. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			else if (nAttachmentsSaved > 0)
				{
				exportTransaction(context, ph);
				log(context, " . . . Saved phase. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			else
				{
				log(context, " . . . no action");
				}

			CHSC_QUOTE[] quotes =
				CHSC_QUOTE_Factory.getInstance().getMatchingQuotes(
					context,
					CHSC_QUOTE_Factory.MATCH_PHASE,
					this.strDBID,
					this.nProjectID,
					this.nPhaseID);
			// Each quote's work is committed before the next quote starts, and this loop runs
			// whichever branch was taken above.
			for (CHSC_QUOTE q : quotes)
				{
				ArchiveQuote aq = new ArchiveQuote(ac, q.getDBID(), q.getQuoteID());
				aq.setThisQuotesDirectory(getPhaseQuotesDirectory(context));
				aq.archive(context);
				context.commit();
				}

			}
		context.commit();
		return (b);
		}
	}

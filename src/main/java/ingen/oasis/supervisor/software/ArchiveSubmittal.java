/*
 * Archives one submittal. The submittal is loaded lazily by DBID and submittal ID and its
 * attachments are saved. It is then exported and deleted, or exported only, according to the
 * ArchiveContext age test and the attachment count. Its folder is named from the submittal ID and
 * project and placed in the submittals directory. Unlike the other archivers, it logs nothing when
 * no action is taken.
 */
package ingen.oasis.supervisor.software;

import istad.chs.UserContext;
import istad.chs.submittals.CHSC_SUBMITTAL;
import istad.chs.submittals.CHSC_SUBMITTAL_Factory;
import istad.util.StringExtras;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import norian.io.FileName;
import norian.util.NString;

public class ArchiveSubmittal extends ArchiveBase
	{
	String strDBID;
	int nSubmittalID;
	String strProject;

	CHSC_SUBMITTAL submittal;
	File fileTransactionDirectory;

	/**
	 * Reads DBID, submittal ID and project from columns 1 to 3 of the current row.
	 */
	public ArchiveSubmittal(ArchiveContext ac, ResultSet res) throws SQLException
		{
		super(ac);
		strDBID = res.getString(1);
		nSubmittalID = res.getInt(2);
		strProject = res.getString(3);
		}

	public String getProject()
		{
		return strProject;
		}

	public ArchiveSubmittal(ArchiveContext ac, String strDBID, int nSubmittalID)
		{
		super(ac);
		this.strDBID = strDBID;
		this.nSubmittalID = nSubmittalID;
		}

	/**
	 * Loads and caches the submittal; a null result is not cached.
	 */
	public CHSC_SUBMITTAL getSubmittal(UserContext context) throws Exception
		{
		if (submittal == null)
			{
			this.submittal =
				CHSC_SUBMITTAL_Factory.getInstance().getSubmittal(context, this.strDBID, this.nSubmittalID);
			}
		return (submittal);
		}

	@Override
	public File getTransactionDirectory(UserContext context) throws Exception
		{
		// Example: submittal 9 with project "Dock" gives "9 - Dock" before cleaning and length
		// limiting. That is not blank, so the ID is prefixed again, giving "9   9 - Dock". With no
		// project the name is "9   9".
		if (fileTransactionDirectory == null)
			{
			CHSC_SUBMITTAL submittal = getSubmittal(context);

			String strDirectoryName = "" + submittal.getSubmittalID();
			if (StringExtras.isBlankNULL(submittal.getProject()) == false)
				{
				strDirectoryName = strDirectoryName + " - " + submittal.getProject();
				}

			strDirectoryName = FileName.zapBadCharacters(strDirectoryName);
			strDirectoryName = limitDirectoryLength(strDirectoryName);

			if (NString.blank(strDirectoryName) == false)
				{
				strDirectoryName = "" + submittal.getSubmittalID() + "   " + strDirectoryName;
				}
			else
				{
				strDirectoryName = "" + submittal.getSubmittalID();
				}

			fileTransactionDirectory =
				new File(getSubmittalsDirectory(), strDirectoryName);
			fileTransactionDirectory.mkdir();
			}
		return (fileTransactionDirectory);
		}

	@Override
	public boolean archive(UserContext context) throws Exception
		{
		boolean b = false;

		CHSC_SUBMITTAL submittal = getSubmittal(context);

		if (submittal != null)
			{
			log(context, "Archiving submittal: " + submittal.getProject());

			int nAttachmentsSaved = saveAttachments(context, submittal.getAttachments(context));

			// Returns true only when an export happened; commit runs in every case, including when
			// no submittal was found.
			if (ac.shouldArchive(submittal.getCreateDate(), submittal.getUpdateDate()))
				{
				exportTransaction(context, submittal);
				delete(context, submittal);
				log(context, " . . . Archived submittal. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			else if (nAttachmentsSaved > 0)
				{
				exportTransaction(context, submittal);
				log(context, " . . . Saved submittal. Archived " + nAttachmentsSaved + " attachments");
				b = true;
				}
			}

		context.commit();
		return (b);
		}

	}

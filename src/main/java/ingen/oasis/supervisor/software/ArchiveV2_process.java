/*
 * Runs the archive job on its own thread, using the choices read from the Archive dialog. The
 * constructor copies the period, delete options and dialog into an ArchiveContext and copies the
 * three kind checkboxes into flags. run() opens a cloned connection and logs the settings. It then
 * works through phases and quotes (both only when quotes are selected), then submittals, then
 * orders. Each archive method reads all candidate rows into a list first, then archives them one
 * at a time, reporting progress to the dialog and committing after each item. A failure on one
 * item is logged and the loop goes on. The hsPhases set is shared by the phase and quote passes so
 * that a phase key is archived at most once per run.
 */
package ingen.oasis.supervisor.software;

import istad.chs.DBLogin;
import istad.chs.UserContext;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import norian.util.Debug;

public class ArchiveV2_process implements Runnable
{
	UserContext contextP;
	ArchiveContext ac;

	/**
	 * Receives progress through setStatus from every archive loop and is also handed to the
	 * ArchiveContext; its selections are read only once, in the constructor.
	 */
	Archive dlg;
	boolean bArchiveQuotes = true;
	boolean bArchiveSubmittals = true;
	boolean bArchiveOrders = true;

    /**
     * Phase keys already archived during this run. archivePhases adds to it, and archiveQuotes
     * both checks it and adds to it, so a project reached from several quotes is archived once.
     */
    HashSet<String> hsPhases = new HashSet<String>();

	/**
	 * nYears sets the age cutoff inside ArchiveContext, which is logged later as the "on or
	 * before" date. bDelete removes whole transactions after archiving, and bDeleteAttachments
	 * removes attachments only; the log in run() treats bDelete as taking precedence. Dialog
	 * selections are read here, so changes made in the dialog after construction have no effect.
	 */
	public ArchiveV2_process(
            UserContext context,
            Archive dlg,
            File fileArchiveDirectory,
            int nYears,
            boolean bDelete,
            boolean bDeleteAttachments)
        throws Exception 
    {
		contextP = context;
        this.dlg = dlg;

		ac = new ArchiveContext(context, fileArchiveDirectory, nYears);
		
        ac.setByCreateDate( dlg.isByCreateDate() );
		ac.setDeleteAttachments( bDeleteAttachments );
		ac.setDeleteTransactions( bDelete );
        ac.setDialog(dlg);

		setArchiveQuotes( dlg.isQuotesSelected() );
		setArchiveSubmittals( dlg.isSubmittalSelected() );
		setArchiveOrders( dlg.isOrdersSelected() );
	}

	/**
	 * Passing false asks a running job to stop: each archive loop checks ac.isRunning() before
	 * starting its next item, so the item in progress finishes and is committed first.
	 */
	public void setRun(boolean b)
		{ ac.setRun( b ); }

	public void setArchiveQuotes(boolean b)
		{ bArchiveQuotes = b; }
	public void setArchiveSubmittals(boolean b)
		{ bArchiveSubmittals = b; }
	public void setArchiveOrders(boolean b)
		{ bArchiveOrders = b; }

	/** Archives the selected transaction kinds on a new connection,
		logging the progress through the archive context.
	*/
	public void run()
	{
        Debug.getInstance().log("Archiver started.");

		// The work uses a cloned connection so that its commits are separate from the caller's
		// connection; try-with-resources closes it even when archiving fails.
		try(UserContext context = contextP.cloneNewConnection())
		{
            try
            {
    			// This must be set before any loop runs, because every loop condition checks
    			// ac.isRunning() and would otherwise do nothing.
    			ac.setRunning();

                Date now = context.getDBTime();

    			ac.log( context, "Starting archive process on " + now );
                ac.log( context, "OASIS Release " + DBLogin.getRelease() );
    			ac.log( context, "Transactions created on or before " + ac.getOnOrBefore() + " will be archived.");
    			
    			if( ac.isDeleteTransactions() )
    				ac.log( context, "archived transactions will be deleted." );
    			else if( ac.isDeleteAttachments() )
    				ac.log( context, "archived transactions will have the attachments deleted only." );
    			else
    				ac.log(context, "archived transactions will not be deleted from OASIS");

    			// Phases come before quotes so that hsPhases already holds their keys when quotes
    			// that belong to a project are checked.
    			if( bArchiveQuotes )
    			{
                    Debug.getInstance().log("Archiving phases.");

    				archivePhases( context );

                    Debug.getInstance().log("Archiving quotes.");

    				archiveQuotes( context );
    			}

    			if( bArchiveSubmittals )
    			{
                    Debug.getInstance().log("Archiving submittals.");
    				archiveSubmittals( context );
    			}

    			if( bArchiveOrders )
    			{
                    Debug.getInstance().log("Archiving orders.");
    				archiveOrders( context );
    			}
            }
            catch(Exception ex)
            {
                // The error goes to the debug log and, when possible, also to the archive log. If
                // writing to the archive log fails as well, that failure is swallowed so the
                // "Stopping archive" line is still attempted.
                Debug.getInstance().log(ex);

                try {
                    ac.log(context, ex.toString());
                } catch(Exception ignored) {}
            }

            try {
                ac.log(context, "Stopping archive");
            } catch(Exception ignored) {}
		}
        catch(Exception ex)
        {
            Debug.getInstance().log(ex);
        }

		// The context is closed after the connection, on both the normal path and the failure
		// path.
		ac.close();

        Debug.getInstance().log("Archiver ended.");
	}
	

        /**
         * Reads every project bid package row into ArchivePhase objects first and closes the
         * statement and result set. Only then does it start archiving, so no cursor is held open
         * while each item commits.
         */
        void archivePhases(UserContext context)
                throws Exception
        {
            List<ArchivePhase> al = new ArrayList<ArchivePhase>();
            String strQuery = " SELECT DBID, ProjectID, PackageID, PackageName FROM CHSC_PROJECTBIDPACKAGE ";

            try(Statement stmt = context.getAnyConnection().createStatement(); ResultSet res = stmt.executeQuery(strQuery))
            {
                while( res.next() )
                {
                    al.add( new ArchivePhase( ac, res ) );
                }
            }

            ac.log(context, "About to archive " + al.size() + " phases");

            for( int nTransaction = 0; nTransaction < al.size() && ac.isRunning(); nTransaction++ )
            {
                ArchivePhase ap = al.get( nTransaction );

                // With 4 phases, the last pass gives 3*100/4 = 75, so the percentage stays below
                // 100 inside the loop. An empty list never enters the loop, so there is no
                // division by zero.
                int nThisPercent = nTransaction*100 / al.size();
                dlg.setStatus("Archiving phase: " + ap.getInformation(), nThisPercent );

                try
                {
                    String strKey = ap.getKey();
                    // The key is added only after archive() returns. If a phase throws, it is not
                    // recorded, and a later quote in the same project may try it again.
                    if( !hsPhases.contains( strKey ) )
                    {
                        ap.archive( context );

                        hsPhases.add( strKey );
                    }
                }
                catch( Exception ex )
                {
                    istad.util.Debug.log(ex);
                    Debug.getInstance().log("Continuing archive process ..." );
                }

                // Committing after each item, whether it succeeded or failed, keeps every finished
                // item's work even if the job is stopped or a later item fails.
                context.commit();
            }

            context.commit();
        }

        /**
         * Quotes tied to a project (ProjectID > 0) are archived through their phase, and each
         * project key is handled once. Quotes without a project are archived on their own.
         */
        void archiveQuotes(UserContext context)
                throws Exception
        {
            List<ArchiveQuote> al = new ArrayList<ArchiveQuote>();
            String strQuery = " SELECT DBID, QuoteID, Project, CreateTerritoryID, ParentDBID, ParentID, ParentSubID  FROM CHSC_QUOTE ";

            try(Statement stmt = context.getAnyConnection().createStatement(); 
                ResultSet res = stmt.executeQuery(strQuery) )
            {
                while( res.next() )
                {
                    al.add( new ArchiveQuote( ac, res ) );
                }
            }

            ac.log(context, "About to archive " + al.size() + " quotes");

            for( int nTransaction = 0; nTransaction < al.size() && ac.isRunning(); nTransaction++ )
            {
                ArchiveQuote aq = al.get( nTransaction );

                int nThisPercent = nTransaction*100 / al.size();
                dlg.setStatus("Archiving quote: " + aq.getInformation(), nThisPercent );

                try
                {
                    if( aq.getProjectID() > 0 )
                    {
                        String strKey = aq.getProjectKey();
                        // If this key was already archived, either by the phase pass or by an
                        // earlier quote, nothing is done for this quote here.
                        if( !hsPhases.contains( strKey ) )
                        {
                            // The phase is built from the quote's project DBID, project ID and
                            // phase ID, not from a CHSC_PROJECTBIDPACKAGE row.
                            ArchivePhase ap = new ArchivePhase( ac, aq.getProjectDBID(), aq.getProjectID(), aq.getPhaseID() );
                            ap.archive( context );

                            hsPhases.add( strKey );
                        }
                    }
                    else
                    {
                        aq.archive( context );
                    }
                }
                catch( Exception ex )
                {
                    istad.util.Debug.log(ex);
                    Debug.getInstance().log("Continuing archive process ..." );
                }

                context.commit();
            }
            context.commit();
        }

        /**
         * Follows the same load-then-process pattern as the other passes, with no deduplication.
         * Each PO is archived, and failures are logged per item.
         */
        void archiveOrders(UserContext context)
                throws Exception
        {
            List<ArchiveOrder> al = new ArrayList<ArchiveOrder>();
            String strQuery = " SELECT DBID, POID, PONumber, Project  FROM CHSC_PO ";

            try(Statement stmt = context.getAnyConnection().createStatement(); 
                ResultSet res = stmt.executeQuery(strQuery) )
            {
                while( res.next() )
                {
                    al.add( new ArchiveOrder( ac, res ) );
                }
            }

            ac.log(context, "About to archive " + al.size() + " orders");

            for( int nTransaction = 0; nTransaction < al.size() && ac.isRunning(); nTransaction++ )
            {
                ArchiveOrder ao = al.get( nTransaction );

                int nThisPercent = nTransaction*100 / al.size();
                dlg.setStatus("Archiving PO: " + ao.getInformation(), nThisPercent );

                try
                {
                    ao.archive( context );
                }
                catch( Exception ex )
                {
                    istad.util.Debug.log(ex);
                    Debug.getInstance().log("Continuing archive process ..." );
                }

                context.commit();
            }
            context.commit();
        }

        /**
         * Uses the same pattern for submittals. The status line shows the submittal's project
         * instead of an information string.
         */
        void archiveSubmittals(UserContext context)
                throws Exception
        {
            List<ArchiveSubmittal> al = new ArrayList<ArchiveSubmittal>();
            String strQuery = " SELECT DBID, SubmittalID, Project  FROM CHSC_Submittal ";

            try(Statement stmt = context.getAnyConnection().createStatement(); ResultSet res = stmt.executeQuery(strQuery) )
            {
                while( res.next() )
                {
                    al.add( new ArchiveSubmittal( ac, res ) );
                }
            }

            ac.log(context, "About to archive " + al.size() + " submittals");

            for( int nTransaction = 0; nTransaction < al.size() && ac.isRunning(); nTransaction++ )
            {
                ArchiveSubmittal as = al.get( nTransaction );

                int nThisPercent = nTransaction*100 / al.size();
                dlg.setStatus("Archiving Submittal: " + as.getProject(), nThisPercent );

                try
                {
                    as.archive( context );
                }
                catch( Exception ex )
                {
                    istad.util.Debug.log(ex);
                    Debug.getInstance().log("Continuing archive process ..." );
                }

                context.commit();
            }
            context.commit();
        }
}

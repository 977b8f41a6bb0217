/*
 * Builds the administration panel: a menu bar of File, Reports and Tools items above a read-only
 * HTML page loaded from Software.html. Links in that page and the menu items open administration
 * dialogs, and several actions can be reached both ways. The constructor runs jbInit to build the
 * menus, then loads the page, registers OASISLink to handle its links, and makes the page a drop
 * target. Files dropped on the page are handed one by one to the Copy dialog through CopyFiles, on
 * a later event-queue turn. A few handlers run database maintenance directly on their own
 * connection and commit it.
 */
package ingen.oasis.supervisor.software;

import ingen.asa.ConfigurationWindows;
import ingen.oasis.batch.ShowBatchJobs;
import ingen.oasis.core.SystemIntalizer;
import ingen.oasis.core.attachments.AttachmentAttributes;
import ingen.oasis.core.session.LicenseViewer;
import ingen.oasis.core.session.OCDBLicenseViewer;
import ingen.oasis.dba.DBTools;
import ingen.oasis.interapp.Launcher;
import ingen.oasis.interapp.messaging.SendMessage;
import ingen.oasis.interapp.supervisor.CS;
import ingen.oasis.swing.attachments.v2.AttachmentsConfiguration;

import istad.chs.DBLogin;
import istad.chs.DBLoginDialog;
import istad.chs.Frame;
import istad.chs.Panel;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.dba.Copy;
import istad.chs.dba.CopyWWW;
import istad.chs.dba.DBBackup;
import istad.chs.dba.DBUpdate;
import istad.chs.dba.RunSQL;
import istad.chs.dba.ShowQuery;
import istad.chs.orders.CHSC_PO_ATTACHMENTS;
import istad.chs.plu.Util;
import istad.chs.reports.standard.DeleteLog_dialog;
import istad.chs.software.Configure;
import istad.chs.supervisor.AttachmentKeys;
import istad.sql.DBObject;
import istad.sql.SQL;
import istad.swing.GUI;
import istad.swing.Message;
import istad.swing.Question;
import istad.util.StringExtras;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import norian.sql.server.DatabaseInformationRegistry;

/**
 * OASIS main software panel and menu.
 */
@SuppressWarnings("serial")
public class Software extends Panel implements DropTargetListener
{
	/**
	 * Holds the drop target created in the constructor, which routes drag events over ta to this
	 * panel's DropTargetListener methods; it stays null if construction fails before that point.
	 */
	DropTarget dt = null;

	JMenuItem miClose = new JMenuItem();
	JMenu menuFile = new JMenu();
	/**
	 * Built once in jbInit; getNewMenuBar returns this same instance on each call.
	 */
	JMenuBar mbar = new JMenuBar();
	JMenuItem miDatabase = new JMenuItem();
	JMenuItem miLicenses = new JMenuItem();
	JMenuItem miNewLicenses = new JMenuItem();
	JMenuItem miArchive = new JMenuItem();
	/**
	 * Shows the HTML page and is also the drop target; its links are dispatched by OASISLink.
	 */
	JTextPane ta = new JTextPane();
	JScrollPane sp = new JScrollPane();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * The "Reports" menu, holding only Delete Log.
	 */
	JMenu jMenu1 = new JMenu();
	JMenuItem miDeleteLog = new JMenuItem();
	/**
	 * The "Tools" menu, which also receives Archive, although that item is created beside the File
	 * items.
	 */
	JMenu jMenu2 = new JMenu();
	JMenuItem miBatchJobs = new JMenuItem();
	JMenuItem miASAConfigure = new JMenuItem();
	JMenuItem miDBTools = new JMenuItem();
	JMenuItem miO4 = new JMenuItem();

	JMenuItem miO4DBCheck = new JMenuItem();
	JMenuItem miConfigureVersion = new JMenuItem();

	/**
	 * Runs tomcat.cmd and echoes its output to System.out.
	 */
	public class ExecAndSystemOut implements Runnable
	{
		/**
		 * The field initializer runs before the constructor body, so the process is already
		 * started and proc is set before the reader thread begins.
		 */
		Process proc = Runtime.getRuntime().exec("tomcat.cmd");

		/**
		 * Starts a thread that runs this object's run method and returns at once without waiting
		 * for the process.
		 */
		public ExecAndSystemOut(String command) throws java.io.IOException
		{
			Thread th = new Thread(this);
			th.start();
		}

		public void run()
		{
			try
			{
				char ch;

				// Copies the process's standard output one byte at a time, each byte cast straight
				// to a char, until read returns -1 at end of stream.
				InputStream is = proc.getInputStream();
				int ch1 = is.read();
				while(ch1 >= 0)
				{
					ch = (char) ch1;
					System.out.print(ch);
					ch1 = is.read();
				}
			}
			catch(Exception e)
			{
			}
		}
	}

	/**
	 * Handle hyperlink clicks from the HTML.
	 */
	public class OASISLink implements HyperlinkListener
	{

		public OASISLink()
		{
		}

		/**
		 * Acts only on ACTIVATED events, which are clicks, so hover enter and exit events are
		 * ignored. The link's description, its href text, must match one of the fixed names
		 * exactly, and any other name does nothing.
		 */
		public void hyperlinkUpdate(HyperlinkEvent e)
		{ // The user has clicked this link
			if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			{
				JEditorPane pane = (JEditorPane) e.getSource();
				String action = e.getDescription();
				if(action.equals("Licenses"))
					LicenseViewer.activate(Software.this);
				else if(action.equals("Database Connection"))
				{
					try
					{
						// Same steps as miDatabase_actionPerformed; the restart notice appears
						// whenever the dialog returns without throwing.
						DBLoginDialog.activate(Software.this, "DB", false);
						Message.msg(Software.this, "Connection information saved.", "OASIS must be restarted for changes to take effect.");
					}
					catch(Exception ex)
					{
						Message.msg(Software.this, "Error selecting connection", ex);
					}
				}
				else if(action.equals("E-Mail Configuration"))
					SendMessage.getInstance().configureEmail(Software.this);
				else if(action.equals("Database Copy"))
					Copy.activate(Software.this);
				else if(action.equals("WWWUp"))
					CopyWWW.activate(Software.this);
				else if(action.equals("RunSQL"))
					RunSQL.activate(Software.this, null);
				else if(action.equals("ShowLocks"))
					showLocks();
				else if(action.equals("ScheduleBackup"))
					ScheduleBackup.activate(Software.this);
				else if(action.equals("RunQuery"))
					ShowQuery.activate(Software.this, null);
				else if(action.equals("DisconnectAll"))
				{
					// Goes ahead only when question returns 2; any other answer leaves the other
					// users connected.
					int nReturn = Question.question(null, "Disconnecting other users.", "CAUTION:\nAbout to disconnect other users. YES - Disconnect.", 6);
					if(nReturn == 2)
					{
						try
						{
							Connection conn = DBLogin.getAnyConnection();
							SQL.disconnectOtherUsers(conn);
							conn.commit();
						}
						catch(SQLException ex)
						{
							Message.msg(Software.this, "Error disconnecting users.", ex);
						}
					}
				}
				else if(action.equals("DisconnectBlocker"))
				{
					int nReturn = Question.question(null, "Disconnecting other users.", "About to disconnect other user blocking other users. YES - Disconnect.", 6);
					if(nReturn == 2)
					{
						try
						{
							Connection conn = DBLogin.getAnyConnection();
							// killBlockingConnections returns a text summary of what it did, which
							// is shown to the user after the commit.
							String strR = DatabaseInformationRegistry.getInstance().getInstance(conn).killBlockingConnections();
							conn.commit();
							Message.msg(Software.this, "Actions taken:", strR);
						}
						catch(Exception ex)
						{
							Message.msg(Software.this, "Error disconnecting users.", ex);
						}
					}
				}
				else if(action.equals("Global"))
					ingen.oasis.core.global.Configure.activate(Software.this);
				else if(action.equals("LogBackup"))
				{
					int nRC = Question.question(Software.this, "Backup transaction logs?", "Backing up transaction logs must be performed when no other users are using OASIS.\n\nYES - No other users - do the backup.\nNO - Do not backup.", 6);
					if(nRC == 2)
					{
						try
						{
							// This connection comes from getConnection with this panel and two
							// numeric arguments, unlike the other links, which use
							// getAnyConnection.
							Connection conn = DBLogin.getConnection(Software.this, 8, 32);
							// The statement options limit the backup to the transaction log and
							// request log renaming.
							String strQuery = " BACKUP DATABASE DIRECTORY''" + " TRANSACTION LOG ONLY"
											+ " TRANSACTION LOG RENAME MATCH"
											+ " ";
							// Try-with-resources closes the statement before the commit, and an
							// error from either one is reported as a backup error.
							try(Statement stmt = conn.createStatement())
							{
								stmt.execute(strQuery);
							}
							conn.commit();
						}
						catch(Exception ex)
						{
							Message.msg(Software.this, "Error during backup", ex);
						}
					}
				}
				else if(action.equals("Backup"))
				{
					int nRC = Question.question(Software.this, "Backup database?", "Backing up the database must be performed when no other users are using OASIS.\n\nYES - No other users - do the backup.\nNO - Do not backup.", 6);
					if(nRC == 2)
					{
						try
						{
							// DBBackup is opened only after the confirmation returns 2; exceptions
							// thrown while opening it are reported here.
							DBBackup.activate(Software.this);
						}
						catch(Exception ex)
						{
							Message.msg(Software.this, "Error during backup", ex);
						}
					}
				}
				else if(action.equals("Tags"))
					AttachmentKeys.activate(Software.this);
				else if(action.equals("Preferences"))
					WorkstationSettings.activate(Software.this);
				else if(action.equals("ConfigureAttachments"))
				{
					// Passes the global login context rather than asking for a new one.
					AttachmentsConfiguration.activate(UserLogin.getContext(), Software.this);
				}
				else if(action.equals("OASIS Cloud Services"))
				{
					CS.getInstance().viewCloudStatus(Software.this);
				}
			}
		}
	}

	public JMenuBar getNewMenuBar()
	{
		return mbar;
	}

	/**
	 * Get the tool bar for this object.
	 * 
	 * @return Tool bar.
	 */
	public JToolBar getNewToolBar()
	{
		return null;
	}

	public Software()
	{
		try
		{
			// jbInit must run first: it builds the menu bar that addHelpMenu extends and puts
			// "(Loading ...)" in the pane, which the loaded page then replaces.
			jbInit();
			addHelpMenu(mbar, "Software");

			/* Load rich text */
			HTMLEditorKit kit = new HTMLEditorKit();
			// The editor kit is set before setText so that the text is parsed as HTML instead of
			// being shown as markup.
			ta.setEditorKit(kit);
			ta.addHyperlinkListener(new OASISLink());
			// The resource is found relative to this class's package. If it is missing, is is null
			// and the read throws, which the catch below prints, leaving "(Loading ...)" on screen
			// and no drop target.
			InputStream is = getClass().getResourceAsStream("Software.html");
			String strData = "";
			// Reads in chunks of up to 1024 bytes and decodes each chunk with the platform
			// charset. For a 2500-byte file, reads return 1024, 1024 and 452, then -1 ends the
			// loop.
			byte[] b = new byte[1024];
			int nRead = is.read(b);
			while(nRead > 0)
			{
				strData += new String(b, 0, nRead);
				nRead = is.read(b);
			}
			ta.setText(strData);
			// Moving the caret to 0 keeps the view scrolled to the top of the page after the text
			// is replaced.
			ta.setCaretPosition(0);

			// Allows files to be dropped.
			dt = new DropTarget(ta, this);
		}
		catch(Exception e)
		{
			// Any failure is only printed, so the panel is still created, possibly without its
			// page or drop target.
			e.printStackTrace();
		}
	}

	/**
	 * Sets the text of each item and gives each one a listener that forwards to its handler
	 * method. Configure Software Version is added first, above the separator, and Licenses, Update
	 * Licenses, Database and Close follow it. The scroll pane goes in the centre of the
	 * BorderLayout with ta as its viewport.
	 */
	private void jbInit() throws Exception
	{
		miClose.setText("Close");
		// Ctrl+W triggers Close from the keyboard.
		miClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK, false));
		miClose.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miClose_actionPerformed(e);
			}
		});
		menuFile.setText("File");
		miLicenses.setText("Licenses");
		miLicenses.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miLicenses_actionPerformed(e);
			}
		});
		miNewLicenses.setText("Update Licenses");
		miNewLicenses.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miNewLicenses_actionPerformed(e);
			}
		});
		miArchive.setText("Archive");
		miArchive.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miArchive_actionPerformed(e);
			}
		});

		miDatabase.setText("Database");
		miDatabase.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miDatabase_actionPerformed(e);
			}
		});
		miConfigureVersion.setText("Configure Software Version");
		miConfigureVersion.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miConfigureVersion_actionPerformed(e);
			}
		});
		menuFile.add(miConfigureVersion);
		menuFile.addSeparator();
		ta.setEditable(false);
		ta.setText("(Loading ...)");
		setLayout(borderLayout1);
		jMenu1.setText("Reports");
		miDeleteLog.setText("Delete Log");
		miDeleteLog.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miDeleteLog_actionPerformed(e);
			}
		});
		jMenu2.setText("Tools");
		miBatchJobs.setText("Batch Jobs");
		miBatchJobs.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miBatchJobs_actionPerformed(e);
			}
		});
		miASAConfigure.setText("ASA Configuration");
		miASAConfigure.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miASAConfigure_actionPerformed(e);
			}
		});
		miDBTools.setText("OASIS DB TOOLS");
		miDBTools.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miDBTools_actionPerformed(e);
			}
		});

		miO4.setText("O4");
		miO4.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				miO4_actionPerformed(e);
			}
		});

		miO4DBCheck.setText("O4DBCheck");
		miO4DBCheck.addActionListener(new java.awt.event.ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				miO4DBCheck_actionPerformed(e);
			}
		});

		menuFile.add(miLicenses);
		menuFile.add(miNewLicenses);
		jMenu2.add(miArchive);
		menuFile.add(miDatabase);
		menuFile.add(miClose);
		mbar.add(menuFile);
		mbar.add(jMenu1);
		mbar.add(jMenu2);
		this.add(sp, BorderLayout.CENTER);
		jMenu1.add(miDeleteLog);
		jMenu2.add(miBatchJobs);
		jMenu2.add(miASAConfigure);
		jMenu2.add(miDBTools);
		jMenu2.add(miO4);
		jMenu2.add(miO4DBCheck);
		sp.setViewportView(ta);
	}

	void miClose_actionPerformed(ActionEvent e)
	{
		GUI.disposeof(this);
	}

	void miLicenses_actionPerformed(ActionEvent e)
	{
		LicenseViewer.activate(this);
	}

	void miNewLicenses_actionPerformed(ActionEvent e)
	{
		try
		{
			// Any exception from getting the context or from opening the viewer is reported under
			// the "No Access" title.
			UserContext context = UserLogin.getContext(this, 8, 32);
			OCDBLicenseViewer.activate(this, context, null, null);
		}
		catch(Exception ex)
		{
			Message.msg(this, "No Access", ex);
		}
	}

	void miArchive_actionPerformed(ActionEvent e)
	{
		Archive.activate(this);
	}

	/**
	 * Same steps as the "Database Connection" link in OASISLink; change both together.
	 */
	void miDatabase_actionPerformed(ActionEvent e)
	{
		try
		{
			DBLoginDialog.activate(Software.this, "DB", false);
			Message.msg(Software.this, "Connection information saved.", "OASIS must be restarted for changes to take effect.");
		}
		catch(Exception ex)
		{
			Message.msg(Software.this, "Error selecting connection", ex);
		}
	}

	void miDeleteLog_actionPerformed(ActionEvent e)
	{
		DeleteLog_dialog.activate(this);
	}

	public void dragEnter(DropTargetDragEvent dtde)
	{
		// Drags of any data are accepted as copies here; drop does the real filtering by data
		// flavour.
		dtde.acceptDrag(DnDConstants.ACTION_COPY);
	}

	public void dragExit(DropTargetEvent dte)
	{
	}

	public void dragOver(DropTargetDragEvent dtde)
	{
		dtde.acceptDrag(DnDConstants.ACTION_COPY);
	}

	/**
	 * Shows the wait cursor, then accepts only file lists, for example files dragged from the
	 * desktop, and rejects anything else, such as dragged text. The drop is marked complete before
	 * any copying starts. The copy dialogs are queued with invokeLater so that this callback
	 * returns first. The default cursor comes back after success and after both caught exceptions.
	 */
	public void drop(DropTargetDropEvent dtde)
	{
		try
		{
			// Accept files from a file list.

			Transferable transferable = dtde.getTransferable();
			Frame.setWaitCursor();

			if(transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
			{
				dtde.acceptDrop(DnDConstants.ACTION_COPY);

				// javaFileListFlavor yields a List of File objects, so each element is cast to
				// File and copied into a typed list in drop order.
				List list = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				dtde.getDropTargetContext().dropComplete(true);
				ArrayList<File> files = new ArrayList<File>();
				for(int nIndex = 0; nIndex < list.size(); nIndex++)
				{
					File file = (File) list.get(nIndex);
					files.add(file);
				}

				SwingUtilities.invokeLater(new CopyFiles(files));

			}
			else
			{
				dtde.rejectDrop();
			}
		}
		catch(IOException exception)
		{
			Message.msg(this, "Could not add page", exception);
			dtde.rejectDrop();
		}
		catch(UnsupportedFlavorException ufException)
		{
			Message.msg(this, "Could not add page", ufException);
			dtde.rejectDrop();
		}

		Frame.setDefaultCursor();

	}

	/**
	 * Opens Copy.activate for each dropped file in turn on the event thread, in the order the
	 * files were dropped.
	 */
	private class CopyFiles implements Runnable
	{
		private ArrayList<File> files;

		public CopyFiles(ArrayList<File> files)
		{
			this.files = files;
		}

		public void run()
		{
			for(File file : files)
			{
				Copy.activate(Software.this, file);
			}
		}
	}

	public void dropActionChanged(DropTargetDragEvent dtde)
	{
	}

	void miNormalized_actionPerformed(ActionEvent e)
	{
		try
		{
			Connection conn = DBLogin.getAnyConnection();
			// Passes a connection from getAnyConnection to DBUpdate.normalizeKeys and reports any
			// SQLException.
			DBUpdate.normalizeKeys(conn);
		}
		catch(SQLException ex)
		{
			Message.msg(this, "Error normalizing", ex);
		}
	}

	void miConfigureVersion_actionPerformed(ActionEvent e)
	{
		Configure.activate(this);
	}
	/**
	 * Recomputes PNMask from PageID with Util.normalizePart for every CHSC_Image row. Only rows
	 * whose stored mask differs from the new value are updated, with each row keyed by DBID,
	 * ImageID and PageID.
	 */
	void jMenuItem1_actionPerformed(ActionEvent e)
	{
		try
		{
			Connection conn = DBLogin.getAnyConnection();
			String strQuery = "SELECT DBID, ImageID, PageID, PNMask FROM CHSC_Image";
			// Updates go through a second statement because running another SQL command on
			// stmtQuery would close res while it is still being read.
			try(Statement stmtQuery = conn.createStatement(); ResultSet res = stmtQuery.executeQuery(strQuery); Statement stmt = conn.createStatement())
			{
				while(res.next())
				{
					String strDBID = res.getString(1);
					int nImageID = res.getInt(2);
					String strPageID = res.getString(3);
					String strPNMask = res.getString(4);
					String strNew = Util.normalizePart(strPageID);
					if(!StringExtras.isEqualNULL(strPNMask, strNew))
					{
						strQuery = " UPDATE CHSC_Image " + " SET PNMask = " + DBObject.quote(strNew) + " WHERE DBID = " + DBObject.quote(strDBID) + " AND ImageID = " + nImageID + " AND PageID = "
										+ DBObject.quote(strPageID);
						stmt.execute(strQuery);
					}
				}
			}
			// A single commit after the loop makes all the updates one transaction; an
			// SQLException before it skips the commit and is reported.
			conn.commit();
		}
		catch(SQLException ex)
		{
			Message.msg(this, "Error normalizing", ex);
		}
	}
	void miBatchJobs_actionPerformed(ActionEvent e)
	{
		ShowBatchJobs.activate(this);
	}

	void miASAConfigure_actionPerformed(ActionEvent e)
	{
		// Calls the tool's main with an empty argument array inside this JVM instead of starting a
		// new process.
		ConfigurationWindows.main(new String[0]);
	}

	void miDBTools_actionPerformed(ActionEvent e)
	{
		DBTools.main(new String[0]);
	}

	void miO4_actionPerformed(ActionEvent e)
	{
		// Asks the Launcher singleton to open the page named "Home"; the O4DBCheck item does the
		// same with "DatabaseHealthCheck".
		Launcher.getInstance().openPage("Home");
	}
	
	void miO4DBCheck_actionPerformed(ActionEvent e)
	{
		Launcher.getInstance().openPage("DatabaseHealthCheck");
	}

	void miO48080_actionPerformed(ActionEvent e)
	{
		try
		{
			// The port comes from the QSPORT control-file key and defaults to "8080" when that key
			// has no value.
			String strPort = SystemIntalizer.getControlFileKeyValue("QSPORT", "8080");
			// Loads QuickServer by name through reflection, so this class has no compile-time
			// dependency on it, and calls its static main with "preferences" and the port.
			Class c = this.getClass().getClassLoader().loadClass("ingen.oasis.core.awi.nww.QuickServer");
			Method m = c.getMethod("main", new Class[] { String[].class });
			String[] args = new String[] { "preferences", strPort };
			// The String array is wrapped in an Object array so that invoke passes it as main's
			// single argument instead of spreading it as varargs.
			m.invoke(null, new Object[] { args });
			norian.swing.Message.msg(Software.this, "Quick server started", "Quick server started on port " + strPort);
		}
		catch(Exception ex)
		{
			norian.swing.Message.msg(Software.this, "Could not start quick server", ex);
		}
	}

	void showLocks()
	{
		// Called from the "ShowLocks" link.
		ShowLocks.activate(Software.this);
	}

	/**
	 * Scans every attachment row and stores again each file attachment that is not yet compressed,
	 * so that setAttachment can compress it. A row is saved and committed on its own only if it
	 * reports compressed afterwards, so rows that stay uncompressed are left untouched. Because
	 * each row commits separately, an exception stops the scan but keeps the rows already saved.
	 */
	void miCompress_actionPerformed(ActionEvent e)
	{
		try
		{
			UserContext context = UserLogin.getContext(this, 8, 32);
			try(ResultSet res = CHSC_PO_ATTACHMENTS.getAllRowsR(context.getAnyConnection())) // closing the result closes its statement
			{
				while(res.next())
				{
					CHSC_PO_ATTACHMENTS att = new CHSC_PO_ATTACHMENTS(context, res);
					AttachmentAttributes aa = new AttachmentAttributes(att);
					if(aa.isFile() && !aa.isCompressed())
					{
						att.setAttachment(att.getAttachment()); // Store again so it may be compressed.
						aa = new AttachmentAttributes(att);
						if(aa.isCompressed())
						{
							att.save(context.getAnyConnection());
							context.commit();
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			Message.msg(this, "Compress Error", ex);
		}
	}

}

/*
 * Shows a modal, read-only text report of the connections to the current database and their locks.
 * setValues() gets server details and active connections from the database information registry
 * for a fresh connection. It writes a header and then one line per connection, showing block
 * status, identity and held resources, and puts the result into the text area. Refresh rebuilds
 * the same report. Open Ticket sends the report text to support and closes the dialog on success.
 */
package ingen.oasis.supervisor.software;

import ingen.support.OpenTicket;
import ingen.support.UserIdentity;

import istad.chs.DBLogin;
import istad.chs.UserLogin;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import norian.sql.server.DatabaseInformationRegistry;
import norian.sql.server.IActiveConnection;
import norian.sql.server.IDatabaseInformation;

public class ShowLocks extends JDialog
{

    public ShowLocks( JFrame parent )
        {
	    super( parent, true );
    	    initComponents();
        }

    public ShowLocks( JDialog parent )
        {
	    super( parent, true );
    	    initComponents();
        }

    /**
     * A frame parent is tried before a dialog parent. Any failure while building or showing the
     * report is reported against cmp instead of the new dialog.
     */
    public static void activate(Component cmp)
        {
	    ShowLocks dlg = null;
	    if( GUI.locateJFrame( cmp ) != null )
		    dlg = new ShowLocks( GUI.locateJFrame( cmp ) );
	    else
	    if( GUI.locateJDialog( cmp ) != null )
		    dlg = new ShowLocks( GUI.locateJDialog( cmp ) );
    		
        if( dlg != null )
		    {
		    try
		        {
			    dlg.getRootPane().setDefaultButton( dlg.cmdClose );
			    dlg.setValues();
			    dlg.pack();
                // This fixed size replaces the size computed by pack(), so the report opens at 500
                // by 400 regardless of its length.
                dlg.setSize( 500, 400 );
			    GUI.centerWindowOnWindow( dlg, cmp );
			    dlg.setVisible( true );
		        }
		    catch( Exception ex )
		        {
		        dlg = null;
			    Message.msg( cmp, "Error activating form", ex );
		        }
		    }
        }

    /**
     * Builds the whole report in memory before setting the text, so the area changes in one step.
     * The commit at the end closes the read transaction on this connection.
     */
    public void setValues()
        throws Exception
    	{
        Connection conn = DBLogin.getConnection( this, 8, 32 );

        IDatabaseInformation di = DatabaseInformationRegistry.getInstance().getInstance( conn );

        StringBuilder sb = new StringBuilder();

        sb.append( "Connections to " + di.getDatabaseKind() + "\n" );
        sb.append( "   version: " + di.getDatabaseVersionString() + "\n" );
        sb.append( "   Server:  " + di.getServer() + "\n" );
        sb.append( "   DB File: " + di.getDatbaseFilePath() + "\n" );
        sb.append( "   OS:      " + di.getOperatingSystem() + "\n" );
        sb.append( "\n" );

        for( IActiveConnection ac : di.getActiveConnections() )
        {
            // Each status prefix is ten characters wide, so in the monospaced font the connection
            // identifiers line up. A blocking connection shows BLOCKING! even if it is also
            // blocked.
            if( ac.isBlocking() )
                sb.append("BLOCKING! ");
            else
            if( ac.isBlocked() )
                sb.append("Blocked.  ");
            else
                sb.append("--------- ");

            sb.append( ac.getIdentifier() );
            sb.append("   ");
            sb.append( ac.getOSUser() );
            sb.append(" at ");
            sb.append( ac.getMachine() );
            sb.append(" as ");
            sb.append( ac.getUserID() );

            // The blocking connection is named only for a blocked entry. A line such as "Blocked.
            // 12   user at host as ID blocked by 7 resources t1, " results.
            if( ac.isBlocked() )
            {
                sb.append(" blocked by ");
                sb.append( ac.getBlockingConnection() );
            }

            String[] strs = ac.getResources();
            // A null array and an empty array are both reported as " no resources". Otherwise
            // every name is followed by ", ", including the last.
            if( strs == null || strs.length == 0 )
                sb.append( " no resources");
            else
            {
                sb.append(" resources ");
                for (String str : strs)
                {
                    sb.append(str);
                    sb.append(", ");
                }
            }

            sb.append( "\n" );
        }
        
        ta.setText( sb.toString() );
        // This moves the view back to the top of the report after each rebuild or refresh.
        ta.setCaretPosition(0);

        conn.commit();
    }

    /**
     * On failure, only a short message is shown, and the text area keeps its previous report.
     */
    void refresh()
        {
            try
            {
                setValues();
            }
            catch( Exception ex )
            {
            	Message.msg( ShowLocks.this, "Error refreshing locks" );
            }
        }

    void openTicket()
        {
            try
            {
                UserIdentity ui = new UserIdentity( UserLogin.getContext() );
                // The ticket body is the report text currently in the area, so the user should
                // refresh first if the report may be out of date.
                int nTicket = OpenTicket.openTicket( ui, "Showing active connections and Locks", ta.getText() );

                Message.msg(ShowLocks.this, "Ticket# " + nTicket,
                  "New support ticket was opened with Acme Vendor Co. Response to this action will not be immediate (call if this problem needs to be expedited).");

                dispose();
            }
            catch( Exception ex )
            {
                Message.msg( ShowLocks.this, "Error opening ticket", ex );
            }
        }

    /** Retrieves multiple records */
    String getResults( Connection conn, String strQuery )
        throws SQLException
        {
	    // The query result is laid out as tab-separated text: a header row of column names, then
	    // one line per row, each value followed by a tab.
	    ResultSet res = conn.createStatement().executeQuery( strQuery );

	    ResultSetMetaData md = res.getMetaData();

	    StringBuffer sb = new StringBuffer();
	    // JDBC column numbers start at 1, so the zero-based loop index is shifted by one.
	    for( int nIndex=0; nIndex < md.getColumnCount(); nIndex++ )
	        {
		    sb.append( md.getColumnName( nIndex+1 ) );
		    sb.append("\t");
	        }
	    sb.append("\n");

	    while( res.next() )
	        {
		    for( int nIndex=0; nIndex < md.getColumnCount(); nIndex++ )
		        {
			    sb.append( res.getString( nIndex+1 ) );
			    sb.append("\t");
		        }
		    sb.append("\n");
	        }
        
	    // Only the result set is passed to DBObject.close here; the statement created above is not
	    // closed by this method.
	    DBObject.close( res );

	    return sb.toString();
        }

    /**
     * Builds the layout: Close, Open Ticket and Refresh are left-aligned along the bottom, above
     * them a scrolling monospaced text area, and closing the window disposes the dialog.
     */
    private void initComponents()
        {//GEN-BEGIN:initComponents
    		jPanel1 = new JPanel();
    		cmdClose = new JButton();
    		cmdOpenTicket = new JButton();
    		cmdRefresh = new JButton();
    		jScrollPane1 = new JScrollPane();
    		ta = new JTextArea();

    		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    		setTitle("Database connections and locks");
    		jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

    		cmdClose.setText("Close");
    		cmdClose.addActionListener(new ActionListener()
            {
        	public void actionPerformed(ActionEvent evt)
                {
        	    cmdCloseActionPerformed(evt);
                }
            });

    		jPanel1.add(cmdClose);

    		cmdOpenTicket.setText("Open Ticket");
    		cmdOpenTicket.addActionListener(new ActionListener()
            {
        	public void actionPerformed(ActionEvent evt)
                {
        	    cmdOpenTicketActionPerformed(evt);
                }
            });

    		jPanel1.add(cmdOpenTicket);

    		cmdRefresh.setText("Refresh");
    		cmdRefresh.addActionListener(new ActionListener()
            {
        	public void actionPerformed(ActionEvent evt)
                {
        	    cmdRefreshActionPerformed(evt);
                }
            });

    		jPanel1.add(cmdRefresh);

    		getContentPane().add(jPanel1, BorderLayout.PAGE_END);

    		ta.setColumns(20);
    		ta.setEditable(false);
    		// The monospaced font keeps the ten-character status prefixes in line from row to row.
    		ta.setFont(new java.awt.Font("Monospaced", 0, 12));
    		ta.setRows(5);
    		jScrollPane1.setViewportView(ta);

    		getContentPane().add(jScrollPane1, BorderLayout.CENTER);

    		pack();
        }//GEN-END:initComponents

	private void cmdCloseActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdCloseActionPerformed
	{//GEN-HEADEREND:event_cmdCloseActionPerformed
	    dispose();
	}//GEN-LAST:event_cmdCloseActionPerformed

	private void cmdOpenTicketActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdOpenTicketActionPerformed
	{//GEN-HEADEREND:event_cmdOpenTicketActionPerformed
            openTicket();
	}//GEN-LAST:event_cmdOpenTicketActionPerformed

	private void cmdRefreshActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdRefreshActionPerformed
	{//GEN-HEADEREND:event_cmdRefreshActionPerformed
	    refresh();
	}//GEN-LAST:event_cmdRefreshActionPerformed
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cmdClose;
    private JButton cmdOpenTicket;
    private JButton cmdRefresh;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTextArea ta;
    // End of variables declaration//GEN-END:variables

}

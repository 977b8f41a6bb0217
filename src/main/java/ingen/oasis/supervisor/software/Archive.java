/*
 * Modal Swing dialog that collects archive settings, runs the archiving work on a background
 * thread and shows its progress. The Archive button checks the year count and target directory,
 * locks those inputs and builds an ArchiveV2_process. That process receives a user context, this
 * dialog, the directory, the years and the two delete radio choices, and runs on a thread named
 * "Archive Process". ArchiveContext updates the display through setRunning, log and setEnded, and
 * the checkbox getters report the remaining choices. The th and ap fields link the two buttons:
 * Cancel asks a running process to stop and closes the dialog only when no thread is alive.
 */
package ingen.oasis.supervisor.software;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.math.Intenger;
import istad.swing.GUI;
import istad.swing.Message;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import norian.swing.Locate;
import norian.util.Debug;

public class Archive extends javax.swing.JDialog
{
   /**
    * Worker thread for the run. Once started it stays set, so later Archive clicks do nothing, and
    * Cancel uses isAlive to choose between stopping and closing.
    */
   Thread              th = null;
   /**
    * Runnable given to th; Cancel calls its setRun(false) to request a stop.
    */
   ArchiveV2_process   ap = null;
   
   /**
    * Opens the dialog only when Locate finds a window for cmp, and uses that window as the owner.
    * Because the dialog is modal, setVisible(true) blocks here until it closes. If no window is
    * found, nothing is shown.
    */
   public static void activate(Component cmp)
   {
      if(Locate.locateWindow(cmp)!=null)
      {
         Archive arch = new Archive(Locate.locateWindow(cmp));
         arch.pack();
         GUI.centerWindowOnWindow(arch, cmp);
         arch.setVisible(true);
      }
   }
   /** Creates new form Archive */
   public Archive(java.awt.Window parent)
   {
      super(parent);
      // Modal, so the owner window is blocked while the archive dialog is open.
      this.setModal(true);
      
      initComponents();
      
      // The progress panel stays hidden until setRunning shows it and repacks the dialog.
      pnlPB.setVisible(false);
   }
   
   /**
    * Sets the progress bar caption and value together. The bar keeps its default 0 to 100 range,
    * so a value of 50 shows it half full.
    */
   public void setStatus(String text, int nValue)
   {
      pb.setString(text);
      pb.setValue(nValue);
   }
   /**
    * Appends one line to the Activity tab and keeps the area read-only on each call. Moving the
    * caret to the end makes the scroll pane follow the newest entry; ArchiveContext.log calls this
    * with timestamped messages.
    */
   public void log(String log)
   {
      ta.append(log+"\n");
      ta.setEditable(false);
      ta.setCaretPosition(ta.getText().length());
   }
   /**
    * These getters read the checkbox state at call time, and the checkboxes are never disabled, so
    * they reflect changes made during a run.
    */
   public boolean isQuotesSelected()
   {
      return this.cbQuotes.isSelected();
   }
   
   public boolean isSubmittalSelected()
   {
      return this.cbSubmittals.isSelected();
   }
   
   public boolean isOrdersSelected()
   {
      return this.cbOrders.isSelected();
   }
   
   public boolean isByCreateDate()
   {
      return this.cbCreateDate.isSelected();
   }
   /**
    * Called through ArchiveContext.setRunning; shows the progress panel and repacks so the dialog
    * grows to fit it.
    */
   public void setRunning()
   {
      this.cmdIdentify.setText("Running!");
      this.lblStatus.setText("Now archiving transactions!!");
      this.pnlPB.setVisible(true);
      this.pack();
   }
   /**
    * Called from ArchiveContext.close. After relabelling, once th is no longer alive the Cancel
    * handler disposes the dialog instead of requesting a stop.
    */
   public void setEnded()
   {
      this.cmdIdentify.setText("Complete.");
      this.cmdCancel.setText("Close");
      this.lblStatus.setText("Archive is complete.");
      this.pnlPB.setVisible(false);
   }
   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents()//GEN-BEGIN:initComponents
   {
      // Builds the Settings tab (years, directory, categories, delete action) and the Activity log
      // tab. The button bar sits at the bottom and the hidden progress panel sits below the tabs.
      bgAction = new javax.swing.ButtonGroup();
      jPanel1 = new javax.swing.JPanel();
      cmdIdentify = new javax.swing.JButton();
      cmdCancel = new javax.swing.JButton();
      jPanel8 = new javax.swing.JPanel();
      jTabbedPane1 = new javax.swing.JTabbedPane();
      jPanel2 = new javax.swing.JPanel();
      jPanel3 = new javax.swing.JPanel();
      jPanel5 = new javax.swing.JPanel();
      lblStatus = new javax.swing.JLabel();
      jPanel4 = new javax.swing.JPanel();
      jLabel2 = new javax.swing.JLabel();
      tfYears = new javax.swing.JTextField();
      jLabel3 = new javax.swing.JLabel();
      cbCreateDate = new javax.swing.JCheckBox();
      jPanel6 = new javax.swing.JPanel();
      jLabel4 = new javax.swing.JLabel();
      cmdSelectDirectory = new javax.swing.JButton();
      lblDirectory = new javax.swing.JLabel();
      jPanel9 = new javax.swing.JPanel();
      jLabel1 = new javax.swing.JLabel();
      cbQuotes = new javax.swing.JCheckBox();
      cbSubmittals = new javax.swing.JCheckBox();
      cbOrders = new javax.swing.JCheckBox();
      jPanel7 = new javax.swing.JPanel();
      jLabel5 = new javax.swing.JLabel();
      rbActionDelete = new javax.swing.JRadioButton();
      rbActionDeleteAttachments = new javax.swing.JRadioButton();
      rbSaveOnly = new javax.swing.JRadioButton();
      jScrollPane1 = new javax.swing.JScrollPane();
      ta = new javax.swing.JTextArea();
      pnlPB = new javax.swing.JPanel();
      pb = new javax.swing.JProgressBar();
      jPanel11 = new javax.swing.JPanel();
      jPanel12 = new javax.swing.JPanel();
      
      // Closing with the window's title-bar button disposes the dialog directly, without going
      // through the Cancel handler's stop request.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      
      cmdIdentify.setText("Archive");
      cmdIdentify.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            cmdIdentifyActionPerformed(evt);
         }
      });
      
      jPanel1.add(cmdIdentify);
      
      cmdCancel.setText("Cancel");
      cmdCancel.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            cmdCancelActionPerformed(evt);
         }
      });
      
      jPanel1.add(cmdCancel);
      
      getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);
      
      jPanel8.setLayout(new java.awt.BorderLayout());
      
      jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      
      jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));
      
      jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
      
      lblStatus.setText("About to archive transactions:");
      jPanel5.add(lblStatus);
      
      jPanel3.add(jPanel5);
      
      jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
      
      jLabel2.setText("This process will identify transactions that have not been updated in ");
      jPanel4.add(jLabel2);
      
      tfYears.setColumns(3);
      // The default of 5 years passes the 3-year minimum checked when Archive is pressed.
      tfYears.setText("5");
      jPanel4.add(tfYears);
      
      jLabel3.setText("years or more.");
      jPanel4.add(jLabel3);
      
      cbCreateDate.setText("By Create Date");
      jPanel4.add(cbCreateDate);
      
      jPanel3.add(jPanel4);
      
      jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
      
      jLabel4.setText("Identified transactions will be copied to the directory: ");
      jPanel6.add(jLabel4);
      
      cmdSelectDirectory.setText("Select Directory");
      cmdSelectDirectory.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            cmdSelectDirectoryActionPerformed(evt);
         }
      });
      
      jPanel6.add(cmdSelectDirectory);
      
      // Placeholder text. The chosen path is stored only in this label and is read back as a File
      // when archiving starts.
      lblDirectory.setText("directory");
      jPanel6.add(lblDirectory);
      
      jPanel3.add(jPanel6);
      
      jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      
      jLabel1.setText("Include Transactions:  ");
      jPanel9.add(jLabel1);
      
      cbQuotes.setText("Projects & Quotes");
      jPanel9.add(cbQuotes);
      
      cbSubmittals.setText("Submittals");
      jPanel9.add(cbSubmittals);
      
      cbOrders.setText("Orders & Invoices");
      jPanel9.add(cbOrders);
      
      jPanel3.add(jPanel9);
      
      jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
      
      jLabel5.setText("Copied transactions:");
      jPanel7.add(jLabel5);
      
      // All three action radios share bgAction, so at most one is selected. None is selected at
      // first, which passes false for both delete flags.
      bgAction.add(rbActionDelete);
      rbActionDelete.setText("will be deleted");
      jPanel7.add(rbActionDelete);
      
      bgAction.add(rbActionDeleteAttachments);
      rbActionDeleteAttachments.setText("will have attachments only deleted");
      jPanel7.add(rbActionDeleteAttachments);
      
      bgAction.add(rbSaveOnly);
      rbSaveOnly.setText("Save Only.");
      jPanel7.add(rbSaveOnly);
      
      jPanel3.add(jPanel7);
      
      jPanel2.add(jPanel3);
      
      jTabbedPane1.addTab("Settings", jPanel2);
      
      ta.setColumns(20);
      ta.setRows(5);
      jScrollPane1.setViewportView(ta);
      
      jTabbedPane1.addTab("Activity", jScrollPane1);
      
      jPanel8.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
      
      pnlPB.setLayout(new java.awt.BorderLayout(10, 0));
      
      pb.setString("Processing ...");
      pb.setStringPainted(true);
      pnlPB.add(pb, java.awt.BorderLayout.CENTER);
      
      pnlPB.add(jPanel11, java.awt.BorderLayout.WEST);
      
      pnlPB.add(jPanel12, java.awt.BorderLayout.EAST);
      
      jPanel8.add(pnlPB, java.awt.BorderLayout.SOUTH);
      
      getContentPane().add(jPanel8, java.awt.BorderLayout.CENTER);
      
      pack();
   }//GEN-END:initComponents
   
   private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cmdCancelActionPerformed
   {//GEN-HEADEREND:event_cmdCancelActionPerformed
      // While the worker is alive, Cancel only requests a stop and leaves the dialog open. After
      // the worker ends, or if none was started, it closes the dialog.
      if(th!=null&&th.isAlive())
      {
         if(ap!=null)
         {
            ap.setRun(false);
            log("****************** Request stop! ******************\n");
         }
      }
      else
      {
         this.dispose();
      }
   }//GEN-LAST:event_cmdCancelActionPerformed
   
   private void cmdIdentifyActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cmdIdentifyActionPerformed
   {//GEN-HEADEREND:event_cmdIdentifyActionPerformed
      // th is never cleared, so only the first successful start runs; the button is also disabled
      // after it.
      if(th==null)
      {
         int nYears = Intenger.parse(this.tfYears.getText());
         // Minimum age rule: entering 2 shows NOT ALLOWED and returns, while 3 or more continues.
         if(nYears<3)
         {
            Message.msg(this, "NOT ALLOWED", "Not allowed to archive transactions less than 3 years old.");
            return;
         }
         // The label text must name an existing directory, so a run cannot start until a usable
         // folder path is in the label.
         File file = new File(this.lblDirectory.getText());
         if( (!file.exists()) || (!file.isDirectory()) )
         {
            Message.msg(this, "Bad directory", "Must select directory to write the archive to.");
            return;
         }
         // The years field and directory button are locked before the thread starts, so they
         // cannot change under the running process.
         this.tfYears.setEditable(false);
         this.cmdSelectDirectory.setEnabled(false);
         
         try
         {
            UserContext context = UserLogin.getContext(null, 8, 32);
            ap = new ArchiveV2_process(context, 
                                                 this, 
                                                 file,
                                                 nYears,
                                                 this.rbActionDelete.isSelected(),
                                                 this.rbActionDeleteAttachments.isSelected());
            Debug.getInstance().log("Starting archiver thread ...");
            // The work runs off the Swing event thread, so the dialog stays responsive and Cancel
            // can still be clicked.
            th = new Thread(ap, "Archive Process");
            th.start();
            
            cmdIdentify.setText("Working!");
            cmdIdentify.setEnabled(false);
         }
         catch(Exception ex)
         {
            // A failure while creating the context or process is reported in a dialog. th stays
            // null in that case, so Archive can be pressed again.
            norian.swing.Message.msg(this, "Error starting archive", ex);
         }
      }
   }//GEN-LAST:event_cmdIdentifyActionPerformed
   
   private void cmdSelectDirectoryActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cmdSelectDirectoryActionPerformed
   {//GEN-HEADEREND:event_cmdSelectDirectoryActionPerformed
      JFileChooser chooser = new JFileChooser();
      // DIRECTORIES_ONLY limits the choice to folders. A cancelled chooser leaves the previous
      // label text in place.
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      int nRC = chooser.showSaveDialog(this);
      if(nRC==JFileChooser.APPROVE_OPTION)
      {
         lblDirectory.setText(chooser.getSelectedFile().getAbsolutePath());
      }
   }//GEN-LAST:event_cmdSelectDirectoryActionPerformed
   
   
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.ButtonGroup bgAction;
   private javax.swing.JCheckBox cbCreateDate;
   private javax.swing.JCheckBox cbOrders;
   private javax.swing.JCheckBox cbQuotes;
   private javax.swing.JCheckBox cbSubmittals;
   private javax.swing.JButton cmdCancel;
   private javax.swing.JButton cmdIdentify;
   private javax.swing.JButton cmdSelectDirectory;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JLabel jLabel4;
   private javax.swing.JLabel jLabel5;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel11;
   private javax.swing.JPanel jPanel12;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPanel jPanel3;
   private javax.swing.JPanel jPanel4;
   private javax.swing.JPanel jPanel5;
   private javax.swing.JPanel jPanel6;
   private javax.swing.JPanel jPanel7;
   private javax.swing.JPanel jPanel8;
   private javax.swing.JPanel jPanel9;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JTabbedPane jTabbedPane1;
   private javax.swing.JLabel lblDirectory;
   private javax.swing.JLabel lblStatus;
   private javax.swing.JProgressBar pb;
   private javax.swing.JPanel pnlPB;
   private javax.swing.JRadioButton rbActionDelete;
   private javax.swing.JRadioButton rbActionDeleteAttachments;
   private javax.swing.JRadioButton rbSaveOnly;
   private javax.swing.JTextArea ta;
   private javax.swing.JTextField tfYears;

   // End of variables declaration//GEN-END:variables
   
}

/*
 * Shows a modal dialog that edits per-workstation preferences kept in the file named by
 * SystemIntalizer.getPreferencesPath(). activate picks an owner window, builds the dialog, loads
 * the whole file into a Hashtable, copies each known key into a checkbox, text field or radio
 * button, and then shows it. Pressing Ok runs save, which reloads the file, overwrites only the
 * keys this dialog manages and writes the table back, so other entries in the file survive. Cancel
 * or closing the window discards edits, and because the dialog is modal, activate returns only
 * after it is disposed.
 */
package ingen.oasis.supervisor.software;

import ingen.oasis.core.SystemIntalizer;

import istad.swing.GUI;
import istad.swing.Message;
import istad.util.StringExtras;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Dialog whose controls mirror preference keys one to one; activate fills them and save is the
 * only method here that writes them back.
 */
public class WorkstationSettings extends javax.swing.JDialog {
    /**
     * If cmp sits inside a dialog, that dialog becomes the owner, otherwise its frame does; if
     * neither lookup finds a window, dlg stays null and nothing happens. A failure while loading
     * or filling the controls is reported against cmp and the dialog is not shown.
     */
    public static void activate(Component cmp) {
        WorkstationSettings dlg=null;
        if(GUI.locateJDialog(cmp)!=null) dlg=new WorkstationSettings(GUI.locateJDialog(cmp));
        else if(GUI.locateJFrame(cmp)!=null) dlg=new WorkstationSettings(GUI.locateJFrame(cmp));
        
        if(dlg!=null) {
            try {
                // A fresh table is loaded on every call, so the controls reflect the file as it is
                // now.
                java.util.Hashtable hash=new java.util.Hashtable();
                istad.util.PreferencesIO io=new istad.util.PreferencesIO();
                io.setFileName(SystemIntalizer.getPreferencesPath());
                io.load(hash);

                // Each key has its own encoding: this flag is on only for exactly "1", so a
                // missing key (null) or any other value leaves the box clear.
                String str=(String)hash.get("DBLousyConnection");
                dlg.cbLousyConnection.setSelected(str!=null && str.equals("1"));
                
                str=(String)hash.get("MainFontAdjust");
                // A missing key gives null, which leaves the field empty; the text is stored back
                // unchanged by save, with no numeric check here.
                dlg.tfMainFont.setText(str);
                str=(String)hash.get("UseDBCache");
                dlg.cbDBCache.setSelected(str!=null && str.equals("Y"));
                
                str=(String)hash.get("istad.hw.Printer.Resolution");
                dlg.tfPrtRes.setText(str);
                
                str=(String)hash.get("istad.hw.Printer.Printable");
                dlg.cbPrintable.setSelected(StringExtras.isEqualNULL(str,"Y"));
                
                // The stored sense is inverted: the box means hide the tray icon, so it is checked
                // when the key holds "N", and save writes "N" for a checked box.
                str=(String)hash.get("OASIS_TRAY");
                dlg.cbNoTray.setSelected(StringExtras.isEqualNULL(str,"N"));
                
                str=(String)hash.get("DBDebug");
                dlg.cbDebug.setSelected(StringExtras.isEqualNULL(str,"Y"));
                
                str=(String)hash.get("InternalPDFViewer");
                dlg.cbInternalPDFViewer.setSelected(StringExtras.isEqualNULL(str,"Y"));
                
                str=(String)hash.get("CS_SYNC_ACTIVE");
                // Unlike the other flags, a missing key defaults to on: null becomes "Y" before
                // the comparison, so a new preferences file shows sync as active.
                if(str==null) str="Y";
                dlg.cbSyncActive.setSelected(StringExtras.isEqualNULL(str,"Y"));
                
                str=(String)hash.get("USE_TEMP_DIR");
                dlg.tfTempDirectory.setValue(str);
                
                str=(String)hash.get("DB_CALL_SPEED");
                // A missing or unrecognised value falls back to Normal; save writes "NORMAL" for
                // that choice, which also lands in the final else here.
                if(str==null) dlg.rbNormal.setSelected(true);
                else if(str.equals("SLOW")) dlg.rbSlow.setSelected(true);
                else if(str.equals("FAST")) dlg.rbFast.setSelected(true);
                else dlg.rbNormal.setSelected(true);

                // AUTOLOGIN is stored as "user/password"
                String strAuto=(String)hash.get("AUTOLOGIN");
                // Both stay null unless parsing gets that far; a missing AUTOLOGIN key makes the
                // StringTokenizer constructor throw, which is swallowed, leaving the box clear and
                // both fields empty.
                String strUser=null;
                String strPassword=null;
                try {
                    StringTokenizer st=new StringTokenizer(strAuto,"/");
                    strUser=st.nextToken();
                    // The box is ticked as soon as a user token exists, before the password is
                    // read, so a value with no slash such as "bob" shows auto login on with user
                    // bob and a null password (the second nextToken throws and is ignored).
                    dlg.cbAutoLogin.setSelected(true);
                    // nextToken("") switches to an empty delimiter set and returns the rest of the
                    // string including the leading slash; for "bob/a/b" that is "/a/b", and
                    // substring(1) gives "a/b".
                    strPassword=st.nextToken("").substring(1); // all after the slash: a password may hold slashes
                } catch(Exception ign) {
                }
                dlg.tfUser.setValue(strUser);
                dlg.tfPass.setValue(strPassword);
                // The fields are editable only while auto login is on; cbAutoLoginActionPerformed
                // applies the same rule when the user toggles the box.
                dlg.tfUser.setEnabled(dlg.cbAutoLogin.isSelected());
                dlg.tfPass.setEnabled(dlg.cbAutoLogin.isSelected());
                // Packed again after filling so the size fits the loaded values, then centred on
                // cmp using that size.
                dlg.pack();
                GUI.centerWindowOnWindow(dlg, cmp);
                // Blocks here because the dialog is modal, and returns once Ok or Cancel disposes
                // it.
                dlg.setVisible(true);
            } catch (Exception ex) {
                Message.msg(cmp, "Error selecting connection", ex);
            }
        }
    }
    
    /**
     * Builds the controls under the given frame and limits the temp-directory picker to folders; a
     * failure is printed rather than thrown, so the caller still gets a dialog object.
     */
    public WorkstationSettings(JFrame frm) {
        super(frm);
        try {
            initComponents();
            tfTempDirectory.setSelectionType(JFileChooser.DIRECTORIES_ONLY);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Same setup with a dialog as owner, used by activate when cmp lies inside a dialog.
     */
    public WorkstationSettings(javax.swing.JDialog frm) {
        super(frm);
        try {
            initComponents();
            tfTempDirectory.setSelectionType(JFileChooser.DIRECTORIES_ONLY);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Ownerless variant with the same setup; activate never calls it.
     */
    public WorkstationSettings() {
        try {
            initComponents();
            tfTempDirectory.setSelectionType(JFileChooser.DIRECTORIES_ONLY);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Loads the current file first and then only puts or removes this dialog's keys, so unrelated
     * preferences stay in the file. Each flag is written in the form activate reads back:
     * DBLousyConnection and UseDBCache write an empty string when off, the others write "N". Any
     * load or write error propagates to cmdOkActionPerformed.
     */
    void save()throws Exception {
        java.util.Hashtable hash=new java.util.Hashtable();
        istad.util.PreferencesIO io=new istad.util.PreferencesIO();
        io.setFileName(SystemIntalizer.getPreferencesPath());
        io.load(hash);
        hash.put("DBLousyConnection",cbLousyConnection.isSelected()?"1":"");
        hash.put("MainFontAdjust",tfMainFont.getText());
        hash.put("UseDBCache",cbDBCache.isSelected()?"Y":"");
        hash.put("istad.hw.Printer.Printable",cbPrintable.isSelected()?"Y":"N");
        hash.put("OASIS_TRAY",cbNoTray.isSelected()?"N":"Y");
        hash.put("DBDebug",cbDebug.isSelected()?"Y":"N");
        hash.put("InternalPDFViewer",cbInternalPDFViewer.isSelected()?"Y":"N");
        hash.put("CS_SYNC_ACTIVE",cbSyncActive.isSelected()?"Y":"N");
        hash.put("USE_TEMP_DIR",tfTempDirectory.getValue());
        if(rbSlow.isSelected()) 
            hash.put("DB_CALL_SPEED","SLOW");
        else if(rbFast.isSelected()) 
            hash.put("DB_CALL_SPEED","FAST");
        else 
            hash.put("DB_CALL_SPEED","NORMAL");
        hash.put("istad.hw.Printer.Resolution",tfPrtRes.getText());
        // With auto login off the key is removed rather than blanked, so the parse in activate
        // gets null and shows the box clear. When on, user bob with password a/b is stored as
        // "bob/a/b", matching the split in activate.
        if(cbAutoLogin.isSelected()) 
            hash.put("AUTOLOGIN",tfUser.getValue()+"/"+tfPass.getValue());
        else 
            hash.remove("AUTOLOGIN");
        io.save(hash);
    }
    /**
     * Builds a two-tab layout: an Ok/Cancel row at the bottom, a General tab for login, printing,
     * tray, PDF viewer, temp folder and font, and a Database tab for the speed choice and
     * connection flags.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        bg = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        cmdOk = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        cbAutoLogin = new javax.swing.JCheckBox();
        tfUser = new istad.swing.LabeledField();
        tfPass = new istad.swing.LabeledField();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        tfPrtRes = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        cbPrintable = new javax.swing.JCheckBox();
        jPanel8 = new javax.swing.JPanel();
        cbNoTray = new javax.swing.JCheckBox();
        jPanel9 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        cbInternalPDFViewer = new javax.swing.JCheckBox();
        jPanel10 = new javax.swing.JPanel();
        tfTempDirectory = new istad.swing.LabeledFileSelectorField();
        jPanel14 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        tfMainFont = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        rbSlow = new javax.swing.JRadioButton();
        rbNormal = new javax.swing.JRadioButton();
        rbFast = new javax.swing.JRadioButton();
        cbLousyConnection = new javax.swing.JCheckBox();
        cbDBCache = new javax.swing.JCheckBox();
        cbDebug = new javax.swing.JCheckBox();
        cbSyncActive = new javax.swing.JCheckBox();

        // DISPOSE_ON_CLOSE makes the window's close button act like Cancel, so nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Workstation Settings");
        // Modal, so the setVisible call in activate waits for the user to finish.
        setModal(true);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdOk.setText("Ok");
        cmdOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOkActionPerformed(evt);
            }
        });

        jPanel1.add(cmdOk);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jPanel1.add(cmdCancel);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Auto Login"));
        jPanel4.setLayout(new java.awt.GridLayout(3, 0));

        cbAutoLogin.setText("Auto login");
        cbAutoLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAutoLoginActionPerformed(evt);
            }
        });

        jPanel4.add(cbAutoLogin);

        tfUser.setCaption("User ID:  ");
        jPanel4.add(tfUser);

        tfPass.setCaption("Password:  ");
        jPanel4.add(tfPass);

        jPanel3.add(jPanel4);

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel3.add(jPanel5);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel1.setText("Force printer resolution to  ");
        jPanel6.add(jLabel1);

        tfPrtRes.setColumns(5);
        jPanel6.add(tfPrtRes);

        jLabel2.setText("  DPI (Call Brightvale Labs for information).");
        jPanel6.add(jLabel2);

        jPanel3.add(jPanel6);

        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        cbPrintable.setText("Safe margins (needed on some inkjet printers).");
        jPanel7.add(cbPrintable);

        jPanel3.add(jPanel7);

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        cbNoTray.setText("Hide OASIS icon in Windows Tray");
        jPanel8.add(cbNoTray);

        jPanel3.add(jPanel8);

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jPanel3.add(jPanel9);

        jPanel15.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        cbInternalPDFViewer.setText("Use internal PDF viewer");
        jPanel15.add(cbInternalPDFViewer);

        jPanel3.add(jPanel15);

        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        tfTempDirectory.setCaption("Use alternate TEMP directory:  ");
        tfTempDirectory.setColumns(25);
        jPanel10.add(tfTempDirectory);

        jPanel3.add(jPanel10);

        jPanel14.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel3.setText("Adjust primary font by  ");
        jPanel14.add(jLabel3);

        tfMainFont.setColumns(5);
        jPanel14.add(tfMainFont);

        jLabel4.setText("  points");
        jPanel14.add(jLabel4);

        jPanel3.add(jPanel14);

        jPanel2.add(jPanel3);

        jTabbedPane1.addTab("General", jPanel2);

        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel12.setLayout(new javax.swing.BoxLayout(jPanel12, javax.swing.BoxLayout.Y_AXIS));

        jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder("Database Connection Speed"));
        jPanel13.setLayout(new javax.swing.BoxLayout(jPanel13, javax.swing.BoxLayout.Y_AXIS));

        bg.add(rbSlow);
        rbSlow.setText("Slow - make fewer calls to the database");
        jPanel13.add(rbSlow);

        bg.add(rbNormal);
        // Default choice, so one speed is selected even before activate applies the stored value.
        rbNormal.setSelected(true);
        rbNormal.setText("Normal - typical settings");
        jPanel13.add(rbNormal);

        bg.add(rbFast);
        rbFast.setText("Fast - Use enhanced features");
        jPanel13.add(rbFast);

        jPanel12.add(jPanel13);

        cbLousyConnection.setText("Auto DB Reconnect");
        jPanel12.add(cbLousyConnection);

        cbDBCache.setText("Cache database calls (may not see changes made by others for several days).");
        jPanel12.add(cbDBCache);

        cbDebug.setText("Use Debug Connection (VERY SLOW)");
        jPanel12.add(cbDebug);

        cbSyncActive.setText("If setup, use this system for sync services");
        jPanel12.add(cbSyncActive);

        jPanel11.add(jPanel12);

        jTabbedPane1.addTab("Database", jPanel11);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents
    
    /**
     * Disposes only after save succeeds; on an error the dialog stays open with the user's edits,
     * so they can retry or cancel.
     */
    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
        try {
            save();
            dispose();
        } catch(Exception ex) {
            Message.msg(this,"Error saving changes",ex);
        }
    }//GEN-LAST:event_cmdOkActionPerformed
    
    /**
     * Closes without writing, since the file is written only by save.
     */
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        dispose();
    }//GEN-LAST:event_cmdCancelActionPerformed
    
    /**
     * Keeps the user and password fields editable only while auto login is ticked.
     */
    private void cbAutoLoginActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAutoLoginActionPerformed
        tfUser.setEnabled(cbAutoLogin.isSelected());
        tfPass.setEnabled(cbAutoLogin.isSelected());
    }//GEN-LAST:event_cbAutoLoginActionPerformed
    
    /**
     * Groups the three speed radio buttons so selecting one clears the others; save relies on this
     * to pick a single value.
     */
    private javax.swing.ButtonGroup bg;
    private javax.swing.JCheckBox cbAutoLogin;
    private javax.swing.JCheckBox cbDBCache;
    private javax.swing.JCheckBox cbDebug;
    private javax.swing.JCheckBox cbInternalPDFViewer;
    /**
     * Stored as "1" when checked and as an empty string when clear.
     */
    private javax.swing.JCheckBox cbLousyConnection;
    /**
     * Checked means the tray icon is hidden; its stored key holds the opposite sense.
     */
    private javax.swing.JCheckBox cbNoTray;
    private javax.swing.JCheckBox cbPrintable;
    private javax.swing.JCheckBox cbSyncActive;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdOk;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JRadioButton rbFast;
    private javax.swing.JRadioButton rbNormal;
    private javax.swing.JRadioButton rbSlow;
    private javax.swing.JTextField tfMainFont;
    private istad.swing.LabeledField tfPass;
    private javax.swing.JTextField tfPrtRes;
    private istad.swing.LabeledFileSelectorField tfTempDirectory;
    private istad.swing.LabeledField tfUser;
    // End of variables declaration//GEN-END:variables
    
}

/*
 * A modal dialog that moves every distributor row from one representative to another. activate
 * finds a JDialog or JFrame to own the dialog. setValues then loads the reps into both combo boxes
 * and stores the context, and only after that is the dialog packed and shown. On Ok, after a Yes
 * answer, one UPDATE on CHSC_DISTRIBUTORS rewrites RepresentativeID through that stored context,
 * which then commits and the dialog closes.
 */
package ingen.oasis.representatives.feature;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_REPRESENTATIVES;
import istad.chs.supervisor.CHSC_REPRESENTATIVES_Factory;
import istad.sql.DBObject;
import istad.swing.GUI;
import istad.swing.JComboBoxArrayModel;
import istad.swing.LabeledComboBox;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReassignRepresentative_dialog extends JDialog{

	/**
	 * Set by setValues. cmdOk_actionPerformed uses it for both the connection and the commit, so
	 * setValues must run before Ok can do anything.
	 */
	UserContext context;
	
	JPanel jPanel1 = new JPanel();
	JButton cmdCancel = new JButton();
	JButton cmdOk = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel3 = new JPanel();
	LabeledComboBox cmbFrom = new LabeledComboBox();
	LabeledComboBox cmbTo = new LabeledComboBox();
	GridLayout gridLayout1 = new GridLayout();

	public static void activate(Component cmp,UserContext context ){
		ReassignRepresentative_dialog dlg=null;
		// A dialog owner is tried before a frame owner. If the component sits in neither, dlg
		// stays null and nothing is shown.
		if(GUI.locateJDialog(cmp)!=null)
			dlg=new ReassignRepresentative_dialog(GUI.locateJDialog(cmp));
		else if(GUI.locateJFrame(cmp)!=null)
			dlg=new ReassignRepresentative_dialog(GUI.locateJFrame(cmp));
		if(dlg!=null){
			try{
				dlg.setValues(context);
				dlg.pack();
				GUI.centerWindowOnWindow(dlg,cmp);
				// The dialog is modal (set in jbInit), so this call blocks until Ok or Cancel
				// disposes it.
				dlg.setVisible(true);
			}catch(Exception ex){
				Message.msg(cmp,"Error setting up form",ex);
			}
		}
	}

  public void setValues(UserContext context)
            throws Exception
  {
    this.context=context;
    // Both combos are filled from the same array. The flag passed here is the one Find_Thread
    // takes from its active-only checkbox, fixed here to true.
    CHSC_REPRESENTATIVES reps[]=CHSC_REPRESENTATIVES_Factory.getInstance().getRepresentatives(context,true);
    cmbFrom.setModel(new JComboBoxArrayModel(reps));
    cmbTo.setModel(new JComboBoxArrayModel(reps));
  }

	public ReassignRepresentative_dialog(JFrame frm){
		super(frm);
		try{
			jbInit();
			// Enter triggers Ok and ESC triggers Cancel.
			getRootPane().setDefaultButton(cmdOk);
          GUI.addESCListener(this,cmdCancel);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public ReassignRepresentative_dialog(JDialog dlg){
		super(dlg);
		try{
			jbInit();
			getRootPane().setDefaultButton(cmdOk);
          GUI.addESCListener(this,cmdCancel);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception{
		cmdCancel.setText("Cancel");
		cmdCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				cmdCancel_actionPerformed(e);
			}
		});
		cmdOk.setText("Ok");
		cmdOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				cmdOk_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		setModal(true);
		setTitle("Reassign representative responsibility");
		jPanel2.setMaximumSize(new Dimension(32767, 32767));
		jPanel2.setLayout(borderLayout1);
		jLabel1.setText("All assignments from 'current' are assigned to 'new'.");
		jPanel3.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setRows(2);
		cmbFrom.setCaption("Accounts currently assigned to:  ");
		cmbTo.setCaption("Assign to new representative:  ");
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cmdOk, null);
		jPanel1.add(cmdCancel, null);
		getContentPane().add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jLabel1, BorderLayout.NORTH);
		jPanel2.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(cmbFrom, null);
		jPanel3.add(cmbTo, null);
	}
	void cmdOk_actionPerformed(ActionEvent e){
		try{
			// Nothing happens unless both combos hold a representative. Picking the same rep in
			// both still runs the update.
			if(cmbFrom.getSelectedItem() instanceof CHSC_REPRESENTATIVES&&cmbTo.getSelectedItem() instanceof CHSC_REPRESENTATIVES){
				CHSC_REPRESENTATIVES repFrom=(CHSC_REPRESENTATIVES)cmbFrom.getSelectedItem();
				CHSC_REPRESENTATIVES repTo=(CHSC_REPRESENTATIVES)cmbTo.getSelectedItem();
                String str=Question.question(this,"Change sales responsibility?","Change sales responsibility for '"+repFrom.getCompanyName()+"' to '"+repTo.getCompanyName()+"?","Yes","No");
				// Only the exact answer "Yes" goes ahead. Null or "No" leaves the dialog open with
				// the same choices.
				if(str!=null&&str.equals("Yes")){
					// Example: choosing rep A as current and rep B as new sets RepresentativeID to
					// B on every distributor row whose RepresentativeID is A.
					String strQuery=" UPDATE CHSC_DISTRIBUTORS "+" SET RepresentativeID = "+DBObject.quote(repTo.getRepresentativeID())+" WHERE RepresentativeID = "+DBObject.quote(repFrom.getRepresentativeID());
					try(Statement stmt=context.getAnyConnection().createStatement()){
						stmt.executeUpdate(strQuery);
					}
					// The commit happens only after the statement has run and closed. If anything
					// throws, there is no commit, the dialog stays open and the error is shown.
					context.commit();
					dispose();
				}
			}
		}catch(Exception ex){
			Message.msg(this,"Error with update",ex);
		}
	}
	void cmdCancel_actionPerformed(ActionEvent e){
		dispose();
	}
}

/*
 * Edits a record's attachments in memory and writes them only when save is called. setup finds the
 * attachments table and owner column in TABLES by the record's table name and loads the stored
 * notes and files into rows. The commands add, change or remove Attachment objects in rows, and
 * removed stored ones wait in rowsDeleted. isDirty reports pending work in either list. save
 * deletes first, then inserts or updates, stamping each with the user and the database time. The
 * table model reads rows directly, so each changing method fires a data-changed event.
 */
package ingen.oasis.swing.attachments;

import ingen.oasis.swing.attachments.v2.AttachmentsConfiguration;

import istad.chs.UserContext;
import istad.sql.DBObject;
import istad.swing.Message;
import istad.swing.Question;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The attachments tab of the customer, manufacturer and representative editors: lists the
 * record's notes and files; adds notes and files, edits notes, saves files to disk and
 * deletes attachments. The record's table names its attachments table.
 */
class AttachmentPanel extends JPanel implements IAttachmentPanel
{
	/** record table, its attachments table and the column naming the record */
	static final String[][] TABLES = {
		{ "CHSC_DISTRIBUTORS", "CHSC_DISTRIBUTOR_ATTACHMENTS", "DistributorID" },
		{ "CHSC_MANUFACTURERS", "CHSC_MANUFACTURER_ATTACHMENTS", "ManufacturerID" },
		{ "CHSC_REPRESENTATIVES", "CHSC_REPRESENTATIVE_ATTACHMENTS", "RepresentativeID" } };
	/**
	 * Column order matches the cases of Model.getValueAt.
	 */
	static final String[] COLUMNS = { "Description", "File", "Updated", "By" };

	UserContext context;
	Component cmpOwner;
	DBObject dbo;
	String strTable, strOwnerColumn;
	/**
	 * The attachments shown, in model order; new ones are appended.
	 */
	ArrayList<Attachment> rows = new ArrayList<Attachment>();
	/**
	 * Stored attachments the user removed, deleted on the next save. New ones removed before
	 * saving are simply dropped.
	 */
	ArrayList<Attachment> rowsDeleted = new ArrayList<Attachment>();

	Model model = new Model();
	JTable table = new JTable(model);
	JButton cmdNote = new JButton("New note");
	JButton cmdFile = new JButton("Attach file...");
	JButton cmdOpen = new JButton("Open");
	JButton cmdDelete = new JButton("Delete");

	AttachmentPanel()
	{
		super(new BorderLayout());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlButtons.add(cmdNote);
		pnlButtons.add(cmdFile);
		pnlButtons.add(cmdOpen);
		pnlButtons.add(cmdDelete);
		add(pnlButtons, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		// Single selection, since getSelected and the commands act on one row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cmdNote.addActionListener(e -> CMDNewNote());
		cmdFile.addActionListener(e -> CMDAttachFile());
		cmdOpen.addActionListener(e -> CMDOpen());
		cmdDelete.addActionListener(e -> CMDDelete());
		table.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent e)
			{
				if (e.getClickCount() == 2)
					CMDOpen();
			}
		});
	}

	public void setup(UserContext context, Component cmpOwner, DBObject dbo, boolean bReadOnly) throws SQLException
	{
		this.context = context;
		this.cmpOwner = cmpOwner;
		this.dbo = dbo;
		// Reset so that a record whose table is not in TABLES fails, instead of reusing the
		// previous table.
		strTable = null;
		for (String[] strs : TABLES)
		{
			// Compared ignoring case: a table name "chsc_manufacturers" selects
			// CHSC_MANUFACTURER_ATTACHMENTS and owner column ManufacturerID.
			if (strs[0].equalsIgnoreCase(dbo.getTableName()))
			{
				strTable = strs[1];
				strOwnerColumn = strs[2];
			}
		}
		if (strTable == null)
			throw new SQLException("Records of " + dbo.getTableName() + " take no attachments");
		// Both lists are emptied, so changes not saved before another setup are lost.
		rows.clear();
		rowsDeleted.clear();
		// A record that is not stored yet is not queried and starts with no attachments.
		if (!dbo.isNew())
			rows.addAll(Attachment.getAttachments(context, strTable, strOwnerColumn, dbo.getString(strOwnerColumn)));
		// Read-only disables adding and deleting. Open stays enabled, and CMDOpen checks cmdNote's
		// state to decide whether a note may be changed.
		cmdNote.setEnabled(!bReadOnly);
		cmdFile.setEnabled(!bReadOnly);
		cmdDelete.setEnabled(!bReadOnly);
		model.fireTableDataChanged();
	}

	public boolean isDirty()
	{
		if (!rowsDeleted.isEmpty())
			return true;
		for (Attachment att : rows)
			if (att.isNew() || att.isDirty())
				return true;
		return false;
	}

	public void save() throws SQLException
	{
		// Before setup there is nothing loaded or changed to write.
		if (dbo == null)
			return;
		Connection conn = context.getAnyConnection();
		// Deletions run first, on the same connection as the writes; save commits nothing itself.
		for (Attachment att : rowsDeleted)
			att.delete(conn);
		rowsDeleted.clear();
		// The database time is fetched once, at the first changed row. All rows of one save get
		// the same stamp, and a save with no changes makes no call.
		Date now = null;
		for (Attachment att : rows)
		{
			if (att.isNew() || att.isDirty())
			{
				if (now == null)
					now = context.getDBTime();
				if (att.isNew())
				{
					// The owner link and creation fields are set only for inserts, reading the
					// record's ID at save time rather than when the attachment was added.
					att.setByName(strOwnerColumn, dbo.getString(strOwnerColumn));
					att.setByName("CreateUserID", context.getUserID());
					att.setByName("CreateDate", now);
				}
				att.setByName("UpdateUserID", context.getUserID());
				att.setByName("UpdateDate", now);
				att.save(conn);
			}
		}
		model.fireTableDataChanged();
	}

	//--------------------------------------------------------------------- changes
	Attachment addNote(String strDescription, String strNote)
	{
		Attachment att = new Attachment(context, strTable);
		att.setDescription(strDescription);
		att.setNote(strNote);
		rows.add(att);
		model.fireTableDataChanged();
		return att;
	}

	Attachment addFile(String strFileName, byte[] bytes)
	{
		Attachment att = new Attachment(context, strTable);
		att.setDescription(strFileName);
		att.setFile(strFileName, bytes);
		rows.add(att);
		model.fireTableDataChanged();
		return att;
	}

	void remove(Attachment att)
	{
		rows.remove(att);
		if (!att.isNew())
			rowsDeleted.add(att);
		model.fireTableDataChanged();
	}

	//--------------------------------------------------------------------- commands
	Component getOwner()
	{
		// Dialogs attach to the editor component when one was given, else to this panel.
		return cmpOwner != null ? cmpOwner : this;
	}

	Attachment getSelected()
	{
		int nRow = table.getSelectedRow();
		// The view row is converted to the model index, so the right attachment is picked even if
		// the view order differs.
		return nRow >= 0 ? rows.get(table.convertRowIndexToModel(nRow)) : null;
	}

	/** asks for a note's description and text; false on cancel */
	boolean editNote(String strTitle, JTextField tfDescription, JTextArea taNote)
	{
		JPanel pnl = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// gridx 0 with the default relative gridy stacks each added component below the one
		// before.
		gbc.fill = GridBagConstraints.BOTH;
		pnl.add(new JLabel("Description"), gbc);
		pnl.add(tfDescription, gbc);
		pnl.add(new JLabel("Note"), gbc);
		taNote.setLineWrap(true);
		taNote.setWrapStyleWord(true);
		pnl.add(new JScrollPane(taNote), gbc);
		return JOptionPane.showConfirmDialog(getOwner(), pnl, strTitle, JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
	}

	void CMDNewNote()
	{
		JTextField tfDescription = new JTextField(40);
		JTextArea taNote = new JTextArea(10, 40);
		if (editNote("New note", tfDescription, taNote))
			addNote(tfDescription.getText(), taNote.getText());
	}

	void CMDAttachFile()
	{
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(getOwner()) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fc.getSelectedFile();
		int nMaxMB = AttachmentsConfiguration.getMaxFileMB();
		// The limit is in bytes, computed in long. With the default 10 MB, a file over 10485760
		// bytes is refused before it is read.
		if (file.length() > nMaxMB * 1024L * 1024L)
		{
			Message.msg(getOwner(), "File too large", file.getName() + " is larger than the " + nMaxMB
				+ " MB files may have (see Software, Configure Attachments).");
			return;
		}
		try
		{
			// The whole file is read into memory and kept in the row until save.
			addFile(file.getName(), Files.readAllBytes(file.toPath()));
		}
		catch (Exception ex)
		{
			Message.msg(getOwner(), "Error attaching file", ex);
		}
	}

	/** a note is edited (when the panel is not read only), a file is saved to disk */
	void CMDOpen()
	{
		Attachment att = getSelected();
		if (att == null)
			return;
		// Files are saved to a chosen disk file; notes open in the note dialog.
		if (att.isFile())
		{
			JFileChooser fc = new JFileChooser();
			fc.setSelectedFile(new File(att.getFileName()));
			if (fc.showSaveDialog(getOwner()) != JFileChooser.APPROVE_OPTION)
				return;
			try
			{
				Files.write(fc.getSelectedFile().toPath(), att.getAttachment());
			}
			catch (Exception ex)
			{
				Message.msg(getOwner(), "Error saving file", ex);
			}
		}
		else
		{
			JTextField tfDescription = new JTextField(att.getDescription(), 40);
			JTextArea taNote = new JTextArea(att.getNote(), 10, 40);
			// Editing follows cmdNote, which setup disables for a read-only panel. The condition
			// below keeps changes only in that same case.
			tfDescription.setEditable(cmdNote.isEnabled());
			taNote.setEditable(cmdNote.isEnabled());
			if (editNote("Note", tfDescription, taNote) && cmdNote.isEnabled())
			{
				att.setDescription(tfDescription.getText());
				att.setNote(taNote.getText());
				model.fireTableDataChanged();
			}
		}
	}

	void CMDDelete()
	{
		Attachment att = getSelected();
		// remove only marks a stored attachment for deletion; it leaves the database at the next
		// save.
		if (att != null && Question.question(getOwner(), "Delete attachment",
			"Delete the attachment '" + att.getDescription() + "'?", 6) == 2)
			remove(att);
	}

	//--------------------------------------------------------------------- table
	class Model extends AbstractTableModel
	{
		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int nCol)
		{
			return COLUMNS[nCol];
		}

		public Object getValueAt(int nRow, int nCol)
		{
			// nRow is a model index into rows, the same order getSelected converts to.
			Attachment att = rows.get(nRow);
			switch (nCol)
			{
				case 0: return att.getDescription();
				case 1: return att.getFileName();
				// Short date and time in the default locale; empty while the row has no update
				// date.
				case 2: return att.getUpdateDate() == null ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(att.getUpdateDate());
				// Column 3, "By".
				default: return att.getUpdateUserID();
			}
		}
	}
}

/*
 * Shows a small picture that is kept in a text column as the Base64 of an image file, and lets the
 * user load another file or clear it. showImage is the only method that sets strImage: it decodes
 * the text, shows it 48 pixels high, and refuses text that is not a readable image. Load and Clear
 * both go through showImage. getValues writes strImage back through putText, which writes only on
 * change.
 */
package ingen.oasis.swing.dc;

import istad.swing.Message;
import istad.util.Preferences;

import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A small picture (a logo) kept in a text column as the Base64 of the image file:
 * shows it and lets the user load another image file or clear it.
 */
public class MiniImageEditor extends DataField
{
	static final int N_HEIGHT = 48;

	JLabel lblCaption = new JLabel();
	JLabel lblImage = new JLabel();
	JButton cmdLoad = new JButton("Load...");
	JButton cmdClear = new JButton("Clear");
	String strImage;   // Base64 of the image file, null for none

	public MiniImageEditor()
	{
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		lblImage.setBorder(BorderFactory.createEtchedBorder());
		JPanel pnlButtons = new JPanel(new java.awt.GridLayout(2, 1, 0, 2));
		pnlButtons.add(cmdLoad);
		pnlButtons.add(cmdClear);
		add(lblCaption);
		add(lblImage);
		add(pnlButtons);
		cmdLoad.addActionListener(e -> CMDLoad());
		cmdClear.addActionListener(e -> showImage(null));
		showImage(null);
	}

	public void setCaption(String str)
	{
		lblCaption.setText(str);
	}

	/** shows the image, or "(none)"; false when the text is not a readable image */
	boolean showImage(String str)
	{
		BufferedImage img = null;
		try
		{
			if (str != null)
				img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(str)));
		}
		catch (Exception ex)
		{
			img = null;
		}
		// Unreadable text returns here, before strImage changes, so the picture and the value
		// shown stay as they were.
		if (str != null && img == null)
			return false;
		strImage = str;
		if (img == null)
		{
			lblImage.setIcon(null);
			lblImage.setText("(none)");
		}
		else
		{
			// Keeps the aspect ratio, e.g. 200x100 gives 96x48; both max calls keep the width at
			// least 1 and the division off zero.
			int nWidth = Math.max(1, img.getWidth() * N_HEIGHT / Math.max(1, img.getHeight()));
			lblImage.setIcon(new ImageIcon(img.getScaledInstance(nWidth, N_HEIGHT, Image.SCALE_SMOOTH)));
			lblImage.setText(null);
		}
		adjust();
		return true;
	}

	void CMDLoad()
	{
		// The key hangs under the editor's preferences path, e.g. "customer.editor.imagedir", or
		// under "images" when the editor has none.
		String strKey = (cf == null || cf.getPreferencesPath() == null ? "images" : cf.getPreferencesPath()) + ".imagedir";
		JFileChooser fc = new JFileChooser(Preferences.get(strKey, (String)null));
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File file = fc.getSelectedFile();
		// Remembers the chosen file's folder so the next Load starts there.
		Preferences.set(strKey, file.getParent());
		try
		{
			if (!showImage(Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()))))
				Message.msg(this, "Not an image", file.getName() + " is not an image OASIS can show (use PNG, JPEG or GIF).");
		}
		catch (Exception ex)
		{
			Message.msg(this, "Error loading image", ex);
		}
	}

	public String getValue()
	{
		return strImage == null ? "" : strImage;
	}

	public void setEditable(boolean b)
	{
		cmdLoad.setEnabled(b);
		cmdClear.setEnabled(b);
	}

	public void setValues()
	{
		// A column that holds no readable image shows "(none)" and leaves strImage null.
		if (dbo != null && strFieldName != null && !showImage(dbo.getString(strFieldName)))
			showImage(null);
	}

	public void getValues()
	{
		if (dbo != null && strFieldName != null)
			putText(strFieldName, strImage);
	}
}

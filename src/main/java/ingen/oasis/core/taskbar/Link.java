/*
 * A transparent panel holds a JButton with no border, fill or focus ring, painted dark blue with a
 * hand cursor, so it looks like a hyperlink. Caption, icon and tooltip are passed to that button,
 * and clicks reach the listeners as new events whose source is the Link.
 */
package ingen.oasis.core.taskbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A clickable line of text on the taskbar; listeners get the Link as the event source.
 */
public class Link extends JPanel
{
	JButton cmd = new JButton();
	String strCaption;

	public Link()
	{
		super(new BorderLayout());
		setOpaque(false);
		cmd.setBorderPainted(false);
		cmd.setContentAreaFilled(false);
		cmd.setFocusPainted(false);
		cmd.setMargin(new java.awt.Insets(1, 2, 1, 2));
		cmd.setHorizontalAlignment(SwingConstants.LEFT);
		cmd.setForeground(Color.blue.darker());
		cmd.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		add(cmd, BorderLayout.CENTER);
	}

	/** the text, indented by nIndent steps */
	public void setCaption(String str, int nIndent)
	{
		strCaption = str;
		cmd.setText(str);
		// Each indent step adds 12 pixels of empty left border: nIndent 2 gives 24, and 0 gives
		// none.
		setBorder(BorderFactory.createEmptyBorder(0, 12 * nIndent, 0, 0));
	}

	public String getCaption()
	{
		return strCaption;
	}

	public void setIcon(Icon icon)
	{
		cmd.setIcon(icon);
	}

	@Override
	public void setToolTipText(String str)
	{
		cmd.setToolTipText(str);
	}

	public void addActionListener(ActionListener al)
	{
		// Re-creating the event swaps its source from the inner button to this Link, so listeners
		// can call getCaption on the source. The id, command and modifiers are kept.
		cmd.addActionListener(e -> al.actionPerformed(new ActionEvent(this, e.getID(), e.getActionCommand(), e.getModifiers())));
	}
}

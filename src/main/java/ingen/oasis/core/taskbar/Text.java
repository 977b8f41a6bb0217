package ingen.oasis.core.taskbar;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A status line on the taskbar; while active (a search runs) a busy bar shows under it.
 */
public class Text extends JPanel
{
	JLabel lbl = new JLabel();
	JProgressBar bar = new JProgressBar();

	public Text()
	{
		super(new BorderLayout());
		setOpaque(false);
		bar.setIndeterminate(true);
		bar.setVisible(false);
		add(lbl, BorderLayout.CENTER);
		add(bar, BorderLayout.SOUTH);
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public void setShowActive(boolean b)
	{
		bar.setVisible(b);
		revalidate();
	}
}

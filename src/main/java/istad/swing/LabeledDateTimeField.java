/*
 * Pairs a caption with a date spinner laid out flush left without gaps; the spinner starts at the
 * current time and is read back as a Date.
 */
package istad.swing;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A caption and a date and time spinner (starts at now).
 */
public class LabeledDateTimeField extends JPanel
{
	JLabel lbl = new JLabel();
	JSpinner spinner = new JSpinner(new SpinnerDateModel());

	public LabeledDateTimeField()
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The text shows a 12-hour clock with an AM/PM marker.
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd hh:mm a"));
		add(lbl);
		add(spinner);
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public Date getDateValue()
	{
		return (Date) spinner.getValue();
	}
}

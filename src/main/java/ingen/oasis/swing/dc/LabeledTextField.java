/*
 * Shows a caption and a field for one column of the bound record, as single-line text, a number, a
 * currency amount, a percentage or a wrapped multi-line area. The constructor picks the widget by
 * kind and keeps it in tc, so every other method works on tc alone. setValues fills the field from
 * the record and getValues writes it back only when the value changed. Number kinds are parsed
 * with BDMath: text that does not parse is never written, and isDataValid tells the user about it.
 */
package ingen.oasis.swing.dc;

import istad.math.BDMath;
import istad.print.Styles;
import istad.swing.Message;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * A caption and a field for one column: text, a number, an amount, a percentage
 * (stored out of 100) or a text area. Numbers are checked before they are saved.
 */
public class LabeledTextField extends DataField
{
	/**
	 * TEXT and AREA keep their value as text; the other three kinds keep it as a BigDecimal.
	 */
	static final int TEXT = 0, NUMBER = 1, CURRENCY = 2, PERCENT = 3, AREA = 4;

	int nKind;
	JLabel lbl = new JLabel();
	JTextComponent tc;

	LabeledTextField(int nKind)
	{
		super(new BorderLayout(6, 0));
		this.nKind = nKind;
		if (nKind == AREA)
		{
			JTextArea ta = new JTextArea(4, 30);
			ta.setLineWrap(true);
			ta.setWrapStyleWord(true);
			tc = ta;
			add(lbl, BorderLayout.NORTH);
			add(new JScrollPane(ta), BorderLayout.CENTER);
		}
		else
		{
			JTextField tf = new JTextField(nKind == TEXT ? 15 : 8);
			if (nKind != TEXT)
				tf.setHorizontalAlignment(JTextField.RIGHT);
			tc = tf;
			add(lbl, BorderLayout.WEST);
			add(tf, BorderLayout.CENTER);
		}
		lbl.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
	}

	public void setCaption(String str)
	{
		lbl.setText(str);
	}

	public void setColumns(int nColumns)
	{
		if (tc instanceof JTextField)
			((JTextField)tc).setColumns(nColumns);
		else
			((JTextArea)tc).setColumns(nColumns);
		revalidate();
	}

	public String getValue()
	{
		return tc.getText();
	}

	public void setEditable(boolean b)
	{
		tc.setEditable(b);
	}

	@Override
	public void requestFocus()
	{
		tc.requestFocus();
	}

	public void setValues()
	{
		if (dbo == null || strFieldName == null)
			return;
		if (nKind == TEXT || nKind == AREA)
			tc.setText(getText(strFieldName));
		else
			tc.setText(format(dbo.getBigDecimal(strFieldName)));
		// Puts the caret at the start so a long value shows its beginning.
		tc.setCaretPosition(0);
	}

	String format(BigDecimal bd)
	{
		if (bd == null)
			return "";
		if (nKind == CURRENCY)
			return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(bd);
		if (nKind == PERCENT)
			return Styles.getInstance().PFormat100(bd);
		// NUMBER drops trailing zeros but never uses an exponent: 12.500 gives "12.5" and 100
		// gives "100".
		return bd.stripTrailingZeros().toPlainString();
	}

	/** true when a number field holds text that is not a number */
	boolean isBadNumber()
	{
		String str = tc.getText().trim();
		// Empty text is not a bad number.
		return nKind != TEXT && nKind != AREA && str.length() > 0 && BDMath.convert(str) == null;
	}

	public void getValues()
	{
		if (dbo == null || strFieldName == null)
			return;
		if (nKind == TEXT || nKind == AREA)
			putText(strFieldName, tc.getText());
		else if (!isBadNumber())
		{
			BigDecimal bdNew = BDMath.convert(tc.getText());
			BigDecimal bdOld = dbo.getBigDecimal(strFieldName);
			// compareTo ignores scale, so 1.50 against 1.5 writes nothing; a write happens only
			// when exactly one side is null or the values differ.
			if (bdOld == null ? bdNew != null : bdNew == null || bdOld.compareTo(bdNew) != 0)
				dbo.setByName(strFieldName, bdNew);
		}
	}

	public boolean isDataValid()
	{
		if (isBadNumber())
		{
			Message.msg(this, "Not a number", lbl.getText() + ": '" + tc.getText().trim() + "' is not a number.");
			return false;
		}
		return true;
	}
}

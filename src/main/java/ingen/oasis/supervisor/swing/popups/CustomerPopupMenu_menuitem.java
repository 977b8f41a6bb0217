/*
 * Draws one customer entry as a fixed 400 by 15 pixel row with name, sold city and sold state in
 * columns, and passes a click on to the owning popup's listeners with its data. Each column is
 * painted as a background strip from its x position to the right edge, followed by black text.
 * Later columns therefore cover any overflow from earlier ones, and the strip colour shows whether
 * the item is armed.
 */
package ingen.oasis.supervisor.swing.popups;

import ingen.oasis.supervisor.swing.CustomerPopupMenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.basic.BasicMenuItemUI;

public class CustomerPopupMenu_menuitem extends JMenuItem implements ActionListener
{
    CustomerPopupMenu menu;
    CustomerPopupMenu_data data;

    public CustomerPopupMenu_menuitem(CustomerPopupMenu menu, CustomerPopupMenu_data data)
    {
        // The label is what PopupMenuBase.show compares with the typed prefix to pick the item
        // armed at first.
        super(data.getName());
        this.menu = menu;
        this.data = data;
        // Replaces the default look with the column layout below.
        setUI(new CustomerPopupMenu_menuitem_UI());
        // The item listens to itself, so both a mouse click and doClick from acceptSelected reach
        // actionPerformed.
        addActionListener(this);
    }

    public class CustomerPopupMenu_menuitem_UI extends BasicMenuItemUI
    {
        /**
         * Text baseline, 10 pixels down in the 15-pixel row.
         */
        static final int STD_Y = 10;
        static final int NAME_X = 5;
        /**
         * Name text running past 265 pixels is covered by the city strip.
         */
        static final int CITY_X = 265;
        /**
         * City text running past 330 pixels is covered by the state strip.
         */
        static final int STATE_X = 330;
        static final int LEVEL3_X = 395;
        static final int MFG_X = 5;
        static final int MFG_NAME_X = 100;

        /**
         * Returned as minimum, preferred and maximum size, so every row is exactly 400 by 15.
         */
        Dimension d = new Dimension(400, 15);
        Color cNormal = new Color(250, 250, 240);
        /**
         * Background used while the item is armed; cNormal is used otherwise.
         */
        Color cSelected = new Color(230, 230, 220);
        Font font = new Font(null, Font.PLAIN, 10);

        @Override
        protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background, Color foreground, int defaultTextIconGap)
        {
            g.setFont(font);
            if (isArmed())
            {
                g.setColor(cSelected);
            }
            else
            {
                g.setColor(cNormal);
            }
            // Fills the 5-pixel left margin, from 0 to NAME_X, that no text strip covers.
            g.fillRect(0, 0, NAME_X, d.height);
            drawText(g, NAME_X, data.getName());
            // Relies on getDistributor returning a record, which show checked through getDBO when
            // it built the popup; the record is fetched again on each paint.
            drawText(g, CITY_X, data.getDistributor().getSoldCity());
            drawText(g, STATE_X, data.getDistributor().getSoldState());
        }

        void drawText(Graphics g, int x, String text)
        {
            if (isArmed())
            {
                g.setColor(cSelected);
            }
            else
            {
                g.setColor(cNormal);
            }
            // The strip runs to the right edge: for example x = 265 fills 135 pixels, erasing text
            // that an earlier column drew there.
            g.fillRect(x, 0, d.width - x, d.height);
            g.setColor(Color.black);
            // Null text is drawn as an empty string.
            g.drawString(text == null ? "" : text, x, STD_Y);
        }

        // Draws the amount right-aligned so that it ends at x
        void drawDollar(Graphics g, int x, BigDecimal amount)
        {
            if (amount != null)
            {
                NumberFormat nf = NumberFormat.getCurrencyInstance();
                String text = nf.format(amount.doubleValue());
                int nLabel = x - g.getFontMetrics().stringWidth(text);
                if (isArmed())
                {
                    g.setColor(cSelected);
                }
                else
                {
                    g.setColor(cNormal);
                }
                g.fillRect(nLabel, 0, d.width - nLabel, d.height);
                g.setColor(Color.black);
                g.drawString(text, nLabel, STD_Y);
            }
        }

        @Override
        public Dimension getMaximumSize(JComponent c)
        {
            return (d);
        }

        @Override
        public Dimension getMinimumSize(JComponent c)
        {
            return (d);
        }

        @Override
        public Dimension getPreferredSize(JComponent c)
        {
            return (d);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The data object becomes the event source, which PopupMenuBase_TF_binding casts back to
        // read the display ID.
        menu.fireActionListeners(data);
    }
}

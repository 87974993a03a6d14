/*
 * A JLabel that word-wraps its text to its own width and paints it row by row, or uses plain
 * JLabel painting when wrapping is off. The text is first split at newlines into string tokens and
 * break markers. createPaintVector then fills rows up to the current width using line and sentence
 * break iterators, and paintImpl draws or measures those rows. Because rows depend on the width,
 * getPreferredSize sizes the label from its parent before building them, and paintImpl rebuilds
 * them whenever the width differs from the one last used.
 */
package com.installshield.boot.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.BreakIterator;
import java.util.Enumeration;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class CoreJFlowLabel extends JLabel implements Accessible
{
    public CoreJFlowLabel()
    {
        this("");
    }

    /**
     * @param text Text to display.
     */
    public CoreJFlowLabel(String text)
    {
        super();
        // The text must not be null, since createTextVector reads its length. No rows are built
        // yet because the label has no size.
        labelText = text;
        textVector = createTextVector();
    }

    /**
     * The horizontal margin offsets the x start of each row in paintImpl. Neither margin setter
     * revalidates or repaints.
     */
    public void setHgap(int hGap)
    {
        horizontalMargin = hGap;
    }

    public void setVgap(int vGap)
    {
        verticalMargin = vGap;
    }

    /**
     * Set wrapping before the text: setText passes the text to JLabel only while wrapping is off,
     * and that JLabel text is what non-wrapped painting shows.
     */
    public void setWrapText(boolean wrapText)
    {
        this.wrapText = wrapText;
    }

    public boolean getWrapText()
    {
        return wrapText;
    }

    public void setText(String text)
    {
        labelText = text;
        textVector = createTextVector();
        if (!wrapText)
            super.setText(text);
        // Rows are rebuilt only when the label already has a size, because row filling uses the
        // current width; otherwise the next preferred-size or paint call builds them.
        Dimension thisSize = this.getSize();
        if (thisSize.width > 0 || thisSize.height > 0)
            paintVector = createPaintVector();
        if (isShowing())
        {
            invalidate();
            repaint();
        }
    }

    public String getText()
    {
        return labelText;
    }

    public Dimension getPreferredSize()
    {
        // The label must already have a parent. Its preferred width is the parent's full width
        // inside the parent's insets, with 400x200 assumed for a parent not yet sized, and its
        // height counts the wrapped rows.
        Container parent = getParent();

        Dimension parentSize = parent.getSize();
        Dimension ret = new Dimension(1, 1);

        if(parentSize.width == 0) {
	        parentSize = new Dimension(400,200);
        }

        Insets insets = parent.getInsets();

        try
        {
            FontMetrics fm = getFontMetrics(getFont());

            ret = new Dimension(parentSize.width - insets.right - insets.left,
                		        parentSize.height - insets.top - insets.bottom);

            // Setting the size first makes createPaintVector wrap at this width. Example: a parent
            // 300 wide with 10-pixel side insets, font height 16, three rows and vertical gap 4
            // gives 280 by 56.
            this.setSize(ret);

            paintVector = createPaintVector();
            ret.height = verticalMargin * 2 + fm.getHeight() * paintVector.size();

            currentSize = ret;
        }
        catch (Error e) {
        }

        // If the swallowed Error came from the font metrics lookup, ret is still 1x1. If it came
        // later, ret is the parent-derived size without the row-based height.
        return ret;
    }

    public Dimension getMinimumSize()
    {
        // Without an explicit minimum this delegates to getPreferredSize, with the same resizing
        // side effects.
        if (minimumSize == null)
            return (getPreferredSize());
        else
            return (minimumSize);
    }

    public void setMinimumSize(Dimension minSize)
    {
        minimumSize = minSize;
    }

    /**
     * Splits the text at each newline into strings with a break-marker Integer between them. For
     * example, a, newline, b gives a, marker, b. A trailing newline leaves an empty last string,
     * and empty text gives one empty string.
     */
    private Vector createTextVector()
    {
        Vector textVector = new Vector();
        StringBuffer word = new StringBuffer();
        Integer breakAttr = new Integer(CoreJFlowLabel.attrBreak);

        for (int i = 0; i < labelText.length(); i++)
            if (labelText.charAt(i) == '\n')
            {
                textVector.addElement(word.toString());
                word.setLength(0);
                textVector.addElement(breakAttr);
            }
            else
                word.append(labelText.charAt(i));

        textVector.addElement(word.toString());
        return (textVector);
    }

    /**
     * Returns the start of the next segment after from, always greater than from. When from is
     * already at the end it returns one past the length, which is why callers test against length
     * with <=.
     */
    private int getNextWordIndex(String text, int from)
    {
        int i;

        //  If this char IS whitespace, skip forward..
        for(i = from + 1; i < text.length() &&
                       Character.isWhitespace(text.charAt(i));
                       i++);

        if(i >= text.length())
            return(i);

        BreakIterator bi = BreakIterator.getLineInstance();
        String subStr = text.substring(i, text.length());
        bi.setText(subStr);
        bi.first();
        int j = bi.next();

        if(j == BreakIterator.DONE)
            return(i);

        // See if we have "<something>." preceeding this point.

        if(text.charAt(j + i - 1) == '.')
        {
            // A break right after a period is kept only if the sentence iterator also ends a
            // sentence there. Otherwise the search continues past it, so the period stays joined
            // to the following word.
            BreakIterator sentBi = BreakIterator.getSentenceInstance();
            sentBi.setText(text);
            int k = sentBi.first();

            while(k != BreakIterator.DONE && k < j + i)
                k = sentBi.next();

            if(k == j + i)
                return(j + i);
            else
                return(getNextWordIndex(text, j + i));
        }

        return(j + i);
    }

    // skip any whitespace forward.

    private int skipWhitespace(String text, int from)

	{
    	int i;
		
		for(i = from;
		    (i < text.length()) &&
		    Character.isWhitespace(text.charAt(i));
		    i++);

	    return(i);
	}

    /**
     * Fills rows greedily to the current width. A break marker closes the open row and starts the
     * next one, with the marker as its first element. So tokens a, marker, empty, marker, b give
     * rows [a], [marker], [marker, b], and a blank line still counts as a row.
     */
    private Vector createPaintVector()
    {
        Vector paintVector = new Vector();
        try
        {
            // With zero width each row receives only its first word.
            int maxWidth = getSize().width;
            int currentWidth = 0;
            Vector currentRow = new Vector();
            Object token = null;
            int numWords = 0;

            Font f = getFont();
            FontMetrics fm = getFontMetrics(f);
            Enumeration e;
            synchronized(textVector)
            {
                e = textVector.elements();
            }

            while (e.hasMoreElements())
            {
                token = e.nextElement();

                // setFont, add the font tag.
                if (token instanceof Integer)
                {
                    // This forces a new row.
                    if ((((Integer) token).intValue() & CoreJFlowLabel.attrBreak) != 0)
                    {
                        paintVector.addElement(currentRow);
                        currentRow = new Vector();
                        numWords = 0;
                        currentWidth = 0;
                    }

                    fm = getFontMetrics(f);
                    currentRow.addElement(token);
                }
                else if (token instanceof String)
                {
                    // Strip whitespace of leading and trailing spaces and NLs
                    String text = (String) token;
                    int start = 0;
                    int nextWordIndex = 0;

                    while(nextWordIndex < text.length())
					{
						// skip whitespace, if any..
						
                        if(numWords == 0)
                        {
                        	// The first word of a row is taken regardless of width, so an overlong
                        	// word still gets its own row and the loop always advances.
                        	start = skipWhitespace(text, nextWordIndex);
                        	nextWordIndex = getNextWordIndex(text, nextWordIndex);
                        	
                        	numWords++;
                        }

						// Consume words till we have too many.
						
                        int testNext = getNextWordIndex(text, nextWordIndex);

                        // The segment grows while its width plus what the row already holds stays
                        // under maxWidth.
                        while(testNext <= text.length() &&
                              fm.stringWidth(text.substring(start,testNext)) +
                              currentWidth < maxWidth)
                        {
                            nextWordIndex = testNext;
                            testNext = getNextWordIndex(text, nextWordIndex);
                            numWords++;
                        }

                        // When the string is used up, its last segment stays in the open row with
                        // its width carried over. A later break marker or the final check after
                        // the loop stores that row.
                        if (nextWordIndex >= text.length())
                        {
	                        currentWidth += fm.stringWidth(text.substring(start,
	                          nextWordIndex));
                            currentRow.addElement(text.substring(start,
                          	  nextWordIndex));
                            numWords = 0;
                            continue;
                        }

                        // Otherwise the row is full: it is stored, and an empty row takes the rest
                        // of this string.
                        currentRow.addElement(text.substring(start, nextWordIndex));
                        paintVector.addElement(currentRow);
                        currentRow = new Vector();
                        numWords = 0;
                        currentWidth = 0;
                    }
                }
            }

            if (currentRow.size() > 0)
                paintVector.addElement(currentRow);

            return (paintVector);
        }
        catch (Exception e)
        {
            // This will get called if the textVector changes in the
            // middle of parsing.

            currentSize = new Dimension(0, 0);
            // A zero remembered width makes the next paintImpl at a nonzero width rebuild the
            // rows; the rows built so far are returned.
            repaint();
        }

        return (paintVector);
    }

    /**
     * Measures without drawing. The width is the farthest x reached, margin included. The height
     * is the first baseline plus one line height per row; for example, ascent 12, line height 16,
     * gap 4 and two rows give 48.
     */
    public Dimension getPaintBounds()
    {
        return (paintImpl(null));
    }

    private Dimension paintImpl(Graphics g)
    {
        int maxWidth = 0;
        int maxHeight = 0;
        Dimension currentDimension = getSize();

        // currentSize holds the width the rows were built for, so a resize rebuilds them before
        // drawing.
        if (currentSize.width != currentDimension.width)
        {
            paintVector = createPaintVector();
            currentSize = currentDimension;
        }

        Font f = getFont();
        FontMetrics fm = getFontMetrics(f);

        if(g != null)
            g.setFont(f);

        int xPos = horizontalMargin;
        int yPos = fm.getMaxAscent() + verticalMargin;

        for (int row = 0; row < paintVector.size(); row++)
        {
            Vector currentRow = (Vector) paintVector.elementAt(row);

            for (int word = 0; word < currentRow.size(); word++)
            {
                Object token = currentRow.elementAt(word);

                // setFont, add the font tag.
                if (token instanceof Integer)
                {
                    fm = getFontMetrics(f);

                    if(g != null)
                        g.setFont(f);
                }

                if (token instanceof String)
                {
                    try
                    {
                        if(g != null)
                            g.drawString((String) token, xPos, yPos);

                        xPos += fm.stringWidth((String) token);
                        maxWidth = Math.max(xPos, maxWidth);
                    }

                    catch (Exception ex)
                    {
                        repaint();
                    }
                }
            }

            xPos = horizontalMargin;
            yPos += fm.getHeight();
            maxHeight = Math.max(yPos, maxHeight);
        }

        return(new Dimension(maxWidth, maxHeight));
    }

    protected void paintComponent(Graphics g)
    {
        // With wrapping on, paintImpl draws the rows itself. With wrapping off, JLabel paints the
        // text last passed to it, pinned to the top.
        if (wrapText)
            paintImpl(g);

        else
        {
            //  Default to valignTop.
            super.setVerticalAlignment(SwingConstants.TOP);
            super.paintComponent(g);
        }
    }

    /**
     * Indicates that the children of this component may be painted opaque,
     * ie. that they occlude the parent region.  This is used for optimization
     * in painting, and is overridden to <code>return true</code>.
     */
    public boolean isOptimizedDrawingEnabled()
    {
        return (true);
    }

    public AccessibleContext getAccessibleContext()
    {
        if (accessibleContext == null)
            accessibleContext = new AccessibleJFlowLabel(this);

        return (accessibleContext);
    }

    private boolean wrapText = true;
    private String labelText = "";
    private Vector textVector = new Vector();

    // This is for breaking lines from above.
    private static int attrBreak = 0x00000020;

    private static Font getNewFontNonTtFont = null;
    private transient Dimension currentSize = new Dimension(0, 0);
    private transient Dimension minimumSize = null;
    private transient Vector paintVector = new Vector();
    private int horizontalMargin = 0;
    private int verticalMargin = 0;

    // Section for the Accessibility support.

    /** The display mnemonic, stored as an int so we can handle keycodes above 255. */
    private int mnemonic = 0;

    /** The mnemonic character index */
    private int mnemonicIndex = -1;

    /** This is the property key used when the labelFor component is changed */
    static final String LABELED_BY_PROPERTY = "labeledBy";

    /** Component that this label is being used for */
    protected Component labelFor = null;

    protected static class AccessibleJFlowLabel extends JComponent.AccessibleJComponent
    {
        /**
         * Construct an AccessibleJFlowLabel for CoreJFlowLabel
         *
         * @param ownerC CoreJFlowLabel
         */
        protected AccessibleJFlowLabel(CoreJFlowLabel ownerC)
        {
            // AccessibleJComponent is an inner class of JComponent, so its constructor needs the
            // enclosing label, which this qualified super call supplies.
            ownerC.super();
            this.owner = ownerC;
        }

        /**
         * Get this object's name - used by assistive technology packages
         * for Accessible objects that do not have a name on the screen.
         *
         * @return the localized name of the object - can be null if this
         * object does not have a name
         */
        public String getAccessibleName()
        {
            // An explicitly set accessible name wins. Otherwise the label's own text, newlines
            // included, is used, and only null text falls back to the inherited name.
            if (accessibleName != null)
                return (accessibleName);
            else
            {
                String name = owner.getText();

                if (name == null)
                    return (super.getAccessibleName());
                else
                    return (owner.getText());
            }
        }

        /**
         * Get the AccessibleRole of this object.
         *
         * @return an instance of AccessibleRole describing the role of the object
         */
        public AccessibleRole getAccessibleRole()
        {
            return (AccessibleRole.LABEL);
        }

        /** Back reference to the CoreJFlowLabel */
        private final CoreJFlowLabel owner;
    }
}

/*
 * Checks that CoreJFlowLabel breaks its text into rows no wider than its parent, starts a row at
 * each newline and gives an over-wide word a row of its own. It also checks that the label paints
 * as a single line when wrapping is off. Each label sits in a parent of a chosen width, and each
 * test asks for the preferred size before painting. The label then paints into a recording
 * Graphics, and the test reads back the text of each row.
 */
package com.installshield.boot.ui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DebugGraphics;

import org.junit.Test;

public class CoreJFlowLabelTest
{
    private static final String TEXT =
        "The quick brown fox jumps over the lazy dog. Again and again and again it jumps.";

    /**
     * The rows are expected to fit this parent's width; its height of 100 plays no part in the
     * checks.
     */
    private static CoreJFlowLabel inParent(String text, int width)
    {
        CoreInsetsPanel parent = new CoreInsetsPanel(0, 0, 0, 0);
        parent.setSize(width, 100);
        CoreJFlowLabel label = new CoreJFlowLabel(text);
        parent.add(label);
        return label;
    }

    /** Paints the label and returns the text drawn on each row, keyed by its baseline. */
    private static Map<Integer, String> paintedRows(CoreJFlowLabel label)
    {
        final Map<Integer, String> rows = new LinkedHashMap<Integer, String>();
        // A 1 by 1 image is enough, since only the drawString calls are kept, not pixels.
        Graphics g = new DebugGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics())
        {
            public Graphics create()
            {
                // Returning this sends drawing done on a created copy into the same recorder.
                return this;
            }

            public void drawString(String s, int x, int y)
            {
                // Strings drawn at the same baseline are joined in call order, so a row painted in
                // pieces comes back whole, and the LinkedHashMap keeps rows in the order they were
                // first drawn.
                rows.merge(y, s, String::concat);
            }
        };
        label.paintComponent(g);
        return rows;
    }

    @Test
    public void wrapsTextIntoRowsThatFitTheParentWidth()
    {
        CoreJFlowLabel label = inParent(TEXT, 200);
        label.setVgap(3);
        Dimension preferred = label.getPreferredSize();
        FontMetrics fm = label.getFontMetrics(label.getFont());

        List<String> rows = new ArrayList<String>(paintedRows(label).values());

        assertEquals(4, rows.size());
        // The joined rows equal the text, so each row keeps the spaces at its breaks.
        assertEquals(TEXT, String.join("", rows));
        for (String row : rows)
            assertTrue(row, fm.stringWidth(row) <= 200);
        assertTrue(label.getPaintBounds().width <= 200);
        // Four rows with three gaps of 3 between them give 4 * height + 6, and the width is the
        // parent's 200.
        assertEquals(new Dimension(200, 4 * fm.getHeight() + 6), preferred);
        assertEquals(TEXT, label.getAccessibleContext().getAccessibleName());
    }

    @Test
    public void startsRowsAtNewlinesAndSetsOverWideWordsAlone()
    {
        CoreJFlowLabel label = inParent("one two\nthree", 400);
        label.setHgap(7);
        label.getPreferredSize();
        // The newline ends the first row and is not drawn, and the hgap of 7 adds no characters to
        // a row.
        assertEquals(List.of("one two", "three"), new ArrayList<String>(paintedRows(label).values()));

        label = inParent("go Supercalifragilisticexpialidocious now", 60);
        label.getPreferredSize();
        List<String> rows = new ArrayList<String>(paintedRows(label).values());
        assertEquals(3, rows.size());
        // The long word is wider than 60 yet is still set alone on the middle row, with its
        // trailing space.
        assertEquals("Supercalifragilisticexpialidocious ", rows.get(1));

        FontMetrics fm = label.getFontMetrics(label.getFont());
        // One pixel short of the full width is enough to push the last word onto a second row.
        label = inParent("hello x", fm.stringWidth("hello x") - 1);
        label.getPreferredSize();
        assertEquals(List.of("hello ", "x"), new ArrayList<String>(paintedRows(label).values()));
    }

    @Test
    public void paintsAsAPlainLabelWhenNotWrapping()
    {
        CoreJFlowLabel label = inParent("", 400);
        // Wrapping is turned off before the text is set, so the 2000-wide label paints all of it
        // on one baseline.
        label.setWrapText(false);
        label.setText(TEXT);
        label.setSize(2000, 40);
        Map<Integer, String> rows = paintedRows(label);
        assertEquals(List.of(TEXT), new ArrayList<String>(rows.values()));
    }
}

/*
 * Checks how CoreColumnLayout places components one per row in a padded panel. Each row starts one
 * gap below the last and is aligned or stretched across the inner width by its constraints, while
 * vertical fillers split the height left over. Every test builds the same 240 by 300 panel with a
 * gap of 5 and adds rows. It then either calls doLayout and compares bounds, or asks the layout
 * for its preferred size without laying out.
 */
package com.installshield.boot.ui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.Test;

public class CoreColumnLayoutTest
{
    /** A panel 240 by 300 whose inner area is 200 by 280, from (20, 10). */
    private static CoreInsetsPanel column()
    {
        // Insets go top, left, bottom, right, which gives the inner area named in the Javadoc
        // above.
        CoreInsetsPanel panel = new CoreInsetsPanel(10, 20, 10, 20);
        panel.setLayout(new CoreColumnLayout(5));
        panel.setSize(240, 300);
        return panel;
    }

    private static Component add(CoreInsetsPanel panel, Component comp, CoreColumnConstraints constraints)
    {
        panel.add(comp, constraints);
        return comp;
    }

    @Test
    public void stacksAlignsAndFillsRowsFromTheTopInset()
    {
        CoreInsetsPanel panel = column();
        Component left = add(panel, new CoreSpacing(50, 20), CoreColumnConstraints.createLeftAlign());
        // Added without constraints, so the expected x of 95 shows the default is centred: 20 +
        // (200 - 50) / 2.
        Component center = panel.add(new CoreSpacing(50, 20));
        Component right = add(panel, new CoreSpacing(50, 20), CoreColumnConstraints.createRightAlign());
        Component fill = add(panel, new CoreSpacing(10, 30), CoreColumnConstraints.createHorizontalFill());
        // The spacing has no width, so it sits in the middle at x 120 and adds only its 15 pixels
        // of height plus the gap.
        Component gap = panel.add(CoreSpacing.createVerticalSpacing(15));
        // Centring rounds down: (200 - 41) / 2 is 79, so x is 99, and y is 120 + 15 + 5 = 140.
        Component last = add(panel, new CoreSpacing(41, 10), CoreColumnConstraints.createCenterAlign());

        panel.doLayout();

        assertEquals(new Rectangle(20, 10, 50, 20), left.getBounds());
        assertEquals(new Rectangle(95, 35, 50, 20), center.getBounds());
        assertEquals(new Rectangle(170, 60, 50, 20), right.getBounds());
        assertEquals(new Rectangle(20, 85, 200, 30), fill.getBounds());
        assertEquals(new Rectangle(120, 120, 0, 15), gap.getBounds());
        assertEquals(new Rectangle(99, 140, 41, 10), last.getBounds());
    }

    @Test
    public void verticalFillersShareTheHeightLeftOver()
    {
        CoreInsetsPanel panel = column();
        Component fixed = add(panel, new CoreSpacing(50, 100), CoreColumnConstraints.createLeftAlign());
        Component vertical = add(panel, new CoreSpacing(30, 1), CoreColumnConstraints.createVerticalFill());
        Component both = add(panel, new CoreSpacing(30, 1), CoreColumnConstraints.createBothFill());

        panel.doLayout();

        assertEquals(new Rectangle(20, 10, 50, 100), fixed.getBounds());
        // The 280 inner height less the fixed row of 100 and two gaps of 5 leaves 170, split
        // evenly as 85 for each filler; the vertical filler keeps its width of 30, centred at x
        // 105, while the both-fill row also takes the full 200.
        assertEquals(new Rectangle(105, 115, 30, 85), vertical.getBounds());
        assertEquals(new Rectangle(20, 205, 200, 85), both.getBounds());
    }

    @Test
    public void preferredSizeSumsVisibleRowsAndGapsPlusInsets()
    {
        CoreInsetsPanel panel = column();
        panel.add(new CoreSpacing(40, 20));
        panel.add(new CoreSpacing(60, 30));
        // The hidden row adds neither its size nor a gap: the width is the widest row, 60, plus 40
        // of insets, and the height is 20 + 5 + 30 plus 20 of insets.
        panel.add(new CoreSpacing(500, 500)).setVisible(false);

        assertEquals(new Dimension(100, 75), panel.getLayout().preferredLayoutSize(panel));
    }
}

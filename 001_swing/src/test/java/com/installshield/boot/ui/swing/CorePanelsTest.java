/*
 * Checks that a size override raises panel sizes axis by axis, and that an insets panel lays its
 * child out within its margins.
 */
package com.installshield.boot.ui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import org.junit.Test;

public class CorePanelsTest
{
    @Test
    public void sizeOverrideRaisesMinimumAndPreferredSizesPerAxis()
    {
        CoreSizeablePanel panel = new CoreSizeablePanel(new CoreColumnLayout());
        panel.add(new CoreSpacing(100, 40));
        panel.setSizeOverride(80, 60);

        // On each axis, the larger of the child's 100x40 and the override's 80x60 gives 100x60.
        assertEquals(new Dimension(100, 60), panel.getPreferredSize());
        assertEquals(new Dimension(80, 60), panel.getMinimumSize());
    }

    @Test
    public void insetsPanelPlacesChildrenInsideItsMargins()
    {
        CoreInsetsPanel panel = new CoreInsetsPanel(5, 10, 15, 20);
        Component child = panel.add(CoreSpacing.createHorizontalSpacing(30));
        panel.setSize(200, 100);

        panel.doLayout();

        // The expected bounds read the margins as top 5, left 10, bottom 15 and right 20: width
        // 200-10-20 and height 100-5-15.
        assertEquals(new Rectangle(10, 5, 170, 80), child.getBounds());
    }
}

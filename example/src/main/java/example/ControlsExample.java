/*
 * Builds a small Swing window from the column layout controls. A margin panel holds a column whose
 * rows are a wrapping label stretched to the column width, a fixed gap, a scrolling text box that
 * takes the spare height and a close button at the right.
 */
package example;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.installshield.boot.ui.swing.CoreColumnConstraints;
import com.installshield.boot.ui.swing.CoreColumnLayout;
import com.installshield.boot.ui.swing.CoreInsetsPanel;
import com.installshield.boot.ui.swing.CoreJFlowLabel;
import com.installshield.boot.ui.swing.CoreSizeablePanel;
import com.installshield.boot.ui.swing.CoreSpacing;

/**
 * Opens a window with the 001_swing controls: the command line's words wrap in a CoreJFlowLabel,
 * above a gap, a box that takes the height left over and a button aligned right.
 */
public class ControlsExample
{
    public static void main(String[] args)
    {
        // All command line arguments are joined with single spaces into the label text; with none,
        // a built-in sentence is shown.
        String text = args.length > 0 ? String.join(" ", args)
            : "This label wraps its words into rows as wide as the window; resize it to see them flow again.";

        JFrame frame = new JFrame("Controls");
        JButton close = new JButton("Close");
        close.addActionListener(e -> frame.dispose());

        CoreSizeablePanel column = new CoreSizeablePanel(new CoreColumnLayout(6));
        // The override raises the column's minimum and preferred size to at least 300 by 200 on
        // each axis.
        column.setSizeOverride(300, 200);
        // Horizontal fill gives the label the full column width to wrap within.
        column.add(new CoreJFlowLabel(text), CoreColumnConstraints.createHorizontalFill());
        column.add(CoreSpacing.createVerticalSpacing(12));
        // Vertical fill lets the scroll pane take whatever height the other rows leave.
        column.add(new JScrollPane(new JTextArea("This box fills vertically.")), CoreColumnConstraints.createVerticalFill());
        column.add(close, CoreColumnConstraints.createRightAlign());

        CoreInsetsPanel margin = new CoreInsetsPanel(12, 12, 12, 12);
        // The column is the margin panel's only child, so it gets the whole area inside the
        // 12-pixel margins.
        margin.add(column, BorderLayout.CENTER);

        frame.add(margin);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(420, 320);
        frame.setVisible(true);
    }
}

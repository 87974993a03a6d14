/*
 * Stacks a container's visible components top to bottom in one column, separated by a fixed row
 * spacing. Constraints given at add time are kept in a table keyed by component, and components
 * without them are centered at preferred size. The preferred size is the widest child by the
 * summed heights. layoutContainer works in two passes: the first sizes and horizontally places
 * each child and counts vertical fillers, and the second shares the leftover height among the
 * fillers and assigns y positions in component order.
 */
package com.installshield.boot.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * 
 *  Here's an example usage of the CoreColumnLayout:
 *
 * 		Container c = ...;
 * 		c.setLayout( new CoreColumnLayout() );
 * 		...
 * 		// fill horizontally and center align this component, use preferred height
 * 		c.add( someComponent, CoreColumnConstraints.createHorizontalFill() ); 
 * 		// right align this component, use preferred width and height
 * 		c.add( someComponent, CoreColumnConstraints.createRightAlign() );
 * 		...
 * 
 */

public class CoreColumnLayout implements LayoutManager2

{

private int rowspacing;

/**
 * Maps each component to its CoreColumnConstraints. Each add replaces or drops the entry, and
 * removal deletes it.
 */
private Hashtable constraints = new Hashtable();

public CoreColumnLayout()

	{
	this( 0 );
	}

public CoreColumnLayout( int rowspacing )

	{
	this.rowspacing = rowspacing;
	}

public Dimension minimumLayoutSize( Container target )

	{
	return( new Dimension( 0, 0 ) );
	}

public Dimension maximumLayoutSize( Container target )

	{
	return( new Dimension( Integer.MAX_VALUE,
	  Integer.MAX_VALUE ) );
	}
  
public float getLayoutAlignmentX( Container target )

	{
	return( 0.5f );
	}

/**
 * Any other constraint, including null, drops an earlier entry, so the component falls back to
 * centered, unfilled placement.
 */
public void addLayoutComponent( Component comp, Object constraints )

	{
	if( constraints instanceof CoreColumnConstraints )
		this.constraints.put( comp, constraints );
	else
		this.constraints.remove( comp );
	}

public void invalidateLayout( Container target )

	{
	}

public float getLayoutAlignmentY( Container target )

	{
	return( 0.5f );
	}

public void removeLayoutComponent( Component comp )

	{
	constraints.remove( comp );
	}

/**
 * For example, two visible children of 50x20 and 80x30 with spacing 5 give 80 by 55 before insets;
 * hidden children add neither height nor spacing.
 */
public Dimension preferredLayoutSize( Container target )

	{
	int c, rows;
	int width, height;

	width = height = 0;
	rows = 0;

	for( c = 0; c < target.getComponentCount(); c++ )
		{
		Component comp = target.getComponent( c );

		if( comp.isVisible() )
			{
			Dimension preferred = comp.getPreferredSize();

			width = Math.max( width, preferred.width );
			height += preferred.height;

			if( rows > 0 )
				height += rowspacing;

			rows++;
			}
		}

	Insets insets = target.getInsets();

	width += insets.left + insets.right;
	height += insets.top + insets.bottom;

	return( new Dimension( width, height ) );
	}

public void layoutContainer( Container target )

	{
	int c, fillers, rows;
	int ypos, stretch;
	Insets insets;
	Hashtable bounds = new Hashtable();
	Dimension d;

	insets = target.getInsets();
	d = new Dimension( target.getSize().width - insets.left - insets.right,
	  target.getSize().height - insets.top - insets.bottom );

	ypos = 0;
	fillers = 0;
	rows = 0;

	for( c = 0; c < target.getComponentCount(); c++ )
		{
		Component comp = target.getComponent( c );

		if( comp.isVisible() )
			{
			Dimension preferred = comp.getPreferredSize();
			int xpos;
			CoreColumnConstraints cons = (CoreColumnConstraints)constraints.get( comp );

			if( cons == null )
				cons = new CoreColumnConstraints();

			Rectangle r = new Rectangle();

			bounds.put( comp, r );
			rows++;

			// Vertical fillers get the marker height -1 and add nothing to ypos, so ypos totals
			// only the fixed heights.
			if( ( cons.fill == CoreColumnConstraints.VERTICAL ) ||
			    ( cons.fill == CoreColumnConstraints.BOTH ) )
				{
				r.height = -1;
				fillers++;
				}
			else
				{
				r.height = preferred.height;
				ypos += r.height;
				}

			if( ( cons.fill == CoreColumnConstraints.HORIZONTAL ) ||
			    ( cons.fill == CoreColumnConstraints.BOTH ) )
				r.width = d.width;
			else
				r.width = preferred.width;

			// With horizontal fill the width equals the inner width, so every alignment yields x
			// equal to the left inset.
			if( cons.align == CoreColumnConstraints.LEFT )
				r.x = insets.left;

			else if( cons.align == CoreColumnConstraints.RIGHT )
				r.x = insets.left + d.width - r.width;

			// CoreColumnConstraints.CENTER case

			else
				r.x = insets.left + ( d.width - r.width ) / 2;
			}
		}

	stretch = 0;

	if( fillers > 0 )
		{
		// Example: inner height 300, fixed rows 100, three visible components, spacing 5 gives
		// 110, leaving 190 for two fillers, 95 each.
		ypos += rowspacing * ( rows - 1 );
		// The integer division drops any remainder, which is left as empty space below the last
		// row. When the fixed rows exceed the inner height, the share is clamped to zero.
		stretch = Math.max( 0, d.height - ypos ) / fillers;
		}

	// The second pass takes each visible child's rectangle from the bounds table built above and
	// stacks it at the running y.
	for( c = 0, ypos = insets.top; c < target.getComponentCount(); c++ )
		{
		Component comp = target.getComponent( c );

		if( comp.isVisible() )
			{
			Rectangle r = (Rectangle)bounds.get( comp );

			if( r.height == -1 )
				r.height = stretch;

			r.y = ypos;
			comp.setBounds( r );

			ypos += ( r.height + rowspacing );
			}
		}
	}

/**
 * Name-based adds are ignored, so components added this way get the default placement.
 */
public void addLayoutComponent( String name, Component comp )

	{
	}

}

/*
 * An AWT panel whose minimum and preferred sizes can be raised to at least an override size, taken
 * per dimension against what the panel would otherwise report.
 */
package com.installshield.boot.ui.swing;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;

public class CoreSizeablePanel extends Panel

{

// if non-null, enlarges the super's minimum and preferred sizes

private Dimension sizeOverride = null;

public CoreSizeablePanel()

	{
	super();
	}

public CoreSizeablePanel( LayoutManager layout )

	{
	super( layout );
	}

public void setSizeOverride( int width, int height )

	{
	setSizeOverride( new Dimension( width, height ) );
	}

public void setSizeOverride( Dimension size )

	{
	sizeOverride = size;
	}

/**
 * Without an override this returns the panel's current size, not its preferred size.
 */
public Dimension getSizeOverride()

	{
	return( sizeOverride != null ? sizeOverride : super.getSize() );
	}

public Dimension getMinimumSize()

	{
	Dimension d = super.getMinimumSize();

	// Example: a computed 100x40 with an override of 80x60 gives 100x60. A null override, the
	// default, leaves the computed size.
	if( sizeOverride != null )
		return( new Dimension( Math.max( d.width, sizeOverride.width ),
		  Math.max( d.height, sizeOverride.height ) ) );
	else
		return( d );
	}

public Dimension getPreferredSize()

	{
	Dimension d = super.getPreferredSize();

	if( sizeOverride != null )
		return( new Dimension( Math.max( d.width, sizeOverride.width ),
		  Math.max( d.height, sizeOverride.height ) ) );
	else
		return( d );
	}

}

/*
 * A bare component that reports one fixed size as its minimum, preferred and maximum size, serving
 * as a rigid gap.
 */
package com.installshield.boot.ui.swing;

import java.awt.Component;
import java.awt.Dimension;

public final class CoreSpacing extends Component

{

private Dimension size;

public static Component createVerticalSpacing( int height )

	{
	return( new CoreSpacing( 0, height ) );
	}

public static Component createHorizontalSpacing( int width )

	{
	return( new CoreSpacing( width, 0 ) );
	}

public CoreSpacing( int width, int height )

	{
	this( new Dimension( width, height ) );
	}

/**
 * The Dimension is kept by reference, so later changes to it change all three reported sizes.
 */
public CoreSpacing( Dimension size )

	{
	this.size = size;
	}

public Dimension getMinimumSize()

	{
	return( size );
	}

public Dimension getPreferredSize()

	{
	return( size );
	}

public Dimension getMaximumSize()

	{
	return( size );
	}

}

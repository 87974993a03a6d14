/*
 * A BorderLayout panel that reports settable insets, which the layout keeps as margins around its
 * content; the stored Insets object itself is returned.
 */
package com.installshield.boot.ui.swing;

import java.awt.BorderLayout;
import java.awt.Insets;

public class CoreInsetsPanel extends CoreSizeablePanel

{

private Insets insets;

public CoreInsetsPanel()

	{
	this( new Insets( 0, 0, 0, 0 ) );
	}

public CoreInsetsPanel( int top, int left, int bottom, int right )

	{
	this( new Insets( top, left, bottom, right ) );
	}

public CoreInsetsPanel( Insets insets )

	{
	super( new BorderLayout() );
	this.insets = insets;
	}

public Insets getInsets()

	{
	return( insets );
	}

public void setInsets( Insets insets )

	{
	this.insets = insets;
	}

}

/*
 * Holds the per-component alignment and fill settings that CoreColumnLayout reads each time it
 * places a component in its column, with factories for the common combinations.
 */
package com.installshield.boot.ui.swing;

public class CoreColumnConstraints

{

// fills

public static final int NONE = 1;

public static final int HORIZONTAL = 2;

public static final int VERTICAL = 3;

public static final int BOTH = 4;

// alignments

public static final int LEFT = 1;

public static final int CENTER = 2;

public static final int RIGHT = 3;

// factories

public static CoreColumnConstraints createLeftAlign()
	{ return( new CoreColumnConstraints( LEFT, NONE ) ); }

public static CoreColumnConstraints createRightAlign()
	{ return( new CoreColumnConstraints( RIGHT, NONE ) ); }

public static CoreColumnConstraints createCenterAlign()
	{ return( new CoreColumnConstraints( CENTER, NONE ) ); }

public static CoreColumnConstraints createHorizontalFill()
	{ return( new CoreColumnConstraints( CENTER, HORIZONTAL ) ); }

public static CoreColumnConstraints createVerticalFill()
	{ return( new CoreColumnConstraints( CENTER, VERTICAL ) ); }

public static CoreColumnConstraints createBothFill()
	{ return( new CoreColumnConstraints( CENTER, BOTH ) ); }

/**
 * These public fields are read at every layout pass, so editing a constraints object already given
 * to the layout changes the next layout. Fill and alignment constants share values (LEFT equals
 * NONE), so only the field tells them apart.
 */
public int align, fill;

public CoreColumnConstraints()

	{
	align = CENTER;
	fill = NONE;
	}

/**
 * Alignment comes first; swapping the two ints still compiles but gives a different placement.
 */
public CoreColumnConstraints( int align, int fill )

	{
	this.align = align;
	this.fill = fill;
	}

}

/*
 * Transition styles that the factory maps to screen classes, one per constant.
 */
package com.torsara.player.hosting.transition;

public enum TransitionType
{
	SlideLeft,
	SlideRight,
	SlideDown,
	SlideUp,
	Fade,
	None,
}

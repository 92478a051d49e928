package com.torsara.sdk.view.list;

/**
 * This sets the possible alignment options for ContentItems contained in the 
 * List widget. 
 */
public enum ContentItemAlignment
{
	/**
	 * NONE and any unlisted value place content at the container's x and y with no centering.
	 */
	CENTERED_VERTICAL, CENTERED_HORIZONTAL, CENTERED, NONE
}

/*
 * Font weights that IFontGenerator can be asked to produce.
 */
package com.torsara.sdk.interfaces;

public enum FontType {

	BOLD,
	NORMAL
}

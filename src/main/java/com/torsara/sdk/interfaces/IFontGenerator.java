package com.torsara.sdk.interfaces;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** Interface for font generator */
public interface IFontGenerator {

	/** generate the default font */
	BitmapFont generateDefaultFont(int fontSize, FontType fontType);

	/** generate the default font */
	BitmapFont generateDefaultFont(int fontSize, FontType fontType, String tokenSymbols);
}

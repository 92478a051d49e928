package com.torsara.sdk.view.list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.torsara.sdk.interfaces.FontType;
import com.torsara.sdk.interfaces.IFontGenerator;

/**
 * This is the default renderer to be used for creating the Footer drawing
 * representation, if required by the ListView.
 * 
 * @param <T>
 *            Generic type of item to be used
 */
public class DefaultFooterRenderer<T> implements IContentRenderer<T>
{
	/**
	 * Point size of the font used for the footer text.
	 */
	private static final int DEFAULT_FONT_SIZE = 30;
	protected BitmapFont _font;
	protected ContentItemAlignment _alignment;

	public DefaultFooterRenderer(IFontGenerator fontGenerator)
	{
		_font = fontGenerator.generateDefaultFont(DEFAULT_FONT_SIZE,
				FontType.NORMAL);
		_alignment = ContentItemAlignment.NONE;
	}

	@Override
	public void setContentAlignment(ContentItemAlignment alignment)
	{
		_alignment = alignment;
	}

	@Override
	public IDrawable renderItem(T numberOfMoreItems)
	{
		// The item must be an Integer count; any other type throws ClassCastException, and null
		// throws on unboxing.
		return createFooterItem((Integer) numberOfMoreItems);
	}

	@Override
	public void dispose()
	{

		if (_font != null)
		{
			// Disposing the font invalidates footer items already created, since they draw with
			// it.
			_font.dispose();
			_font = null;
		}
	}

	private ContentItem createFooterItem(int numberOfMoreItems)
	{
		BitmapFontCache cache = new BitmapFontCache(_font, true);
		// For example a count of 5 gives "+ 5 more".
		cache.setText("+ " + numberOfMoreItems + " more", 0f, 0f);
		return new ContentItem(cache, _alignment);
	}
}

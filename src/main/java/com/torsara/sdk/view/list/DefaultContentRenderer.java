package com.torsara.sdk.view.list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.torsara.sdk.interfaces.FontType;
import com.torsara.sdk.interfaces.IFontGenerator;

/**
 * This is the Default implementation of IContentRenderer. If no renderer is
 * passed into the list view, then this default implementation will be used.
 * 
 * @param <T>
 *            Generic type of objects to render
 */
public class DefaultContentRenderer<T> implements IContentRenderer<T>
{
	/**
	 * Default point size of the shared font, generated once per renderer.
	 */
	private static final int DEFAULT_FONT_SIZE = 30;
	protected BitmapFont _font;
	protected ContentItemAlignment _alignment;

	public DefaultContentRenderer(IFontGenerator fontGenerator)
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
	public IDrawable renderItem(T item)
	{
		return createContentItem(item);
	}

	private ContentItem createContentItem(T item)
	{
		// Every rendered item gets its own cache over the shared _font, so disposing the renderer
		// breaks all items it created.
		BitmapFontCache cache = new BitmapFontCache(_font, true);
		// Text comes from item.toString(), so a null item throws here.
		cache.setText(item.toString(), 0f, 0f);
		return new ContentItem(cache, _alignment);
	}

	@Override
	public void dispose()
	{
		if (_font != null)
		{
			_font.dispose();
			_font = null;
		}
	}
}

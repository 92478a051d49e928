/*
 * Wraps either a sprite or a cached block of text and places it inside container bounds according
 * to an alignment. setDimensions has to be called before either setPosition overload, because
 * those move the stored container rectangle. Each of these calls recomputes placement through
 * updateContentPosition. That method first fits an image to the container, then works out the
 * aligned position; text is positioned but never scaled. The container y is treated as its top
 * edge with height extending downward, which is why vertical centering passes negated lengths.
 */
package com.torsara.sdk.view.list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * This class is used to hold an item to be drawn. IT also holds it's position
 * and dimensions on the screen. The content item can handle resizing itself in
 * order to fit into the containing bounds it has been given.
 */
public class ContentItem implements IDrawable
{

	/**
	 * Exactly one of the sprite or the font cache is set by each constructor; when both are
	 * present, the sprite is checked first.
	 */
	private Sprite _image;
	private BitmapFontCache _fontCache;
	/**
	 * Stored by reference, so setPosition moves the caller's own rectangle.
	 */
	private Rectangle _containerBounds;
	private final ContentItemAlignment _alignment;

	public ContentItem(BitmapFontCache fontCache,
			ContentItemAlignment alignment)
	{
		_fontCache = fontCache;
		_image = null;
		_alignment = alignment;
	}

	public ContentItem(Sprite image, ContentItemAlignment alignment)
	{
		_image = image;
		_fontCache = null;
		_alignment = alignment;
	}

	@Override
	public void draw(SpriteBatch batch)
	{
		if (_image != null)
		{
			_image.draw(batch);
		}
		else if (_fontCache != null && _fontCache.getFont() != null)
		{
			_fontCache.draw(batch);
		}
	}

	@Override
	public void setDimensions(Rectangle dimensions)
	{
		_containerBounds = dimensions;
		updateContentPosition();
	}

	@Override
	public void setPosition(Vector2 position)
	{
		if (position != null)
		{
			setPosition(position.x, position.y);
		}
	}

	@Override
	public void setPosition(float x, float y)
	{
		// Throws NullPointerException if setDimensions has not run yet.
		_containerBounds.setPosition(x, y);
		updateContentPosition();
	}

	@Override
	public Vector2 getDrawableSize()
	{
		if (_image != null)
		{
			return new Vector2(_image.getWidth(), _image.getHeight());
		}
		else
		{
			// Text size comes from the bounds of the layout already cached by the font cache.
			BitmapFont.TextBounds textBounds = _fontCache.getBounds();
			return new Vector2(textBounds.width, textBounds.height);
		}
	}

	@Override
	public void dispose()
	{
		if (_image != null)
		{
			// The item owns the sprite's texture, so disposing it here frees it for any other
			// sprite that uses the same texture.
			_image.getTexture().dispose();
			_image = null;
		}
		// The font cache is only dropped, not disposed, because its font belongs to the renderer
		// that created it.
		_fontCache = null;
	}

	private void updateContentPosition()
	{
		if (_image != null)
		{
			// Resizing must come first, since the aligned position is computed from the fitted
			// size.
			resizeImage();

			Rectangle imageBounds = new Rectangle();
			imageBounds.width = _image.getWidth();
			imageBounds.height = _image.getHeight();
			
			Vector2 alignedPosition = getAlignedContentPosition(imageBounds);

			// Sprite's y position is the BOTTOM LEFT of the image.
			_image.setPosition(alignedPosition.x, alignedPosition.y - _image.getHeight());
		}
		else
		{
			Rectangle fontBounds = new Rectangle();
			fontBounds.width = _fontCache.getBounds().width;
			fontBounds.height = _fontCache.getBounds().height;
			
			Vector2 alignedPosition = getAlignedContentPosition(fontBounds);

			// BitmapFont's y position is the TOP LEFT of the text.
			_fontCache.setPosition(alignedPosition.x, alignedPosition.y);
		}
	}
	
	private Vector2 getAlignedContentPosition(Rectangle bounds) {
		
		Vector2 alignedPosition = new Vector2();
		
		switch (_alignment)
		{
			case CENTERED_VERTICAL :
			{
				// With a container at y=100, height 50 and an item height of 10, centerItem(-10,
				// -50, 100) = 100 - 25 + 5 = 80, which leaves 20 units above and below the item.
				float vertY = centerItem(bounds.height * -1, _containerBounds.height * -1, _containerBounds.y);
				alignedPosition.set(_containerBounds.x, vertY);
				break;
			}
			case CENTERED_HORIZONTAL :
			{
				// For a 40-wide item in a container at x=10 that is 100 wide: 10 + 50 - 20 = 40.
				float horizX = centerItem(bounds.width, _containerBounds.width, _containerBounds.x);
				alignedPosition.set(horizX, _containerBounds.y);
				break;
			}
			case CENTERED :
			{
				float centerX = centerItem(bounds.width, _containerBounds.width, _containerBounds.x);
				float centerY = centerItem(bounds.height * -1, _containerBounds.height * -1, _containerBounds.y);
				alignedPosition.set(centerX, centerY);
				break;
			}

			// NONE places the content at the container's top-left corner.
			case NONE :
			default :
			{
				alignedPosition.set(_containerBounds.x, _containerBounds.y);
				break;
			}
		}
		return alignedPosition;
	}

	private void resizeImage()
	{
		// Scaling.fit scales proportionally to the largest size that fits. A 200x100 image in a
		// 50x50 container becomes 50x25, and smaller images are scaled up.
		Vector2 scaling = Scaling.fit.apply(_image.getWidth(),
				_image.getHeight(), _containerBounds.width,
				_containerBounds.height);
		_image.setSize(scaling.x, scaling.y);
	}

	/**
	 * Returns the start ordinate that puts the item's midpoint on the container's midpoint;
	 * negated lengths let the same formula run downward from a top edge.
	 */
	private static float centerItem(float itemLength, float containerLength,
			float containerOrdinate)
	{
		float centerOfItem = itemLength / 2f;
		float centerOfContainer = containerLength / 2f;
		return containerOrdinate + centerOfContainer - centerOfItem;
	}
}

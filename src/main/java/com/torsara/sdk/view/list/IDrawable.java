package com.torsara.sdk.view.list;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

/**
 * This interface is to be used by any object that wishes to be drawn on by ListView.
 */
public interface IDrawable extends Disposable
{

	/**
	 * Draw the object with the given SpriteBatch.
	 * 
	 * @param batch
	 *            Batch to be drawn upon
	 */
	void draw(SpriteBatch batch);

	/**
	 * Set the given dimensions for this object
	 * @param dimensions Dimensions for the object
	 */
	void setDimensions(Rectangle dimensions);

	/**
	 * Sets the position for this object
	 * @param position Position for the object
	 */
	void setPosition(Vector2 position);

	/**
	 * Sets the position for this graphic object
	 * @param x X position for the object
	 * @param y Y position for the object
	 */
	void setPosition(float x, float y);

	/**
	 * Gets the size of this object.
	 * @return Size/dimensions of the object
	 */
	Vector2 getDrawableSize();

}

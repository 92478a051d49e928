package com.torsara.sdk.view.list;

import com.badlogic.gdx.utils.Disposable;

/**
 * This interface should be implemented by any class wishing to be a renderer of
 * objects found in the ListView.
 * 
 * @param <T>
 *            - Generic type if items to be passed into the renderer.
 */
public interface IContentRenderer<T> extends Disposable
{
	/**
	 * Sets the alignment of the IDrawable object rendered in this object
	 * 
	 * @param alignment
	 *            Alignment for this renderer
	 */
	void setContentAlignment(ContentItemAlignment alignment);

	/**
	 * Render an item in it's default state, without being selected.
	 * 
	 * @param item
	 *            - Generic Item to be rendered
	 * @return - Drawable of the item, maintaining dimensions and position
	 *         information
	 */
	IDrawable renderItem(T item);
}

/*
 * Mutable set of list item style values: a background colour, an alternate colour, a selected
 * colour, and per-side margins and padding. The no-argument constructor makes every colour clear
 * and leaves all margins and padding at zero. The other constructor applies one padding value and
 * one margin value to all four sides.
 */
package com.torsara.sdk.view.list;

import com.badlogic.gdx.graphics.Color;

/**
 * This class is used to describe the customizable style properties for the
 * ListColumn.
 * 
 */
public class ItemStyle
{
	private Color _background;
	private Color _alternate;
	private Color _selected;

	private float _marginLeft;
	private float _marginRight;
	private float _marginTop;
	private float _marginBottom;

	private float _padTop;
	private float _padBottom;
	private float _padLeft;
	private float _padRight;


	public ItemStyle()
	{
		// Color.CLEAR is the shared library constant stored by reference, so changing a returned
		// colour in place would alter it everywhere it is used.
		_background = Color.CLEAR;
		_alternate = Color.CLEAR;
		_selected = Color.CLEAR;
	}

	public ItemStyle(Color background, Color alternate, Color selected,
			float padding, float margin)
	{
		_background = background;
		_alternate = alternate;
		_selected = selected;
		setPadding(padding);
		setMargins(margin);
	}

	public void setBackgroundColor(Color color)
	{
		_background = color;
	}

	public Color getBackgroundColor()
	{
		return _background;
	}

	public void setAlternateColor(Color color)
	{
		_alternate = color;
	}

	public Color getAlternateColor()
	{
		return _alternate;
	}

	public void setItemSelectedColor(Color color)
	{
		_selected = color;
	}

	public Color getSelectedColor()
	{
		return _selected;
	}

	public void setPadding(float padding)
	{
		setPadding(padding, padding, padding, padding);
	}

	/**
	 * Arguments go left, right, top, bottom, not the top-first clockwise order; setMargins uses
	 * the same order.
	 */
	public void setPadding(float padLeft, float padRight, float padTop,
			float padBottom)
	{
		_padLeft = padLeft;
		_padRight = padRight;
		_padTop = padTop;
		_padBottom = padBottom;
	}

	public float getPaddingLeft()
	{
		return _padLeft;
	}

	public float getPaddingRight()
	{
		return _padRight;
	}

	public float getPaddingTop()
	{
		return _padTop;
	}

	public float getPaddingBottom()
	{
		return _padBottom;
	}

	public void setMargins(float margin)
	{
		setMargins(margin, margin, margin, margin);
	}

	/**
	 * For example, setMargins(4, 8, 0, 2) gives a left margin of 4, a right margin of 8, a top
	 * margin of 0 and a bottom margin of 2.
	 */
	public void setMargins(float marginLeft, float marginRight,
			float marginTop, float marginBottom)
	{
		_marginLeft = marginLeft;
		_marginRight = marginRight;
		_marginTop = marginTop;
		_marginBottom = marginBottom;
	}

	public float getMarginLeft()
	{
		return _marginLeft;
	}

	public float getMarginRight()
	{
		return _marginRight;
	}

	public float getMarginTop()
	{
		return _marginTop;
	}

	public float getMarginBottom()
	{
		return _marginBottom;
	}
}

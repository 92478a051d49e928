/*
 * Draws one list cell: a background rectangle tinted according to selection and alternate state
 * from an ItemStyle, with a content drawable inside it. setDimensions takes a rectangle whose y is
 * the top edge and shrinks it by padding to get the background area, then by margins to get the
 * content area passed to the content. setStyle copies the padding and margins, so it must run
 * before setDimensions for those insets to apply. dispose releases both the content and the
 * background texture.
 */
package com.torsara.sdk.view.list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class ListItem implements IDrawable{

	private Texture _backgroundTexture;
	private ItemStyle _style;
	
	private boolean _isSelected;
	private boolean _isAlternate;
	
	private Rectangle _dimensions;
	/**
	 * Padded area with a top-edge y; it stays null until setDimensions runs, and draw relies on
	 * it.
	 */
	private Rectangle _backgroundDim;
	
	private float _paddingLeft;
	private float _paddingRight;
	private float _paddingTop;
	private float _paddingBottom;
	
	private float _marginLeft;
	private float _marginRight;
	private float _marginTop;
	private float _marginBottom;	
	
	private IDrawable _content;		
	
	public ListItem(IDrawable content){
		this._content = content;
		initialize();
	}
	
	@Override
	public void draw(SpriteBatch batch){
		// The background is drawn first so the content appears over it.
		selectBackgroundToRender(batch);
		if(_content != null)
			_content.draw(batch);
	}
	
	@Override
	public void dispose(){
		if(_content != null){
			this._content.dispose();
			_content = null;
		}
		if(_backgroundTexture != null){
			_backgroundTexture.dispose();
			_backgroundTexture = null;
		}
	}
	
	@Override
	public Vector2 getDrawableSize(){
		return _dimensions.getSize(new Vector2());
	}
	
	@Override
	public void setPosition(Vector2 position){
		if(position != null){
			_dimensions.setPosition(position);
			// The content moves to the same point as the item, without padding or margins, and
			// _backgroundDim is left unchanged.
			_content.setPosition(position);
		}
	}
	
	@Override
	public void setPosition(float x, float y){
		_dimensions.setPosition(x, y);
		_content.setPosition(x, y);
	}
	
	@Override
	public void setDimensions(Rectangle dimensions){
		this._dimensions = dimensions;
		_backgroundDim = getDimensionsWithPadding();
		Rectangle contentDim = getDimensionsWithMargins(_backgroundDim);
		_content.setDimensions(contentDim);
	}
	
	public void setContent(IDrawable contentItem){
		// The previous content is disposed; the new content is not sized until the next
		// setDimensions.
		_content.dispose();
		_content = contentItem;		
	}
	
	public void setStyle(ItemStyle style){
		// The insets are copied now, while the colours are read from the style at every draw.
		_style = style;	
		
		float padLeft = _style.getPaddingLeft();
		float padRight = _style.getPaddingRight();
		float padTop = _style.getPaddingTop();
		float padBottom = _style.getPaddingBottom();		
		setPadding(padLeft, padRight, padTop, padBottom);
		
		float marginLeft = _style.getMarginLeft();
		float marginRight = _style.getMarginRight();
		float marginTop = _style.getMarginTop();	
		float marginBottom = _style.getMarginBottom();	
		setMargins(marginLeft, marginRight, marginTop, marginBottom);
	}
	
	public ItemStyle getStyle(){
		return _style;
	}
	
	public void setIsAlternate(boolean isAlternate) {
		this._isAlternate = isAlternate;
	}
	
	public void setIsSelected(boolean isSelected) {
		this._isSelected = isSelected;
	}
	
	public Rectangle getDimensions(){
		return _dimensions;
	}
	
	public void setPadding(float padding) {
		setPadding(padding, padding, padding, padding);
	}
	
	public void setPadding(float paddingLeft, float paddingRight, float paddingTop, float paddingBottom){
		this._paddingLeft = paddingLeft;
		this._paddingRight = paddingRight;
		this._paddingTop = paddingTop;
		this._paddingBottom = paddingBottom;
	}
	
	public void setMargins(float marginLeft, float marginRight, float marginTop, float marginBottom) {
		this._marginLeft = marginLeft;
		this._marginRight = marginRight;
		this._marginTop = marginTop;
		this._marginBottom = marginBottom;
	}
	
	public Rectangle getDimensionsWithPadding(){
		Rectangle adjustedRect = new Rectangle();
		adjustedRect.x = _dimensions.x + _paddingLeft;
		// Here y is the top edge, so the top padding moves it down.
		adjustedRect.y = _dimensions.y - _paddingTop;
		adjustedRect.width = (_dimensions.width - _paddingLeft) - _paddingRight;
		adjustedRect.height = (_dimensions.height - _paddingTop) - _paddingBottom;
		return adjustedRect;
	}
	
	private Rectangle getDimensionsWithMargins(Rectangle origDim) {
		Rectangle marginDim = new Rectangle();
		marginDim.x = origDim.x + _marginLeft;
		// Example: dimensions (0, 100, 200, 40) with padding 5 give a background of (5, 95, 190,
		// 30); margins of 2 then give content of (7, 93, 186, 26).
		marginDim.y = origDim.y - _marginTop;
		marginDim.width = (origDim.width  - _marginLeft) - _marginRight;
		marginDim.height = (origDim.height - _marginTop) - _marginBottom;
		return marginDim;
	}
	
	private void initialize() {
		// Starts at the origin with the content's own size until the list assigns a cell.
		_dimensions = new Rectangle(0, 0, _content.getDrawableSize().x, _content.getDrawableSize().y);
		_paddingLeft   = 0f;
		_paddingRight  = 0f;
		_paddingTop	   = 0f;
		_paddingBottom = 0f;
		_marginLeft    = 0f;
		_marginRight   = 0f;
		_marginTop	   = 0f;
		_marginBottom  = 0f;
		_style = new ItemStyle();
		initializeBackgroundTexture();
	}
	
	private void initializeBackgroundTexture() {
		Pixmap pm = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
		pm.setColor(1, 1, 1, 1);
		pm.fill();
		_backgroundTexture = new Texture(pm);
		_backgroundTexture.bind();		
		pm.dispose();	
	}
	
	private void selectBackgroundToRender(Batch batch){
		if(_isSelected){
			renderBackground(batch, _style.getSelectedColor());
		} else if(_isAlternate){
			renderBackground(batch, _style.getAlternateColor());
		} else {
			renderBackground(batch, _style.getBackgroundColor());
		}
	}
	
	private void renderBackground(Batch batch, Color color) {
		batch.setColor(color);
		// The batch takes a bottom-left corner, so the height is subtracted from the top-edge y.
		batch.draw(_backgroundTexture, _backgroundDim.x, (_backgroundDim.y - _backgroundDim.height), 
				       _backgroundDim.width, _backgroundDim.height);
		batch.setColor(1, 1, 1, 1);
	}
	
}

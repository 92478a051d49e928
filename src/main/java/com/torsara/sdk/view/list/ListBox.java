/*
 * Lays out a grid of list items inside a rectangle and draws it. Each element of an observed
 * collection is turned into a drawable by the content renderer, wrapped in a ListItem, and placed
 * column by column, top row first. A change of collection, item style, margins or selection
 * disposes and rebuilds every item through resetContent. A change of size, position, row height,
 * column count or alternate mode only re-runs the layout in fillList. An optional footer renderer
 * receives the number of items that did not fit, and its item fills the last cell.
 */
package com.torsara.sdk.view.list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.torsara.sdk.model.ObservableCollection;

import java.util.ArrayList;
import java.util.List;

public class ListBox implements IObserver, IDrawable{
	
	//drawing
	private Texture _backgroundTexture;
	private Texture _border;
	private Color _listBackgroundColor;
	private ItemStyle _itemStyle;
	
	//list attributes
	private boolean _alwaysUseFooter;
	private float _marginLeft;
	private float _marginRight;
	private float _marginTop;
	private float _marginBottom;
	/**
	 * Outer rectangle whose y is the bottom edge, since the background is drawn upward from it
	 * while items are placed downward from its top.
	 */
	private Rectangle _dimensions;
	private float _itemHeight;
	private int 	_columnQty;
	private boolean _useAlternateColumn;
	/**
	 * Index into _containers, or -1 for none; it is matched against each item's draw index during
	 * layout.
	 */
	private int	  	_selectedItem;
	
	//content
	private List<ListItem> _containers;
	private ObservableCollection _items;
	/**
	 * Number of leading containers laid out and drawn: the smaller of the container count and
	 * columns times rows, less one when the footer takes a cell.
	 */
	private int _maxItemCount;
	
	//content states
	private boolean _showFooter;
	private ListItem _footerItem;
	
	//content renderer
	private IContentRenderer _renderer;
	private IContentRenderer _footerRenderer;

	
	public ListBox(IContentRenderer renderer) {
		initializeDefaultValues();
		
		this._renderer = renderer;
		this._footerRenderer = null;
	}
	
	public ListBox(IContentRenderer renderer, IContentRenderer footerRenderer) {
		initializeDefaultValues();
		
		this._renderer = renderer;
		this._footerRenderer = footerRenderer;
	}

	@Override
	public void draw(SpriteBatch batch) {	
		if( _listBackgroundColor != null ) {
			batch.setColor(_listBackgroundColor);
			// The white 2x2 texture, stretched and tinted by the batch colour, gives a solid fill;
			// resetting the colour to white afterwards keeps later draws untinted.
			batch.draw(_backgroundTexture, _dimensions.x, _dimensions.y, _dimensions.width, _dimensions.height);
			batch.setColor(1, 1, 1, 1);
		}		
		if( _border != null )
			batch.draw(_border, _dimensions.x, _dimensions.y, _dimensions.width, _dimensions.height);		
	
		if( _containers != null && !_containers.isEmpty() )
			drawContainers(batch);	
		
		if(_showFooter && _footerItem != null)
			_footerItem.draw(batch);
	}	
	
	@Override
	public Vector2 getDrawableSize() {
		return _dimensions.getSize(new Vector2());
	}
	
	@Override
	public void dispose(){
		// Stop observing first, so later collection changes no longer call back into this list.
		if(this._items != null)
			this._items.removeObserver(this);
		
		if(_backgroundTexture != null){
			_backgroundTexture.dispose();
			_listBackgroundColor = null;
		}
		
		if(_border != null){
			_border.dispose();
			_border = null;
		}
		
		if(_renderer != null){
			_renderer.dispose();
			_renderer = null;
		}
		
		if(_footerRenderer != null){
			_footerRenderer.dispose();
			_footerRenderer = null;
		}
				
		// Disposes every container and the footer item and leaves _containers null.
		clearContent();
	}
	
	@Override
	public void onCollectionChanged() {
		resetContent();		
	}
	
	//Position
	@Override
	public void setDimensions(Rectangle dimensions){
		if(dimensions != null){
			// The rectangle is stored by reference, so later setPosition calls also move the
			// caller's Rectangle.
			this._dimensions = dimensions;
			fillList();
		}
	}
	
	@Override
	public void setPosition(Vector2 position) {
		if(position != null) {
			this._dimensions.setPosition(position);
			fillList();
		}		
	}
	
	@Override
	public void setPosition(float x, float y) {
		this._dimensions.setPosition(x, y);
		fillList();
	}
	
	public Vector2 getPosition() {
		return this._dimensions.getPosition(new Vector2());
	}
	
	public Rectangle getDimensions(){
		return this._dimensions;
	}
	
	//Content
	public void setItems(ObservableCollection items){
		if(this._items != null){
			this._items.removeObserver(this);
			this._items = null;
		}
		if(items != null){
			this._items = items;
			this._items.addObserver(this);
		}
		// Runs even when items is null, which disposes any current items and leaves _containers
		// null until a collection is set.
		onCollectionChanged();
	}
	
	//Drawing	
	public void setListBackgroundColor(Color backgroundColor){
		this._listBackgroundColor = backgroundColor;
	}	
	
	public void setItemStyle(ItemStyle style) {
		this._itemStyle = style;
		resetContent();
	}	
	
	public ItemStyle getItemStyle() {
		return this._itemStyle;
	}
	
	public void setListBorder(Texture listBorder){
		this._border = listBorder;		
	}
	
	//ListAttributes
	public void setMargins(float marginLeft, float marginRight, float marginTop, float marginBottom){
		this._marginLeft  = marginLeft;
		this._marginRight = marginRight;
		this._marginTop = marginTop;
		this._marginBottom = marginBottom;
		resetContent();
	}
	
	public void setMargins(float margin){
		this._marginLeft  = margin;
		this._marginRight = margin;
		this._marginTop = margin;
		this._marginBottom = margin;
		resetContent();
	}
	
	public void setItemHeight(float height){
		this._itemHeight = height;
		fillList();
	}
	
	public void setColumnQty(int columnQty){
		this._columnQty = columnQty;
		fillList();
	}
	
	public void setUseAlternateColumn(boolean useAlternateColumn){
		this._useAlternateColumn = useAlternateColumn;
		fillList();
	}
	
	public void setAlwaysUseFooter(boolean useFooter){
		// Without a footer renderer the flag is left unchanged, and setFooterState, the only
		// reader, is never reached.
		if(_footerRenderer != null)
			_alwaysUseFooter = useFooter;
	}
	
	public void setSelectedItem(int selectedItem){
		// The index is checked against the containers that already exist, so before any items are
		// set every value becomes -1; the reset then rebuilds the items and applies the selection
		// during layout.
		this._selectedItem = (this._containers != null && !this._containers.isEmpty() && selectedItem >= 0
				&& selectedItem < this._containers.size()) ? selectedItem : -1;
		resetContent();
	}
	//End Attributes
	
	private void drawContainers(SpriteBatch batch) {
		// Only the first _maxItemCount containers are drawn; items beyond the visible cells are
		// skipped.
		for(int i = 0; i < _maxItemCount; i++){
			ListItem listItem = _containers.get(i);			
			listItem.draw(batch);			
		}	
	}
	
	private void resetContent(){
		if(_containers != null && !_containers.isEmpty())
			clearContent();

		if(_items != null)
			_containers = renderItems(_items.getItems());
		
		if(_containers != null && !_containers.isEmpty()){
			fillList();
		}
	}
	
	private void initializeDefaultValues() {
		_alwaysUseFooter = false;
		_marginLeft = 0;
		_marginRight = 0;
		_marginTop = 0;
		_marginBottom = 0;
		_dimensions = new Rectangle(1, 1, 1, 1);
		_itemHeight = 1;
		_columnQty  = 1;
		_selectedItem = -1;
		_containers = new ArrayList<>();
		_itemStyle = new ItemStyle();		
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
	
	private void clearContent(){
		if(_containers != null){
			for(IDrawable drawable : _containers)
				drawable.dispose();
			_containers = null;
		}
		
		if(_footerItem != null){
			_footerItem.dispose();
			_footerItem = null;
		}
	}
	
	private List<ListItem> renderItems(Iterable collection) {
		List<ListItem> listItems = new ArrayList<>();
		for(Object item : collection){
			// Containers keep collection order, which is also the index order used by
			// setSelectedItem.
			IDrawable drawable = _renderer.renderItem(item);
			ListItem renderedItem = createListItem(drawable);
			listItems.add(renderedItem);
		}			
		return listItems;
	}

	private ListItem createListItem(IDrawable contentItem) {
		ListItem listItem = new ListItem(contentItem);
		listItem.setStyle(_itemStyle);
		return listItem;
	}
	
	//Layout
	private void fillList() {
		if(_containers != null){
			Vector2 contentDim = measureContentFit();
			Rectangle adjustedListDim = getAdjustedListDimensions();
			
			// Example: height 100, top and bottom margins 10, item height 20 and 2 columns give 2
			// x 4 = 8 cells, so with 12 containers _maxItemCount is 8.
			_maxItemCount = Math.min(_containers.size(), (int) (contentDim.x * contentDim.y));
			
			// The footer step must come before setListItems because it can lower _maxItemCount by
			// one.
			if(_footerRenderer != null)
				setFooterState(contentDim,adjustedListDim);
			setListItems(contentDim, adjustedListDim);
		}
	}
	
	private Vector2 measureContentFit(){
		Vector2 maxContentItems = new Vector2(0,0);
		if(!_containers.isEmpty()) {				
			float availableHeight = (_dimensions.height - _marginTop) - _marginBottom;
			maxContentItems.x = _columnQty;
			// The division is truncated, so a partial row is left empty; with no containers both
			// counts stay 0 and nothing is laid out.
			maxContentItems.y = (int) (availableHeight / _itemHeight);
		}			
		return maxContentItems ;
	}

	private Rectangle getAdjustedListDimensions() {
		Rectangle adjustedListDim = new Rectangle(_dimensions.x, _dimensions.y, _dimensions.width, _dimensions.height);
		adjustedListDim.x += _marginLeft;
		adjustedListDim.y += _marginBottom;
		// Each column gets an equal share of the inner width, for example (200 - 20) / 2 = 90.
		adjustedListDim.width = ((adjustedListDim.width - (_marginRight + _marginLeft)) / _columnQty);
		adjustedListDim.height -= _marginTop + _marginBottom;
		return adjustedListDim;
	}
	
	private void setFooterState(Vector2 contentDim, Rectangle adjustedListDim) {
		int containerCount 	   = _containers.size();	
		int maxContainersInList = (int) (contentDim.x * contentDim.y);
		
		// The footer appears when at least one item fits and either the items overflow the cells
		// or the footer is forced. When the cells are full it takes the last one; for example, 12
		// items in 8 cells draw 7 and the footer reports 5 hidden.
		if(_maxItemCount > 0 &&
		   (containerCount > maxContainersInList || _alwaysUseFooter)){
			if(containerCount >= maxContainersInList)
				_maxItemCount = Math.max(_maxItemCount - 1, 0);
			
			_showFooter = true;
			// drawCount is only compared with _selectedItem, which is never below -1, so the footer
			// is never styled as selected.
			int drawCount = Integer.MIN_VALUE;
			renderFooter(containerCount - _maxItemCount );
			// The footer sits in the last row of the last column, the cell that the lowered
			// _maxItemCount leaves free.
			setItemBackgroundState(_footerItem, drawCount, (int) contentDim.y - 1, (int) contentDim.x - 1);
			setItemDimensions(_footerItem, adjustedListDim,(int) contentDim.y - 1, (int) contentDim.x - 1);
		} else {
			_showFooter = false;
		}	
	}
	
	private void renderFooter(int hiddenItemCount) {
		if(_footerRenderer != null){
			IDrawable drawable = _footerRenderer.renderItem(hiddenItemCount);
			if(_footerItem != null){
				_footerItem.dispose();
				_footerItem = null;
			}
			_footerItem = createListItem(drawable);
		}
	}
	
	private void setListItems(Vector2 contentDim, Rectangle adjustedListDim) {
		int drawCount = 0;
		for(int col = 0; col < contentDim.x; col++){
			for(int row = 0; row < contentDim.y; row++){
				// Cells are filled column by column, so drawCount equals the container index and
				// the loop stops once _maxItemCount items are placed.
				ListItem listItem = _containers.get(drawCount);
				setItemBackgroundState(listItem, drawCount, row, col);
				setItemDimensions(listItem, adjustedListDim, row, col);
				drawCount ++;
				if(drawCount >= _maxItemCount)
					return;
			}
		}
	}
	
	private void setItemBackgroundState(ListItem listItem, int drawCount, int row, int col) {
		// Selection takes precedence over the alternate pattern, and both flags are set on each
		// pass so a rebuilt layout clears stale states.
		if(_selectedItem == drawCount){
			listItem.setIsSelected(true);
		} else {
			if(getItemUsesAltPattern(col, row)){
				listItem.setIsAlternate(true);
				listItem.setIsSelected(false);
			} else {
				listItem.setIsSelected(false);
				listItem.setIsAlternate(false);
			}
		}
	}
	
	private boolean getItemUsesAltPattern(float col, float row) {
		// Odd columns, or odd rows, counted from 0, get the alternate colour; in row mode the 2nd,
		// 4th, ... items of each column alternate.
		return (_useAlternateColumn) ? col % 2 != 0 : row % 2 != 0;
	}
	
	private void setItemDimensions(IDrawable item, Rectangle listDim, int row, int col) {
		float posX = listDim.x + (col * listDim.width);
		// The y given to the item is its top edge, with row 0 at the list's top: an inner
		// rectangle at y 10, height 80 and item height 20 puts row 0 at 90 and row 1 at 70.
		float posY = (listDim.y + listDim.height) - (row * _itemHeight);
		
		Rectangle dimensions = new Rectangle(posX, posY, listDim.width, _itemHeight);
		item.setDimensions(dimensions);
	}
	//End Layout

}

/*
 * A test screen that shows a one-column ListBox of strings and lets the keyboard change its
 * selection, its contents and its bounds. The constructor registers the screen as the input
 * processor and builds the list with its renderers and first three items. show() must run before
 * render(), resize() or dispose(), because it creates the SpriteBatch they all use; it also sets
 * the list's size, colours and item style. keyDown() edits a copy of the current bounds and pushes
 * it back, and the Z key swaps in a fresh ObservableCollection bound to the list.
 */
package com.torsara.test.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.torsara.common.logging.ILog;
import com.torsara.sdk.hosting.AppState;
import com.torsara.sdk.interfaces.IFontGenerator;
import com.torsara.sdk.interfaces.IServiceProvider;
import com.torsara.sdk.model.ObservableCollection;
import com.torsara.sdk.view.list.ContentItemAlignment;
import com.torsara.sdk.view.list.DefaultContentRenderer;
import com.torsara.sdk.view.list.DefaultFooterRenderer;
import com.torsara.sdk.view.list.IContentRenderer;
import com.torsara.sdk.view.list.ItemStyle;
import com.torsara.sdk.view.list.ListBox;

/**
 * Implements both Screen and InputProcessor, so one object draws the list and also receives the
 * key events that reshape it.
 */
public class ListScreen implements Screen, InputProcessor {

    public static final String TAG = "ListScreen";
    private final IServiceProvider _serviceProvider;
    private final ILog _log;
    private SpriteBatch _batch;
    private ListBox _listBox;

    /**
     * Used for the red, green and blue channels of the clear colour, which gives a dark grey
     * background at full alpha.
     */
    private static final float CLEAR_COLOR = 0.1f;
    /**
     * Kept as a field so items can be added after it is bound to the list box; the Z key replaces
     * it with a new collection.
     */
    private ObservableCollection<String> _listData;

    public ListScreen(IServiceProvider serviceProvider) {

        // Registering here means keys reach keyDown as soon as the screen is built, even before
        // show() has run.
        Gdx.input.setInputProcessor(this);

        _serviceProvider = serviceProvider;
        // Entries from this screen go to a sublog keyed by TAG.
        _log = serviceProvider.getLog().getSubLog(TAG);

        IFontGenerator fontGenerator = _serviceProvider.getFontGenerator();
        // Both renderers share the provider's font generator: items are centred vertically, and
        // the footer is centred both ways.
        IContentRenderer contentRenderer = new DefaultContentRenderer<>(fontGenerator);
        contentRenderer.setContentAlignment(ContentItemAlignment.CENTERED_VERTICAL);

        IContentRenderer footerRenderer = new DefaultFooterRenderer<>(fontGenerator);
        footerRenderer.setContentAlignment(ContentItemAlignment.CENTERED);

        _listBox = new ListBox(contentRenderer, footerRenderer);
        // One column of 50-unit-high items with margins of 10 and no alternate colouring.
        _listBox.setItemHeight(50);
        _listBox.setUseAlternateColumn(false);
        _listBox.setMargins(10);
        _listBox.setColumnQty(1);
        _listBox.setAlwaysUseFooter(false);


        _listData = new ObservableCollection<String>();
        // The collection is bound before the three adds, so they go into the same collection the
        // list box holds.
        _listBox.setItems(_listData);

        _listData.add("Item one.");
        _listData.add("Item two.");
        _listData.add("Item three with extra long text.");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(CLEAR_COLOR, CLEAR_COLOR, CLEAR_COLOR, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // end() sits in finally, so the batch is closed even if draw throws. The RuntimeException
        // is printed and logged rather than rethrown, so one bad frame does not end the render
        // loop.
        try {
            _batch.begin();
            _listBox.draw(_batch);
        } catch (RuntimeException e) {
            e.printStackTrace();
            _log.warn("Error on render " + e);
        } finally {
            _batch.end();
        }
    }

    @Override
    public void resize(int width, int height) {
        // A new orthographic camera the size of the window, centred at half width and half height
        // so that world (0,0) is the bottom-left corner. For example, 800x600 puts the camera at
        // (400, 300).
        Camera camera = new OrthographicCamera(width, height);
        float x = width / 2F;
        float y = height / 2F;
        camera.position.set(x, y, 0);
        camera.update();

        // Relies on the batch created in show().
        _batch.setProjectionMatrix(camera.combined);
    }

    @Override
    public void show() {

        // Render, resize and dispose all use this batch, so show() has to come first.
        _batch = new SpriteBatch();

        try {

            // The list starts at the origin, 500 wide and 200 high, and the keys in keyDown move
            // and resize it from there.
            Rectangle listBoxDim = new Rectangle(0, 0, 500, 200);
            _listBox.setDimensions(listBoxDim);
            // Half-transparent green behind the list; items are blue, alternates red and the
            // selected item yellow.
            _listBox.setListBackgroundColor(new Color(0f, 1f, 0f, 0.5f));
            Color background = new Color(0f, 0f, 1f, 1f);
            Color alternate = new Color(1f, 0f, 0f, 1f);
            Color selected = new Color(1f, 1f, 0f, 1f);
            ItemStyle style = new ItemStyle(background, alternate, selected, 0, 0);
            style.setPadding(5);
            style.setMargins(10,0,0,0);
            _listBox.setItemStyle(style);

        } catch (GdxRuntimeException e) {
            // A GdxRuntimeException while styling is logged and reported to the host as
            // AppState.Error, and the screen stays shown.
            _log.error("Failed to initialize generic white texture. " + e.getMessage());
            _serviceProvider.getAppStatusListener().onStateChanged(AppState.Error);
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        _batch.dispose();
        _listBox.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {

        // A copy of the current bounds. Each movement key changes one field of it by 10 and hands
        // it to setDimensions. For example, from (0,0,500,200), D gives (10,0,500,200) and then Q
        // gives (10,0,490,200).
        Rectangle listBoxDim = new Rectangle(_listBox.getDimensions());

        switch (keycode) {

            // Keys 0 to 3 select the item at the matching index.
            case Input.Keys.NUM_0:
                _listBox.setSelectedItem(0);
                break;

            case Input.Keys.NUM_1:
                _listBox.setSelectedItem(1);
                break;

            case Input.Keys.NUM_2:
                _listBox.setSelectedItem(2);
                break;

            case Input.Keys.NUM_3:
                _listBox.setSelectedItem(3);
                break;

            case Input.Keys.X:
                // Passing null leaves the list bound to no collection.
                _listBox.setItems(null);
                break;

            case Input.Keys.Z:
                // Z replaces _listData as well, so later additions go to the new four-item
                // collection that the list now shows.
                _listData = new ObservableCollection<String>();
                _listBox.setItems(_listData);

                _listData.add("Item A.");
                _listData.add("Item B.");
                _listData.add("Item C.");
                _listData.add("Item D.");
                break;

            case Input.Keys.D:
                // D and A shift x, E and Q change width, R and F change height, and W and S shift
                // y, each by 10 units.
                listBoxDim.x += 10;
                _listBox.setDimensions(listBoxDim);
                break;

            case Input.Keys.A:
                listBoxDim.x -= 10;
                _listBox.setDimensions(listBoxDim);
                break;

            case Input.Keys.E:
                listBoxDim.width += 10;
                _listBox.setDimensions(listBoxDim);
                break;

            case Input.Keys.Q:
                listBoxDim.width -= 10;
                _listBox.setDimensions(listBoxDim);
                break;

            case Input.Keys.R:
                listBoxDim.height += 10;
                _listBox.setDimensions(listBoxDim);
                break;

            case Input.Keys.F:
                listBoxDim.height -= 10;
                _listBox.setDimensions(listBoxDim);
                break;

            case Input.Keys.S:
                listBoxDim.y -= 10;
                _listBox.setDimensions(listBoxDim);
                break;

            case Input.Keys.W:
                listBoxDim.y += 10;
                _listBox.setDimensions(listBoxDim);
                break;
        }
        // Every key press is reported as handled, including keys that match no case.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        // All other input events are left unhandled, so they pass on to any other processor.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}

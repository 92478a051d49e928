/*
 * Opens a 128x128 libGDX window whose render loop clears the screen, draws whichever web view is
 * published in a shared field and copies the pixels back. Meanwhile the test thread creates,
 * loads, resizes and disposes views through DesktopWebCore. Each step is checked by polling the
 * copied pixels until the count of white pixels equals exactly the view's area. The clear uses the
 * default GL clear colour, so the background never counts as white.
 */
package com.torsara.player.html;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ScreenUtils;
import com.torsara.sdk.interfaces.IWebView;
import com.torsara.test.Window;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;

/**
 * Drives a game's web views through DesktopWebCore on the awesomium-jni stand-in, whose pages are
 * blank white. Needs an X display and libGDX's desktop natives.
 */
public class DesktopWebViewTest {
    /**
     * This is the view that the render loop draws. It is volatile because the test thread and
     * posted runnables swap it while the GL thread reads it.
     */
    private volatile IWebView _drawn;
    /**
     * Holds the last RGBA copy of the window, 4 bytes per pixel, written on the GL thread and read
     * by awaitWhitePixels on the test thread.
     */
    private volatile byte[] _frame;
    /**
     * Recorded in create so the finally block can wait for the GL thread to end after exit.
     */
    private volatile Thread _glThread;

    @Test(timeout = 60000)
    public void viewLoadsDrawsAndResizes() throws Exception {
        CountDownLatch created = new CountDownLatch(1);
        LwjglApplication app = Window.open(new ApplicationAdapter() {
            private SpriteBatch _batch;

            @Override
            public void create() {
                _batch = new SpriteBatch();
                _glThread = Thread.currentThread();
                created.countDown();
            }

            @Override
            public void render() {
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // The field is read once into a local so that a swap from another thread cannot
                // make the null check and the draw see different views.
                IWebView view = _drawn;
                if (view != null) {
                    _batch.begin();
                    view.draw(_batch, 0, 0);
                    _batch.end();
                    // Frames are captured only while a view is set, so _frame stays null until the
                    // first view is drawn.
                    _frame = ScreenUtils.getFrameBufferPixels(0, 0, 128, 128, false);
                }
            }
        }, 128, 128);
        try {
            assertTrue(created.await(20, SECONDS));
            DesktopWebCore core = new DesktopWebCore();
            core.initialize();
            IWebView view = core.createView(64, 48); // from this thread, not the GL thread
            view.setLogin("player", "pa'ss");
            view.setToken("token");
            view.setJavascript("login(webView.getUsername(), webView.getToken());");
            view.loadHTML("<p>Welcome</p>");
            view.show();
            _drawn = view;
            // A 64 by 48 view must give exactly 3072 white pixels. Any other size keeps the loop
            // polling until the test timeout.
            awaitWhitePixels(64 * 48);
            // After the resize the count must reach 96 times 80, which is 7680. This shows the
            // drawn texture follows the new size.
            view.resize(96, 80);
            awaitWhitePixels(96 * 80);
            // As a game does: made, loaded and drawn on the render thread, drawn before its
            // texture exists.
            IWebView[] madeOnRenderThread = new IWebView[1];
            Gdx.app.postRunnable(() -> {
                madeOnRenderThread[0] = core.createView(40, 30);
                madeOnRenderThread[0].loadHTML("<p style=\"color:#000\">100%</p>");
                madeOnRenderThread[0].show();
                // The 40x30 view replaces the first one in _drawn, so the next wait looks for 1200
                // white pixels rather than 7680.
                _drawn = madeOnRenderThread[0];
            });
            awaitWhitePixels(40 * 30);
            CountDownLatch disposed = new CountDownLatch(1);
            // Disposal runs on the GL thread. _drawn is cleared first so that no render draws a
            // disposed view, and both views go before the core.
            Gdx.app.postRunnable(() -> {
                _drawn = null;
                madeOnRenderThread[0].dispose();
                view.dispose();
                core.dispose();
                disposed.countDown();
            });
            // The window exits only after disposal has finished.
            assertTrue(disposed.await(10, SECONDS));
        } finally {
            app.exit();
            // This is null if create never ran. Otherwise the test waits up to 10 seconds for the
            // GL thread to stop.
            if (_glThread != null) {
                _glThread.join(10000);
            }
        }
    }

    private void awaitWhitePixels(int count) throws InterruptedException {
        // Recounts the latest frame every 20 ms until the count equals count exactly. Starting at
        // -1 forces at least one pass, and with no frame yet the count stays 0.
        for (int white = -1; white != count; Thread.sleep(20)) {
            byte[] frame = _frame;
            white = 0;
            for (int i = 0; frame != null && i < frame.length; i += 4) {
                // A signed byte is -1 only for 0xFF, so the AND of red, green and blue is -1 only
                // for full white. Alpha at i+3 is not checked.
                white += (frame[i] & frame[i + 1] & frame[i + 2]) == -1 ? 1 : 0;
            }
        }
    }
}

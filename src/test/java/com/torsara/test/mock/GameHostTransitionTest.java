package com.torsara.test.mock;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.Color;
import com.torsara.common.logging.ConsoleLog;
import com.torsara.player.video.DesktopVideoPlayer;
import com.torsara.sdk.hosting.HostedGame;
import com.torsara.test.Window;
import com.torsara.test.app.SampleScreen;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

/**
 * GameHost in a real window: needs an X display and libGDX's desktop natives.
 */
public class GameHostTransitionTest {
    /**
     * Static so each ProbeGame reports to the test without a reference back to it.
     */
    private static final BlockingQueue<String> resumed = new LinkedBlockingQueue<String>();

    private static class ProbeGame extends HostedGame {
        private final String _name;

        ProbeGame(String name) {
            _name = name;
        }

        @Override
        public void create() {
            setScreen(new SampleScreen(Color.BLUE));
        }

        @Override
        public void resume() {
            // The name is recorded after super.resume, so an entry means the game has resumed.
            super.resume();
            resumed.add(_name);
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }

    @Test(timeout = 60000)
    public void transitionEndSwitchesToTheNextGame() throws Exception {
        GameHost host = new GameHost(new DesktopVideoPlayer(), new ConsoleLog("Test"));
        // The host is the window's listener, so it drives the render loop.
        LwjglApplication app = Window.open(host, 320, 180);
        host.run();
        try {
            HostedGame first = new ProbeGame("first");
            // With no current game, and then with a next game not yet created, it switches at once.
            host.switchToGameWithTransition(first);
            assertEquals("first", resumed.poll(20, SECONDS));
            host.switchToGameWithTransition(new ProbeGame("second"));
            assertEquals("second", resumed.poll(20, SECONDS));

            // Both created: the one-second slide plays, then its end switches to the next game.
            long start = System.nanoTime();
            // first was created by its earlier switch and second by now, so this switch plays the
            // slide.
            host.switchToGameWithTransition(first);
            assertEquals("first", resumed.poll(20, SECONDS));
            // 900 ms, a margin under the one-second slide, so a switch made at once fails here.
            assertTrue(System.nanoTime() - start > 900000000L);
        } finally {
            // Closes the window even when an assertion fails.
            app.exit();
        }
    }
}

/*
 * Runs TestDriver against a GameHost that records each non-null game it is asked to show, with a
 * ProbeGame as the tested game. ProbeGame writes every social item and event it receives into the
 * static queue received, and keeps the service provider it was given in lastProvider. Tests then
 * read those queues, or call the provider directly. Gdx.input is a proxy that keeps the input
 * processor the driver installs, so tests can press keys by calling it. Each test must start a
 * driver before reading lastProvider or pressing keys.
 */
package com.torsara.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.torsara.common.logging.ConsoleLog;
import com.torsara.player.hosting.launcher.data.Asset;
import com.torsara.player.hosting.launcher.data.AssetType;
import com.torsara.sdk.interfaces.IAssetProvider;
import com.torsara.sdk.interfaces.ISkinInfo;
import com.torsara.sdk.hosting.HostedGame;
import com.torsara.sdk.interfaces.IEventListener;
import com.torsara.sdk.interfaces.IServiceProvider;
import com.torsara.sdk.interfaces.ISocialItemListener;
import com.torsara.sdk.model.social.SocialFeedDefinition;
import com.torsara.sdk.model.social.SocialItem;
import com.torsara.sdk.model.social.facebook.FacebookItem;
import com.torsara.test.action.PauseAction;
import com.torsara.test.action.ReloadAction;
import com.torsara.test.action.TestAction;
import com.torsara.test.app.SampleApp;
import com.torsara.test.mock.GameHost;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The harness driver against a host that records which games it is asked to show; no window.
 */
public class TestDriverTest {
    /**
     * Static because the game is built by the driver from its class, so the test cannot hand it an
     * instance; setUp clears it before each test.
     */
    static final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    /**
     * Holds the provider of the most recently initialized game; after two starts in one test it
     * refers to the second.
     */
    static IServiceProvider lastProvider;

    /** A tested game that listens to every feed and to events, then reports Ready. */
    public static class ProbeGame extends HostedGame {
        @Override
        public void initialize(IServiceProvider provider, List<SocialFeedDefinition> feeds, boolean isLandscape, String language) {
            // Stored first so a test can reach the provider even if later steps of initialization
            // fail.
            lastProvider = provider;
            for (SocialFeedDefinition feed : feeds) {
                provider.getSocialProvider().addListener(feed.getId(), new ISocialItemListener() {
                    public void onNewItem(String feedId, SocialItem item) { received.add("social " + feedId + " " + item.getId()); }
                    public void onUpdateItem(String feedId, SocialItem item) {}
                    public void onDeleteItem(String feedId, String itemId) {}
                });
            }
            provider.getEventProvider().connect(new IEventListener() {
                public void onEvent(String name, String content) { received.add("event " + name + " " + content); }
            });
            // Listeners are registered before the base call, so items and events sent during
            // initialization are already recorded.
            super.initialize(provider, feeds, isLandscape, language);
        }

        @Override
        public void create() {}

        @Override
        public int getVersion() { return 1; }
    }

    /**
     * Tests call take() on this queue, which blocks until the host is asked to show another game.
     */
    private final BlockingQueue<HostedGame> _shown = new LinkedBlockingQueue<HostedGame>();
    private final TestDataProvider _data = new TestDataProvider();
    private final List<TestDriver<ProbeGame>> _drivers = new ArrayList<TestDriver<ProbeGame>>();
    /**
     * Set by the Input proxy when the driver installs its processor; it stays null until a driver
     * has started.
     */
    private InputProcessor _keys;

    @Before
    public void setUp() {
        received.clear();
        // Lets skin files be read from disk without opening a window.
        Gdx.files = new LwjglFiles();
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[]{Input.class},
                (proxy, method, args) -> {
                    // Every other Input call on the proxy does nothing and returns null.
                    if (method.getName().equals("setInputProcessor")) _keys = (InputProcessor) args[0];
                    return null;
                });
    }

    @After
    public void tearDown() {
        // Stops every driver started in the test, including the second one in
        // requestShowAnswersAsConfigured.
        for (TestDriver<ProbeGame> driver : _drivers) driver.stop();
    }

    private void start(boolean requestShow, TestAction... actions) {
        GameHost host = new GameHost(null, new ConsoleLog("Test")) {
            @Override
            public void switchToGameWithTransition(HostedGame game) {
                // Only non-null games are recorded, so take() never returns null.
                if (game != null) _shown.add(game);
            }
        };
        // No video player is passed to the host; switches are only recorded, not played.
        TestDriver<ProbeGame> driver = new TestDriver<ProbeGame>(host, ProbeGame.class, new TestContext(), _data, Arrays.asList(actions), "English");
        _drivers.add(driver);
        // Set before start, because the tested game may ask to be shown as soon as it runs.
        driver.setRequestShowResult(requestShow);
        driver.start();
    }

    private static FacebookItem item(String id, String feedId) {
        FacebookItem item = new FacebookItem();
        item.setId(id);
        item.setMatchedFeedId(feedId);
        return item;
    }

    @Test
    public void eventActionsRunOnceAtStartThenRepeat() throws Exception {
        _data._events.add(new EventData("a", "1"));
        _data._events.add(new EventData("b", "2"));
        start(false, new TestAction(TestAction.Type.Event, -1), new TestAction(TestAction.Type.Event, 0), new TestAction(TestAction.Type.Event, 1));

        // One event on connect, one from each run-once action (-1 and 0), then the repeating one
        // cycles on.
        assertEquals(Arrays.asList("event a 1", "event b 2", "event a 1"), new ArrayList<String>(received));
        // Clearing drops the events seen so far, so the poll below only sees a later run of the
        // repeating action, within three seconds.
        received.clear();
        assertEquals("event b 2", received.poll(3, TimeUnit.SECONDS));
    }

    @Test
    public void cachedItemsArePushedAfterInitializeAndKeysDeliverNewOnes() throws Exception {
        _data._cachedSocialItems.add(item("cached", "feed1"));
        _data._newSocialItems.add(item("new", "feed1"));
        _data._events.add(new EventData("key", "E"));
        start(false);
        // The connect event comes before the cached item, which is pushed only after the game has
        // initialized.
        assertEquals(Arrays.asList("event key E", "social feed1 cached"), new ArrayList<String>(received));
        received.clear();

        // S delivers the next new item, and E sends the event again.
        _keys.keyDown(Input.Keys.S);
        _keys.keyDown(Input.Keys.E);
        // A handed-out item gets the rotation count as its id.
        assertEquals(Arrays.asList("social feed1 1", "event key E"), new ArrayList<String>(received));
    }

    @Test
    public void pauseAndReloadSwitchThroughTheSampleApp() throws Exception {
        start(false, new PauseAction(-1, 0), new ReloadAction(-1));

        // First the tested game, then the pause shows SampleApp and goes back to the same game,
        // then the reload shows SampleApp and a new game instance.
        HostedGame first = _shown.take();
        assertTrue(first instanceof ProbeGame);
        assertTrue(_shown.take() instanceof SampleApp);
        assertSame(first, _shown.take());
        assertTrue(_shown.take() instanceof SampleApp);
        HostedGame reloaded = _shown.take();
        assertTrue(reloaded instanceof ProbeGame);
        assertNotSame(first, reloaded);
    }

    @Test
    public void requestShowAnswersAsConfigured() {
        start(false);
        // Drops the show from startup, so only a show caused by requestShow is counted below.
        _shown.clear();
        // The assertions right after start rely on start having initialized the game by the time
        // it returns.
        assertFalse(lastProvider.getAppStatusListener().requestShow());
        assertTrue(_shown.isEmpty());

        start(true);
        _shown.clear();
        // Answers true, as configured, and causes one more show.
        assertTrue(lastProvider.getAppStatusListener().requestShow("placeholder"));
        assertEquals(1, _shown.size());
    }

    @Test
    public void gameReadsItsAssetsByType() {
        _data._assets.add(new Asset("count", false, AssetType.Int, "3"));
        // An Object asset's value is parsed as JSON into a map, so "size" comes back as the number
        // 2.
        _data._assets.add(new Asset("style", false, AssetType.Object, "{\"size\": 2}"));
        _data._assets.add(new Asset("names", true, AssetType.String, "a"));
        // Two assets with the same name and the list flag set give one list in insertion order,
        // String and File values mixed.
        _data._assets.add(new Asset("names", true, AssetType.File, "b.png"));
        start(false);

        IAssetProvider assets = lastProvider.getAssetProvider();
        assertEquals(Integer.valueOf(3), assets.<Integer>getSingle("count"));
        assertEquals(2, assets.<Map<String, Object>>getSingle("style").get("size"));
        assertEquals(Arrays.asList("a", "b.png"), assets.getList("names"));
    }

    @Test
    public void gameReadsTheSkinValues() {
        start(false);

        ISkinInfo skin = lastProvider.getSkinInfo();
        // These values come from the skin the driver's context supplies; the test adds no skin of
        // its own.
        assertEquals("#FFFFFF", skin.getString("textColor"));
        assertEquals(Arrays.asList("#000000"), skin.getStringList("backgroundColor"));
        assertEquals(2, skin.getStringList("fonts").size());
        // The file resolves through the Gdx.files set in setUp.
        assertTrue(skin.getFile("values.json").exists());
    }
}

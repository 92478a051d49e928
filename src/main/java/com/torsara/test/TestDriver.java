/*
 * Runs a hosted game under a GameHost for testing, feeding it reloads, pauses, events and social
 * items from a script and from the keyboard. The constructor builds mock providers and wires them
 * into a service provider for the game. start creates a sample app that is shown while the game is
 * away, then creates and initializes the game. It then installs the key handler and schedules each
 * TestAction on a two-thread pool that also logs memory every 30 seconds. Reload and pause switch
 * the host to the sample app, wait, and then either dispose the game or switch back to it. The
 * inner providers route generated items and events to the listeners the game registers.
 */
package com.torsara.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.torsara.common.logging.ILog;
import com.torsara.player.hosting.AssetProvider;
import com.torsara.sdk.hosting.AppState;
import com.torsara.sdk.hosting.HostedGame;
import com.torsara.sdk.interfaces.IAppStatusListener;
import com.torsara.sdk.interfaces.IEventListener;
import com.torsara.sdk.interfaces.IEventProvider;
import com.torsara.sdk.interfaces.INotificationPublisher;
import com.torsara.sdk.interfaces.IServiceProvider;
import com.torsara.sdk.interfaces.ISocialItemListener;
import com.torsara.sdk.interfaces.ISocialProvider;
import com.torsara.sdk.model.social.SocialItem;
import com.torsara.sdk.model.social.SocialNetwork;
import com.torsara.test.action.PauseAction;
import com.torsara.test.action.TestAction;
import com.torsara.test.app.SampleApp;
import com.torsara.test.mock.GameHost;
import com.torsara.test.mock.TestServiceProvider;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class TestDriver<T extends HostedGame> {
    private Class<T> _gameClass;
    private GameHost _host;
    private TestContext _testContext;
    private TestDataProvider _dataProvider;
    private SocialProvider _socialProvider;
    private ILog _log;
    private List<TestAction> _actions;
    private IServiceProvider _serviceProvider;
    /**
     * The current tested instance, replaced by createAndInit on every reload.
     */
    private HostedGame _game;
    private HostedGame _sampleApp;
    private INotificationPublisher _notificationPublisher;
    private AssetProvider _assetProvider;
    private EventProvider _eventProvider;
    private IAppStatusListener _appStatusListener;
    /**
     * Written by setRequestShowResult and read by AppStatusListener.requestShow. It starts false,
     * so show requests fail until it is set.
     */
    private boolean _requestShowsSuccess;

    private String _language;

    private ScheduledExecutorService _executorService;

    public TestDriver(GameHost host,
                      Class<T> gameClass,
                      TestContext testContext,
                      TestDataProvider dataProvider,
                      List<TestAction> actions, String language) {
        _log = testContext.getLog();
        _host = host;
        _testContext = testContext;
        _dataProvider = dataProvider;
        _actions = actions;
        _gameClass = gameClass;
        _language = language;


        _notificationPublisher = new NotificationPublisher();
        _assetProvider = new AssetProvider(_dataProvider.getAssets());
        _eventProvider = new EventProvider();
        _socialProvider = new SocialProvider();
        _appStatusListener = new AppStatusListener();
        // Created after the providers above because it takes them. The sample app later gets its
        // own service provider built from the same providers.
        _serviceProvider = createServiceProvider("TestedApp");

        // These two threads serve both the memory logger and every repeating action.
        _executorService = Executors.newScheduledThreadPool(2);
    }

    /**
     * Order matters here. The sample app must exist before the game so that reload and pause can
     * switch to it, and the game must exist before any action runs.
     */
    public void start() {
        startMemoryLogger();
        _sampleApp = createSampleApp();
        _game = createAndInit(_gameClass);
        Gdx.input.setInputProcessor(new DefaultInputProcessor());
        // Actions without a frequency run inside this call, before start returns.
        simulateEvents();
    }

    private void simulateEvents() {
        for (TestAction action : _actions) {
            int frequency = action.getFrequency();
            Runnable runnable = createRunnable(action);
            // A frequency of zero or less runs the action once, right away, on the calling thread;
            // otherwise it repeats every that many seconds, first run after one period.
            if (frequency > 0) {
                _executorService.scheduleAtFixedRate(runnable, frequency, frequency, TimeUnit.SECONDS);
            } else {
                runnable.run();
            }
        }
    }

    private Runnable createRunnable(final TestAction action) {
        return new Runnable() {
            @Override
            public void run() {
                switch (action.getType()) {
                    case Reload:
                        reloadAction();
                        break;
                    case Pause:
                        // A Pause action must be a PauseAction, because its duration is read
                        // through this cast.
                        PauseAction pause = (PauseAction) action;
                        pauseAction(pause.getDuration());
                        break;
                    case Event:
                        eventAction();
                        break;
                    case NewSocial:
                        // Scheduled social items may come from any network.
                        newSocialAction(null);
                        break;
                }
            }
        };
    }

    public void stop() {
        // Interrupts running tasks as well. A reload or pause sleeping in waitSeconds logs the
        // interruption and carries on with its remaining steps.
        _executorService.shutdownNow();
    }

    public final void setRequestShowResult(boolean isSuccess) {
        _requestShowsSuccess = isSuccess;
    }

    /**
     * Shows the sample app, waits two seconds, disposes the old game and creates a new one, which
     * also replays the cached social items. It shares this driver's lock with pauseAction, so a
     * pause never switches back in the middle of a reload.
     */
    private synchronized void reloadAction() {
        _log.info("RELOAD");
        printMemoryUsage();
        if (_game != null) {
            _host.switchToGameWithTransition(_sampleApp);
            waitSeconds(2);
            _game.dispose();
        }
        _game = createAndInit(_gameClass);
        printMemoryUsage();
    }

    private synchronized void pauseAction(int duration) {
        _log.info("PAUSE");
        printMemoryUsage();
        // Skips the switch when there is no game or when the game is the sample app itself. The
        // lock is held for the whole wait, so a reload that arrives meanwhile runs after the
        // pause.
        if (_game != null && _game != _sampleApp) {

            _log.info("Switching to sample app");
            _host.switchToGameWithTransition(_sampleApp);

            _log.info("Waiting");
            waitSeconds(duration);
            _log.info("Switching back");
            _host.switchToGameWithTransition(_game);
        }
        printMemoryUsage();
    }

    private void newSocialAction(SocialNetwork network) {
        SocialItem item = _dataProvider.getNextSocialItem(network);
        if (item != null) {

            _log.info("NEW SOCIAL Id:" + item.getId());
            // The time is reset on every use, so a reused item looks new to the listener.
            item.setCreatedTime(DateTime.now());
            // Delivered only if the game registered a listener for the item's matched feed id.
            _socialProvider.onNewItem(item.getMatchedFeedId(), item);
        } else {
            _log.warn("No NewSocialItems configured");
        }
    }

    private void eventAction() {
        EventData data = _dataProvider.getNextEvent();
        if (data != null) {

            // Reaches the game only after it has connected a listener to the event provider.
            _eventProvider.onEvent(data.getRoutingKey(), data.getData());
        } else {
            _log.warn("No Notifications configured");
        }
    }

    private void executeDelayed(final int seconds, final Runnable action) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * seconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                action.run();
            }
        };
        Thread thread = new Thread(runnable);
        thread.run();
    }

    /**
     * Sleeps whole seconds. An interrupt is printed and ends the wait early without being
     * rethrown.
     */
    private void waitSeconds(int seconds) {
        try {
            Thread.sleep(1000 * seconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void printMemoryUsage() {
        _log.info(_testContext.printMemoryUsage());
    }

    private HostedGame createGame(Class<T> gameClass) {
        try {
            // Needs a public no-argument constructor; a failure is thrown on with its cause.
            return gameClass.newInstance();
        } catch (Exception ex) {
            throw new IllegalStateException("Unable to create " + gameClass.getName(), ex);
        }
    }

    /**
     * Sets _game as well as returning it. After initialize, every cached item is pushed through
     * the social provider, so an item reaches the game only if a listener for its feed id is
     * registered by then.
     */
    private HostedGame createAndInit(Class<T> gameClass) {
        _game = createGame(gameClass);

        _game.initialize(_serviceProvider, _dataProvider.getFeeds(), false, _language);

        for (SocialItem item : _dataProvider.getCachedItems()) {
            _log.info("Adding cached social item:" + item.getId());
            _socialProvider.onNewItem(item.getMatchedFeedId(), item);
        }
        return _game;
    }

    private IServiceProvider createServiceProvider(String appName) {
        // Each caller gets its own named sub-log and app name, but all of them share the test
        // context services and this driver's providers and status listener.
        return new TestServiceProvider(
                _testContext.getDowloadService(),
                _testContext.getVideoPlayer(),
                _testContext.getWebCore(),
                _socialProvider,
                _assetProvider,
                _testContext.getAdProvider(),
                _testContext.getLog().getSubLog(appName),
                _notificationPublisher,
                _eventProvider,
                _testContext.getBus(),
                appName,
                _language,
                _appStatusListener,
                _testContext.getObjectMapper()
        );
    }

    private HostedGame createSampleApp() {
        HostedGame app = new SampleApp();
        IServiceProvider serviceProvider = createServiceProvider("SampleApp");
        // The sample app is given no feed list.
        app.initialize(serviceProvider, null, false, _language);
        return app;
    }

    private void startMemoryLogger() {
        // Runs on the same pool as the actions: first after 30 seconds, then every 30 seconds.
        _executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                printMemoryUsage();
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    private class AppStatusListener implements IAppStatusListener {

        @Override
        public void onStateChanged(AppState appState) {
            // Both the tested app and the sample app report through this listener, so either one
            // reaching Ready switches the host to the current _game.
            if (appState == AppState.Ready) _host.switchToGameWithTransition(_game);
        }

        @Override
        public boolean requestShow() {
            // Show requests succeed only when setRequestShowResult(true) was called; the
            // feed id is ignored.
            if (_requestShowsSuccess) {
                _host.switchToGameWithTransition(_game);
                return true;
            }
            return false;
        }

        @Override
        public boolean requestShow(String feedId) {
            return requestShow();
        }
    }

    private class DefaultInputProcessor implements InputProcessor {
        @Override
        public boolean keyDown(int keycode) {
            // E and S run on the input thread, while R and P start their own threads because they
            // sleep for seconds. Keys 1 to 5 set the display: 1 is full screen at desktop size, 2
            // and 4 are landscape, and 3 and 5 are portrait.
            switch (keycode) {
                case Input.Keys.E:
                    _log.info("Pressed E");
                    eventAction();
                    break;
                case Input.Keys.S:
                    _log.info("Pressed S");
                    newSocialAction(null);
                    break;
                case Input.Keys.R:
                    _log.info("Pressed R");
                    Thread threadR = new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    reloadAction();
                                }
                            }
                    );
                    threadR.start();
                    break;
                case Input.Keys.P:
                    _log.info("Pressed P");
                    Thread threadP = new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Key-triggered pauses always last three seconds.
                                    pauseAction(3);
                                }
                            }
                    );
                    threadP.start();
                    break;

                case Input.Keys.NUM_2:
                    Gdx.graphics.setDisplayMode(960, 540, false);
                    break;
                case Input.Keys.NUM_4:
                    Gdx.graphics.setDisplayMode(1920, 1080, false);
                    break;
                case Input.Keys.NUM_3:
                    Gdx.graphics.setDisplayMode(540, 960, false);
                    break;
                case Input.Keys.NUM_5:
                    Gdx.graphics.setDisplayMode(1080, 1920, false);
                    break;
                case Input.Keys.NUM_1:
                    Gdx.graphics.setDisplayMode(Gdx.graphics.getDesktopDisplayMode().width, Gdx.graphics.getDesktopDisplayMode().height, true);
                    break;

            }

            // Every key press is reported as handled, including keys not listed above.
            return true;
        }

        @Override
        public boolean keyUp(int keycode) {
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

    private class EventProvider implements IEventProvider {
        private IEventListener _eventListener;

        @Override
        public void connect(IEventListener listener) {
            _eventListener = listener;
            // Connecting delivers the next configured event at once, so a new listener gets one
            // event straight away when any exist.
            eventAction();
        }

        void onEvent(String routingKey, String data) {
            if (_eventListener != null) {
                _eventListener.onEvent(routingKey, data);
            }
        }
    }

    private class SocialProvider implements ISocialProvider {
        private Hashtable<String, ISocialItemListener> _listeners;

        public SocialProvider() {
            _listeners = new Hashtable<String, ISocialItemListener>();
        }

        @Override
        public void addListener(String feedId, ISocialItemListener listener) {
            // One listener per feed id, so a second listener for the same id replaces the first.
            _listeners.put(feedId, listener);
        }

        @Override
        public void removeListener(String feedId, ISocialItemListener listener) {
            // Removes whichever listener holds the feed id, even if it is not the one passed in.
            _listeners.remove(feedId);
        }

        void onNewItem(String feedId, SocialItem item) {
            if (_listeners.containsKey(feedId)) {
                _listeners.get(feedId).onNewItem(feedId, item);
            }
        }

        void onUpdateItem(String feedId, SocialItem item) {
            if (_listeners.containsKey(feedId)) {
                _listeners.get(feedId).onUpdateItem(feedId, item);
            }
        }

        void onDeleteItem(String feedId, String itemId) {
            if (_listeners.containsKey(feedId)) {
                _listeners.get(feedId).onDeleteItem(feedId, itemId);
            }
        }
    }

    /**
     * Accepts posts and drops them.
     */
    private class NotificationPublisher implements INotificationPublisher {
        @Override
        public void post(SocialItem socialItem) {

        }

        @Override
        public void post(String message) {

        }
    }
}

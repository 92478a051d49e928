package com.torsara.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.torsara.common.logging.ILog;
import com.torsara.player.hosting.launcher.data.Asset;
import com.torsara.player.hosting.transition.TransitionType;
import com.torsara.player.hosting.video.IVideoRenderer;
import com.torsara.player.service.download.DownloadService;
import com.torsara.sdk.hosting.HostedGame;
import com.torsara.sdk.model.social.SocialItem;
import com.torsara.test.action.TestAction;
import com.torsara.test.mock.GameHost;
import com.torsara.test.mock.SocialProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * A scripted run of a hosted game in a desktop window: setUp() chooses the language, data and
 * actions, run() opens the window and starts the game.
 */
public abstract class TestRun {
    /**
     * Folder name joined to the external storage root and passed to the download service in run().
     */
    private static final String DOWNLOAD_ROOT = "TorsaraTest";

    private final Class<? extends HostedGame> _gameClass;
    private final TestContext _testContext;
    private final ILog _log;
    /**
     * Filled by addEvent, addAsset and fetchDefaultSocialItems, then handed whole to the
     * TestDriver in run().
     */
    private final TestDataProvider _dataProvider = new TestDataProvider();
    private final List<TestAction> _actions = new ArrayList<TestAction>();
    private String _language = "English";
    private boolean _requestShow;
    private boolean _defaultSocialItems;
    private TransitionType _transitionType = TransitionType.SlideLeft;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public TestRun(Class gameClass, TestContext testContext) {
        _gameClass = gameClass;
        _testContext = testContext;
        // testContext must be non-null; its log is read here to make this run's sub log.
        _log = testContext.getLog().getSubLog(this);
    }

    public abstract void setUp();

    public void setLanguage(String language) {
        _language = language;
    }

    public void setRequestShow(boolean requestShow) {
        _requestShow = requestShow;
    }

    /**
     * The items are fetched in run(), once the download service has its root.
     */
    public void addDefaultSocialItems() {
        _defaultSocialItems = true;
    }

    public void addTestAction(TestAction action) {
        _actions.add(action);
    }

    public void addEvent(String routingKey, String data) {
        _dataProvider._events.add(new EventData(routingKey, data));
    }

    public void addAsset(Asset asset) {
        _dataProvider._assets.add(asset);
    }

    public void setTransitionType(TransitionType transitionType) {
        _transitionType = transitionType;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void run() {
        // setUp runs first, so the language, transition type, flags and actions it sets are in
        // place before the host and driver read them.
        setUp();

        GameHost host = new GameHost((IVideoRenderer) _testContext.getVideoPlayer(), _testContext.getLog());
        host.setTransitionType(_transitionType);

        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = getClass().getSimpleName();
        config.width = 960;
        config.height = 540;
        // This is a static field, so it applies to every LwjglApplication made after it in this
        // process.
        LwjglApplicationConfiguration.disableAudio = true;
        // The LwjglApplication constructor sets up Gdx.files, so the window must exist before the
        // storage path is read below.
        new LwjglApplication(host, config);

        // Resource and the video player resolve local paths against the external storage root.
        DownloadService downloadService = _testContext.getDowloadService();
        downloadService.initialize(FilenameUtils.concat(Gdx.files.getExternalStoragePath(), DOWNLOAD_ROOT));
        if (_defaultSocialItems) {
            fetchDefaultSocialItems(downloadService);
        }

        // The driver gets the same data provider, so social items fetched above reach the game.
        TestDriver driver = new TestDriver(host, _gameClass, _testContext, _dataProvider, _actions, _language);
        driver.setRequestShowResult(_requestShow);
        driver.start();
        // The host is released only after the driver has started.
        host.run();
    }

    /**
     * Items whose post image can't be fetched are left out; the rest are pushed to the game after
     * it initializes, and copies of them are handed out again by the new social item action, so
     * handing out never changes a cached item.
     */
    void fetchDefaultSocialItems(DownloadService downloadService) {
        SocialDownloader downloader = new SocialDownloader(_log, downloadService);
        SocialProvider provider = new SocialProvider(Gdx.files.getExternalStoragePath());
        List<SocialItem> newItems = provider.generateSocialItems();
        // generateSocialItems is called twice so the cached and new lists hold separate objects;
        // index pairs them by position, so newItems must be at least as long as the looped list.
        int index = 0;
        for (SocialItem item : provider.generateSocialItems()) {
            SocialItem newItem = newItems.get(index++);
            // A pair is kept or dropped together; if the first download fails, the second is not
            // tried.
            if (downloader.downloadSocialItemResources(item) && downloader.downloadSocialItemResources(newItem)) {
                _dataProvider._cachedSocialItems.add(item);
                _dataProvider._newSocialItems.add(newItem);
            } else {
                _log.warn("Social item '%s' left out: its image could not be fetched.", item.getId());
            }
        }
    }
}

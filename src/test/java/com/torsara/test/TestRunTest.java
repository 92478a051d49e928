/*
 * Runs TestRun's default social data through a download service that fails every download, then
 * checks that handing out new items leaves the cached list as it was. setUp is overridden empty,
 * so the run does nothing but fetch. The private data provider is read through reflection.
 */
package com.torsara.test;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.torsara.common.logging.ConsoleLog;
import com.torsara.player.service.download.DownloadService;
import com.torsara.player.service.download.FileResourceCache;
import com.torsara.sdk.interfaces.DownloadFailReason;
import com.torsara.sdk.model.social.SocialItem;
import com.torsara.utilities.metric.MetricProvider;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestRunTest {
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void handingOutNewSocialItemsLeavesTheCachedItemsAlone() throws Exception {
        Gdx.files = new LwjglFiles();
        // Offline: every image fails, so only the items without a post image stay.
        DownloadService offline = new DownloadService((object, listener, state, timeout) -> {
            // Each request fails with INVALID_HOST and goes straight to the fail callback, with no
            // network access.
            object.setDownloadFailedReason(DownloadFailReason.INVALID_HOST);
            listener.onDownloadFailed(object, state);
        }, new FileResourceCache(), new MetricProvider(), new ConsoleLog("test"));
        offline.initialize(temp.getRoot().getPath());
        TestRun run = new TestRun(TestDriverTest.ProbeGame.class, new TestContext()) {
            @Override
            public void setUp() {
            }
        };
        run.fetchDefaultSocialItems(offline);
        // The data provider is private, so reflection is the only way to reach it.
        Field field = TestRun.class.getDeclaredField("_dataProvider");
        field.setAccessible(true);
        TestDataProvider data = (TestDataProvider) field.get(run);

        // Eight requests with no network filter; each handed-out item has its id rewritten.
        for (int i = 0; i < 8; i++) {
            data.getNextSocialItem(null);
        }

        StringBuilder ids = new StringBuilder();
        for (SocialItem item : data.getCachedItems()) {
            ids.append(item.getId()).append(' ');
        }
        // The cached items keep their own ids in their original order, one per network.
        assertEquals("twitterItem1 facebookItem1 foursquareItem1 yelpItem1 ", ids.toString());
    }
}

/*
 * Builds the services that the test harness and the game under test share. The platform-neutral
 * services are created here, and the platform-bound ones are left for a subclass to assign to the
 * protected fields. Getters hand out the fields as they are, so a field that no subclass has set
 * comes back null.
 */
package com.torsara.test;

import com.torsara.common.logging.ConsoleLog;
import com.torsara.common.logging.ILog;
import com.torsara.player.html.IWebCore;
import com.torsara.player.service.download.DownloadService;
import com.torsara.player.service.download.FileResourceCache;
import com.torsara.player.service.download.IDownloader;
import com.torsara.player.service.download.IHttpClient;
import com.torsara.player.service.download.IResourceCache;
import com.torsara.sdk.interfaces.IAdProvider;
import com.torsara.sdk.interfaces.IVideoPlayer;
import com.torsara.test.mock.AdProvider;
import com.torsara.utilities.metric.MetricProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Services shared by the harness and the tested game; platform subclasses fill the video player,
 * web core, http client, downloader and download service.
 */
public class TestContext {
    protected ILog _log;
    protected IResourceCache _resourceCache;
    protected MetricProvider _metricProvider;
    protected IVideoPlayer _videoPlayer;
    protected IHttpClient _httpClient;
    protected IWebCore _webCore;
    protected IDownloader _downloader;
    protected DownloadService _downloadService;
    protected IAdProvider _adProvider;
    protected Bus _bus;
    protected ObjectMapper _objectMapper;

    public TestContext() {
        // The root log; services take sub-logs from it, so their entries show names like
        // "Test.HttpDownloader".
        _log = new ConsoleLog("Test");
        // Created without a root, so its initialize must run before any put or clear, which
        // otherwise throw IllegalStateException.
        _resourceCache = new FileResourceCache();
        _metricProvider = new MetricProvider();
        _adProvider = new AdProvider();
        // Posts come from the download, scheduler and key threads, not only the main one.
        _bus = new Bus(ThreadEnforcer.ANY);
        _objectMapper = new ObjectMapper();
    }

    public ILog getLog() {
        return _log;
    }

    public String printMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long mb = 1024 * 1024;
        // Shows whole megabytes, truncated by integer division: with total 256 MB and free 100.5
        // MB, used shows 155 and free shows 100, while max is the heap limit the JVM may grow to.
        return String.format("Memory (MB): used %d, free %d, total %d, max %d",
                (runtime.totalMemory() - runtime.freeMemory()) / mb, runtime.freeMemory() / mb,
                runtime.totalMemory() / mb, runtime.maxMemory() / mb);
    }

    public DownloadService getDowloadService() {
        return _downloadService;
    }

    public IVideoPlayer getVideoPlayer() {
        return _videoPlayer;
    }

    public IWebCore getWebCore() {
        return _webCore;
    }

    public IAdProvider getAdProvider() {
        return _adProvider;
    }

    public Bus getBus() {
        return _bus;
    }

    public ObjectMapper getObjectMapper() {
        return _objectMapper;
    }
}

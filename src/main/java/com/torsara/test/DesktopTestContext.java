/*
 * Fills the test context with desktop versions of the video player, HTTP client, web core,
 * downloader and download service, building each after the objects it depends on.
 */
package com.torsara.test;

import com.torsara.player.html.DesktopWebCore;
import com.torsara.player.service.download.DesktopHttpClient;
import com.torsara.player.service.download.DownloadService;
import com.torsara.player.service.download.HttpDownloader;
import com.torsara.player.video.DesktopVideoPlayer;

public class DesktopTestContext extends TestContext {

    public DesktopTestContext() {
        super();
        _videoPlayer = new DesktopVideoPlayer();
        _httpClient = new DesktopHttpClient(_log);
        _webCore = new DesktopWebCore();
        _downloader = new HttpDownloader(_httpClient, _log);
        // Built last because it takes the downloader created just above, plus the resource cache,
        // metric provider and log inherited from TestContext.
        _downloadService = new DownloadService(_downloader, _resourceCache, _metricProvider, _log);
    }
}

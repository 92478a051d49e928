/*
 * Bundles the services a hosted app asks for into one IServiceProvider for test runs. Most
 * services are passed in ready-made and handed back unchanged by their getters. The localizer,
 * skin info and font generator are built here over one shared internal-file resolver. The log it
 * exposes is a sub-log keyed by the app id, and asking for the web view factory also initializes
 * the web core when one was given.
 */
package com.torsara.test.mock;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.torsara.common.logging.ILog;
import com.torsara.player.hosting.SkinInfo;
import com.torsara.player.html.IWebCore;
import com.torsara.player.util.font.FontGenerator;
import com.torsara.player.util.localization.Localizer;
import com.torsara.sdk.interfaces.IAdProvider;
import com.torsara.sdk.interfaces.IAppStatusListener;
import com.torsara.sdk.interfaces.IAssetProvider;
import com.torsara.sdk.interfaces.IDownloadService;
import com.torsara.sdk.interfaces.IEventProvider;
import com.torsara.sdk.interfaces.IFontGenerator;
import com.torsara.sdk.interfaces.ILocalizer;
import com.torsara.sdk.interfaces.INotificationPublisher;
import com.torsara.sdk.interfaces.IServiceProvider;
import com.torsara.sdk.interfaces.ISkinInfo;
import com.torsara.sdk.interfaces.ISocialProvider;
import com.torsara.sdk.interfaces.IVideoPlayer;
import com.torsara.sdk.interfaces.IWebViewFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;

public class TestServiceProvider implements IServiceProvider {

    protected final IAssetProvider _assetProvider;
    protected final Bus _bus;
    protected final ILog _log;
    protected final IDownloadService _downloadService;
    protected final IVideoPlayer _videoPlayer;
    protected final IWebCore _webCore;
    protected final ISocialProvider _socialProvider;
    protected final IAdProvider _adProvider;
    protected final INotificationPublisher _notificationPublisher;
    protected final IEventProvider _eventProvider;
    protected final IAppStatusListener _appStatusListener;
    /**
     * Set at field initialization, before the constructor body runs, so it already exists when the
     * localizer, skin info and font generator are built from it; getAssetHandleResolver hands out
     * this same instance.
     */
    protected final FileHandleResolver _assetResolver = new InternalFileHandleResolver();
    protected final ILocalizer _localizer;
    protected final ISkinInfo _skinInfo;
    protected final IFontGenerator _fontGenerator;

    public TestServiceProvider(
            IDownloadService downloadService,
            IVideoPlayer videoPlayer,
            IWebCore webCore,
            ISocialProvider socialProvider,
            IAssetProvider assetProvider,
            IAdProvider adProvider,
            ILog log,
            INotificationPublisher notificationPublisher,
            IEventProvider eventProvider,
            Bus bus,
            String appId,
            String language,
            IAppStatusListener appStatusListener,
            ObjectMapper mapper
    ) {
        _bus = bus;
        // The sub-log for appId is what getLog returns and what SkinInfo receives, while the
        // localizer and font generator below are given the parent log that was passed in.
        _log = log.getSubLog(appId);
        // language is passed only to the localizer, and the same mapper is also handed to SkinInfo
        // on the next line.
        _localizer = new Localizer(_assetResolver, mapper, log, language);
        _skinInfo = new SkinInfo(_assetResolver, _log, mapper);
        _fontGenerator = new FontGenerator(_assetResolver, log);
        _videoPlayer = videoPlayer;
        _webCore = webCore;
        _notificationPublisher = notificationPublisher;
        _eventProvider = eventProvider;
        _downloadService = downloadService;
        _socialProvider = socialProvider;
        _assetProvider = assetProvider;
        _adProvider = adProvider;
        _appStatusListener = appStatusListener;
    }

    @Override
    public IDownloadService getDownloadService() {
        return _downloadService;
    }

    @Override
    public IVideoPlayer getVideoPlayer() {
        return _videoPlayer;
    }

    @Override
    public ISocialProvider getSocialProvider() {
        return _socialProvider;
    }

    @Override
    public IAssetProvider getAssetProvider() {
        return _assetProvider;
    }

    @Override
    public ILog getLog() {
        return _log;
    }

    @Override
    public FileHandleResolver getAssetHandleResolver() {
        return _assetResolver;
    }

    @Override
    public ISkinInfo getSkinInfo() {
        return _skinInfo;
    }

    @Override
    public IAppStatusListener getAppStatusListener() {
        return _appStatusListener;
    }

    @Override
    public INotificationPublisher getNotificationPublisher() {
        return _notificationPublisher;
    }

    @Override
    public IAdProvider getAdProvider() {
        return _adProvider;
    }

    @Override
    public ILocalizer getLocalizer() {
        return _localizer;
    }

    @Override
    public IFontGenerator getFontGenerator() {
        return _fontGenerator;
    }

    @Override
    public IEventProvider getEventProvider() {
        return _eventProvider;
    }

    /**
     * The web core itself serves as the factory, so the returned value is either the initialized
     * web core or null.
     */
    @Override
    public IWebViewFactory getWebViewFactory() {
        // initialize is invoked on every call of this getter, not only the first, so each lookup
        // initializes the web core again.
        if(_webCore != null) {
            _webCore.initialize();
        } else {
            // With no web core, the JVM data-model and OS-name properties go into the error so the
            // log shows the platform that lacked one; an unset property prints as null in the
            // message.
            String arch = System.getProperty("sun.arch.data.model");
            String os = System.getProperty("os.name");
            _log.error("Desktop WebCore is currently only available on 32-bit Windows. Current system detected: " + arch + "-bit " + os);
        }
        // Null reaches the caller when no web core was supplied, so callers must cope with a
        // missing factory.
        return _webCore;
    }
}

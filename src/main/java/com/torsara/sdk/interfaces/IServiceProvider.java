/*
 * The single point of access that the host passes to HostedGame.initialize. It has one getter for
 * each host service: downloads, video, web views, social feeds, assets, logging, skin data, status
 * reporting, notifications, ads, localization, fonts and push events.
 */
package com.torsara.sdk.interfaces;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.torsara.common.logging.ILog;

/** Represents all the service providers available from the Android app */
public interface IServiceProvider {

	IDownloadService getDownloadService();
	IVideoPlayer getVideoPlayer();
	IWebViewFactory getWebViewFactory();
	ISocialProvider getSocialProvider();
	IAssetProvider getAssetProvider();
	ILog getLog();
	FileHandleResolver getAssetHandleResolver();
	ISkinInfo getSkinInfo();
	IAppStatusListener getAppStatusListener();
	INotificationPublisher getNotificationPublisher();
    IAdProvider getAdProvider();
	ILocalizer getLocalizer();
	IFontGenerator getFontGenerator();
	IEventProvider getEventProvider();
}

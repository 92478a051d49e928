/*
 * Callbacks for a download's outcome, each given the url and the caller's userData.
 */
package com.torsara.sdk.interfaces;

public interface IDownloadListener {

	void onReady(String url, String filePath, Object userData);

	void onFailed(String url, DownloadFailReason error, Object userData);
}

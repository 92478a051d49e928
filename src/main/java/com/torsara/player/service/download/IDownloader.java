package com.torsara.player.service.download;

import com.torsara.sdk.model.resource.DownloadObject;

/**
 * Fetches one file to the object's file path and always ends with exactly one listener call.
 */
public interface IDownloader {

    /**
     * The timeout is in seconds, zero or less for the HTTP client's default.
     */
    void download(DownloadObject downloadObject, IDownloadCompletionListener listener, Object state, int timeout);
}

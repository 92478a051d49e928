package com.torsara.player.service.download;

import com.torsara.sdk.model.resource.DownloadObject;

/**
 * Told by an IDownloader how one download ended; on failure the object carries the reason.
 */
public interface IDownloadCompletionListener {

    void onDownloadComplete(DownloadObject downloadObject, Object state);

    /**
     * Called after the fail reason has been set on downloadObject.
     */
    void onDownloadFailed(DownloadObject downloadObject, Object state);
}

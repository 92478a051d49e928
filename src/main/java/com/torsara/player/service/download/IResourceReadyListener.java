package com.torsara.player.service.download;

import com.torsara.sdk.interfaces.DownloadFailReason;

/**
 * Told when a requested resource is ready or failed; state comes back as it was passed in.
 */
public interface IResourceReadyListener {

    void onResourceReady(String id, Object state);

    /**
     * Called instead of onResourceReady; reason says why it failed.
     */
    void onResourceFailed(String id, DownloadFailReason reason, Object state);
}

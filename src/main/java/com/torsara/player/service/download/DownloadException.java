package com.torsara.player.service.download;

import com.torsara.sdk.interfaces.DownloadFailReason;

/**
 * Thrown by IDownloadService.get when a download fails or the wait is interrupted.
 */
public class DownloadException extends Exception {
    private static final long serialVersionUID = 1L;

    private final DownloadFailReason _reason;

    public DownloadException(DownloadFailReason reason) {
        // The reason is also put into the message, so a logged exception shows it without a call
        // to getReason.
        super("Download failed with reason " + reason);
        _reason = reason;
    }

    public DownloadFailReason getReason() {
        return _reason;
    }
}

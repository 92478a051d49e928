package com.torsara.sdk.model.resource;

import com.torsara.sdk.interfaces.DownloadFailReason;

/**
 * One file to download: where from, where to, and what the downloader found (size or fail reason).
 */
public class DownloadObject {
    /**
     * Id, url and path are fixed when the object is built; only size and fail reason change
     * afterwards.
     */
    private final String _id;
    private final String _url;
    private final String _filePath;

    private String _size;
    private DownloadFailReason _downloadFailedReason;

    public DownloadObject(String id, String url, String filePath) {
        _id = id;
        _url = url;
        _filePath = filePath;
    }

    public String getId() {
        return _id;
    }

    public String getUrl() {
        return _url;
    }

    public String getFilePath() {
        return _filePath;
    }

    /**
     * The byte count of the downloaded file, as text; null until a download completes.
     */
    public String getSize() {
        return _size;
    }

    /**
     * Size and fail reason are set on their own, so nothing here stops both from being set on one
     * object.
     */
    public void setSize(String size) {
        _size = size;
    }

    /**
     * Null unless the download failed.
     */
    public DownloadFailReason getDownloadFailedReason() {
        return _downloadFailedReason;
    }

    public void setDownloadFailedReason(DownloadFailReason reason) {
        _downloadFailedReason = reason;
    }
}

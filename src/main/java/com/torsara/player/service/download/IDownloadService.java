package com.torsara.player.service.download;

import com.torsara.sdk.model.resource.Request;
import com.torsara.sdk.model.resource.Resource;

/**
 * The player's download service: queues downloads, keeps downloaded resources, and reports on them.
 */
public interface IDownloadService {

    /**
     * Must be called once before downloading; files and the cache live under rootPath.
     */
    void initialize(String rootPath);

    void start(String url, IResourceReadyListener listener, Object state);

    void start(Request request);

    /**
     * state is handed to the listener unchanged.
     */
    void start(Request request, IResourceReadyListener listener, Object state);

    /**
     * Blocks until the resource is ready; the timeout is handed to the downloader.
     */
    Resource get(String url, int timeout) throws DownloadException;

    /**
     * Same as get(String, int) for a request; the timeout is in seconds, zero or less for the
     * default.
     */
    Resource get(Request request, int timeout) throws DownloadException;

    /**
     * The downloaded resource with this id, or null if there is none.
     */
    Resource getFromCache(String id);

    void remove(String id);

    void clearCache();

    void clearMetrics();

    boolean isDownloaded(String resourceId);
}

/*
 * Downloads resources by URL into a local folder and tracks them in an in-memory map in front of a
 * resource cache. Every request goes through startDownloading, which answers at once if the
 * resource is already present and otherwise queues a DownloadArgs. A background thread started by
 * initialize takes each entry and either attaches its listener to a running download of the same
 * id or registers a new CompletionListener and hands the download to a two-thread pool. The
 * CompletionListener stores the result and notifies every waiting listener, and get blocks on a
 * latch until that happens.
 */
package com.torsara.player.service.download;

import com.torsara.common.logging.ILog;
import com.torsara.sdk.interfaces.DownloadFailReason;
import com.torsara.sdk.interfaces.IDownloadListener;
import com.torsara.sdk.model.resource.DownloadObject;
import com.torsara.sdk.model.resource.Request;
import com.torsara.sdk.model.resource.Resource;
import com.torsara.sdk.util.DataConverter;
import com.torsara.utilities.metric.IMetricProvider;
import com.torsara.utilities.metric.IValueMetricProvider;
import com.torsara.utilities.metric.MetricCategory;
import com.torsara.utilities.metric.ValueMetric;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

@Singleton
public class DownloadService implements IDownloadService, com.torsara.sdk.interfaces.IDownloadService {
    /**
     * Pool size, so at most two downloads run at once; the queue thread itself only dispatches
     * work.
     */
    private final static int MAX_CONCURRENT = 2;

    private final IDownloader _downloader;
    private final IResourceCache _cache;
    private final IMetricProvider _metricProvider;
    private final ILog _log;

    /**
     * Changed only under the _downloading lock, by onDownloadComplete and clearMetrics.
     */
    protected int successfulDownloads;
    /**
     * Net count of entries added by putResource, reset by clearCache and reported as the
     * TotalResources metric.
     */
    protected int cachedResources;

    /**
     * Requests waiting for the download thread; the queue has no set capacity, so put only fails
     * when interrupted.
     */
    private final BlockingQueue<DownloadArgs> _pending;
    /**
     * Resource id to the listener of its running download, so a later request for the same id
     * joins that download instead of starting another.
     */
    private final Map<String, CompletionListener> _downloading;
    private final ExecutorService _executor;
    /**
     * Id to resource for files known to be on disk; a faster front for _cache, guarded by its own
     * monitor.
     */
    private final HashMap<String, Resource> _resources;
    /**
     * Failures kept for getFailedDownloads, except those with reason INVALID_FILE.
     */
    private final List<DownloadObject> _failed;

    /**
     * Set by initialize; getFilePath builds default file paths under it, so requests without a
     * path need initialize first.
     */
    private String _extRoot;

    @Inject
    public DownloadService(IDownloader downloader, IResourceCache cache, IMetricProvider metricProvider, ILog log) {
        _downloader = downloader;
        _cache = cache;
        _metricProvider = metricProvider;
        _log = log.getSubLog(this);

        _pending = new LinkedBlockingQueue<DownloadArgs>();
        _downloading = new HashMap<String, CompletionListener>();
        _executor = Executors.newFixedThreadPool(MAX_CONCURRENT);
        _resources = new HashMap<String, Resource>();
        _failed = new ArrayList<DownloadObject>();

        _metricProvider.addValueMetricProvider(new ValueMetricProvider());
    }

    @Override
    public void initialize(String rootPath) {
        // Example: root /data gives /data/Download/Resource, and if that folder cannot be created
        // the files go to /data/Download.
        String downloadPath = FilenameUtils.concat(rootPath, "Download");
        String resourcePath = FilenameUtils.concat(downloadPath, "Resource");
        _extRoot = resourcePath;

        File folder = new File(resourcePath);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                _extRoot = downloadPath;
            }
        }

        _cache.initialize(_extRoot);

        // The loop runs until the thread is interrupted, serving every request queued by
        // startDownloading.
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                downloadThread();
            }
        });
        downloadThread.start();
    }

    @Override
    public void start(String url, final IDownloadListener listener, final Object state) {
        // Adapts the SDK listener: on success the resource is looked up again to pass its URL and
        // file path on.
        start(url, new IResourceReadyListener() {
            @Override
            public void onResourceReady(String url, Object state) {
                Resource resource = getFromCache(url);

                assert resource != null;

                listener.onReady(resource.getUrl(), resource.getFilePath(), state);
            }

            @Override
            public void onResourceFailed(String url, DownloadFailReason reason, Object state) {
                listener.onFailed(url, reason, state);
            }
        }, state);
    }

    @Override
    public String getFilePath(String url) {
        // Null when the resource is neither in the map nor in the cache with its file still on
        // disk.
        String filePath = null;

        Resource resource = getFromCache(url);
        if (resource != null) {
            filePath = resource.getFilePath();
        }

        return filePath;
    }

    @Override
    public void start(String url, IResourceReadyListener listener, Object state) {
        start(new Request(url), listener, state);
    }

    @Override
    public void start(Request request) {
        // No listener and no state, so the download is queued and nobody is told the result.
        start(request, null, null);
    }

    @Override
    public void start(Request request, IResourceReadyListener listener, Object state) {
        // Only a caller-given path makes an existing copy at another path get replaced.
        boolean explicitFilePath = request.getFilePath() != null;
        // Asynchronous starts pass a timeout of 0 to the downloader.
        startDownloading(new DownloadObject(request.getId(), request.getUrl(), getFilePath(request)), listener, state, 0, explicitFilePath);
    }

    @Override
    public Resource get(String url, int timeout) throws DownloadException {
        return get(new Request(url), timeout);
    }

    @Override
    public Resource get(Request request, int timeout) throws DownloadException {
        String resourceId = request.getId();
        // The path is fixed here, before queuing, so every request for the id carries its own
        // target path.
        DownloadObject downloadObject = new DownloadObject(resourceId, request.getUrl(), getFilePath(request));

        // create a latch to notify us when the resource is ready or failed to
        // download
        CountDownLatch latch = new CountDownLatch(1);
        // Both outcomes count down the latch, so get returns after either result; a failure
        // keeps the reason the listener hears, which also comes when this request joined a
        // download already under way for the same id.
        AtomicReference<DownloadFailReason> failed = new AtomicReference<DownloadFailReason>();
        IResourceReadyListener listener = new IResourceReadyListener() {
            @Override
            public void onResourceReady(String url, Object state) {
                latch.countDown();
            }

            @Override
            public void onResourceFailed(String url, DownloadFailReason reason, Object state) {
                failed.set(reason);
                latch.countDown();
            }
        };

        // The timeout reaches the downloader unchanged; get itself waits on the latch without a
        // limit.
        boolean explicitFilePath = request.getFilePath() != null;
        // start downloading the resource
        startDownloading(downloadObject, listener, null, timeout, explicitFilePath);

        try {
            // wait until we hear from the listener
            latch.await();
        } catch (InterruptedException e) {
            // on interruption, throw an exception
            throw new DownloadException(DownloadFailReason.INTERRUPTED);
        }

        // if the download failed, throw an exception
        DownloadFailReason failReason = failed.get();
        // When the resource was already present, no download runs, this stays null, and the
        // stored resource is returned.
        if (failReason != null) {
            // The listener's reason is passed on unchanged.
            throw new DownloadException(failReason);
        }

        // if no errors occurred, return the downloaded resource
        synchronized (_resources) {
            // Read under the same lock putResource writes with, after the latch shows the download
            // finished.
            return _resources.get(resourceId);
        }
    }

    private String getFilePath(Request request) {
        String filePath = request.getFilePath();
        if (filePath == null) {
            String url = request.getUrl();

            assert url != null;

            String fileName = request.getId();
            // The generated id is used for the file name only; the resource stays keyed by the
            // request's id.
            if(fileName.equals(url)) {
                fileName = DataConverter.generateId();
            }

            int extensionIndex = url.lastIndexOf('.');
            String fileExtension = extensionIndex >= 0 ? url.substring(extensionIndex) : "";

            assert fileExtension != null;

            // The limit of five counts the dot, so .jpeg and .html are kept.
            if (fileExtension.isEmpty() || fileExtension.length() > 5) {
                _log.warn("Url (%s) doesn't have a file extension. Setting file extension to '.jpg'.", url);
                fileExtension = ".jpg";
            }

            filePath = FilenameUtils.concat(_extRoot, fileName + fileExtension);
        }

        return filePath;
    }

    /**
     * A present resource at an acceptable path is reported right away on the caller's thread;
     * anything else, including a resource just removed for a path mismatch, is queued.
     */
    private void startDownloading(final DownloadObject downloadObject, IResourceReadyListener listener, Object state, final int timeout, boolean explicitFilePath) {
        final String resourceId = downloadObject.getId();
        Resource resource = getResource(resourceId);
        if (resource != null) {
            // Example: the stored file is at root/img7.png but the request names /tmp/img7.png, so
            // the old entry is removed from map and cache and a new download is queued.
            if (explicitFilePath && !StringUtils.equals(resource.getFullFilePath(), downloadObject.getFilePath())) {
                _log.warn("Resource '%s' is in a different path than requested. Resource path: %s, new download path: %s.", resourceId, resource.getFullFilePath(), downloadObject.getFilePath());

                remove(resourceId);
                resource = null;
            } else if (listener != null) {
                listener.onResourceReady(resourceId, state);
            }
        }

        if (resource == null) {
            try {
                _pending.put(new DownloadArgs(downloadObject, listener, state, timeout));
            } catch (InterruptedException e) {
                // The request never reached the queue, so its listener is told here with reason
                // INTERRUPTED.
                if (listener != null) {
                    listener.onResourceFailed(resourceId, DownloadFailReason.INTERRUPTED, state);
                }
            }
        }
    }

    /**
     * Map first, then the cache; a cache hit counts only if its file still exists, and is then
     * copied into the map.
     */
    private Resource getResource(String resourceId) {
        synchronized (_resources) {
            Resource resource = _resources.get(resourceId);
            if (resource == null) {
                resource = _cache.get(resourceId);
                if (resource != null) {
                    // If the file exists in our cache but not in our hashmap,
                    // check the file system and make sure it still exists
                    File file = new File(resource.getFullFilePath());
                    if (!file.exists()) {
                        // If it doesn't, remove it from our cache
                        _cache.remove(resourceId);
                        resource = null;
                    } else {
                        // If it does, add it to our hashmap so the next lookup is
                        // faster
                        _resources.put(resourceId, resource);
                    }
                }
            } else {
                // Only map hits update the last usage; a resource loaded from the cache goes into
                // the map as the cache returned it.
                resource.setLastUsage();
            }
            return resource;
        }
    }

    private void downloadThread() {
        // get the next resource to download from the queue. block on get if
        // there is none
        // check in _downloading to see if the resource is already downloading
        // if not, call the downloader
        // if so, append self to listeners list

        while (true) {
            try {
                DownloadArgs args = _pending.take();

                final DownloadObject downloadObject = args.getDownloadObject();
                IResourceReadyListener listener = args.getListener();
                final Object state = args.getState();
                final int timeout = args.getTimeout();
                final String resourceId = downloadObject.getId();

                CompletionListener completionListener = null;
                // The existence check and the _downloading lookup share one lock with the
                // completion callbacks, so a download ending between them can neither be missed
                // nor started twice.
                synchronized (_downloading) {
                    // never download a resource that is already downloaded
                    Resource resource = getResource(resourceId);
                    // Checked again because an earlier queued entry for the same id may have
                    // finished since startDownloading looked.
                    if (resource != null) {
                        if (listener != null) {
                            listener.onResourceReady(resourceId, state);
                        }
                    } else {
                        CompletionListener currentListener = _downloading.get(resourceId);
                        if (currentListener != null) {
                            // listener is downloading. Add self as
                            // completion listener
                            currentListener.addChild(listener, state);
                        } else {
                            // listener isn't downloading. Start downloading
                            // and
                            // register listener
                            completionListener = new CompletionListener(downloadObject, listener, state);
                            _downloading.put(resourceId, completionListener);
                        }
                    }
                }

                // Dispatched after the lock is released, so the queue thread never holds
                // _downloading while handing work to the pool.
                if (completionListener != null) {
                    final CompletionListener newListener = completionListener;
                    _executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The downloader reports through newListener, which stores the result
                            // and tells every joined listener.
                            _downloader.download(downloadObject, newListener, state, timeout);
                        }
                    });
                }
            } catch (InterruptedException e) {
                // log error and end thread
                _log.error("Download thread was interrupted. Exiting.");
                return;
            }
            catch (Exception e) {
                _log.exception(e, "downloadThread");
            }
        }
    }

    @Override
    public Resource getFromCache(String id) {
        return getResource(id);
    }

    @Override
    public void remove(String id) {
        // Leaves _downloading alone, so a running download of this id still stores its result when
        // it ends.
        synchronized (_resources) {
            _resources.remove(id);
            _cache.remove(id);
        }
    }

    @Override
    public void clearCache() {
        // Takes _downloading before _resources, the same order as the completion path, which calls
        // putResource while holding _downloading.
        synchronized (_downloading) {
            synchronized (_resources) {
                _resources.clear();
                _cache.clear();
            }
            cachedResources = 0;
        }
    }

    @Override
    public void clearMetrics() {
        // Resets the counter under _downloading, the lock onDownloadComplete increments it under;
        // _failed is cleared under its own lock.
        synchronized (_downloading) {
            successfulDownloads = 0;
            synchronized (_failed) {
                _failed.clear();
            }
        }
    }

    @Override
    public boolean isDownloaded(String resourceId) {
        // True only when the map or the cache holds the id and its file still exists; a download
        // in progress counts as not downloaded.
        return getResource(resourceId) != null;
    }

    /**
     * This class is the listener passed to the Downloader. We need to maintain
     * a collection of listeners in case the resource we're downloading is
     * requested multiple times.
     */
    private class CompletionListener implements IDownloadCompletionListener {
        private final DownloadObject _downloadObject;
        /**
         * Kept in step with _childStates: index i of each list belongs to the same request.
         */
        private final List<IResourceReadyListener> _children;
        private final List<Object> _childStates;

        public CompletionListener(DownloadObject downloadObject, IResourceReadyListener child, Object state) {
            _downloadObject = downloadObject;
            _children = new ArrayList<IResourceReadyListener>();
            _childStates = new ArrayList<Object>();
            addChild(child, state);
        }

        public DownloadObject getDownloadObject() {
            return _downloadObject;
        }

        /**
         * A null listener is skipped, so fire-and-forget requests that join a download add
         * nothing.
         */
        public void addChild(IResourceReadyListener child, Object state) {
            if (child != null) {
                _children.add(child);
                _childStates.add(state);
            }
        }

        @Override
        public void onDownloadComplete(DownloadObject downloadObject, Object state) {
            final String resourceId = downloadObject.getId();
            // The resource is stored before the id leaves _downloading, so the queue thread sees
            // the id as either downloading or present, never neither.
            synchronized (_downloading) {
                // add resource to hashmap AND cache
                putResource(downloadObject);
                successfulDownloads++;
                _metricProvider.increment(MetricCategory.Download, "SuccessfulDownloads");

                // The byte count is the size of the file at the download path once the download
                // has finished.
                long bytes = new File(downloadObject.getFilePath()).length();
                _metricProvider.increment(MetricCategory.Download, "BytesDownloaded", bytes);

                // also remove from mapping
                _downloading.remove(resourceId);
            }

            // update all listeners
            for (int i = 0; i < _children.size(); i++) {
                // Runs after the lock is released; the list no longer changes, since addChild is
                // only called while the id is in _downloading.
                _children.get(i).onResourceReady(resourceId, _childStates.get(i));
            }
        }

        @Override
        public void onDownloadFailed(DownloadObject downloadObject, Object state) {
            final String resourceId = downloadObject.getId();
            synchronized (_downloading) {
                // remove download failed resource
                _downloading.remove(resourceId);
            }

            // update all listeners with failed status
            DownloadFailReason reason = downloadObject.getDownloadFailedReason();
            // INVALID_FILE failures are neither kept nor posted as metrics, but listeners still
            // receive the reason.
            if (reason != DownloadFailReason.INVALID_FILE) {
                synchronized (_failed) {
                    _failed.add(downloadObject);
                    _metricProvider.post(MetricCategory.Download, "FailedDownload", String.format("Download from '%s' failed with reason '%s'.", downloadObject.getUrl(), downloadObject.getDownloadFailedReason()));
                }
            }
            for (int i = 0; i < _children.size(); i++) {
                _children.get(i).onResourceFailed(resourceId, reason, _childStates.get(i));
            }
        }
    }

    /**
     * Replacing an existing id removes it from map and cache first, so cachedResources goes down
     * one and up one and stays the same.
     */
    public void putResource(DownloadObject downloadObject) {
        String resourceId = downloadObject.getId();
        synchronized (_resources) {
            if (_resources.get(resourceId) != null) {
                _resources.remove(resourceId);
                _cache.remove(resourceId);
                cachedResources--;
            }

            Resource resource = Resource.create(downloadObject);
            _resources.put(resourceId, resource);
            _cache.put(resource);
            cachedResources++;
        }
    }

    /**
     * Read without a lock; the value can lag an increment made on a pool thread.
     */
    public int getSuccessfulDownloads() {
        return successfulDownloads;
    }

    public List<DownloadObject> getFailedDownloads() {
        synchronized (_failed) {
            // A copy, so a download failing meanwhile does not change the list being read.
            return Collections.unmodifiableList(new ArrayList<DownloadObject>(_failed));
        }
    }

    /**
     * Queued entries come first, then running ones; an id queued more than once appears once per
     * entry.
     */
    public List<DownloadObject> getDownloads() {
        List<DownloadObject> downloads = new ArrayList<DownloadObject>();

        synchronized (_pending) {
            for (DownloadArgs downloadArgs : _pending) {
                downloads.add(downloadArgs.getDownloadObject());
            }
        }

        synchronized (_downloading) {
            for (CompletionListener completionListener : _downloading.values()) {
                downloads.add(completionListener.getDownloadObject());
            }
        }

        return downloads;
    }

    public int getCachedResources() {
        return cachedResources;
    }

    /**
     * One queued request: what to download, whom to tell, the state to return and the timeout for
     * the downloader.
     */
    private class DownloadArgs {
        private final DownloadObject _downloadObject;
        private final IResourceReadyListener _listener;
        private final Object _state;
        private final int _timeout;

        public DownloadArgs(DownloadObject downloadObject, IResourceReadyListener listener, Object state, int timeout) {
            _downloadObject = downloadObject;
            _listener = listener;
            _state = state;
            _timeout = timeout;
        }

        public DownloadObject getDownloadObject() {
            return _downloadObject;
        }

        public IResourceReadyListener getListener() {
            return _listener;
        }

        public Object getState() {
            return _state;
        }

        public int getTimeout() {
            return _timeout;
        }
    }

    /**
     * Reports cachedResources as it is at the moment the metric provider asks.
     */
    private class ValueMetricProvider implements IValueMetricProvider {
        @Override
        public List<ValueMetric> getValues() {
            List<ValueMetric> metrics = new ArrayList<ValueMetric>();
            metrics.add(new ValueMetric(MetricCategory.Download, "TotalResources", cachedResources));
            return metrics;
        }
    }
}

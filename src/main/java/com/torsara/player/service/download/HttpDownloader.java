package com.torsara.player.service.download;

import com.torsara.common.logging.ILog;
import com.torsara.sdk.interfaces.DownloadFailReason;
import com.torsara.sdk.model.resource.DownloadObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * IDownloader that GETs the url through an IHttpClient and writes the body to the object's file
 * path. Fail reasons: no response INVALID_HOST, a non-2xx status UNKNOWN, an empty body
 * INVALID_FILE, a folder that can't be made INVALID_DIRECTORY, a read or write error IO_ERROR.
 */
public class HttpDownloader implements IDownloader {
    private final IHttpClient _client;
    private final ILog _log;

    public HttpDownloader(IHttpClient client, ILog log) {
        _client = client;
        _log = log.getSubLog(this);
    }

    @Override
    public void download(DownloadObject downloadObject, IDownloadCompletionListener listener, Object state, int timeout) {
        // Null means success; any other value is reported through onDownloadFailed.
        DownloadFailReason reason;
        HttpResponse response = null;
        try {
            response = _client.execute(downloadObject.getUrl(), timeout);
            reason = save(response, downloadObject);
        } catch (IOException | RuntimeException e) {
            // Any exception still ends in a listener call, so a waiting get() is always released.
            _log.exception(e, "download");
            reason = e instanceof IOException ? DownloadFailReason.IO_ERROR : DownloadFailReason.UNKNOWN;
        } finally {
            // Runs even when execute threw or returned null; release ignores a null response.
            release(response);
        }

        // The listener is called outside the try, so an exception it throws is not turned into a
        // second, failed call.
        if (reason == null) {
            listener.onDownloadComplete(downloadObject, state);
        } else {
            downloadObject.setDownloadFailedReason(reason);
            _log.warn("Download from '%s' failed with reason '%s'.", downloadObject.getUrl(), reason);
            listener.onDownloadFailed(downloadObject, state);
        }
    }

    /**
     * Writes the body and records its size; returns the fail reason, or null on success.
     */
    private DownloadFailReason save(HttpResponse response, DownloadObject downloadObject) throws IOException {
        if (response == null) {
            return DownloadFailReason.INVALID_HOST;
        }

        int status = response.getStatusLine().getStatusCode();
        // Only a 2xx status counts as success; a redirect or error status fails with UNKNOWN.
        if (status < 200 || status >= 300) {
            _log.warn("'%s' answered with status %d.", downloadObject.getUrl(), status);
            return DownloadFailReason.UNKNOWN;
        }

        HttpEntity entity = response.getEntity();
        if (entity == null) {
            return DownloadFailReason.INVALID_FILE;
        }

        File file = new File(downloadObject.getFilePath());
        // Made absolute so a bare file name still has a parent folder instead of null.
        File folder = file.getAbsoluteFile().getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return DownloadFailReason.INVALID_DIRECTORY;
        }

        long bytes;
        try (InputStream content = entity.getContent()) {
            // REPLACE_EXISTING overwrites an earlier file at the path instead of failing.
            bytes = Files.copy(content, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A partly written file is not left behind to be taken for a download.
            file.delete();
            throw e;
        }
        // An empty body counts as no file, and the empty file is removed.
        if (bytes == 0) {
            file.delete();
            return DownloadFailReason.INVALID_FILE;
        }

        // The size is the byte count as decimal text, e.g. "1048576" for 1 MiB.
        downloadObject.setSize(String.valueOf(bytes));
        return null;
    }

    private static void release(HttpResponse response) {
        if (response != null) {
            // Reads any rest of the body so the connection is freed; a null entity is ignored.
            EntityUtils.consumeQuietly(response.getEntity());
            if (response instanceof Closeable) {
                IOUtils.closeQuietly((Closeable) response);
            }
        }
    }
}

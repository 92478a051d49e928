package com.torsara.player.service.download;

import com.torsara.common.logging.ILog;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;

/**
 * Single shared instance; requests queue on one download thread and run on at most MAX_CONCURRENT
 * executor threads.
 */
@Singleton
public class DesktopHttpClient implements IHttpClient {
    private final ILog _log;
    // One client for all calls, so its pooled connections are reused and not left open per call.
    private final HttpClient _client = HttpClients.custom().setSSLSocketFactory(SSLConnectionSocketFactory.getSocketFactory()).build();

    @Inject
    public DesktopHttpClient(ILog log) {
        _log = log.getSubLog(this);
    }

    @Override
    public HttpResponse execute(String url, int timeout) {
        try {
            HttpGet httpGet = new HttpGet(url);
            RequestConfig requestConfig;
            // A timeout of zero or less means no custom limits, so the client's default request
            // config applies; a positive value is in seconds, so 30 becomes 30000 ms for both
            // socket and connect timeouts.
            if (timeout > 0) {
                requestConfig = RequestConfig.custom()
                        .setSocketTimeout(timeout * 1000)
                        .setConnectTimeout(timeout * 1000)
                        .build();
            } else {
                requestConfig = RequestConfig.DEFAULT;
            }
            httpGet.setConfig(requestConfig);

            // The response is returned unconsumed, so the caller owns reading and releasing its
            // entity, which hands the connection back to the pool.
            return _client.execute(httpGet);
        } catch (Exception exception) {
            // Any failure, including a malformed URL or a network error, is logged and turned into
            // a null return rather than thrown.
            _log.exception(exception, "execute");
        }
        return null;
    }
}

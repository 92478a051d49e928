package com.torsara.player.service.download;

import org.apache.http.HttpResponse;

/**
 * Issues HTTP GETs; the caller releases the returned response.
 */
public interface IHttpClient {

    /**
     * Returns null when no response could be had; timeout is in seconds, zero or less for the
     * default.
     */
    HttpResponse execute(String url, int timeout);
}

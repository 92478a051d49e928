/*
 * Base for download tests. Before each test it starts an HttpServer on a free loopback port that
 * answers any path from the files map, counting requests and the client ports they come from;
 * after each test it stops the server. Subclasses put bodies into files, build URLs with url and
 * make services with newService, then assert on the requests and connections counters.
 */
package com.torsara.player.service.download;

import com.sun.net.httpserver.HttpServer;
import com.torsara.common.logging.ConsoleLog;
import com.torsara.common.logging.ILog;
import com.torsara.utilities.metric.MetricProvider;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Serves files from a local HTTP server and builds DownloadServices wired with the real classes.
 */
public abstract class DownloadTestBase {
    /**
     * Gives each test its own folder, removed afterwards, to use as the service root.
     */
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    @Rule
    public final Timeout timeout = Timeout.seconds(30);

    /** Bodies by request path; any other path answers 404. */
    protected final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /**
     * Counts every request that reached the server, 404s included. Tests use it to show that a
     * cached file was not fetched again.
     */
    protected final AtomicInteger requests = new AtomicInteger();
    /** The client ports that requests came from, one for each connection. */
    protected final Set<Integer> connections = ConcurrentHashMap.newKeySet();
    private HttpServer _server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 takes the system default.
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        _server.createContext("/", exchange -> {
            requests.incrementAndGet();
            connections.add(exchange.getRemoteAddress().getPort());
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body, as the 404 does; otherwise the exact byte count is
            // sent as the content length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the body stream ends the exchange, for a 404 as well, so the connection can
            // serve the next request.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        _server.start();
    }

    @After
    public void stopServer() {
        _server.stop(0);
    }

    protected String url(String path) {
        return "http://127.0.0.1:" + _server.getAddress().getPort() + path;
    }

    /** A new service on the given root, as the harness makes one. */
    protected DownloadService newService(File root) {
        ILog log = new ConsoleLog("test");
        // Each call builds its own downloader, cache and metric provider, so services share only
        // what lives under the root.
        DownloadService service = new DownloadService(new HttpDownloader(new DesktopHttpClient(log), log), new FileResourceCache(), new MetricProvider(), log);
        // The service gets the root path. Two services on one root see the same downloaded files
        // and cache, as the cache tests rely on.
        service.initialize(root.getPath());
        return service;
    }
}

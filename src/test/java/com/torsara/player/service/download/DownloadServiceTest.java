/*
 * Tests DownloadService against the local HTTP server from DownloadTestBase, making a fresh
 * service on the test's temporary root each time. The tests check the file and size a finished
 * download returns and that two downloads share one connection. They also check that concurrent
 * starts of one URL cause a single request, and how failures map to DownloadFailReason and are
 * recorded. Finally, they check how the on-disk cache carries over to a new service on the same
 * root, or drops an entry whose file was deleted.
 */
package com.torsara.player.service.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torsara.sdk.interfaces.DownloadFailReason;
import com.torsara.sdk.model.resource.Request;
import com.torsara.sdk.model.resource.Resource;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class DownloadServiceTest extends DownloadTestBase {
    /**
     * Only the content and length of these bytes are compared, so they need not form a real image.
     */
    private static final byte[] IMAGE = "not really a png".getBytes(StandardCharsets.UTF_8);

    @Test
    public void getDownloadsTheFileAndReturnsItsResource() throws Exception {
        files.put("/a.png", IMAGE);

        Resource resource = newService(temp.getRoot()).get(url("/a.png"), 5);

        assertArrayEquals(IMAGE, Files.readAllBytes(Paths.get(resource.getFullFilePath())));
        // The size is the length as a decimal string, for example "16" for these bytes.
        assertEquals(String.valueOf(IMAGE.length), resource.getSize());
    }

    @Test
    public void downloadsShareOneConnection() throws Exception {
        files.put("/a.png", IMAGE);
        files.put("/b.png", IMAGE);
        DownloadService service = newService(temp.getRoot());

        service.get(url("/a.png"), 5);
        service.get(url("/b.png"), 5);

        // connections holds client ports. A single port after two downloads means the second
        // request went over the first socket.
        assertEquals(1, connections.size());
    }

    @Test
    public void startReportsReadyAndDownloadsTheSameUrlOnce() throws Exception {
        files.put("/a.png", IMAGE);
        DownloadService service = newService(temp.getRoot());
        // A thread-safe list is used since the callbacks may run off the test thread. The latch
        // counts one outcome per start.
        List<String> outcomes = new CopyOnWriteArrayList<String>();
        CountDownLatch done = new CountDownLatch(2);
        IResourceReadyListener listener = new IResourceReadyListener() {
            public void onResourceReady(String id, Object state) {
                outcomes.add("ready " + state);
                done.countDown();
            }

            public void onResourceFailed(String id, DownloadFailReason reason, Object state) {
                outcomes.add(reason + " " + state);
                done.countDown();
            }
        };

        service.start(url("/a.png"), listener, "first");
        // The second start for the same URL must not lead to a second request, as the check on
        // requests below shows.
        service.start(url("/a.png"), listener, "second");
        done.await();

        // Each listener gets back its own state, also when it joined a download under way.
        assertEquals(new HashSet<String>(Arrays.asList("ready first", "ready second")), new HashSet<String>(outcomes));
        assertTrue(service.isDownloaded(url("/a.png")));
        // Two starts led to one request, so the second one joined the first download or found its
        // file.
        assertEquals(1, requests.get());
    }

    @Test
    public void missingFileFailsWithUnknown() throws Exception {
        // The server answers 404 for paths not in files, and that maps to UNKNOWN.
        assertFails(url("/missing.png"), DownloadFailReason.UNKNOWN);
    }

    @Test
    public void refusedConnectionFailsWithInvalidHost() throws Exception {
        int closedPort;
        // Port 0 lets the system choose a free port. Closing the socket at once leaves a port on
        // which connections are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertFails("http://127.0.0.1:" + closedPort + "/a.png", DownloadFailReason.INVALID_HOST);
    }

    @Test
    public void getThatJoinsAFailingDownloadThrows() throws Exception {
        // The socket is never accepted, so a connection can be queued but no response ever
        // arrives, and the download waits until the socket is closed.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + silent.getLocalPort() + "/a.png";
        DownloadService service = newService(temp.getRoot());
        service.start(new Request(url));
        // The server never answers; closing it fails the download that the get below joins.
        new Thread(() -> {
            try {
                Thread.sleep(500);
                silent.close();
            } catch (Exception ignore) {
            }
        }).start();
        try {
            // Must throw the failure of the joined download. A closed listening socket is expected
            // to surface as INVALID_HOST, the same reason as a refused connection.
            service.get(url, 5);
            fail("Download of " + url + " succeeded.");
        } catch (DownloadException e) {
            assertEquals(DownloadFailReason.INVALID_HOST, e.getReason());
        }
    }

    @Test
    public void cacheSurvivesANewServiceOnTheSameRoot() throws Exception {
        files.put("/a.png", IMAGE);
        Resource first = newService(temp.getRoot()).get(url("/a.png"), 5);

        // The second service on the same root finds the first one's file, so the server still sees
        // a single request.
        Resource again = newService(temp.getRoot()).get(url("/a.png"), 5);

        assertEquals(first.getFullFilePath(), again.getFullFilePath());
        assertEquals(1, requests.get());
    }

    @Test
    public void cacheDropsAnEntryWhoseFileIsGone() throws Exception {
        files.put("/a.png", IMAGE);
        Resource first = newService(temp.getRoot()).get(url("/a.png"), 5);
        // The file behind the cache entry is removed, so the next service on this root must treat
        // the entry as missing.
        assertTrue(new File(first.getFullFilePath()).delete());

        DownloadService service = newService(temp.getRoot());

        assertFalse(service.isDownloaded(url("/a.png")));
        Resource again = service.get(url("/a.png"), 5);
        assertArrayEquals(IMAGE, Files.readAllBytes(Paths.get(again.getFullFilePath())));
        // One request for the first download and one for the repeat after the cache dropped its
        // entry.
        assertEquals(2, requests.get());
    }

    /**
     * Shared check for failing URLs. get must throw DownloadException with the expected reason,
     * the service must list exactly that URL as failed, and isDownloaded must stay false.
     */
    private void assertFails(String url, DownloadFailReason expected) throws Exception {
        DownloadService service = newService(temp.getRoot());
        try {
            service.get(url, 5);
            fail("Download of " + url + " succeeded.");
        } catch (DownloadException e) {
            assertEquals(expected, e.getReason());
        }
        assertEquals(1, service.getFailedDownloads().size());
        assertEquals(url, service.getFailedDownloads().get(0).getUrl());
        assertFalse(service.isDownloaded(url));
    }
}

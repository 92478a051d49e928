/*
 * Builds a BufferedVideo over a FrameGrabber whose start and grab both throw. It checks that the
 * buffer still reports full and then hands out no frame. The latch ties the test to the listener's
 * bufferFull call, which may arrive from another thread.
 */
package com.torsara.player.video;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacv.FrameGrabber;
import org.junit.Test;

/**
 * The frame ring over a grabber whose source can't be read; needs no natives.
 */
public class BufferedVideoTest {

    @Test(timeout = 10000)
    public void unreadableSourceEndsWithNoFrame() throws Exception {
        FrameGrabber unreadable = new FrameGrabber() {
            public void start() throws Exception { throw new Exception("no such file"); }
            public void stop() {}
            public void trigger() {}
            public opencv_core.IplImage grab() throws Exception { throw new Exception("not started"); }
            public void release() {}
        };
        CountDownLatch filled = new CountDownLatch(1);
        BufferedVideo video = new BufferedVideo(unreadable, new BufferedVideo.IBufferListener() {
            public void buffering() {}
            public void bufferFull() { filled.countDown(); }
        });

        // A source that fails must still end buffering, or anyone waiting for bufferFull would
        // wait until the timeout.
        assertTrue(filled.await(5, TimeUnit.SECONDS));
        // With nothing buffered, asking for the frame at 0.1 gives null rather than throwing.
        assertNull(video.get(0.1));
    }
}

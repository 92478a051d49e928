/*
 * Plays a clip through DesktopVideoPlayer in a 128x96 window. The render loop clears to black,
 * lets the player draw and, while playback runs, copies the 64x48 rectangle the video was placed
 * in. The test copies the clip into a temporary folder under external storage and sets the video
 * on the GL thread. Playback starts from the prepared callback. The test then waits on a queue for
 * prepared and complete events and checks the first texture's size and how much of the copied
 * rectangle is lit.
 */
package com.torsara.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ScreenUtils;
import com.torsara.sdk.interfaces.IVideoListener;
import com.torsara.sdk.model.video.VideoPlayback;
import com.torsara.test.Window;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * A one-second 64x48 clip (test data made with ffmpeg) played by the player as a hosted game uses
 * it, in a real window; needs the FFmpeg natives, which exist for x86_64 only.
 */
public class DesktopVideoPlayerTest {
    /**
     * Listener events in order of arrival, so the test thread can poll for each one with a
     * timeout.
     */
    private final BlockingQueue<String> _calls = new LinkedBlockingQueue<String>();
    /**
     * The last copy of the video rectangle, written on the GL thread and read after completion.
     */
    private volatile byte[] _frame;
    /**
     * Set on prepared and cleared on complete, so _frame keeps the last rectangle copied during
     * playback.
     */
    private volatile boolean _playing;

    @Test(timeout = 120000)
    public void playsAClipToCompletion() throws Exception {
        DesktopVideoPlayer player = new DesktopVideoPlayer();
        LwjglApplication app = Window.open(new ApplicationAdapter() {
            @Override
            public void create() {
                player.initialize();
                // The player learns the window size, 128 by 96, before any video is set.
                player.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }

            @Override
            public void render() {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                player.renderVideo();
                if (_playing) {
                    // Reads the rectangle given to setVideo: x 10, y 20, 64 wide and 48 high, in
                    // GL coordinates counted from the bottom left.
                    _frame = ScreenUtils.getFrameBufferPixels(10, 20, 64, 48, false);
                }
            }
        }, 128, 96);
        // The player reads local paths relative to the external storage root.
        Path folder = Files.createTempDirectory(Paths.get(Gdx.files.getExternalStoragePath()), "video-test");
        try (InputStream clip = getClass().getResourceAsStream("/video/clip.mp4")) {
            Files.copy(clip, folder.resolve("clip.mp4"));
            // The folder's own name joined with the file name gives the path, relative to the
            // storage root.
            VideoPlayback playback = new VideoPlayback(folder.getFileName() + File.separator + "clip.mp4", "clip", null);
            player.addVideoListener(new IVideoListener() {
                public void onVideoPrepared(VideoPlayback video) {
                    _calls.add("prepared");
                    _playing = true;
                    // Playback begins only after prepared has been queued, so complete cannot
                    // reach the queue ahead of it.
                    player.startPlayback(video, 0);
                }
                public void onVideoComplete(VideoPlayback video) {
                    _playing = false;
                    _calls.add("complete");
                }
                public void onVideoError(VideoPlayback video, String error) { _calls.add("error " + error); }
            });
            // setVideo runs on the GL thread, with the same rectangle the render loop reads back.
            Gdx.app.postRunnable(() -> player.setVideo(playback, 10, 20, 64, 48));

            // Each poll waits for the next event in turn. An error event, or null after a timeout,
            // fails the comparison.
            assertEquals("prepared", _calls.poll(60, TimeUnit.SECONDS));
            assertEquals("complete", _calls.poll(30, TimeUnit.SECONDS));
            Texture first = player.getFirstTexture();
            assertNotNull(first);
            // The first texture has the clip's size, 64 by 48, matching the rectangle.
            assertEquals(64, first.getWidth());
            assertEquals(48, first.getHeight());
            // The window is cleared to black, so lit pixels in the rectangle are the clip's.
            int lit = 0;
            for (int i = 0; i < _frame.length; i += 4) {
                // The OR of red, green and blue is non-zero for any pixel that is not pure black;
                // alpha is skipped.
                lit += (_frame[i] | _frame[i + 1] | _frame[i + 2]) != 0 ? 1 : 0;
            }
            // More than 1536 of the 3072 pixels in the rectangle must be lit.
            assertTrue("frames are drawn in the given rectangle", lit > 64 * 48 / 2);
        } finally {
            app.exit();
            // Removes the copied clip even when an assertion fails; deleteQuietly swallows any
            // error while deleting.
            FileUtils.deleteQuietly(folder.toFile());
        }
    }
}

/*
 * Plays a local video file into a libGDX texture: FFmpegFrameGrabber decodes it, BufferedVideo
 * buffers the frames on its own thread, and drawFrame uploads each frame with raw GL calls before
 * the SpriteBatch draws it. The expected order is initialize, then resize, then setVideo, then
 * renderVideo on every frame. The first renderVideo call runs prepare, which starts the grabber,
 * builds the first-frame texture and the buffer thread, and notifies onVideoPrepared. It leaves
 * rendering off until startPlayback. When the buffer returns null, the drawn region is captured as
 * the last frame and listeners get onVideoComplete.
 */
package com.torsara.player.video;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.torsara.player.hosting.video.IVideoRenderer;
import com.torsara.sdk.interfaces.IVideoListener;
import com.torsara.sdk.interfaces.IVideoPlayer;
import com.torsara.sdk.model.video.VideoPlayback;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacpp.opencv_imgproc;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

public class DesktopVideoPlayer implements IVideoRenderer, IVideoPlayer, BufferedVideo.IBufferListener {

    /**
     * Desktop OpenGL enum values for BGR pixel data and for the unpack row length, used only by
     * drawFrame.
     */
    private static final int GL_BGR = 32992;
    private static final int GL_UNPACK_ROW_LENGTH = 3314;

    private final List<IVideoListener> _videoListeners = new ArrayList<IVideoListener>();

    private FrameGrabber _grabber;
    private Sprite _currentFrame;
    private float _x;
    private float _y;
    private float _width;
    private float _height;
    private int _align;
    private int _imgWidth;
    private int _imgHeight;
    /**
     * renderVideo picks its branch from these flags: _isRendering gates all work, _isBuffering
     * redraws the held frame, and _isPrepared advances playback; with neither of the last two set,
     * prepare runs.
     */
    private boolean _isRendering;
    private boolean _isPrepared;
    private boolean _isBuffering;
    private boolean _lastFrame;

    private VideoPlayback _playback;

    private SpriteBatch _spriteBatch;
    private Texture _tex;
    private Texture _firstFrameTexture;
    private Pixmap _firstFramePixmap;

    /**
     * Reused on each drawFrame call to save the GL unpack state so it can be restored after the
     * upload.
     */
    private final IntBuffer _unpackAlignment = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asIntBuffer();
    private final IntBuffer _unpackRowLength = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asIntBuffer();

    /**
     * Row length in pixels, not bytes, since GL_UNPACK_ROW_LENGTH counts pixels.
     */
    private int _newUnpackRowLength;
    private BufferedVideo _videoBuffer;

    @Override
    public void setVideo(final VideoPlayback videoPlaybackResource, final float x, final float y, final float width, final float height) {

        String path = Gdx.files.getExternalStoragePath() + videoPlaybackResource.getLocalPath();

        _x = x;
        _y = y;
        _width = width;
        _height = height;
        _playback = videoPlaybackResource;

        try {
            // Dispose of any old objects
            stopBuffering();
            tryDispose(_grabber);

            // Create and Set up FrameGrabber
            FrameGrabber.init();
            _grabber = new FFmpegFrameGrabber(path);

            // Create and Set up the texture
            tryDispose(_tex);
            _tex = new Texture((int) _width, (int) _height, Pixmap.Format.RGBA8888);

            // Clearing _isPrepared and _isBuffering makes the next renderVideo call run prepare
            // for the new file.
            _isBuffering = false;
            _isPrepared = false;
            _lastFrame = false;
            _isRendering = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPlayback(VideoPlayback videoPlaybackResource, int startTime) {

        // Set rendering to true
        _isRendering = true;
    }

    @Override
    public void stopPlayback(VideoPlayback videoPlaybackResource) {

        try {
            _isRendering = false;
            // The buffer thread is joined before the grabber is stopped, so it no longer grabs
            // from it.
            stopBuffering();
            _grabber.stop();
            _grabber.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isVideoComplete() {

        return false; // TODO : Figure this out
    }

    @Override
    public Texture getFirstTexture() {

        return _firstFrameTexture;
    }

    @Override
    public Texture getCurrentTexture() {

        return _currentFrame.getTexture();
    }

    @Override
    public int getVideoDuration() {

        // In milliseconds: the grabber's microseconds overflow an int past about 35 minutes.
        return (int) (_grabber.getLengthInTime() / 1000);
    }

    @Override
    public void addVideoListener(IVideoListener newListener) {

        _videoListeners.add(newListener);
    }

    @Override
    public void removeVideoListener(IVideoListener listener) {

        _videoListeners.remove(listener);
    }

    @Override
    public void renderVideo() {

        if (!_isRendering) {
        } else if (_isBuffering) {
            // While the buffer thread refills, the held frame is redrawn without advancing time;
            // getCurrent returns null before any frame exists, and then nothing is drawn.
            final ByteBuffer buffer = _videoBuffer.getCurrent();
            if (buffer != null) renderFrame(buffer);
        } else if (_isPrepared) {
            // Frame times are in seconds (multiples of 1 / frame rate). At 25 fps with a 0.016 s
            // delta, the frame stamped 0.04 is returned for two calls and passed on the third,
            // when the current time reaches 0.048.
            renderFrame(_videoBuffer.get(Gdx.graphics.getRawDeltaTime()));
        } else {
            prepare();
        }
    }

    private void renderFrame(final ByteBuffer buffer) {

        try {
            _spriteBatch.begin();

            if (buffer != null)
                drawFrame(buffer, _tex);
            else
                // We're done.
                _lastFrame = true;

            // The texture is drawn even when no new frame was uploaded, so the previous frame
            // stays on screen.
            _spriteBatch.draw(_tex, _x, _y);

        } catch (Exception ignore) {
            _lastFrame = true;
        } finally {
            _spriteBatch.end();
        }

        // Playback ends here; the screen capture keeps the final image available through
        // getCurrentTexture.
        if (_lastFrame) {
            _isRendering = false;
            getLastFrame();
            notifyComplete();
        }
    }

    private void prepare() {

        // Rendering stays off after prepare returns, so frames only advance once startPlayback
        // sets it again.
        _isRendering = false;

        try {
            _grabber.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing can be played: listeners hear of the error, not of a prepared video.
            for (IVideoListener listener : _videoListeners) {
                listener.onVideoError(_playback, e.toString());
            }
            return;
        }
        getFirstFrame();

        // Set before the buffer exists so renderVideo uses getCurrent rather than get until the
        // buffer thread's first fill calls bufferFull.
        _isBuffering = true;
        _videoBuffer = new BufferedVideo(_grabber, this);

        notifyPrepared();
        _isPrepared = true;
    }

    private void getFirstFrame() {

        try {
            // dispose of the old pixmap and texture
            tryDispose(_firstFrameTexture);
            tryDispose(_firstFramePixmap);

            // Get the first frame
            opencv_core.IplImage image = _grabber.grab();
            _align = image.align();
            _imgWidth = image.width();
            _imgHeight = image.height();

            // For example, a widthStep of 1920 bytes with 3 channels gives a row length of 640
            // pixels.
            _newUnpackRowLength = image.widthStep() / image.nChannels();
            _firstFramePixmap = imageToPixmap(image);
            _firstFrameTexture = new Texture(_firstFramePixmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLastFrame() {

        try {
            // dispose of the old last frame
            tryDispose(_currentFrame);

            // Capture the last frame from the screen; the texture keeps its own copy of the pixels.
            Pixmap capture = ScreenUtils.getFrameBufferPixmap((int) _x, (int) _y, (int) _width, (int) _height);
            _currentFrame = new Sprite(new Texture(capture));
            capture.dispose();

        } catch (Exception e) {
            // If we can't get the last frame, mark playback as finished.
            _lastFrame = true;
        }
    }

    private static Pixmap imageToPixmap(opencv_core.IplImage img) {

        // Both calls change the grabbed image in place before its bytes are read.
        opencv_core.cvFlip(img);
        opencv_imgproc.cvCvtColor(img, img, opencv_imgproc.CV_BGR2RGB);
        ByteBuffer bb = img.getByteBuffer();

        byte[] bytes = new byte[bb.capacity()];
        bb.get(bytes);

        Pixmap pixmap = new Pixmap(img.width(), img.height(), SystemUtils.IS_OS_MAC ? Pixmap.Format.RGBA8888 : Pixmap.Format.RGB888);

        // Rows are copied one by one, leaving out the padding that ends each image row.
        int rowBytes = img.width() * img.nChannels();
        // If widthStep is 1928 while rowBytes is 1926, the two padding bytes at the end of each
        // row are skipped.
        for (int row = 0; row < img.height(); row++) {
            pixmap.getPixels().put(bytes, row * img.widthStep(), rowBytes);
        }
        // Rewinds the pixel buffer after the puts so the texture upload reads from the first
        // pixel.
        pixmap.getPixels().position(0);

        return pixmap;
    }

    private void drawFrame(final ByteBuffer buffer, final Texture texture) {

        // The OpenGL calls must be run inside the rendering thread.
        texture.bind();

        try {
            // The current unpack settings are saved so that the finally block can restore them for
            // other GL code.
            Gdx.gl.glGetIntegerv(GL20.GL_UNPACK_ALIGNMENT, _unpackAlignment);
            Gdx.gl.glGetIntegerv(GL_UNPACK_ROW_LENGTH, _unpackRowLength);

            Gdx.gl.glPixelStorei(GL20.GL_UNPACK_ALIGNMENT, _align);
            Gdx.gl.glPixelStorei(GL_UNPACK_ROW_LENGTH, _newUnpackRowLength);
            // The upload redefines the texture at the decoded image size, taking the grabber's BGR
            // bytes directly, so no per-frame conversion like imageToPixmap's is done.
            Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGB, _imgWidth, _imgHeight, 0, GL_BGR, GL20.GL_UNSIGNED_BYTE,
                    buffer.rewind());
        } finally {
            Gdx.gl.glPixelStorei(GL20.GL_UNPACK_ALIGNMENT, _unpackAlignment.get(0));
            Gdx.gl.glPixelStorei(GL_UNPACK_ROW_LENGTH, _unpackRowLength.get(0));

            // Resets the buffer positions so the next glGetIntegerv writes at index 0 again.
            _unpackAlignment.clear();
            _unpackRowLength.clear();
        }
    }

    private void notifyPrepared() {

        for (IVideoListener listener : _videoListeners) {
            listener.onVideoPrepared(_playback);
        }
    }

    private void notifyComplete() {

        for (IVideoListener listener : _videoListeners) {
            listener.onVideoComplete(_playback);
        }
    }

    @Override
    public void stopAllVideo() {

        // With a grabber, the screen is captured and the grabber is released and set to null.
        // Without one, only the state changes. If nothing is rendering, no listener is notified.
        if (_isRendering && _grabber != null) {
            getLastFrame();
            _isRendering = false;
            stopBuffering();
            tryDispose(_grabber);
            _grabber = null;
            notifyComplete();
        } else if (_isRendering) {
            _isRendering = false;
            notifyComplete();
        }
    }

    @Override
    public void dispose() {

        tryDispose(_firstFrameTexture);
        tryDispose(_firstFramePixmap);
        tryDispose(_tex);
        tryDispose(_currentFrame);
        stopBuffering();
        tryDispose(_grabber);
        tryDispose(_spriteBatch);
    }

    @Override
    public void initialize() {

        _spriteBatch = new SpriteBatch();
    }

    @Override
    public void resize(int width, int height) {

        // Centering the camera on half the size puts the origin at the bottom-left corner, so _x
        // and _y are window pixels.
        Camera newCamera = new OrthographicCamera(width, height);
        newCamera.position.set(width / 2f, height / 2f, 0f);
        newCamera.update();

        _spriteBatch.setProjectionMatrix(newCamera.combined);
        // Any video that is rendering ends on resize, and its listeners get onVideoComplete.
        stopAllVideo();
    }

    private void stopBuffering() {

        if (_videoBuffer != null)
            _videoBuffer.stop();
    }

    private static void tryDispose(Disposable toDispose) {

        if (toDispose != null) {
            try {
                toDispose.dispose();
            } catch (final Throwable ignore) {
            }
        }
    }

    /**
     * A Sprite is not Disposable, so its texture is disposed instead.
     */
    private static void tryDispose(Sprite toDispose) {

        if (toDispose != null) {
            try {
                toDispose.getTexture().dispose();
            } catch (final Throwable ignore) {
            }
        }
    }

    private static void tryDispose(FrameGrabber toRelease) {

        if (toRelease != null) {
            try {
                toRelease.release();
            } catch (final Throwable ignore) {
            }
        }
    }

    @Override
    public void buffering() {

        // Called from BufferedVideo's thread; renderVideo reads the flag on the render thread.
        _isBuffering = true;
    }

    @Override
    public void bufferFull() {

        _isBuffering = false;
    }
}

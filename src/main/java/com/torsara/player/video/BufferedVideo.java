package com.torsara.player.video;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacv.FrameGrabber;

/**
 * Handles the buffering of frames from an FFmpeg Frame Grabber and converts them to raw image data.
 * When the buffer is empty, notify a listener so it can pause the video until a new frame is available.
 */
public class BufferedVideo {

    /**
     * Ring size in frames; read and write indexes wrap modulo this value.
     */
    private static final int BUFFER_LENGTH = 60;

    private final List<Frame> _frames;
    private final FrameGrabber _grabber;
    private final IBufferListener _listener;
    private final Thread _bufferingThread;

    private double _currentTime;
    private double _writeTime;
    private double _frameDuration;
    private int _readPointer;
    private int _writePointer;
    private boolean _finished;
    private boolean _isBuffering;

    public BufferedVideo(FrameGrabber grabber, IBufferListener listener) {

        _frames = new ArrayList<Frame>(BUFFER_LENGTH);
        _grabber = grabber;
        _listener = listener;

        _finished = false;
        _readPointer = 0;
        // Starts at -1 so the first grab during the initial fill lands on slot 0.
        _writePointer = -1;
        _currentTime = 0d;

        // Frames are filled on a separate thread; get must not be called before the first fill
        // ends.
        _bufferingThread = new Thread(_bufferingProcess);
        _bufferingThread.start();
    }

    /**
     * Ends the buffering of a video that is left before its end and waits for its thread, so the
     * grabber can be released after this returns.
     */
    public void stop() {

        _finished = true;
        // Wakes the thread from a wait for a write permit.
        _bufferingThread.interrupt();
        try {
            _bufferingThread.join();
        } catch (InterruptedException ignore) {
        }
    }

    public ByteBuffer get(double delta) {

        // Playback clock in seconds, advanced by the caller's frame delta.
        _currentTime += delta;
        // No frame at all: the video could not be read.
        if (_readPointer >= _frames.size())
            return null;
        Frame nextFrame = _frames.get(_readPointer);

        // Skips every frame whose timestamp is already behind the clock, so a long delta drops
        // frames rather than showing them late.
        while (nextFrame.getTime() < _currentTime) {

            // Discard the current frame and move to the next one.
            _frames.get(_readPointer).discard();
            _readPointer = incrementBuffer(_readPointer);

            // Only true while the ring is not yet full, i.e. the video ended inside the first
            // fill.
            if (_readPointer >= _frames.size())
                // We're done.
                return null;

            // Is there a frame ready to read?
            nextFrame = _frames.get(_readPointer);
            if (!nextFrame.isReadable() && _finished)
                // We're done.
                return null;

            checkBuffering(nextFrame);
        }

        // Return the current buffer.
        return _frames.get(_readPointer).get();
    }

    public void checkBuffering(Frame frame) {

        // If the video isn't done yet and the next frame isn't ready,
        // indicate the video should wait for the next frame.
        if (!_finished && !frame.isReadable())
            needsToBuffer();
    }

    public ByteBuffer getCurrent() {

        // Null when the read index points past a partly filled ring.
        return _readPointer < _frames.size() ? _frames.get(_readPointer).get() : null;
    }

    private static int incrementBuffer(int current) {

        return (current + 1) % BUFFER_LENGTH;
    }

    private final Runnable _bufferingProcess = new Runnable() {
        @Override
        public void run() {

            // Fill the buffer.
            try {
                _grabber.restart();
            } catch (Exception ignore) {
                // Nothing can be grabbed, so the video ends with no frames.
                finished();
            }
            // Seconds per frame; at 25 fps this is 0.04.
            _frameDuration = 1d / _grabber.getFrameRate();
            // First frame is stamped one period in, so with 25 fps it becomes visible once the
            // clock passes 0.04.
            _writeTime = _frameDuration;

            // Initial fill appends frames in order; a grab failure ends the video and stops the
            // loop.
            for (int i = 0; i < BUFFER_LENGTH && !_finished; i++) {

                try {
                    opencv_core.IplImage image = _grabber.grab();
                    _writePointer++;
                    _frames.add(i, new Frame(image.getByteBuffer(), _writeTime));
                    _writeTime += _frameDuration;
                } catch (Exception ignore) {
                    finished();
                }
            }

            // Releases the listener from buffering once the first fill is done.
            fullBuffer();

            // Continuously read through the list of frames
            // and keep it full while there is more to play.
            while (!_finished) {
                try {
                    grabFrame();
                } catch (Exception ignore) {
                    finished();
                    // A reader that caught up waits on a discarded slot that is now never
                    // written: its read permit is handed back, so the reader sees the end.
                    Frame waiting = _frames.get(_readPointer);
                    if (!waiting.isReadable())
                        waiting._read.release();
                }
            }
        }
    };

    private void grabFrame() throws FrameGrabber.Exception {

        opencv_core.IplImage image = _grabber.grab();
        _writePointer = incrementBuffer(_writePointer);
        Frame frame = _frames.get(_writePointer);

        // A slot without a write permit means the writer caught the reader; while buffering,
        // playback is resumed before blocking.
        if (!frame.isWritable() && _isBuffering) {
            // The writer has caught up with the reader, so playback can resume.
            fullBuffer();
        }

        // Wait until the frame has been discarded by the reader.
        frame.put(image.getByteBuffer(), _writeTime);
        _writeTime += _frameDuration;
    }

    private void needsToBuffer() {

        _isBuffering = true;
        _listener.buffering();
    }

    private void fullBuffer() {

        _isBuffering = false;
        _listener.bufferFull();
    }

    private void finished() {

        _finished = true;
        fullBuffer();
    }

    private static class Frame {

        private final ByteBuffer _buffer;
        private double _time;

        /**
         * Starts readable and not writable: a new frame holds data until the reader discards it.
         */
        private final Semaphore _read = new Semaphore(1);
        private final Semaphore _write = new Semaphore(0);

        private Frame(ByteBuffer buffer, double time) {

            _time = time;
            // Copies into an owned direct buffer because the grabber reuses its image memory on
            // the next grab.
            _buffer = ByteBuffer.allocateDirect(buffer.capacity()).put(buffer);
        }

        private double getTime() {

            // Blocks while the slot is discarded and not yet refilled.
            acquire(_read);
            try {
                return _time;
            } finally {
                _read.release();
            }
        }

        private void discard() {

            // Keeps the read permit, so the slot reads as empty until put releases it.
            acquire(_read);
            _write.release();
        }

        private ByteBuffer get() {

            acquire(_read);
            try {
                return _buffer;
            } finally {
                _read.release();
            }
        }

        private void put(ByteBuffer buffer, double time) {

            acquire(_write);
            _time = time;
            _buffer.rewind();
            _buffer.put(buffer);
            _read.release();
        }

        private boolean isWritable() {

            return _write.availablePermits() > 0;
        }

        private boolean isReadable() {

            return _read.availablePermits() > 0;
        }

        private static void acquire(Semaphore s) {

            try {
                s.acquire();
            } catch (InterruptedException ignore) {
            }
        }
    }

    public static interface IBufferListener {

        public void buffering();

        public void bufferFull();
    }
}

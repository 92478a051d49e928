package com.torsara.player.hosting.video;

/**
 * Video playback driven by the host's render loop, on the libGDX thread.
 */
public interface IVideoRenderer {

    void initialize();

    /**
     * Draws the current video frame; called from the render loop each frame.
     */
    void renderVideo();

    void stopAllVideo();

    void resize(int width, int height);

    void dispose();
}

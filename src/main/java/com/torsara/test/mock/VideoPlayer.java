/*
 * Stands in for a video player that does nothing: setting, starting and stopping a video and
 * adding or removing listeners are all ignored, so no listener is ever called.
 */
package com.torsara.test.mock;

import com.badlogic.gdx.graphics.Texture;
import com.torsara.sdk.interfaces.IVideoListener;
import com.torsara.sdk.interfaces.IVideoPlayer;
import com.torsara.sdk.model.video.VideoPlayback;

public class VideoPlayer implements IVideoPlayer {
    @Override
    public void setVideo(VideoPlayback videoPlayback, float x, float y, float width, float height) {

    }

    @Override
    public void startPlayback(VideoPlayback item, int startTime) {

    }

    @Override
    public void stopPlayback(VideoPlayback item) {

    }

    @Override
    public boolean isVideoComplete() {
        // Always false, so code waiting on this player for completion never sees a video finish.
        return false;
    }

    @Override
    public Texture getFirstTexture() {
        return null;
    }

    @Override
    public Texture getCurrentTexture() {
        return null;
    }

    @Override
    public int getVideoDuration() {
        // Reports a fixed 15 whatever video was set, or if none was.
        return 15;
    }

    @Override
    public void addVideoListener(IVideoListener videoCompleteListener) {

    }

    @Override
    public void removeVideoListener(IVideoListener videoCompleteListener) {

    }
}

package com.torsara.sdk.interfaces;

import com.badlogic.gdx.graphics.Texture;
import com.torsara.sdk.model.video.VideoPlayback;

/** Video player interface for rendering video to texture */
public interface IVideoPlayer {

    /**
     * Set the video to play into the region defined by x,y,w,h
     */
	void setVideo(VideoPlayback playback, float x, float y, float w, float h);

    /**
     * Start the playback at the specified time
     */
    void startPlayback(VideoPlayback playback, int startTime);

    /**
     * Stop the playback
     */
    void stopPlayback(VideoPlayback playback);

    /** 
     * Return true if the video is complete, false otherwise
     */
    boolean isVideoComplete();

    /**
     * Return the first frame of the video
     */
    Texture getFirstTexture();

    /**
     * Return the current frame of the video
     */
    Texture getCurrentTexture();

    /**
     * Return the duration of the video
     */
    int getVideoDuration();

    /**
     * Add a listener for playback events
     */
    void addVideoListener(IVideoListener listener);

    /** 
     * Remove a playback event listener
     */
    void removeVideoListener(IVideoListener listener);
}

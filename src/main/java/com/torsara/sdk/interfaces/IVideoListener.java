package com.torsara.sdk.interfaces;

import com.torsara.sdk.model.video.VideoPlayback;

/**
 * Playback events from IVideoPlayer.
 */
public interface IVideoListener {

	/** Called when the player is ready to render */
	void onVideoPrepared(VideoPlayback playback);

	/** Called when the playback is complete */
	void onVideoComplete(VideoPlayback playback);

	/** Called when there is an error with the playback */
	void onVideoError(VideoPlayback playback, String error);
}

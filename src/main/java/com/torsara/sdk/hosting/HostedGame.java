/*
 * Base libGDX application listener that passes pause, resume, render, resize and dispose on to the
 * single current Screen, doing nothing while no screen is set. initialize records the orientation
 * and reports Ready to the host's status listener. setScreen swaps screens by hiding the old one,
 * then showing and sizing the new one, so each lifecycle call reaches only the screen set most
 * recently.
 */
package com.torsara.sdk.hosting;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.torsara.sdk.interfaces.IServiceProvider;
import com.torsara.sdk.model.social.SocialFeedDefinition;

import java.util.List;

/** Basic app implementation with utilities */
public abstract class HostedGame implements ApplicationListener {

	protected Screen _screen;
	protected boolean _isCreated;
	protected boolean _isLandscape;
	protected boolean _isPlaying;
	/**
	 * Defaults to true; this class only stores and returns it.
	 */
	protected boolean _canInterrupt = true;

	public void initialize(IServiceProvider serviceProvider, List<SocialFeedDefinition> feeds, boolean isLandscape, String language) {

		_isLandscape = isLandscape;

		// A null serviceProvider or status listener makes this throw NullPointerException.
		serviceProvider.getAppStatusListener().onStateChanged(AppState.Ready);
	}

	@Override
	public void pause() {

		_isPlaying = false;
		if (_screen != null) {
			_screen.pause();
		}
	}

	@Override
	public void resume() {

		_isPlaying = true;
		if (_screen != null) {
			_screen.resume();
		}
	}

	@Override
	public void render() {

		if (_screen != null) {
			_screen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void resize(int width, int height) {

		if (_screen != null) {
			_screen.resize(width, height);
		}
	}

	@Override
	public void dispose() {

		// Only hides the current screen; the reference is kept, and Screen.dispose is not called
		// here.
		if (_screen != null) {
			_screen.hide();
		}
	}

	public void setScreen(Screen screen) {

		// The old screen is hidden before the swap so that only one screen is shown at a time;
		// passing null just hides the current one.
		if (_screen != null) _screen.hide();
		_screen = screen;
		if (_screen != null) {
			_screen.show();
			// The new screen has missed any earlier resize calls, so it is sized to the current
			// window straight away.
			_screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public Screen getScreen() {

		return _screen;
	}

	public boolean isCreated() {

		return _isCreated;
	}

	public void setIsCreated(boolean isCreated) {

		_isCreated = isCreated;
	}

	public boolean isPlaying() {

		return _isPlaying;
	}

	public void setCanInterrupt(boolean canInterrupt) {

		_canInterrupt = canInterrupt;
	}

	public boolean canInterrupt() {

		return _canInterrupt;
	}

	/**
	 * Define a SDK version
	 * @return app version
	 */
	public abstract int getVersion();
}

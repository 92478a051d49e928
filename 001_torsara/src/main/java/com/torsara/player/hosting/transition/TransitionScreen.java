package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;
import com.torsara.common.logging.ILog;

public class TransitionScreen implements Screen {
	
	/**
	 * Read once when the class loads, so later window resizes do not change the buffer or slide
	 * sizes.
	 */
	public final static float screenWidth = Gdx.graphics.getWidth();
	public final static float screenHeight = Gdx.graphics.getHeight();

	private FrameBuffer _currentBuffer;
	private FrameBuffer _nextBuffer;
	private Sprite _currentSprite;
	private Sprite _nextSprite;
	SpriteBatch _spriteBatch;
	private TweenManager manager;
	private final TweenCallback _backgroundAnimationTweenComplete;
	private final ILog _log;

	public TransitionScreen(TweenCallback onAnimationComplete, ILog log) {
		_backgroundAnimationTweenComplete = onAnimationComplete;
		_log = log.getSubLog(this);
	}

	/**
	 * The buffers are created in show(), so this must run after show().
	 */
	public void setScreens(Screen current, Screen next){
		safeRenderToBuffer(_nextBuffer, next);
		safeRenderToBuffer(_currentBuffer, current);
		
		_nextSprite = new Sprite(_nextBuffer.getColorBufferTexture());
		// The next screen starts one screen width to the right, off screen, and the tween slides
		// it to 0,0.
		_nextSprite.setPosition(screenWidth, 0);
		// Framebuffer textures are stored upside down, so both sprites are flipped vertically.
		_nextSprite.flip(false, true);
		
		_currentSprite = new Sprite(_currentBuffer.getColorBufferTexture());
		_currentSprite.setPosition(0, 0);
		_currentSprite.flip(false, true);
	}
	
	@Override
	public void render(float delta) {
		manager.update(Gdx.graphics.getDeltaTime());

		// Blending is off because both snapshots are opaque full-screen images.
		_spriteBatch.disableBlending();

		_spriteBatch.begin();
		try {
			// Current is drawn first so the sliding next sprite covers it.
			_currentSprite.draw(_spriteBatch);
			_nextSprite.draw(_spriteBatch);
		} finally {
			_spriteBatch.end();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		_log.debug("BEGIN show");
		
		_spriteBatch = new SpriteBatch();
		manager = new TweenManager();
		_nextBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int)screenWidth, (int)screenHeight, false);
		_currentBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int)screenWidth, (int)screenHeight, false);
		
		_log.debug("END show");
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// The slide starts here rather than in show(), so setScreens must have built the sprites
		// first.
		_log.debug("BEGIN resume");
		
		// Moves the next sprite to 0,0 over one second; tween type 1 relies on an accessor
		// registered for Sprite elsewhere.
		Tween tween = Tween.to(_nextSprite, 1, 1.00f).target(0,0);
		tween.setCallback(_backgroundAnimationTweenComplete).setCallbackTriggers(TweenCallback.COMPLETE);
		tween.start(manager);
		
		_log.debug("END resume");
	}
	
	/**
	 * end() runs in finally so a throwing render still unbinds the framebuffer.
	 */
	private void safeRenderToBuffer(FrameBuffer buffer, Screen screen){
		try{
			buffer.begin();
			screen.render(Gdx.graphics.getDeltaTime());
		}
		finally{
			buffer.end();
		}
	}

	@Override
	public void dispose() {
		safeDispose(_spriteBatch);
		safeDispose(_nextBuffer);
		safeDispose(_currentBuffer);
	}
	
	/**
	 * Dispose failures are ignored so one failure does not stop the rest.
	 */
	private void safeDispose(Disposable disposable){
		if(disposable != null){
			try{
				disposable.dispose();
			}
			catch(Exception e){}
		}
	}
}

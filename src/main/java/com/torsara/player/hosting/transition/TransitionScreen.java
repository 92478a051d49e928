/*
 * Snapshots an outgoing and an incoming screen into off-screen frame buffers and animates the two
 * resulting sprites with a tween manager. By default the outgoing sprite slides left while the
 * incoming one enters from the right. Calls must come in order: show creates the batch, manager
 * and buffers; setScreens renders both screens and builds the sprites; resume starts the tweens
 * that render then advances. Subclasses override only resume.
 */
package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;
import com.torsara.common.logging.ILog;
import com.torsara.sdk.view.Tween.SpriteTween;

public class TransitionScreen implements Screen
{
    /**
     * These are read once when the class loads, so buffer sizes and slide distances ignore later
     * window resizes; resize is empty.
     */
    public static final float screenWidth = Gdx.graphics.getWidth();
    public static final float screenHeight = Gdx.graphics.getHeight();

    private FrameBuffer _currentBuffer;
	private FrameBuffer _nextBuffer;
	protected Sprite _currentSprite;
	protected Sprite _nextSprite;
	protected SpriteBatch _spriteBatch;
	protected TweenManager _manager;
    protected final TweenCallback _backgroundAnimationTweenComplete;
    protected final ILog _log;
    protected final TweenEquation _easeInOutSlowExpo;

    public TransitionScreen(TweenCallback onAnimationComplete, ILog log)
    {
        _backgroundAnimationTweenComplete = onAnimationComplete;
        _log = log.getSubLog(this);
        _easeInOutSlowExpo = new EaseInOutSlowExpo();
    }
	
	public void setScreens(Screen current, Screen next)
    {
		safeRenderToBuffer(_nextBuffer, next);
		safeRenderToBuffer(_currentBuffer, current);

        // Frame buffer textures come out upside down, hence the vertical flips. The incoming
        // sprite starts one screen width to the right, which is where the default slide begins.
        _nextSprite = new Sprite(_nextBuffer.getColorBufferTexture());
		_nextSprite.setPosition(screenWidth, 0);
		_nextSprite.flip(false, true);

        _currentSprite = new Sprite(_currentBuffer.getColorBufferTexture());
		_currentSprite.setPosition(0, 0);
		_currentSprite.flip(false, true);
	}

	@Override
	public void render(float delta)
	{
		_manager.update(Gdx.graphics.getDeltaTime());
		
        _spriteBatch.enableBlending();
		_spriteBatch.begin();
		try
		{
            // Drawing order sets stacking: the incoming sprite is drawn over the outgoing one,
            // which is what makes a fade visible.
            _currentSprite.draw(_spriteBatch);
            _nextSprite.draw(_spriteBatch);
		}
		finally
		{
			_spriteBatch.end();
		}
	}

	@Override
	public void resize(int width, int height) 
	{
	}

	@Override
	public void show()
	{
        _log.debug("BEGIN show");

		_spriteBatch = new SpriteBatch();
		_manager = new TweenManager();
		_nextBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int)screenWidth, (int)screenHeight, false);
		_currentBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int)screenWidth, (int)screenHeight, false);

        _log.debug("END show");
	}

	@Override
	public void hide() 
	{
	}

	@Override
	public void pause() 
	{
	}

	@Override
	public void resume()
    {
        _log.debug("BEGIN resume");

		Tween.to(_currentSprite, SpriteTween.POSITION_XY, 1f)
				.ease(_easeInOutSlowExpo)
				.target(-screenWidth, 0)
				.start(_manager);
		Tween.to(_nextSprite, SpriteTween.POSITION_XY, 1f)
				.ease(_easeInOutSlowExpo)
				.target(0, 0)
                .setCallback(_backgroundAnimationTweenComplete)
                .setCallbackTriggers(TweenCallback.COMPLETE)
				.start(_manager);

        _log.debug("END resume");
	}

	@Override
	public void dispose()
	{
		safeDispose(_spriteBatch);
		safeDispose(_nextBuffer);
		safeDispose(_currentBuffer);
	}

    private void safeDispose(Disposable disposable)
    {
        if (disposable != null)
        {
            // Exceptions are swallowed so dispose still reaches the remaining resources.
            try
            {
                disposable.dispose();
            }
            catch (Exception e)
            {
                // failures while disposing are ignored
            }
        }
    }

    private void safeRenderToBuffer(FrameBuffer buffer, Screen screen)
    {
        try
        {
            // end runs in finally so the buffer is unbound even if the screen's render throws; the
            // exception still propagates to setScreens.
            buffer.begin();
            screen.render(Gdx.graphics.getDeltaTime());

        }
        finally
        {
            buffer.end();
        }
    }

    private static class EaseInOutSlowExpo extends TweenEquation
    {
        @Override
        public float compute(float t)
        {
            // Exponential ease-in over the first half and ease-out over the second, with the
            // endpoints pinned to exactly 0 and 1. For example, t = 0.25 becomes 0.5, giving 0.5 ×
            // 5^(−1) = 0.1. t = 0.5 becomes 1, takes the second branch and gives 0.5 × (−1 + 2.02)
            // = 0.51.
            if (t == 0) return 0f;
            if (t == 1) return 1f;

            t *= 2f;
            if (t < 1)
                return 0.5f * (float) Math.pow(5, 2 * (t - 1));

            return 0.5f * (-1 * (float) Math.pow(1.2f, -20 * (--t)) + 2.02f);
        }
    }
}

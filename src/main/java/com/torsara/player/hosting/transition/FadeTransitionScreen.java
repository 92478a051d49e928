/*
 * Fade transition. The incoming snapshot starts fully transparent at the origin, and its alpha
 * rises to 1 over one second with the shared easing. It is drawn above the outgoing snapshot,
 * which stays in place. When that tween completes, it fires the completion callback.
 */
package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.torsara.common.logging.ILog;
import com.torsara.sdk.view.Tween.SpriteTween;

public class FadeTransitionScreen extends TransitionScreen
{
    public FadeTransitionScreen(TweenCallback onAnimationComplete, ILog log)
    {
        super(onAnimationComplete, log);
    }

    @Override
    public void resume()
    {
        _log.debug("BEGIN resume");

        _spriteBatch.enableBlending();

        _nextSprite.setPosition(0, 0);
        _nextSprite.setAlpha(0);
        Tween.to(_nextSprite, SpriteTween.ALPHA, 1f)
                .ease(_easeInOutSlowExpo)
                .target(1f)
                .setCallback(_backgroundAnimationTweenComplete)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(_manager);

        _log.debug("END resume");
    }
}

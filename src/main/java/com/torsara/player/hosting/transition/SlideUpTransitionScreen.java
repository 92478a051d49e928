/*
 * Vertical slide transition. The incoming snapshot starts at y equal to minus the screen height
 * and tweens to the origin, while the outgoing snapshot tweens from the origin to y equal to the
 * height. Both run for one second with the same easing, so they move together.
 */
package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.torsara.common.logging.ILog;
import com.torsara.sdk.view.Tween.SpriteTween;

public class SlideUpTransitionScreen extends TransitionScreen
{
    public SlideUpTransitionScreen(TweenCallback onAnimationComplete, ILog log)
    {
        super(onAnimationComplete, log);
    }

    @Override
    public void resume()
    {
        _log.debug("BEGIN resume");

        float height = TransitionScreen.screenHeight;
        _nextSprite.setPosition(0, -1 * height);
        Tween.to(_nextSprite, SpriteTween.POSITION_XY, 1f)
                .ease(_easeInOutSlowExpo)
                .target(0, 0)
                .setCallback(_backgroundAnimationTweenComplete)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(_manager);
        // No callback goes on this tween. It shares duration and easing with the incoming one, so
        // the incoming tween alone signals completion.
        Tween.to(_currentSprite, SpriteTween.POSITION_XY, 1f)
                .ease(_easeInOutSlowExpo)
                .target(0, height)
                .start(_manager);

        _log.debug("END resume");
    }
}

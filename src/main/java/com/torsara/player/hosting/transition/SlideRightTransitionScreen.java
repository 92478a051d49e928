/*
 * Horizontal slide transition. The incoming snapshot starts at x equal to minus the screen width
 * and tweens to the origin, while the outgoing snapshot tweens from the origin to x equal to the
 * width. Both run for one second with the same easing, so they move together.
 */
package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.torsara.common.logging.ILog;
import com.torsara.sdk.view.Tween.SpriteTween;

public class SlideRightTransitionScreen extends TransitionScreen
{
    public SlideRightTransitionScreen(TweenCallback onAnimationComplete, ILog log)
    {
        super(onAnimationComplete, log);
    }

    @Override
    public void resume()
    {
        _log.debug("BEGIN resume");

        float width = TransitionScreen.screenWidth;
        _nextSprite.setPosition(-1 * width, 0);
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
                .target(width, 0)
                .start(_manager);

        _log.debug("END resume");
    }
}

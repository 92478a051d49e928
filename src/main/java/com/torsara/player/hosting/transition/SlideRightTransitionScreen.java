package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.torsara.common.logging.ILog;

/**
 * Next frame enters from the left while the current frame leaves to the right, both over one
 * second.
 */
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
        // Starting x is minus the screen width, for example -1920 on a 1920-wide display, fully
        // off the left edge.
        _nextSprite.setPosition(-1 * width, 0);
        // tween type 1: sprite position
        Tween.to(_nextSprite, 1, 1f)
                .ease(_easeInOutSlowExpo)
                .target(0, 0)
                .setCallback(_backgroundAnimationTweenComplete)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(_manager);
        // Runs in step with the tween above, so the two frames stay edge to edge throughout.
        Tween.to(_currentSprite, 1, 1f)
                .ease(_easeInOutSlowExpo)
                .target(width, 0)
                .start(_manager);

        _log.debug("END resume");
    }
}

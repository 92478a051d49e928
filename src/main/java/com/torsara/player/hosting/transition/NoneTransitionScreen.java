/*
 * Instant transition with no animation. The incoming snapshot is placed at the origin, and the
 * completion callback is queued on the tween manager, so it fires on the manager's next update
 * inside render.
 */
package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.torsara.common.logging.ILog;

public class NoneTransitionScreen extends TransitionScreen
{
    public NoneTransitionScreen(TweenCallback onAnimationComplete, ILog log)
    {
        super(onAnimationComplete, log);
    }

    @Override
    public void resume()
    {
        _log.debug("BEGIN resume");

        _nextSprite.setPosition(0, 0);

        Tween.call(_backgroundAnimationTweenComplete).start(_manager);

        _log.debug("END resume");
    }
}

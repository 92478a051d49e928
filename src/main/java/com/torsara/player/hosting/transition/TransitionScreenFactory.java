/*
 * Maps each transition type to its screen class, passing the completion callback and log through
 * unchanged. SlideLeft and any unlisted value both get the base screen, whose resume slides left.
 */
package com.torsara.player.hosting.transition;

import aurelienribon.tweenengine.TweenCallback;

import com.torsara.common.logging.ILog;

public final class TransitionScreenFactory
{
    private TransitionScreenFactory() {}

    public static TransitionScreen createTransitionScreen(TransitionType type, TweenCallback callback, ILog log)
    {
        final TransitionScreen screen;
        // Switching on a null type throws NullPointerException before any case is tried.
        switch (type)
        {
            case SlideRight:
                screen = new SlideRightTransitionScreen(callback, log);
                break;
            case SlideLeft:
                screen = new TransitionScreen(callback, log);
                break;
            case SlideDown:
                screen = new SlideDownTransitionScreen(callback, log);
                break;
            case SlideUp:
                screen = new SlideUpTransitionScreen(callback, log);
                break;
            case Fade:
                screen = new FadeTransitionScreen(callback, log);
                break;
            case None:
                screen = new NoneTransitionScreen(callback, log);
                break;
            // Every current constant has its own case, so this branch matters only if the enum
            // gains constants.
            default:
                screen = new TransitionScreen(callback, log);
                break;
        }
        return screen;
    }
}

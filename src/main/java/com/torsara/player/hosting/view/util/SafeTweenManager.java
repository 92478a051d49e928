package com.torsara.player.hosting.view.util;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenManager;

/**
 * Tween manager that tweens may be added to from any thread while the render thread updates it.
 */
public class SafeTweenManager extends TweenManager {

    /**
     * Both methods lock on this manager, so an add waits for a running update to finish.
     */
    @Override
    public synchronized TweenManager add(BaseTween<?> object) {
        return super.add(object);
    }

    @Override
    public synchronized void update(float delta) {
        super.update(delta);
    }
}

/*
 * Registers SpriteTween for Sprite and runs a move and a fade of one second each through a
 * SafeTweenManager. Both sprites are checked halfway through.
 */
package com.torsara.sdk.view.Tween;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.torsara.player.hosting.view.util.SafeTweenManager;

import org.junit.Test;

/**
 * The tween types the transition screens use on their sprites: 1 moves, 4 fades.
 */
public class SpriteTweenTest {

    @Test
    public void typeOneMovesAndTypeFourFades() {
        // The accessor is registered globally on Tween, so this must run before the tweens are
        // built.
        Tween.registerAccessor(Sprite.class, new SpriteTween());
        SafeTweenManager manager = new SafeTweenManager();
        Sprite moving = new Sprite();
        Sprite fading = new Sprite();
        fading.setAlpha(0);

        Tween.to(moving, 1, 1f).target(-960, 540).start(manager);
        Tween.to(fading, 4, 1f).target(1f).start(manager);
        // After half the duration, both tweens are expected to sit exactly halfway: the move from
        // 0,0 toward -960,540 at -480,270, and alpha from 0 toward 1 at 0.5.
        manager.update(0.5f);

        assertEquals(-480f, moving.getX(), 0.01f);
        assertEquals(270f, moving.getY(), 0.01f);
        assertEquals(0.5f, fading.getColor().a, 0.01f);
    }
}

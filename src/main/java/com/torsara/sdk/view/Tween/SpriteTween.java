/*
 * Gives the tween engine read and write access to a Sprite's position and alpha: getValues
 * supplies the start values, and setValues applies each interpolated step.
 */
package com.torsara.sdk.view.Tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tween accessor for sprites: type 1 tweens the x,y position, type 4 the alpha.
 */
public class SpriteTween implements TweenAccessor<Sprite> {
    /**
     * The type numbers a tween is created with; FontTween uses the same ones.
     */
    public static final int POSITION_XY = 1;
    public static final int ALPHA = 4;

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                // Two floats are written, e.g. x 10 and y 20 fill returnValues[0] and [1]; alpha
                // writes one, and unknown types return -1.
                return 2;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case ALPHA:
                target.setAlpha(newValues[0]);
                break;
        }
    }
}

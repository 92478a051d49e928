/*
 * Lets the tween engine animate a BitmapFontCache's position and alpha, reusing SpriteTween's type
 * numbers so text and sprites are driven by the same constants.
 */
package com.torsara.sdk.view.Tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;

/**
 * Tween accessor for cached text, with the types of SpriteTween: 1 the x,y position, 4 the alpha.
 */
public class FontTween implements TweenAccessor<BitmapFontCache> {

    @Override
    public int getValues(BitmapFontCache target, int tweenType, float[] returnValues) {
        // Reports how many values were written: two for position, one for alpha, and -1 for a type
        // this accessor does not handle.
        switch (tweenType) {
            case SpriteTween.POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case SpriteTween.ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(BitmapFontCache target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case SpriteTween.POSITION_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case SpriteTween.ALPHA:
                // Applies the alpha to all text already in the cache; unknown types fall through
                // and change nothing.
                target.setAlphas(newValues[0]);
                break;
        }
    }
}

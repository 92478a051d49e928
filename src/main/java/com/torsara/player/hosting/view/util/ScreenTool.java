package com.torsara.player.hosting.view.util;

import com.badlogic.gdx.Gdx;

/**
 * Keeps the current screen size, refreshed by the host on create and resize.
 */
public final class ScreenTool {
    private static int _width;
    private static int _height;

    private ScreenTool() {}

    /**
     * Must run once Gdx.graphics exists; both sizes stay 0 until the first call.
     */
    public static void update() {
        _width = Gdx.graphics.getWidth();
        _height = Gdx.graphics.getHeight();
    }
}

/*
 * Clears the whole window each frame to the stored colour by setting the GL clear colour from it
 * and clearing the colour buffer; all other Screen lifecycle callbacks do nothing.
 */
package com.torsara.test.app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

/**
 * Screen that clears the whole window to one colour.
 */
public class SampleScreen implements Screen {
    private final Color _color;

    public SampleScreen(Color color) {
        _color = color;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(_color.r, _color.g, _color.b, _color.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}

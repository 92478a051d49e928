/*
 * Holds the texture a web view draws into and has subclasses fill it through render right before
 * each draw. The texture is created and replaced by tasks posted to the render thread. _texLock
 * keeps draw, the posted resize and dispose from touching the texture at the same time.
 */
package com.torsara.player.html;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.torsara.sdk.interfaces.IWebView;

public abstract class BaseWebView implements IWebView {
	private final Object _texLock = new Object();
	private Texture _tex;

	/**
	 * Creation is posted, so draw does nothing until that task has run.
	 */
	public BaseWebView(final int width, final int height) {
		
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				_tex = new Texture(width, height, Pixmap.Format.RGBA8888);
			}
		});
	}

	@Override
	public void draw(Batch batch, float x, float y) {
		synchronized (_texLock) {
			// Nothing to draw before the posted texture creation runs, or after dispose.
			if (_tex != null) {
				render(_tex);
				batch.draw(_tex, x, y);
			}
		}
	}

	@Override
	public void resize(final int width, final int height) {
		// Dispose and re-create run together in one posted task under the lock, so draw never sees
		// a disposed texture between them.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				synchronized (_texLock) {
					_tex.dispose();
					_tex = new Texture(width, height, Pixmap.Format.RGBA8888);
				}
			}
		});
	}
	@Override
	public void dispose() {
		synchronized(_texLock){
			try{
				if (_tex != null) {
					_tex.dispose();
					_tex = null;
				}
			}
			catch(Exception ignore){}
		}
	}
}

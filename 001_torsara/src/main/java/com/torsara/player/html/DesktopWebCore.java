package com.torsara.player.html;

import com.badlogic.gdx.Gdx;
import com.torsara.sdk.interfaces.IWebView;
import com.torsara.sdk.interfaces.IWebViewFactory;

import java.util.concurrent.CountDownLatch;

public class DesktopWebCore implements IWebViewFactory, IWebCore {
	private WebCore _core;
	private WebSession _session;
	private boolean _initialized;
	private boolean _disposed;

	/**
	 * Only the first call posts the setup; the flag is set at once, before the core exists.
	 */
	public void initialize() {
		if (!_initialized) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					_core = new WebCore();
					_session = new WebSession(_core);
					// Starts a self-reposting loop that pumps the core once per frame until
					// dispose.
					Gdx.app.postRunnable(new CoreUpdater());
				}
			});
			_initialized = true;
		}
	}

	@Override
	public IWebView createView(int width, int height) {
		ViewCreation viewCreation = new ViewCreation(width, height);
		Gdx.app.postRunnable(viewCreation);

		return new DesktopWebView(viewCreation.getView(), _session, _core,
				width, height);
	}

	@Override
	public void dispose() {
		_disposed = true;
		_core.shutdown();
	}

	private class CoreUpdater implements Runnable {
		@Override
		public void run() {
			if (!_disposed) {
				if (_core != null) {
					_core.update();
				}
				// Re-posting itself keeps the update running every frame.
				Gdx.app.postRunnable(this);
			}
		}
	}

	private class ViewCreation implements Runnable {
		private int _width;
		private int _height;
		private final CountDownLatch _latch;
		private WebView _view;

		private ViewCreation(int width, int height) {
			_width = width;
			_height = height;
			_latch = new CountDownLatch(1);
		}

		@Override
		public void run() {
			_view = new WebView(_core, _session, _width, _height);
			_latch.countDown();
		}

		/**
		 * Waits for run(); an interrupted wait can return null.
		 */
		public WebView getView() {
			try {
				_latch.await();
			} catch (Exception ignore) {
			}
			return _view;
		}
	}
}

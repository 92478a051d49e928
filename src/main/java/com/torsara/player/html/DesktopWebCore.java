package com.torsara.player.html;

import com.badlogic.gdx.Gdx;
import com.torsara.sdk.interfaces.IWebView;
import com.torsara.sdk.interfaces.IWebViewFactory;

import java.util.concurrent.CountDownLatch;

import org.lwjgl.opengl.Display;

public class DesktopWebCore implements IWebViewFactory, IWebCore {
	private WebCore _core;
	private WebSession _session;
	private boolean _initialized;
	private boolean _disposed;

	/**
	 * Only the first call sets up the core, at once on the render thread, else posted to it; off
	 * that thread the flag is set before the core exists.
	 */
	public void initialize() {
		if (!_initialized) {
			runOnRenderThread(new Runnable() {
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
		runOnRenderThread(viewCreation);

		return new DesktopWebView(viewCreation.getView(), _session, _core,
				width, height);
	}

	@Override
	public void dispose() {
		_disposed = true;
		_core.shutdown();
	}

	/**
	 * Runs the task at once when called on the render thread, which would wait forever for a
	 * posted task; else posts it to the render thread.
	 */
	static void runOnRenderThread(Runnable task) {
		boolean onRenderThread;
		try {
			onRenderThread = Display.isCurrent();
		} catch (Exception notCreated) {
			onRenderThread = false;
		}
		if (onRenderThread) {
			task.run();
		} else {
			Gdx.app.postRunnable(task);
		}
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

/*
 * Connects a native web view to the texture drawing in BaseWebView. loadURL and loadHTML issue the
 * load on the render thread and wait until it is issued. They then start a thread that polls until
 * loading ends, runs any set script with login and token values put in, and posts allocation of
 * the pixel buffer. While shown, each render copies the view's pixel bytes into that buffer and
 * uploads them into the texture at the current size.
 */
package com.torsara.player.html;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

public class DesktopWebView extends BaseWebView {
	private static final int GL_BGRA = 0x80E1;
	/**
	 * Orders render against resize and refresh on the native view.
	 */
	private final Object _lock = new Object();
	private final WebCore _core;
	private final WebSession _session;
	private final WebView _view;
	
	private ByteBuffer _buffer;
	private int _width;
	private int _height;
	private boolean _showing;
	private String _username;
	private String _password;
	private String _token;
	private String _javascript;

	public DesktopWebView(WebView view, WebSession session,
			WebCore core, int width, int height) {
		super(width, height);

		_core = core;
		_view = view;
		_session = session;

		_width = width;
		_height = height;
	}
	
	@Override
	public void enableJavascript(boolean enable) {}
	
	@Override
	public void setJavascript(String javascript){
		_javascript = javascript;
	}
	
	/**
	 * Replaces each literal text webView.getUsername(), webView.getPassword() and
	 * webView.getToken() with a quoted literal of the stored value, e.g. username bob gives 'bob';
	 * quoteReplacement keeps any $ or backslash in the value from being read as a group reference.
	 */
	private String parseJS(String javascript){
		String parsedJS = javascript.replaceAll("webView\\.getUsername\\(\\)", Matcher.quoteReplacement(stringifyJS(_username)));
		parsedJS = parsedJS.replaceAll("webView\\.getPassword\\(\\)", Matcher.quoteReplacement(stringifyJS(_password)));
		parsedJS = parsedJS.replaceAll("webView\\.getToken\\(\\)", Matcher.quoteReplacement(stringifyJS(_token)));
		
		
		return parsedJS;
	}
	
	// Escapes the value so it stays inside a single-quoted JS string literal
	private String stringifyJS(String value){
		// String.valueOf turns an unset value into the text 'null'; backslashes are escaped first
		// so those added before quotes aren't doubled, e.g. it's becomes 'it\'s'.
		String escaped = String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		return '\'' + escaped + '\'';
	}
	
	@Override
	public void setToken(String token) {
		_token = token;
	}
	
	@Override
	public void setLogin(String username, String password) {
		_username = username;
		_password = password;
	}
	
	@Override
	public void loadURL(final String url) {
		// Waiting until the load is issued keeps the polling thread from seeing isLoading false
		// before loading has begun.
		final CountDownLatch latch = new CountDownLatch(1);
		
		DesktopWebCore.runOnRenderThread(new Runnable() {
			@Override
			public void run() {
				_view.loadURL(url);
				latch.countDown();
			}
		});
		
		try {
			latch.await();
		} catch (InterruptedException ignore) {}
		
		loadView();
	}

	@Override
	public void loadHTML(final String html) {
		final CountDownLatch latch = new CountDownLatch(1);
		
		DesktopWebCore.runOnRenderThread(new Runnable() {
			@Override
			public void run() {
				_view.loadHTML(html);
				latch.countDown();
			}
		});
		
		try {
			latch.await();
		} catch (InterruptedException ignore) {}
		
		loadView();
	}
	
	/**
	 * Polls every 10 ms on its own thread so the caller is not held for the whole load.
	 */
	private void loadView(){
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				while (_view.isLoading()) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException ignore) {}
				}
				
				// The script is read only after loading ends, so login and token must be set
				// before then.
				if (_javascript != null) {
					_javascript = parseJS(_javascript);
					executeJavascript();
				}
				
				initializeBuffer();
			}
		});
		t.start();
	}
	
	private void executeJavascript(){
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				System.out.println("executing javascript");
				_view.executeJavascript(_javascript);
			}
		});
	}
	
	private void initializeBuffer() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Sized from the first frame after loading; render grows it when a larger frame
				// arrives.
				_buffer = ByteBuffer.allocateDirect(_view.getBuffer().length);
			}
		});
	}

	@Override
	public void render(Texture texture) {
		synchronized (_lock) {
			if (!_showing) {
				return;
			}

			// Until the posted allocation runs, _buffer is null and nothing is uploaded.
			if (texture == null || _buffer == null) {
				return;
			}

			byte[] encodedData = _view.getBuffer();
			if (encodedData.length <= 0) {
				return;
			}

			if (encodedData.length > _buffer.capacity()) {
				_buffer = ByteBuffer.allocateDirect(encodedData.length);
			}

			texture.bind();
			try {
				// rewind puts the position back to zero after the put, so GL reads from the first
				// byte and the next frame writes from the start; an IllegalArgumentException is
				// ignored and other errors are only printed.
				Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, _width, _height, 0, GL_BGRA, GL20.GL_UNSIGNED_BYTE, _buffer.put(encodedData).rewind());
			} 
			catch (IllegalArgumentException e) { }
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void dispose() {
		// The native view is destroyed before the texture is released.
		_view.destroy();
		super.dispose();
	}

	@Override
	public void resize(int width, int height) {
		// render uploads using these fields, so they change before the native view and texture are
		// resized.
		_width = width;
		_height = height;
		synchronized (_lock) {
			_view.resize(_width, _height);
		}
		super.resize(width, height);
	}

	@Override
	public void refresh() {
		synchronized (_lock) {
			_view.reload();
		}
	}

	@Override
	public void show() {
		_showing = true;
	}

	@Override
	public void hide() {
		// Only stops uploads: draw still shows the last uploaded frame.
		_showing = false;
	}
}

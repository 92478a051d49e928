/*
 * Holds a native view handle made from core and session handles at a given size, and each public
 * method forwards to a native call with that handle. getBuffer returns the view's current pixel
 * bytes, which DesktopWebView copies into its texture.
 */
package com.torsara.player.html;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class WebView {
	private final long _handle;
	private String _username;
	private String _password;
	private String _token;
	
	public WebView(WebCore webCore, WebSession webSession,
			int width, int height) {
		_handle = createView(webCore.getHandle(), webSession.getHandle(), width, height);
	}

	private native long createView(long core, long session, int width, int height);

	/**
	 * Goes through the same native load as loadURL, so callers can poll isLoading the same way for
	 * either.
	 */
	public void loadHTML(String html) {
		// Base64 in the data URL, so characters like '#' or '%' in the HTML load as they are.
		loadURL(_handle, "data:text/html;charset=utf-8;base64," + Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
	}

	public void loadURL(String url) {
		loadURL(_handle, url);
	}

	private native void loadURL(long view, String url);
	
	public boolean isLoading(){
		return isLoading(_handle);
	}
	private native boolean isLoading(long view);
	
	/**
	 * The array's length is what DesktopWebView uses to size and grow its direct buffer.
	 */
	public byte[] getBuffer() {
		return getBuffer(_handle);
	}

	private native byte[] getBuffer(long view);
	
	public void stop(){
		stop(_handle);
	}

	private native void stop(long view);
	
	public void destroy() {
		destroy(_handle);
	}

	private native void destroy(long view);
	
	public void resize(int width, int height){
		resize(_handle, width, height);
	}
	
	private native void resize(long view, int width, int height);
	
	public void executeJavascript(String javascript){
		executeJavascript(_handle, javascript);
	}
	private native void executeJavascript(long view, String javascript);
	
	public void reload(){
		reload(_handle);
	}
	private native void reload(long view);
}

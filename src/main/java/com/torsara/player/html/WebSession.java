/*
 * Wraps a native session handle made from a core's handle, optionally with a stylesheet and a
 * path. Cookie setting and release go to native calls with that handle.
 */
package com.torsara.player.html;

import java.util.Map;

public class WebSession {
	private final long _handle;

	public WebSession(WebCore core) {
		_handle = createSession(core.getHandle());
	}

	public WebSession(WebCore core, String stylesheet) {
		_handle = createSession(core.getHandle(), stylesheet);

	}

	public WebSession(WebCore core, String stylesheet, String path) {
		_handle = createSession(core.getHandle(), stylesheet, path);
	}

	private native long createSession(long core);

	private native long createSession(long core, String stylesheet);

	private native long createSession(long core, String stylesheet, String path);

	/**
	 * Joins entries as key=value pairs separated by "; " in the map's iteration order, e.g. {a=1,
	 * b=2} gives "a=1; b=2"; keys and values are not encoded, and an empty map sends an empty
	 * string.
	 */
	public void setCookie(String url, Map<String, String> map,
			boolean isHttpOnly, boolean forceSessionCookie) {
		String cookieString = "";

		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (!cookieString.isEmpty()) {
				cookieString += "; ";
			}
			cookieString += entry.getKey() + "=" + entry.getValue();
		}

		setCookie(url, cookieString, isHttpOnly, forceSessionCookie);
	}

	public void setCookie(String url, String cookieString, boolean isHttpOnly,
			boolean forceSessionCookie) {
		setCookie(_handle, url, cookieString, isHttpOnly, forceSessionCookie);
	}

	private native void setCookie(long session, String url,
			String cookieString, boolean isHttpOnly, boolean forceSessionCookie);

	public void release() {
		release(_handle);
	}

	public native void release(long session);

	/**
	 * Passed to the native call when a WebView is created.
	 */
	protected long getHandle() {
		return _handle;
	}
}

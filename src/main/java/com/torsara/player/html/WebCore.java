/*
 * Owns a handle to a native web core made at construction; update and shutdown pass it to the
 * native library loaded when the class is first used.
 */
package com.torsara.player.html;

public class WebCore {
	private final long _handle;

	static {
		try {
			System.loadLibrary("awesomium-jni");
		} catch (UnsatisfiedLinkError error) {
			error.printStackTrace();
		}
	}

	public WebCore() {
		_handle = createCore();
	}

	private native long createCore();

	protected long getHandle() {
		return _handle;
	}

	public void update() {
		update(_handle);
	}

	private native void update(long core);

	public void shutdown() {
		shutdown(_handle);
	}

	private native void shutdown(long core);
}

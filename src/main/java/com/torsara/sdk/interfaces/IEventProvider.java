package com.torsara.sdk.interfaces;

/** Interface for events */
public interface IEventProvider {
	/** start listening for push events, using the supplied listener */
	void connect(IEventListener listener);
}

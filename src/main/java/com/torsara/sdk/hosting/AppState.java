/*
 * Lifecycle states a hosted game reports to its host's status listener.
 */
package com.torsara.sdk.hosting;

public enum AppState {

	Unknown,
	Error,
	Loaded,
	Ready,
	RoundFinished,
	Finished
}

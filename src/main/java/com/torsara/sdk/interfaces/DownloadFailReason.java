/*
 * Reasons a download can fail, given to IDownloadListener.onFailed.
 */
package com.torsara.sdk.interfaces;

public enum DownloadFailReason {

	UNKNOWN,
	CONNECTION_TIMED_OUT,
	INVALID_HOST,
	INVALID_DIRECTORY,
	INTERRUPTED,
	ROOT_DENIED,
	IO_ERROR,
	OPERATION_TIME_OUT,
	INVALID_FILE
}

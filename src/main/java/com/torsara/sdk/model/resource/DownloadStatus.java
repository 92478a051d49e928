/*
 * Five download states as enum constants; adding or reordering them changes their ordinals.
 */
package com.torsara.sdk.model.resource;

public enum DownloadStatus {
	REGISTERED,
	WAITING,
	IN_PROGRESS,
	COMPLETED,
	FAILED
}

/*
 * Two resource kinds, image and video, as enum constants.
 */
package com.torsara.sdk.model.resource;

public enum ResourceFileType {
	Image,
	Video
}

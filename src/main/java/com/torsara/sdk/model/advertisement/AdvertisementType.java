/*
 * Kinds of advertisement; setAdvertisementType matches these names exactly, case-sensitive.
 */
package com.torsara.sdk.model.advertisement;

public enum AdvertisementType {
    Graphics, Tweet, Instagram
}

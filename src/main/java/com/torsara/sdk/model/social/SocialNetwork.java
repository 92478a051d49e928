/*
 * Five supported networks; SocialFeedDefinition stores these constant names as strings and reads
 * them back with valueOf.
 */
package com.torsara.sdk.model.social;

public enum SocialNetwork {
	Foursquare, Twitter, Instagram, Yelp, Facebook
}

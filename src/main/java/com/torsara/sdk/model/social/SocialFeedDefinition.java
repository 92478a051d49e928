/*
 * Describes one social feed as an id, a network kept as its enum name, and lists of keywords,
 * mentions and tags. The constructors fill the lists, and getSocialNetwork turns the stored name
 * back into a SocialNetwork.
 */
package com.torsara.sdk.model.social;

import java.util.ArrayList;
import java.util.List;

/**
 * Model to map a social feed.
 */
public class SocialFeedDefinition {

	private String id;
	private String socialNetwork;
	private List<String> keywords;
	private List<String> mentions;
	private List<String> tags;

	public SocialFeedDefinition() {
		super();
		keywords = new ArrayList<String>();
		mentions = new ArrayList<String>();
		tags = new ArrayList<String>();
	}

	public SocialFeedDefinition(String id, SocialNetwork socialNetwork) {
		this();
		this.id = id;
		// Stored as the constant's name, so renaming a SocialNetwork constant stops stored values
		// from matching it.
		this.socialNetwork = socialNetwork.name();
	}

	public SocialFeedDefinition(String id, SocialNetwork socialNetwork, List<String> actionWords) {
		this();
		this.id = id;
		this.socialNetwork = socialNetwork.name();
		// All three fields share the one given list, so a change made through any getter shows in
		// the other two; the empty lists made by this() are dropped.
		this.tags = actionWords;
		this.keywords = actionWords;
		this.mentions = actionWords;
	}

	public String getId() {
		return id;
	}

	public SocialNetwork getSocialNetwork() {
		// Enum.valueOf throws IllegalArgumentException for an unknown name, and
		// NullPointerException when the no-argument constructor left the name null.
		return SocialNetwork.valueOf(this.socialNetwork);
	}

	public List<String> getKeywords() {
		return keywords;
	}

	public List<String> getMentions() {
		return mentions;
	}

	public List<String> getTags() {
		return tags;
	}

}

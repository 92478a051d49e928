/*
 * Holds the state shared by a social post from any network: ids, created and last-saved times,
 * moderation flags, profanity data and display hints. Identity rests only on id, which equals and
 * hashCode read, while ordering rests only on created time, through both compareTo and
 * DateComparator. The network is fixed at construction, and each subclass passes its own constant.
 * Jackson reads and writes the two DateTime properties through the WCF-string serializer and
 * deserializer named on their accessors.
 */
package com.torsara.sdk.model.social;

import com.torsara.sdk.util.json.JsonDateFromWCFStringDeserializer;
import com.torsara.sdk.util.json.JsonDateToWCFStringSerializer;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Base class for socially oriented items like Tweets and Instagrams.
 */
public class SocialItem implements Comparable<SocialItem> {

	private DateTime createdTime;

	// TODO: make only one of these 2
	private String id;
	private String socialItemId;

	private DateTime lastSaved;
	private String matchedFeedId;

	/**
	 * Final and set once by the constructor; no setter exists, so an item never changes network.
	 */
	private final SocialNetwork _socialNetwork;

	private boolean isFavorited;
	private boolean isDeleted;
	private boolean isApproved;

	private boolean _isAllowed;
	private int _profanityCount;
	private List<String> _profaneWords;
	private boolean _isPromoted;

	private String _secondaryText;
	private String _backgroundColor;

	private String _userImageLocalPath;

	public SocialItem(SocialNetwork socialNetwork) {
		_socialNetwork = socialNetwork;
	}

	@Override
	public int hashCode() {
		// Agrees with equals: items with equal ids get the same hash, and a null id hashes to 0.
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if (o instanceof SocialItem) {
			String otherId = ((SocialItem) o).getId();
			// Only id counts, and a null id on either side gives false, so an item without an id
			// equals no item, not even itself.
			isEqual = otherId != null && otherId.equals(id);
		}

		return isEqual;
	}

	/**
	 * Orders by created time, as DateComparator does; items without a created time come first.
	 */
	public int compareTo(SocialItem o) {
		// Boolean.compare puts false before true, so a missing time sorts first: a null time here
		// against a set one gives compare(false, true) = -1, and two null times give 0.
		if (o.getCreatedTime() == null || getCreatedTime() == null) {
			return Boolean.compare(getCreatedTime() != null, o.getCreatedTime() != null);
		} else {
			return getCreatedTime().compareTo(o.getCreatedTime());
		}
	}

	public boolean isFavorite() {
		return isFavorited;
	}

	public void setIsFavorite(boolean p_favorited) {
		this.isFavorited = p_favorited;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean _deleted) {
		this.isDeleted = _deleted;
	}

	/**
	 * Kept apart from id; equals, hashCode and both orderings never read it.
	 */
	public String getSocialItemId() {
		return socialItemId;
	}

	public void setSocialItemId(String _socialItemId) {
		this.socialItemId = _socialItemId;
	}

	@JsonSerialize(using = JsonDateToWCFStringSerializer.class)
	public DateTime getLastSaved() {
		return lastSaved;
	}

	@JsonDeserialize(using = JsonDateFromWCFStringDeserializer.class)
	public void setLastSaved(DateTime lastSaved) {
		this.lastSaved = lastSaved;
	}

	public String getMatchedFeedId() {
		return matchedFeedId;
	}

	public void setMatchedFeedId(String matchedFeedId) {
		this.matchedFeedId = matchedFeedId;
	}

	public SocialNetwork getSocialNetwork() {
		return _socialNetwork;
	}

	@JsonSerialize(using = JsonDateToWCFStringSerializer.class)
	public DateTime getCreatedTime() {
		return createdTime;
	}

	@JsonDeserialize(using = JsonDateFromWCFStringDeserializer.class)
	public void setCreatedTime(DateTime createdTime) {
		this.createdTime = createdTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String _id) {
		this.id = _id;
	}

	/**
	 * Orders by created time; items without a created time come first.
	 */
	public static class DateComparator implements Comparator<SocialItem> {

		@Override
		public int compare(SocialItem o1, SocialItem o2) {
			// The null check is taken as the default result, then replaced by the time comparison
			// only when both times are present, which gives the same order as compareTo.
			int result = Boolean.compare(o1.getCreatedTime() != null, o2.getCreatedTime() != null);
			if (o1.getCreatedTime() != null && o2.getCreatedTime() != null) {
				result = o1.getCreatedTime().compareTo(o2.getCreatedTime());
			}

			return result;
		}
	}

	public void setIsApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}

	public boolean getIsApproved() {
		return this.isApproved;
	}

	public void setIsAllowed(boolean isAllowed) {
		_isAllowed = isAllowed;
	}

	public boolean getIsAllowed() {
		return _isAllowed;
	}

	/**
	 * Jackson treats a getter and setter as one property, so this name, like ProfaneWords on its
	 * getter, is used both when reading and when writing JSON.
	 */
	@JsonProperty("ProfanityCount")
	public void setProfanityCount(int profanityCount) {
		_profanityCount = profanityCount;
	}

	public int getProfanityCount() {
		return _profanityCount;
	}

	@JsonProperty("ProfaneWords")
	public List<String> getProfaneWords() {
		return _profaneWords;
	}

	public void setProfaneWords(List<String> profaneWords) {
		_profaneWords = profaneWords;
	}

	public boolean getIsPromoted() {
		return _isPromoted;
	}

	public void setIsPromoted(boolean isPromoted) {
		_isPromoted = isPromoted;
	}

	public String getSecondaryText() {
		return _secondaryText;
	}

	public void setSecondaryText(String secondaryText) {
		_secondaryText = secondaryText;
	}

	public String getBackgroundColor() {
		return _backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		_backgroundColor = backgroundColor;
	}

	public void setUserImageLocalPath(String path) {
		_userImageLocalPath = path;
	}

	public String getUserImageLocalPath() {
		return _userImageLocalPath;
	}

}

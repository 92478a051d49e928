/*
 * Models a Foursquare check-in, fixing its network to Foursquare and holding user and venue ids,
 * the parsed user and venue, and a mayor flag. getUserName builds a display name from the user's
 * first and last names and the mayor flag. toString builds a log line that still works when the
 * user or venue is missing.
 */
package com.torsara.sdk.model.social.foursquare;

import com.torsara.sdk.model.social.SocialItem;
import com.torsara.sdk.model.social.SocialNetwork;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for a Foursquare check-in item.
 * Ignores a few properties that the server returns but this model does not map.
 */
@JsonIgnoreProperties({ "userImage", "UserImage", "checkinMessage", "CheckinMessage", "displayLocationText",
		"DisplayLocationText" })
public class FoursquareItem extends SocialItem {

	private String _foursquareUserId;
	private String _foursquareVenueId;
	private String _torsaraVenueId;

	private FoursquareUser _user;
	private FoursquareVenue _foursquareVenue;

	private boolean _isMayor;

	public FoursquareItem() {
		super(SocialNetwork.Foursquare);
	}

	public void setIsMayor(boolean isMayor) {
		_isMayor = isMayor;
	}

	public boolean getIsMayor() {
		return _isMayor;
	}

	public String getUserName() {
		// Needs _user to be set; a null user throws NullPointerException here.
		String name = _user.getFirstName();

		if (_isMayor) {
			// Mayor names are never shortened, and a null last name is appended as the text null.
			name = "Mayor " + name + ' ' + _user.getLastName();
		} else {
			if (_user.getLastName() != null) {
				name += ' ' + _user.getLastName();
			}

			// A name longer than 15 characters becomes its first 12 characters plus three dots,
			// exactly 15 in all: a 20-character name keeps characters 0 to 11 and then gets the
			// dots, while a name of 15 characters or fewer stays whole.
			if (name.length() > 15) {
				name = name.substring(0, 12) + "...";
			}
		}

		return name;
	}

	public String getFoursquareUserId() {
		return _foursquareUserId;
	}

	public void setFoursquareUserId(String foursquareUserId) {
		_foursquareUserId = foursquareUserId;
	}

	public String getFoursquareVenueId() {
		return _foursquareVenueId;
	}

	public void setFoursquareVenueId(String foursquareVenueId) {
		_foursquareVenueId = foursquareVenueId;
	}

	public String getTorsaraVenueId() {
		return _torsaraVenueId;
	}

	public void setTorsaraVenueId(String torsaraVenueId) {
		_torsaraVenueId = torsaraVenueId;
	}

	public FoursquareUser getUser() {
		return _user;
	}

	@JsonProperty("FoursquareUser")
	public void setUser(FoursquareUser user) {
		_user = user;
	}

	public FoursquareVenue getFoursquareVenue() {
		return _foursquareVenue;
	}

	public void setFoursquareVenue(FoursquareVenue foursquareVenue) {
		_foursquareVenue = foursquareVenue;
	}

	@Override
	public String toString() {
		try {
			String userFirst = _user != null ? _user.getFirstName() : "null";
			String userLast = _user != null ? _user.getLastName() : "null";
			String venueName = _foursquareVenue != null ? _foursquareVenue.getVenueName() : "null";
			return "Foursquare Item: " + getId() + ' ' + userFirst + ' ' + userLast + " checked in at " + venueName;
		} catch (Exception e) {
			return "Foursquare Item: " + getId();
		}
	}

}

/*
 * Holds a Foursquare user's profile strings, with a getter and setter for each field and no
 * checks. FoursquareItem reads the first and last names to build its display name and log text.
 */
package com.torsara.sdk.model.social.foursquare;

public class FoursquareUser {

	private String id;
	private String firstName;
	private String lastName;
	private String photo;
	private String gender;
	private String homeCity;
	private String relationship;

	public String getId() {
		return id;
	}

	public void setId(String _id) {
		this.id = _id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String _firstName) {
		this.firstName = _firstName;
	}

	/**
	 * May be null; FoursquareItem.getUserName then leaves the last name out for non-mayors, but
	 * prints it as null for mayors.
	 */
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String _lastName) {
		this.lastName = _lastName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String _photo) {
		this.photo = _photo;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String _gender) {
		this.gender = _gender;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public void setHomeCity(String _homeCity) {
		this.homeCity = _homeCity;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String _relationship) {
		this.relationship = _relationship;
	}

}

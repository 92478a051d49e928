/*
 * Holds a Twitter account profile as a mutable bean: identity and names, activity counts, locale,
 * profile image URLs, description, link, verified flag and creation date. No field has a JSON name
 * annotation, so keys follow the bean property names. Only dateCreated goes through custom
 * serializer and deserializer classes. TwitterItem reaches this object through its TwitterUser
 * property.
 */
package com.torsara.sdk.model.social.twitter;

import com.torsara.sdk.util.json.JsonDateFromWCFStringDeserializer;
import com.torsara.sdk.util.json.JsonDateToWCFStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.joda.time.DateTime;

public class TwitterUser {
    private String userId;
    private String displayName;
    private String fullName;
    /**
     * The counts are int and default to 0 when absent, so a missing count cannot be told apart
     * from a real zero.
     */
    private int friendsCount;
    private int statusCount;
    private int followingCount;
    private int followersCount;
    private int listedCount;
    private String language;
    private String timeZone;
    private String location;
    /**
     * Two separate URLs are kept for the profile image, one per scheme. Neither setter derives the
     * other, so each must be set on its own.
     */
    private String profileImageHttps;
    private String profileImageHttp;
    private String description;
    private String url;
    /**
     * The accessors are isVerified and setVerified, so the bean property, and a mapper's JSON key,
     * is verified rather than isVerified. It defaults to false.
     */
    private boolean isVerified;
    /**
     * Null until set; this is the only Joda DateTime here and the only field with custom
     * conversion.
     */
    private DateTime dateCreated;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String _userId) {
        this.userId = _userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String _displayName) {
        this.displayName = _displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String _fullName) {
        this.fullName = _fullName;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(int _friendsCount) {
        this.friendsCount = _friendsCount;
    }

    public int getStatusCount() {
        return statusCount;
    }

    public void setStatusCount(int _statusCount) {
        this.statusCount = _statusCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int _followingCount) {
        this.followingCount = _followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int _followersCount) {
        this.followersCount = _followersCount;
    }

    public int getListedCount() {
        return listedCount;
    }

    public void setListedCount(int _listedCount) {
        this.listedCount = _listedCount;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String _language) {
        this.language = _language;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String _timeZone) {
        this.timeZone = _timeZone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String _location) {
        this.location = _location;
    }

    public String getProfileImageHttps() {
        return profileImageHttps;
    }

    public void setProfileImageHttps(String _profileImageHttps) {
        this.profileImageHttps = _profileImageHttps;
    }

    public String getProfileImageHttp() {
        return profileImageHttp;
    }

    public void setProfileImageHttp(String _profileImageHttp) {
        this.profileImageHttp = _profileImageHttp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String _url) {
        this.url = _url;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean _verified) {
        this.isVerified = _verified;
    }

    /**
     * The serializer on the getter and the deserializer on the setter work as a pair for this
     * property alone. Changing the format of one without the other breaks reading back what was
     * written.
     */
    @JsonSerialize(using = JsonDateToWCFStringSerializer.class)
    public DateTime getDateCreated() {
        return dateCreated;
    }

    @JsonDeserialize(using = JsonDateFromWCFStringDeserializer.class)
    public void setDateCreated(DateTime _dateCreated) {
        this.dateCreated = _dateCreated;
    }
}

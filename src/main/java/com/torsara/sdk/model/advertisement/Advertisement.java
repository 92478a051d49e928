/*
 * Mutable data holder for one advertisement: its resource, display text, poster details,
 * scheduling window and play counters. Most properties are plain get/set pairs. The resource file
 * type and advertisement type setters take enum constant names as strings. The start and end dates
 * pass through custom WCF-style date converters when Jackson maps the object. Nothing here checks
 * that fields agree with each other, for example that the start time falls before the end time.
 */
package com.torsara.sdk.model.advertisement;

import com.torsara.sdk.model.resource.ResourceFileType;
import com.torsara.sdk.util.json.JsonDateFromWCFStringDeserializer;
import com.torsara.sdk.util.json.JsonDateToWCFStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.joda.time.DateTime;

public class Advertisement {

    private String _id;
    private String _resourceUrl;
    /**
     * Set on its own, apart from the URL; nothing in this class derives one from the other.
     */
    private String _resourceLocalPath;
    private ResourceFileType _resourceFileType;
    private int _impressions;
    private int _showings;
    private String _proofOfPlayReferenceId;
    /**
     * Both ends of the window may stay null; this class neither requires them nor checks their
     * order.
     */
    private DateTime _startAfterTime;
    private DateTime _endBeforeTime;
    private String _text;
    private String _secondaryText;
    private String _userName;
    private String _userLocation;
    private String _avatarResourcePath;
    private String _avatarLocalPath;
    private String _backgroundColor;
    private AdvertisementType _advertisementType;
    /**
     * Has no serializer annotations, so Jackson handles it with whatever DateTime support its
     * mapper is set up with.
     */
    private DateTime _lastPlayedTime;

    // Property getters and setters
    //region Getters/Setters

    public String getId() {

        return _id;
    }

    public void setId(String id) {

        _id = id;
    }

    public String getResourceUrl() {

        return _resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {

        _resourceUrl = resourceUrl;
    }

    public String getResourceLocalPath() {

        return _resourceLocalPath;
    }

    public void setResourceLocalPath(String resourceLocalPath) {

        _resourceLocalPath = resourceLocalPath;
    }

    /**
     * Stays null until setResourceFileType receives a non-null name.
     */
    public ResourceFileType getResourceFileType() {

        return _resourceFileType;
    }

    /**
     * Takes the enum constant name. valueOf matches exactly and is case-sensitive, so an unknown
     * name throws IllegalArgumentException.
     */
    public void setResourceFileType(String resourceFileType) {

        // A null name leaves the previous value in place rather than clearing it.
        if (resourceFileType != null)
            _resourceFileType = ResourceFileType.valueOf(resourceFileType);
    }

    public int getImpressions() {

        return _impressions;
    }

    public void setImpressions(int impressions) {

        _impressions = impressions;
    }

    public int getShowings() {

        return _showings;
    }

    public void setShowings(int showings) {

        _showings = showings;
    }

    public String getProofOfPlayReferenceId() {

        return _proofOfPlayReferenceId;
    }

    public void setProofOfPlayReferenceId(String referenceId) {

        _proofOfPlayReferenceId = referenceId;
    }

    /**
     * Jackson writes this date through the custom serializer instead of its default DateTime form.
     */
    @JsonSerialize(using = JsonDateToWCFStringSerializer.class)
    public DateTime getStartAfterTime() {

        return _startAfterTime;
    }

    /**
     * Works with the serializer on the getter, so the date goes through the same custom conversion
     * when read and when written.
     */
    @JsonDeserialize(using = JsonDateFromWCFStringDeserializer.class)
    public void setStartAfterTime(DateTime startAfterTime) {

        _startAfterTime = startAfterTime;
    }

    /**
     * Uses the same serializer pairing as the start time.
     */
    @JsonSerialize(using = JsonDateToWCFStringSerializer.class)
    public DateTime getEndBeforeTime() {

        return _endBeforeTime;
    }

    /**
     * Uses the same deserializer as setStartAfterTime.
     */
    @JsonDeserialize(using = JsonDateFromWCFStringDeserializer.class)
    public void setEndBeforeTime(DateTime endBeforeTime) {

        _endBeforeTime = endBeforeTime;
    }

    public String getText() {

        return _text;
    }

    public void setText(String text) {

        _text = text;
    }

    public String getSecondaryText() {
        return _secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this._secondaryText = secondaryText;
    }

    public String getUserName() {

        return _userName;
    }

    public void setUserName(String userName) {

        _userName = userName;
    }

    public String getUserLocation() {

        return _userLocation;
    }

    public void setUserLocation(String userLocation) {

        _userLocation = userLocation;
    }

    public String getAvatarResourcePath() {

        return _avatarResourcePath;
    }

    public void setAvatarResourcePath(String avatarResourcePath) {

        _avatarResourcePath = avatarResourcePath;
    }

    public String getAvatarLocalPath() {

        return _avatarLocalPath;
    }

    public void setAvatarLocalPath(String avatarLocalPath) {

        _avatarLocalPath = avatarLocalPath;
    }

    public String getBackgroundColor() {

        return _backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {

        _backgroundColor = backgroundColor;
    }

    /**
     * Stays null until setAdvertisementType receives a non-null name.
     */
    public AdvertisementType getAdvertisementType() {

        return _advertisementType;
    }

    /**
     * Works like setResourceFileType: "Tweet" becomes AdvertisementType.Tweet, "tweet" throws
     * IllegalArgumentException, and null keeps the current type.
     */
    public void setAdvertisementType(String advertisementType) {

        if (advertisementType != null)
            _advertisementType = AdvertisementType.valueOf(advertisementType);
    }

    public DateTime getLastPlayedTime() {

        return _lastPlayedTime;
    }

    public void setLastPlayedTime(DateTime lastPlayedTime) {

        _lastPlayedTime = lastPlayedTime;
    }

    //endregion
}

/*
 * Models one Yelp review as a SocialItem rather than an ImageItem, tagged with SocialNetwork.Yelp.
 * It holds the rating, review count, review text, reviewer, and venue id and name, all under upper
 * camel case JSON keys.
 */
package com.torsara.sdk.model.social.yelp;

import com.torsara.sdk.model.social.SocialItem;
import com.torsara.sdk.model.social.SocialNetwork;
import com.fasterxml.jackson.annotation.JsonProperty;

public class YelpItem extends SocialItem {
    /**
     * Rating and review count are stored as given with no range check, and both read 0 when unset.
     */
    private int _rating;
    private int _reviewCount;
    private String _reviewText;
    private YelpUser _user;
    private String _yelpVenueId;
    private String _venueName;

    public YelpItem() {
        super(SocialNetwork.Yelp);
    }

    @JsonProperty("Rating")
    public int getRating() {
        return _rating;
    }

    public void setRating(int rating) {
        _rating = rating;
    }

    @JsonProperty("ReviewCount")
    public int getReviewCount() {
        return _reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        _reviewCount = reviewCount;
    }

    @JsonProperty("ReviewText")
    public String getReviewText() {
        return _reviewText;
    }

    public void setReviewText(String reviewText) {
        _reviewText = reviewText;
    }

    public YelpUser getUser() {
        return _user;
    }

    /**
     * Only the setter carries the name, and Jackson applies it to the whole property, so the
     * reviewer is written and read under User.
     */
    @JsonProperty("User")
    public void setUser(YelpUser user) {
        _user = user;
    }

    @JsonProperty("YelpVenueId")
    public String getYelpVenueId() {
        return _yelpVenueId;
    }

    public void setYelpVenueId(String yelpVenueId) {
        _yelpVenueId = yelpVenueId;
    }

    @JsonProperty("VenueName")
    public String getVenueName() {
        return _venueName;
    }

    public void setVenueName(String venueName) {
        _venueName = venueName;
    }
}

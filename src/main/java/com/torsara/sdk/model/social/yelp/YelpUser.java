package com.torsara.sdk.model.social.yelp;

/**
 * Author of a Yelp review; JSON names come from the accessors, e.g. "profileImageUrl".
 */
public class YelpUser {
    /**
     * Both fields stay null when the JSON leaves them out; the image address is kept as plain
     * text.
     */
    private String _name;
    private String _profileImageUrl;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getProfileImageUrl() {
        return _profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        _profileImageUrl = profileImageUrl;
    }
}

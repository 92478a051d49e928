package com.torsara.sdk.model.social.facebook;

/**
 * Author of a Facebook item; JSON names come from the accessors, e.g. "profileImageHttps".
 */
public class FacebookUser {
    /**
     * Both fields stay null when the JSON leaves them out; the image address is kept as plain
     * text.
     */
    private String _name;
    private String _profileImageHttps;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getProfileImageHttps() {
        return _profileImageHttps;
    }

    public void setProfileImageHttps(String profileImageHttps) {
        _profileImageHttps = profileImageHttps;
    }
}

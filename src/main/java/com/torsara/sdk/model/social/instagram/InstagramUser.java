package com.torsara.sdk.model.social.instagram;

/**
 * Author of an Instagram post; JSON names come from the accessors, e.g. "profilePicture".
 */
public class InstagramUser {
    /**
     * Both fields stay null when the JSON leaves them out; the picture is kept as an address
     * string.
     */
    private String _userName;
    private String _profilePicture;

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String userName) {
        _userName = userName;
    }

    public String getProfilePicture() {
        return _profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        _profilePicture = profilePicture;
    }
}

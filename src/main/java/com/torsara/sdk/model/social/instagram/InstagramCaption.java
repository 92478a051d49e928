package com.torsara.sdk.model.social.instagram;

/**
 * Caption of an Instagram post and the user who wrote it.
 */
public class InstagramCaption {
    private String _text;
    /**
     * Nested author object; null when the caption JSON has no user.
     */
    private InstagramUser _user;

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        _text = text;
    }

    public InstagramUser getUser() {
        return _user;
    }

    public void setUser(InstagramUser user) {
        _user = user;
    }
}

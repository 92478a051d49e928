package com.torsara.sdk.model.social.instagram;

/**
 * One size of an Instagram image; named like its holder InstagramImages, so the key is "url".
 */
public class InstagramImage {
    /**
     * Kept as plain text; nothing here parses or checks the address.
     */
    private String _url;

    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        _url = url;
    }
}

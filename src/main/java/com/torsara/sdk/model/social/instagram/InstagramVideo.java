/*
 * Describes one video rendition as a mutable bean holding its pixel height, width and URL, with
 * upper camel case JSON keys set on the getters; unset sizes stay 0.
 */
package com.torsara.sdk.model.social.instagram;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InstagramVideo {
    private int _height;
    private int _width;
    private String _url;

    @JsonProperty("Height")
    public int getHeight() {
        return _height;
    }

    public void setHeight(int height) {
        _height = height;
    }

    @JsonProperty("Width")
    public int getWidth() {
        return _width;
    }

    public void setWidth(int width) {
        _width = width;
    }

    @JsonProperty("Url")
    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        _url = url;
    }
}

/*
 * Holds one media entity attached to a tweet, read from and written to JSON under upper camel case
 * keys set on each getter; Jackson applies the same name to the matching setter. The fields cover
 * the entity's position in the text, its type and text, three URL forms, and the media location
 * over HTTP and HTTPS. TwitterItem keeps a list of these.
 */
package com.torsara.sdk.model.social.twitter;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TwitterMedia {
    /**
     * The indices are stored as given with no range check, so nothing here ensures that startIndex
     * is at most endIndex or that either falls inside the tweet text. Both default to 0.
     */
    private int _startIndex;
    private int _endIndex;
    private String _entityType;

    private String _text;

    private String _displayUrl;
    private String _expandedUrl;
    private String _url;

    /**
     * Kept as a plain string; no fixed set of values is enforced.
     */
    private String _mediaType;
    private String _mediaUrl;
    private String _mediaUrlHttps;

    @JsonProperty("StartIndex")
    public int getStartIndex() {
        return _startIndex;
    }

    public void setStartIndex(int startIndex) {
        _startIndex = startIndex;
    }

    @JsonProperty("EndIndex")
    public int getEndIndex() {
        return _endIndex;
    }

    public void setEndIndex(int endIndex) {
        _endIndex = endIndex;
    }

    @JsonProperty("EntityType")
    public String getEntityType() {
        return _entityType;
    }

    public void setEntityType(String entityType) {
        _entityType = entityType;
    }

    @JsonProperty("Text")
    public String getText() {
        return _text;
    }

    public void setText(String text) {
        _text = text;
    }

    @JsonProperty("DisplayUrl")
    public String getDisplayUrl() {
        return _displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        _displayUrl = displayUrl;
    }

    @JsonProperty("ExpandedUrl")
    public String getExpandedUrl() {
        return _expandedUrl;
    }

    public void setExpandedUrl(String expandedUrl) {
        _expandedUrl = expandedUrl;
    }

    @JsonProperty("Url")
    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        _url = url;
    }

    @JsonProperty("MediaType")
    public String getMediaType() {
        return _mediaType;
    }

    public void setMediaType(String mediaType) {
        _mediaType = mediaType;
    }

    @JsonProperty("MediaUrl")
    public String getMediaUrl() {
        return _mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        _mediaUrl = mediaUrl;
    }

    @JsonProperty("MediaUrlHttps")
    public String getMediaUrlHttps() {
        return _mediaUrlHttps;
    }

    public void setMediaUrlHttps(String mediaUrlHttps) {
        _mediaUrlHttps = mediaUrlHttps;
    }
}

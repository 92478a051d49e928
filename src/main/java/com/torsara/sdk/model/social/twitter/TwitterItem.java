/*
 * Models one tweet as an ImageItem tagged with SocialNetwork.Twitter, holding its raw text,
 * retweet count, author and attached media list. getTweetText derives a single-line,
 * entity-decoded copy of the text, while getText and toString keep the raw value.
 */
package com.torsara.sdk.model.social.twitter;

import com.torsara.sdk.model.social.ImageItem;
import com.torsara.sdk.model.social.SocialNetwork;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * The name is ignored in both casings, so any userImage key in incoming JSON is dropped and none
 * is written.
 */
@JsonIgnoreProperties({"userImage", "UserImage"})
public class TwitterItem extends ImageItem {

    private String _text;
    private int _retweetedCount;
    private TwitterUser _user;
    private List<TwitterMedia> _media;

    public TwitterItem() {
        super(SocialNetwork.Twitter);
    }

    public String getTweetText() {
        // Remove new lines from text
        String temp = _text.replaceAll("\\r\\n|\\r|\\n", " ");
        // Entities are decoded after the line breaks are replaced, so an encoded newline such as
        // "&#10;" stays in the result.
        temp = decodeHTMLEntities(temp);
        return temp;
    }

    private String decodeHTMLEntities(String text) {
        return StringEscapeUtils.unescapeHtml4(text);
    }

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        _text = text;
    }

    public int getRetweetedCount() {
        return _retweetedCount;
    }

    @JsonProperty("RetweetedCount")
    public void setRetweetedCount(int retweetedCount) {
        _retweetedCount = retweetedCount;
    }

    public TwitterUser getUser() {
        return _user;
    }

    @JsonProperty("TwitterUser")
    public void setUser(TwitterUser user) {
        _user = user;
    }

    @Override
    public String toString() {
        return "Twitter Item: " + getId() + " " + _text;
    }

    @JsonProperty("Media")
    public List<TwitterMedia> getMedia() {
        return _media;
    }

    public void setMedia(List<TwitterMedia> media) {
        _media = media;
    }
}

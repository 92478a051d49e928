/*
 * Models one Instagram post as an ImageItem tagged with SocialNetwork.Instagram. It holds the
 * poster, caption, creation time in seconds, images, videos, link and post type. The annotations
 * fix the JSON names: several keys use upper camel case, and the names listed at the class head
 * are ignored. getCaption never returns null because it builds an empty caption on first use, and
 * toString relies on that.
 */
package com.torsara.sdk.model.social.instagram;

import com.torsara.sdk.model.social.ImageItem;
import com.torsara.sdk.model.social.SocialNetwork;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

/**
 * Each name is listed in both casings so that either spelling is skipped when reading and writing.
 * createdTime is excluded because it is computed from createdTimeTicks, which is the value that
 * round-trips.
 */
@JsonIgnoreProperties({"instagramImage", "instagramThumbnail", "instagramUserImage",
        "InstagramImage", "InstagramThumbnail", "InstagramUserImage",
        "createdTime", "CreatedTime"})
public class InstagramItem extends ImageItem {
    private InstagramUser _user;
    private String _postType;

    private InstagramCaption _caption;
    private long _createdTimeTicks;
    private String _geographyId;
    private InstagramImages _images;
    private InstagramVideos _videos;
    private String _link;

    public InstagramItem() {
        super(SocialNetwork.Instagram);
    }

    public InstagramCaption getCaption() {
        // The placeholder is cached, so it keeps the user that was set at the first call; a later
        // setUser does not update it.
        if (_caption == null) {
            _caption = new InstagramCaption();
            _caption.setText("");
            _caption.setUser(getUser());
        }
        return _caption;
    }

    public void setCaption(InstagramCaption caption) {
        this._caption = caption;
    }

    public long getCreatedTimeTicks() {
        return _createdTimeTicks;
    }

    public void setCreatedTimeTicks(long createdTimeTicks) {
        _createdTimeTicks = createdTimeTicks;
    }

    // Ticks are stored in seconds; DateTime expects milliseconds
    @Override
    public DateTime getCreatedTime(){
        // Example: 1,500,000,000 ticks becomes 1,500,000,000,000 ms. The Joda constructor uses the
        // default time zone.
        return new DateTime(_createdTimeTicks * 1000L);
    }

    public String getGeographyId() {
        return _geographyId;
    }

    public void setGeographyId(String geographyId) {
        _geographyId = geographyId;
    }

    public InstagramImages getImages() {
        return _images;
    }

    public void setImages(InstagramImages images) {
        _images = images;
    }

    @JsonProperty("InstagramUser")
    public InstagramUser getUser() {
        return _user;
    }

    @JsonProperty("InstagramUser")
    public void setUser(InstagramUser user) {
        _user = user;
    }

    @JsonProperty("Videos")
    public InstagramVideos getVideos() {
        return _videos;
    }

    public void setVideos(InstagramVideos videos) {
        _videos = videos;
    }

    @JsonProperty("PostType")
    public String getPostType() {
        return _postType;
    }

    public void setPostType(String postType) {
        _postType = postType;
    }

    public String getLink() {
        return _link;
    }

    public void setLink(String link) {
        _link = link;
    }

    @Override
    public String toString() {
        return "Instagram Item " + getId() + getCaption().getText();
    }
}

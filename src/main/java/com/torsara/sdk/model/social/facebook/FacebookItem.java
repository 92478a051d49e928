/*
 * Models a Facebook post, fixing its network to Facebook. It adds like count, message, picture,
 * post id, post type and poster to the image path inherited from ImageItem. Jackson maps each
 * field through the PascalCase name on one of its accessors.
 */
package com.torsara.sdk.model.social.facebook;

import com.torsara.sdk.model.social.ImageItem;
import com.torsara.sdk.model.social.SocialNetwork;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model for a Facebook item.
 */
public class FacebookItem extends ImageItem {

	private int _likeCount;
	private String _text;

	private String _picture;

	private String _postId;
	private String _postType;

    private FacebookUser _user;

	public FacebookItem() {
		super(SocialNetwork.Facebook);
	}

	@JsonProperty("LikeCount")
	public int getLikeCount() {
		return _likeCount;
	}

	public void setLikeCount(int likeCount) {
		this._likeCount = likeCount;
	}

	@JsonProperty("Message")
	public String getMessage() {
		// The message is held in _text and reaches JSON under the name Message.
		return _text;
	}

	public void setMessage(String message) {
		_text = message;
	}

	@JsonProperty("Picture")
	public String getPicture() {
		return _picture;
	}

	public void setPicture(String picture) {
		_picture = picture;
	}

	@JsonProperty("PostId")
	public String getPostId() {
		return _postId;
	}

	public void setPostId(String postId) {
		_postId = postId;
	}

	@JsonProperty("PostType")
	public String getPostType() {
		return _postType;
	}

	public void setPostType(String postType) {
		_postType = postType;
	}

    public FacebookUser getUser() {
        return _user;
    }

    @JsonProperty("FacebookUser")
    public void setUser(FacebookUser user) {
        _user = user;
    }

}

package com.torsara.sdk.model.social;

/**
 * Base class for social items that include an image.
 */
public abstract class ImageItem extends SocialItem {

	/**
	 * Local path of the downloaded item image, separate from the user image path held by the base
	 * class.
	 */
	private String _imageLocalPath;

	public ImageItem(SocialNetwork socialNetwork) {
		super(socialNetwork);
	}

	public void setImageLocalPath(String path) {
		_imageLocalPath = path;
	}

	public String getImageLocalPath() {
		return _imageLocalPath;
	}

}

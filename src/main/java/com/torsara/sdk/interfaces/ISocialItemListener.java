/*
 * Callbacks for social items added, updated or deleted in a feed; a deletion carries only the item
 * id.
 */
package com.torsara.sdk.interfaces;

import com.torsara.sdk.model.social.SocialItem;

public interface ISocialItemListener {

	void onNewItem(String feedId, SocialItem item);

	void onUpdateItem(String feedId, SocialItem item);

	void onDeleteItem(String feedId, String itemId);
}

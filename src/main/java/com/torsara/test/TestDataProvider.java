/*
 * Holds the test data that a TestDriver plays back: social items shown at start, items released
 * later, events and assets. The lists are package-visible fields, and nothing in this class adds
 * to them. getNextSocialItem and getNextEvent walk their lists round-robin, using counters that
 * only grow. getFeeds builds one feed definition per matched feed id, from both social lists, on
 * its first call and reuses it afterwards.
 */
package com.torsara.test;

import com.torsara.player.hosting.launcher.data.Asset;
import com.torsara.sdk.model.social.SocialFeedDefinition;
import com.torsara.sdk.model.social.SocialItem;
import com.torsara.sdk.model.social.SocialNetwork;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TestDataProvider {
    List<SocialItem> _cachedSocialItems = new ArrayList<SocialItem>();
    List<SocialItem> _newSocialItems = new ArrayList<SocialItem>();
    List<EventData> _events = new ArrayList<EventData>();
    List<Asset> _assets = new ArrayList<Asset>();

    Hashtable<String, SocialFeedDefinition> _feeds = null;
    int _nextSocialIndex = 0;
    int _nextEventIndex = 0;

    public List<SocialItem> getCachedItems() {
        return _cachedSocialItems;
    }

    public SocialItem getNextSocialItem(SocialNetwork network) {
        if (_newSocialItems.size() == 0) {
            return null;
        }
        // Tries at most one full pass, starting where the last call stopped. For example, with
        // three items and the counter at 4 it checks indexes 1, 2 and 0, and returns null if none
        // matches. A null network accepts the first item tried.
        for (int i = _newSocialItems.size(); i > 0; i--) {
            int index = _nextSocialIndex++ % _newSocialItems.size();
            SocialItem item = _newSocialItems.get(index);
            if (network == null || item.getSocialNetwork() == network) {

                // The id becomes the counter value after the increment, so the same list entry
                // gets a new id each time it is handed out, and the caller receives that shared
                // object itself.
                item.setId("" + _nextSocialIndex);
                return item;
            }
        }
        return null;
    }

    public EventData getNextEvent() {
        if (_events.size() == 0) {
            return null;
        }
        // With two events the calls return indexes 0, 1, 0, 1 and so on.
        int index = _nextEventIndex++ % _events.size();
        return _events.get(index);
    }

    public List<SocialFeedDefinition> getFeeds() {
        // Built only once, so items added to either list after the first call add no feeds.
        if (_feeds == null) {
            _feeds = new Hashtable<String, SocialFeedDefinition>();
            addFeedDefinitions(_cachedSocialItems);
            addFeedDefinitions(_newSocialItems);
        }
        List<SocialFeedDefinition> definitions = new ArrayList<SocialFeedDefinition>();
        for (SocialFeedDefinition definition : _feeds.values()) {
            definitions.add(definition);
        }
        return definitions;
    }

    public List<Asset> getAssets() {
        return _assets;
    }

    private void addFeedDefinitions(List<SocialItem> items) {
        for (SocialItem item : items) {
            String feedId = item.getMatchedFeedId();
            // The first item seen for a feed id sets that feed's network, and later items with the
            // same id are ignored. Hashtable rejects null keys, so an item with a null matched
            // feed id throws a NullPointerException.
            if (!_feeds.containsKey(feedId)) {
                SocialFeedDefinition def = new SocialFeedDefinition(feedId, item.getSocialNetwork());
                _feeds.put(feedId, def);
            }
        }
    }
}

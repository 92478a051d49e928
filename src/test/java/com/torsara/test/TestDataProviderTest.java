/*
 * Unit tests of TestDataProvider with no driver or window: its public item lists are filled by
 * hand, then read back through getNextSocialItem and getFeeds.
 */
package com.torsara.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.torsara.sdk.model.social.SocialFeedDefinition;
import com.torsara.sdk.model.social.SocialNetwork;
import com.torsara.sdk.model.social.facebook.FacebookItem;
import com.torsara.sdk.model.social.yelp.YelpItem;

import java.util.List;

import org.junit.Test;

public class TestDataProviderTest {

    @Test
    public void nextSocialItemCyclesAndFiltersByNetwork() {
        TestDataProvider data = new TestDataProvider();
        FacebookItem facebook = new FacebookItem();
        YelpItem yelp = new YelpItem();
        data._newSocialItems.add(facebook);
        data._newSocialItems.add(yelp);

        // Asking for Yelp skips the Facebook item, and the Yelp item, second in the list, comes
        // back with its id set to "2".
        assertSame(yelp, data.getNextSocialItem(SocialNetwork.Yelp));
        assertEquals("2", yelp.getId());
        // With no network any item matches, so the next call returns the Facebook item again.
        assertSame(facebook, data.getNextSocialItem(null));
        // No item of the asked network gives null, and so does a provider with no items.
        assertNull(data.getNextSocialItem(SocialNetwork.Twitter));
        assertNull(new TestDataProvider().getNextSocialItem(null));
    }

    @Test
    public void feedsHaveOneDefinitionPerFeedId() {
        TestDataProvider data = new TestDataProvider();
        FacebookItem cached = new FacebookItem();
        cached.setMatchedFeedId("fb");
        YelpItem fresh = new YelpItem();
        fresh.setMatchedFeedId("yelp");
        FacebookItem again = new FacebookItem();
        again.setMatchedFeedId("fb");
        // Cached and new items both count, and two of the three share "fb", so three items give
        // two definitions.
        data._cachedSocialItems.add(cached);
        data._newSocialItems.add(fresh);
        data._newSocialItems.add(again);

        List<SocialFeedDefinition> feeds = data.getFeeds();
        assertEquals(2, feeds.size());
        for (SocialFeedDefinition feed : feeds) {
            // Each definition takes its network from the type of its items: Facebook for "fb",
            // Yelp for "yelp".
            assertEquals(feed.getId().equals("fb") ? SocialNetwork.Facebook : SocialNetwork.Yelp, feed.getSocialNetwork());
        }
    }
}

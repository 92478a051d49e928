/*
 * Writes and reads model classes with a Jackson ObjectMapper, checking that a date goes out as a
 * WCF string and comes back with the same millisecond value. It also checks that an offset in the
 * string does not shift the instant and that an unparseable date becomes the epoch. Finally, it
 * checks that a property key starting with a capital letter still maps to its getter.
 */
package com.torsara.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torsara.sdk.model.advertisement.Advertisement;
import com.torsara.sdk.model.social.facebook.FacebookItem;
import com.torsara.sdk.model.social.facebook.FacebookUser;
import com.torsara.sdk.model.social.twitter.TwitterMedia;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * Social items and advertisements in JSON, with dates in the WCF "/Date(millis)/" form.
 */
public class JsonModelTest {
    /**
     * Unknown properties are skipped, so JSON with fields a model does not declare still reads.
     */
    private final ObjectMapper _mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Test
    public void socialItemRoundTripsWithItsUserAndWcfDates() throws Exception {
        FacebookItem item = new FacebookItem();
        item.setMatchedFeedId("fb");
        item.setLastSaved(new DateTime(1298005791000L));
        item.setUser(new FacebookUser());
        item.getUser().setName("Oski Bear");

        String json = _mapper.writeValueAsString(item);
        // The date goes out as the bare millisecond count inside the wrapper, with no offset. The
        // JSON itself serves as the failure message.
        assertTrue(json, json.contains("\"/Date(1298005791000)/\""));

        FacebookItem read = _mapper.readValue(json, FacebookItem.class);
        assertEquals("fb", read.getMatchedFeedId());
        // Reading back gives the same instant, down to the millisecond.
        assertEquals(1298005791000L, read.getLastSaved().getMillis());
        assertEquals("Oski Bear", read.getUser().getName());
    }

    @Test
    public void advertisementDatesReadWithOffsetAndFallBackToTheEpoch() throws Exception {
        Advertisement ad = _mapper.readValue(
                "{\"startAfterTime\":\"/Date(1298005791000+0100)/\",\"endBeforeTime\":\"not a date\"}", Advertisement.class);

        // The +0100 suffix leaves the instant unchanged: the millis read equal the number before
        // it.
        assertEquals(1298005791000L, ad.getStartAfterTime().getMillis());
        // A string that is not a WCF date reads as 0, the epoch, rather than failing the whole
        // object.
        assertEquals(0L, ad.getEndBeforeTime().getMillis());
    }

    @Test
    public void datesReadWithANegativeOffset() throws Exception {
        Advertisement ad = _mapper.readValue(
                "{\"startAfterTime\":\"/Date(1298005791000-0500)/\",\"endBeforeTime\":\"/Date(-1000)/\"}", Advertisement.class);

        // A negative offset is treated like a positive one, and the millis stay as written.
        assertEquals(1298005791000L, ad.getStartAfterTime().getMillis());
        // A negative count, before the epoch, is read as it stands.
        assertEquals(-1000L, ad.getEndBeforeTime().getMillis());
    }

    @Test
    public void twitterMediaKeepsItsExpandedUrl() throws Exception {
        // The key starts with a capital letter yet still fills the value getExpandedUrl returns.
        TwitterMedia media = _mapper.readValue("{\"ExpandedUrl\":\"http://t.co/a\"}", TwitterMedia.class);

        assertEquals("http://t.co/a", media.getExpandedUrl());
    }
}

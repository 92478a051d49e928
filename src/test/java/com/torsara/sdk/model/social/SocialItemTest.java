/*
 * Sorts the same three social items, one with no created time, once with SocialItem.DateComparator
 * and once by natural order. Both must give the same order: the item with no time first, then
 * oldest to newest.
 */
package com.torsara.sdk.model.social;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.Test;

public class SocialItemTest {

    @Test
    public void itemsWithoutACreatedTimeSortFirstEitherWay() {
        List<SocialItem> byComparator = Arrays.asList(item("late", 2000L), item("none", null), item("early", 1000L));
        // A second list with the same content is needed, since each sort reorders its list in
        // place.
        List<SocialItem> natural = Arrays.asList(item("late", 2000L), item("none", null), item("early", 1000L));
        Collections.sort(byComparator, new SocialItem.DateComparator());
        Collections.sort(natural);

        assertEquals("none early late", ids(byComparator));
        assertEquals("none early late", ids(natural));
    }

    private static SocialItem item(String id, Long createdMillis) {
        SocialItem item = new SocialItem(SocialNetwork.Twitter);
        item.setId(id);
        // Setting an explicit null time covers the null branch in both orderings.
        item.setCreatedTime(createdMillis == null ? null : new DateTime(createdMillis));
        return item;
    }

    private static String ids(List<SocialItem> items) {
        return items.stream().map(SocialItem::getId).collect(Collectors.joining(" "));
    }
}

package com.torsara.sdk.model.social.foursquare;

/**
 * Venue of a Foursquare check-in; the JSON name is "venueName".
 */
public class FoursquareVenue {
    /**
     * Stays null when the JSON has no venue name.
     */
    private String _venueName;

    public String getVenueName() {
        return _venueName;
    }

    public void setVenueName(String venueName) {
        _venueName = venueName;
    }
}

/*
 * Groups the low and standard resolution InstagramVideo renditions of a post under the keys
 * LowResolution and StandardResolution. Either may be null, and InstagramItem reaches this object
 * through its Videos property.
 */
package com.torsara.sdk.model.social.instagram;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InstagramVideos {
    private InstagramVideo _lowResolution;
    private InstagramVideo _standardResolution;

    @JsonProperty("LowResolution")
    public InstagramVideo getLowResolution() {
        return _lowResolution;
    }

    public void setLowResolution(InstagramVideo lowResolution) {
        _lowResolution = lowResolution;
    }

    @JsonProperty("StandardResolution")
    public InstagramVideo getStandardResolution() {
        return _standardResolution;
    }

    public void setStandardResolution(InstagramVideo standardResolution) {
        _standardResolution = standardResolution;
    }
}

/*
 * Holds up to three InstagramImage references for one post, one per resolution, as a mutable bean
 * with a plain getter and setter for each field. Any of them is null until it is set.
 */
package com.torsara.sdk.model.social.instagram;

public class InstagramImages {
    /**
     * There are no JSON name annotations here, so a mapper derives keys from the bean names, for
     * example lowResolution.
     */
    private InstagramImage lowResolution;
    private InstagramImage standardResolution;
    private InstagramImage thumbnail;

    public InstagramImage getLowResolution() {
        return lowResolution;
    }

    public void setLowResolution(InstagramImage lowResolution) {
        this.lowResolution = lowResolution;
    }

    public InstagramImage getStandardResolution() {
        return standardResolution;
    }

    public void setStandardResolution(InstagramImage standardResolution) {
        this.standardResolution = standardResolution;
    }

    public InstagramImage getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(InstagramImage thumbnail) {
        this.thumbnail = thumbnail;
    }
}

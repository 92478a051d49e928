package com.torsara.sdk.interfaces;

import com.torsara.sdk.model.advertisement.Advertisement;
import com.torsara.sdk.model.advertisement.AdvertisementType;

/**
 * Source of advertisements and of play reporting for them.
 */
public interface IAdProvider {

    /** Get an advertisement graphic or social media post of the types specified.  May return null if there are no matching advertisements.
     * @param allowedTypes The types of advertisements that are acceptable for retrieval
     */
    Advertisement getAdvertisement(AdvertisementType... allowedTypes);

    /** Send proof of play for an advertisement.
     * @param advertisement The advertisement that was shown
     */
    void sendProofOfPlay(Advertisement advertisement);

    /** Report that an ad wasn't shown, with the reason
     * @param ad Advertisement that failed to display
     * @param reason String describing the reason that the ad did not display
     */
    void reportFailedPlay(Advertisement ad, String reason);
}

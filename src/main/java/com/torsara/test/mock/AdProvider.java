/*
 * An ad provider that returns null for every request and ignores proof-of-play and failure
 * reports.
 */
package com.torsara.test.mock;

import com.torsara.sdk.interfaces.IAdProvider;
import com.torsara.sdk.model.advertisement.Advertisement;
import com.torsara.sdk.model.advertisement.AdvertisementType;

public class AdProvider implements IAdProvider
{
	@Override
	public Advertisement getAdvertisement(AdvertisementType... adTypes)
	{
		// Callers get null whatever ad types they ask for, including none.
		return null;
	}

	@Override
	public void sendProofOfPlay(Advertisement ad)
	{
	}

	@Override
	public void reportFailedPlay(Advertisement ad, String message)
	{
	}
}

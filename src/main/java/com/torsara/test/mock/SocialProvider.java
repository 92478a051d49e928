/*
 * Builds a fixed list of sample social feed items: one Twitter item, two Facebook items, then one
 * each for Instagram, Foursquare and Yelp, in that order. Each call makes new objects with
 * creation times taken from the current clock, so the items always look recent and two calls give
 * equal content in separate instances.
 */
package com.torsara.test.mock;

import com.torsara.sdk.model.social.SocialItem;
import com.torsara.sdk.model.social.facebook.FacebookItem;
import com.torsara.sdk.model.social.facebook.FacebookUser;
import com.torsara.sdk.model.social.foursquare.FoursquareItem;
import com.torsara.sdk.model.social.foursquare.FoursquareUser;
import com.torsara.sdk.model.social.foursquare.FoursquareVenue;
import com.torsara.sdk.model.social.instagram.InstagramCaption;
import com.torsara.sdk.model.social.instagram.InstagramImage;
import com.torsara.sdk.model.social.instagram.InstagramImages;
import com.torsara.sdk.model.social.instagram.InstagramItem;
import com.torsara.sdk.model.social.instagram.InstagramUser;
import com.torsara.sdk.model.social.twitter.TwitterItem;
import com.torsara.sdk.model.social.twitter.TwitterUser;
import com.torsara.sdk.model.social.yelp.YelpItem;
import com.torsara.sdk.model.social.yelp.YelpUser;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SocialProvider
{
	private final String _homeBasedPath;

	public SocialProvider(String homeBasedPath)
	{
		_homeBasedPath = homeBasedPath;
	}

	public List<SocialItem> generateSocialItems()
	{
		// A new list is made on every call, so each caller gets its own mutable copy.
		ArrayList<SocialItem> socialItems = new ArrayList<>();

		// The item id and the social item id are set to the same string.
		TwitterItem item = new TwitterItem();
		item.setCreatedTime(new DateTime());
		item.setRetweetedCount(100);
		item.setId("twitterItem1");
		item.setMatchedFeedId("twitterFeed");
		item.setSocialItemId("twitterItem1");
		item.setText("All the family is here enjoying the drinks! Thanks Acmeboard! + v");

		TwitterUser twitterUser = new TwitterUser();
		twitterUser.setDisplayName("Some random user");
		twitterUser.setProfileImageHttp("http://photos-h.ak.instagram.com/hphotos-ak-xpf1/t51.2885-15/10413223_898846936816831_1943983357_n.jpg");
		item.setUser(twitterUser);

		socialItems.add(item);

		// One variable serves both Facebook entries, but each gets a new instance before it is
		// added, so the list holds two separate objects.
		FacebookItem fbItem;

		fbItem = new FacebookItem();
		fbItem.setCreatedTime(new DateTime());
		fbItem.setId("facebookItem1");
		fbItem.setMatchedFeedId("facebookFeed");
		// Long runs of text with no spaces give a renderer words that cannot be broken at
		// whitespace.
		fbItem.setMessage("Thi a sisanexampleFaceookitem!AndalongsentencetooThatgoesonandonandonandonforawhileAndalongsentencetooThatgoes on and on and on and on for a while");
		// A status post with no picture; the second Facebook item is a photo post with a picture
		// URL set.
		fbItem.setPostType("status");
		fbItem.setLikeCount(9001);

		FacebookUser fbUser = new FacebookUser();
        fbUser.setProfileImageHttps("http://photos-h.ak.instagram.com/hphotos-ak-xpf1/t51.2885-15/10413223_898846936816831_1943983357_n.jpg");
		fbUser.setName("Oski Bear");
		fbItem.setUser(fbUser);

		socialItems.add(fbItem);


		fbItem = new FacebookItem();
		fbItem.setCreatedTime(new DateTime());
        fbItem.setPicture("http://photos-h.ak.instagram.com/hphotos-ak-xpf1/t51.2885-15/10413223_898846936816831_1943983357_n.jpg");
        fbItem.setId("facebookItem1");
		fbItem.setMatchedFeedId("facebookFeed");
		fbItem.setMessage("This is an example Faceookitem! AndalongsentencetooThatgoesonandonandonandonforawhileAndalongsentencetooThatgoes " +
				"on and on and on and on for a while");
		fbItem.setPostType("photo");
		fbItem.setLikeCount(9999);

		FacebookUser fbuser = new FacebookUser();
		fbuser.setName("Oski Bear");
        fbuser.setProfileImageHttps("https://www.acmeboard.example/assets/img/homepage/ui-rendering-2.png");
		fbItem.setUser(fbuser);

		socialItems.add(fbItem);



		InstagramItem instaItem = new InstagramItem();
		instaItem.setIsFavorite(true);
		// The tick value is whole seconds since the epoch, because integer division drops the
		// milliseconds: for example, 1,700,000,123 ms gives 1,700,000 s. The created time is set
		// 50 ms before now.
		instaItem.setCreatedTimeTicks(new DateTime().getMillis()/1000);
		instaItem.setCreatedTime(new DateTime().minusMillis(50));
		instaItem.setId("TEMPORARY 1");
		instaItem.setSocialItemId("TEMPORARY 1");

		InstagramUser instaUser = new InstagramUser();
		instaUser.setUserName(	"@CoffeeFiend9000");

		// The geography id holds a readable place name rather than a numeric code.
		instaItem.setGeographyId("Los Angeles, CA");

		InstagramCaption instaCaption = new InstagramCaption();
		instaCaption.setText("Strawberry cake has always been my favorite. Especially the cake from Harbor Bean House. " +
				"Strawberry cake has always been my favorite. Especially the cake from Harbor Bean House.");
		instaItem.setCaption(instaCaption);

		instaItem.setUser(instaUser);

		// Only the standard-resolution image is filled in; the other resolutions stay unset.
		InstagramImage image = new InstagramImage();

        image.setUrl("http://photos-h.ak.instagram.com/hphotos-ak-xap1/t51.2885-15/10249134_417642195068183_459709004_n.jpg");

		InstagramImages images = new InstagramImages();
		images.setStandardResolution(image);
		instaItem.setImages(images);

		socialItems.add(instaItem);


		// No social item id is set here, unlike the Twitter and Instagram items.
		FoursquareItem fsItem = new FoursquareItem();
		fsItem.setCreatedTime(new DateTime());
		fsItem.setId("foursquareItem1");
		fsItem.setMatchedFeedId("foursquareFeed");

		FoursquareVenue venue = new FoursquareVenue();
		venue.setVenueName("HARBOR BEAN HOUSE");
		fsItem.setFoursquareVenue(venue);

		FoursquareUser fsuser = new FoursquareUser();
		fsuser.setPhoto("http://photos-c.ak.instagram.com/hphotos-ak-xfa1/t51.2885-15/10946228_917728404918170_68127849_n.jpg");
		fsuser.setFirstName("Marry");
		// The last name is explicitly null, and the mayor flag is set.
		fsuser.setLastName(null);
		fsuser.setHomeCity("Los Angeles, California");
		fsItem.setUser(fsuser);
		fsItem.setIsMayor(true);

		socialItems.add(fsItem);


		YelpItem yelpItem = new YelpItem();
		// A rating of 5 with review text that stops in the middle of a word.
		yelpItem.setCreatedTime(new DateTime());
		yelpItem.setId("yelpItem1");
		yelpItem.setMatchedFeedId("yelpFeed");
		yelpItem.setYelpVenueId("Harbor Bean House");
		yelpItem.setRating(5);
		yelpItem.setReviewText("When I first heard about alcohol and boba I was like NAHHHHHH that sounds disgusting.... " +
				"When I first heard about alcohol and boba I was li");

		YelpUser yelpUser = new YelpUser();
		yelpUser.setName("Jane Doe");
		yelpUser.setProfileImageUrl("http://photos-c.ak.instagram.com/hphotos-ak-xfa1/t51.2885-15/10946228_917728404918170_68127849_n.jpg");

        yelpItem.setUser(yelpUser);

		socialItems.add(yelpItem);

		// Six items in all, in the order they were added.
		return  socialItems;
	}

}

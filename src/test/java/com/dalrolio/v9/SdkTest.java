/*
 * Robolectric checks of the ad SDK's touch points. One test covers the XingYun analytics URIs that
 * XingYunData builds from the locale, the version and a channel. The other covers
 * mdd.sdk.MainActivity, which must show a single content view and log init_gtl first.
 */
package com.dalrolio.v9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.dalrolio.v9.data.XingYunData;

import mdd.sdk.MainActivity;
import mdd.sdk.handler.data.InitData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

	/**
	 * The fr-rFR qualifier sets the locale, which shows up as language,fr. Here mdd-jl is the
	 * channel that is passed in and comes back as ref.
	 */
	@Test
	@Config(qualifiers = "fr-rFR")
	public void xingYunUrisCarryVersionCountryAndChannel() {
		Context app = RuntimeEnvironment.getApplication();
		// InitData.uniqueId becomes the path segment after the app id, so u1 appears in both
		// expected URIs.
		InitData.uniqueId = "u1";
		// Both URIs share this tail and differ only in action0: create versus visit.
		String query = "&update0=version,1.0&update1=language,fr&update2=ref,mdd-jl";
		assertEquals("http://xa.xingcloud.com/v4/YOUR_XINGCLOUD_APP_ID/u1?action0=create" + query,
				new XingYunData().getXingYunCreateUri(app, "mdd-jl"));
		assertEquals("http://xa.xingcloud.com/v4/YOUR_XINGCLOUD_APP_ID/u1?action0=visit" + query,
				new XingYunData().getXingYunVisitUri(app, "mdd-jl"));
	}

	@Test
	public void sdkScreenShowsItsLayoutAndInitsGtl() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		// Because of get(0), init_gtl must be the first line logged under InitClass, so this
		// screen must not call init before it.
		assertTrue(ShadowLog.getLogsForTag("InitClass").get(0).msg.startsWith("init_gtl"));
	}
}

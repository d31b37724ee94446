// Stand-in for Google Mobile Ads' MobileAds: holds the request configuration; initializing does
// nothing, as there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

	public static RequestConfiguration getRequestConfiguration() {
		return requestConfiguration;
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		requestConfiguration = configuration;
	}

	public static void initialize(Context context) {
	}
}

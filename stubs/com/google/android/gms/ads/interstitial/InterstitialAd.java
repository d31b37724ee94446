// Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network here: every load reports
// failure to its callback, after the call returns, so no ad is ever handed out or shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

	/**
	 * Ignores every argument but the callback, unlike the real load.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdFailedToLoad(LoadAdError.NO_NETWORK);
			}
		});
	}

	public abstract void show(Activity activity);
}

// Stand-in for Google Mobile Ads' banner AdView: an empty view. There is no ad network here, so
// every load reports failure, after the call returns, to the listener set at that time.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(LoadAdError.NO_NETWORK);
				}
			}
		});
	}

	public void resume() {
	}

	public void pause() {
	}

	/**
	 * Does nothing here; the real AdView destroy releases the ad.
	 */
	public void destroy() {
	}
}

// Stand-in for Google Mobile Ads' LoadAdError: why a load failed.
package com.google.android.gms.ads;

public class LoadAdError {
	private final String message;

	LoadAdError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}

	/** Every load fails: there is no ad network here. */
	public static final LoadAdError NO_NETWORK = new LoadAdError("No ad network: this build has the ads stand-in");
}

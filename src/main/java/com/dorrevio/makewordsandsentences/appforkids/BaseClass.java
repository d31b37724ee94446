/*
 * Base activity for the app's screens: it sets up child-directed ads and analytics in onCreate,
 * pauses and resumes shared background music with the lifecycle, and offers helpers that switch
 * screens with slide animations. Subclasses call setContentView, then createAd, because createAd
 * looks up R.id.adView in the subclass layout. openDialog routes its three buttons to this
 * activity's onClick, which each subclass overrides. The dialog and adView fields are shared by
 * openDialog, dialogDismiss, createAd and the lifecycle callbacks.
 */
package com.dorrevio.makewordsandsentences.appforkids;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorrevio.makewordsandsentences.appforkids.Helper.Constant;

public class BaseClass extends Activity implements View.OnClickListener {
	/**
	 * Extra keys used by every intentCall helper. Receivers read them back, for example
	 * LevelMenuActivity with getIntExtra(DATA, 0).
	 */
	public static String DATA = "data";
	public static String DATA2 = "data2";
	/**
	 * Stays null until createAd runs, which is why onResume, onPause and onDestroy check it first.
	 */
	AdView adView;
	/**
	 * Holds the last interstitial loaded by loadFullAdd, or null before a load succeeds and after
	 * a load fails.
	 */
	public InterstitialAd interstitialAds;
	Context context;
	private FirebaseAnalytics mFirebaseAnalytics;
	Dialog dialog;
	String link = "https://play.google.com/store/apps/details?id=com.example.kidsapp";

	/**
	 * Share text that ends with the store link above.
	 */
	String body = "Zoo App is free to download Android App. Check this out! " + link;

	@Override
	public void onClick(View v) {
	}

	/**
	 * starCount is from 0 to 3; the next button shows only when starCount > 0, and a value outside
	 * 1..3 leaves the layout's default star images.
	 */
	public void openDialog(String s1, String s2, String s3, int starCount) {
		// The translucent fullscreen theme makes the result panel cover the whole screen. With
		// setCancelable(false), back presses and outside touches do not close it, so only
		// dialogDismiss or onDestroy can.
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before the findViewById calls below, or those calls return null.
		dialog.setContentView(R.layout.dialog_box);
		dialog.show();
		ImageView homeBtn = (ImageView) dialog.findViewById(R.id.homeLevel);
		// The home, replay and next buttons all go to this.onClick, so the subclass that shows the
		// dialog must handle the homeLevel, replayLevel and nextLevel ids.
		homeBtn.setOnClickListener(this);
		ImageView replayBtn = (ImageView) dialog.findViewById(R.id.replayLevel);
		replayBtn.setOnClickListener(this);
		ImageView nextBtn = (ImageView) dialog.findViewById(R.id.nextLevel);
		nextBtn.setOnClickListener(this);

		if (starCount > 0)

		{
			nextBtn.setVisibility(View.VISIBLE);

		} else {
			nextBtn.setVisibility(View.INVISIBLE);
		}
		((TextView) dialog.findViewById(R.id.star1Tv)).setText(s1);
		((TextView) dialog.findViewById(R.id.star2Tv)).setText(s2);
		((TextView) dialog.findViewById(R.id.star3Tv)).setText(s3);

		ImageView star1 = (ImageView) dialog.findViewById(R.id.star1);
		ImageView star2 = (ImageView) dialog.findViewById(R.id.star2);
		ImageView star3 = (ImageView) dialog.findViewById(R.id.star3);

		if (starCount == 1) {
			star1.setImageResource(R.drawable.unlockstar1);
			star2.setImageResource(R.drawable.lockstar2);
			star3.setImageResource(R.drawable.lockstar3);
		} else if (starCount == 2) {
			star1.setImageResource(R.drawable.unlockstar1);
			star2.setImageResource(R.drawable.unlockstar2);
			star3.setImageResource(R.drawable.lockstar3);

		} else if (starCount == 3) {
			star1.setImageResource(R.drawable.unlockstar1);
			star2.setImageResource(R.drawable.unlockstar2);
			star3.setImageResource(R.drawable.unlockstar3);
		}

	}

	/**
	 * Requires a prior openDialog call; otherwise dialog is null and this throws.
	 */
	public void dialogDismiss() {
		dialog.dismiss();
	}

	/**
	 * Every intentCall helper starts the target, finishes the current activity and then sets the
	 * transition. Forward helpers slide left and back helpers slide right, and the animation is
	 * applied only when set right after startActivity or finish.
	 */
	public void intentCallForward(Context con, Class<?> destination) {
		Intent i = new Intent(con, destination);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

	}

	public void intentCallForwardWithData(Context con, Class<?> destination, int indexValue) {
		Intent i = new Intent(con, destination);

		i.putExtra(DATA, indexValue);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

	}

	public void intentCallForwardWithData(Context con, Class<?> destination, String data1, int data2) {
		Intent i = new Intent(con, destination);

		i.putExtra(DATA, data1);
		i.putExtra(DATA2, data2);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

	}

	public void intentCallForwardWithData(Context con, Class<?> destination, int data1, int data2) {
		Intent i = new Intent(con, destination);

		i.putExtra(DATA, data1);
		i.putExtra(DATA2, data2);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

	}

	public void intentCallBackWithData(Context con, Class<?> destination, int indexValue) {
		Intent i = new Intent(con, destination);

		i.putExtra(DATA, indexValue);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public void intentCallBack(Context con, Class<?> destination) {
		Intent i = new Intent(con, destination);

		startActivity(i);

		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// The child-directed tag is set before initialize, so every ad request from this point is
		// marked for child-directed treatment.
		MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
				.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build());

		// Initialize the Google Mobile Ads SDK.
		MobileAds.initialize(this);

	}

	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Music restarts only when the user has not muted it. onPause, by contrast, pauses
		// whenever it is playing, so muting survives screen changes.
		if (Constant.bgMediaPlayer != null && !Constant.bgMediaPlayer.isPlaying() && !Constant.isSoundMute) {
			Constant.bgMediaPlayer.start();
		}
	}

	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
		if (Constant.bgMediaPlayer != null && Constant.bgMediaPlayer.isPlaying()) {
			Constant.bgMediaPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		// Closes a result panel still on screen when the activity goes away.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void createAd() {

		// The subclass layout must contain R.id.adView, or adView is null and loadAd throws.
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The banner is hidden after a failed load and shown after a successful one, so no empty
		// ad space stays on screen.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
				super.onAdFailedToLoad(errorCode);
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Loads with this activity as context. The result arrives asynchronously, so interstitialAds
	 * may still be null right after this call returns.
	 */
	public void loadFullAdd(Context con) {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getString(R.string.full_banner_ads_id), adRequest, new InterstitialAdLoadCallback() {

			@Override
			public void onAdLoaded(InterstitialAd ads) {
				interstitialAds = ads;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				interstitialAds = null;

			}
		});
	}

}

/*
 * Entry screen: it starts the ads libraries and a banner in onCreate, sets up the interstitials in
 * onResume, and lets the user either pick an image with the system content picker (request code 1)
 * or take one with CameraActivity (request code 2). Both paths end in onActivityResult, which
 * starts ResultActivity with the image location as the string extra "img_uri". From the picker
 * that location is the returned data URI; from the camera it is the extra of the same name. The
 * banner and both interstitial fields live on the activity, and onDestroy releases the banner.
 */
package com.velnonix.agefrompicture;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import b.b.k.h;

import c.c.b.a.a.d_2;
import c.c.b.a.a.f;
import c.c.b.a.a.q.c_2;
import c.c.b.a.e.a.ix1;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivity extends h {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// mobile ads initialization
		c_2 initListener = new c_2() {
			@Override
			public void a(c.c.b.a.a.q.b_2 initializationStatus) {

			}
		};
		ix1.a().a(this, null, initListener);

		// facebook ads initialization
		AudienceNetworkAds.initialize(this);
		// banner
		bannerAd = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(bannerAd);
		bannerAd.loadAd();
		f adView = findViewById(R.id.ad_view);
		d_2 adRequest = new d_2.a_2().a();
		adView.e.a(adRequest.a);

	}

	@Override
	public void onResume() {
		super.onResume();

		// admob interstitial
		if (adMobInterstitial == null) {
			adMobInterstitial = new c.c.b.a.a.h(this);
			adMobInterstitial.a( getString(R.string.admob_interstitial) );
		}
		if ( adMobInterstitial.a.b() ) {
			adMobInterstitial.a.c();
			adMobInterstitial.a.a( new d_2.a_2().a().a );
		} else {
			d_2 adRequest = new d_2.a_2().a();
			adMobInterstitial.a.a( adRequest.a );
			adMobInterstitial.a.c();
			adMobInterstitial.a.a( new d_2.a_2().a().a );
		}

		// The Facebook interstitial is created once per activity instance, and its listener shows
		// it as soon as loading finishes, so it appears without any user action.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial));
			interstitialAd.loadAd();

			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onError(Ad ad, AdError error) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
					interstitialAd.show();
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {

				}
			});
		}
	}

	public void importImage(View v) {
		// let the user pick an image
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT,
				null);
		intent.setType("image/*");


		// Request code 1 selects the picker branch in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

		super.onActivityResult(requestCode, resultCode, resultData);
		Log.d("data_returned", "got activity result");
		// Any other code or result is only logged. That includes the user backing out of the
		// picker, and CameraActivity finishing without setting a result after its cache write
		// failed, which arrives as RESULT_CANCELED.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent(MainActivity.this, ResultActivity.class);
			// The picked content URI is turned into a string so that ResultActivity reads both
			// sources the same way.
			intent.putExtra("img_uri", resultData.getData().toString());
			startActivity(intent);
		} else if (requestCode == 2 && resultCode == RESULT_OK) {

			// Camera results carry the URI of the photo's file under "img_uri".
			Intent intent = new Intent(MainActivity.this, ResultActivity.class);
			intent.putExtra("img_uri", resultData.getStringExtra("img_uri"));
			startActivity(intent);

		}
	}

	@Override
	public void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}


	public AdView bannerAd;
	public InterstitialAd interstitialAd;
	public c.c.b.a.a.h adMobInterstitial;

	public void startCameraActivity(View v) {
		Intent intent = new Intent(MainActivity.this, CameraActivity.class);
		// Code 2 routes the camera's reply to the second branch of onActivityResult.
		startActivityForResult(intent, 2);
	}

}

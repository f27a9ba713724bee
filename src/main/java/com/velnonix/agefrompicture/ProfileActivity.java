/*
 * Shows a face photo with its estimated age, both taken from the starting intent ("img" holds
 * encoded image bytes, "age" a fractional age in years). It derives hours, minutes, seconds, a
 * years/months/days split and a sign string from that age. Six buttons pass their view id to
 * shareImage, which writes the photo to one cache file and sends it to a chosen app package or
 * through the system chooser, falling back to an alert when that app is missing. Ads are set up in
 * onCreate and again in onResume, where interstitialShown skips one Facebook reload right after a
 * show.
 */
package com.velnonix.agefrompicture;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.core.content.FileProvider;

import b.b.k.h;

import c.c.b.a.a.d_2;
import c.c.b.a.a.f;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class ProfileActivity extends h {
	public Bitmap photo;
	public InterstitialAd interstitialAd;
	/**
	 * Set from show()'s return value in the load listener, and cleared by the next onResume, which
	 * then skips one reload.
	 */
	public boolean interstitialShown;
	public c.c.b.a.a.h adMobInterstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		// The starting intent must carry "img"; without it imgBytes is null and reading its length
		// throws.
		byte[] imgBytes = getIntent().getByteArrayExtra("img");
		photo = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
		ImageView imageView = findViewById(R.id.result_photo);
		imageView.setImageBitmap(photo);

		// Falls back to 20 years when the intent has no "age" extra.
		double age = getIntent().getDoubleExtra("age", 20);

		// Uses a 365-day year and 30-day months. For example, 30.5 gives years 30 and totalDays
		// (int)(0.5*365) = 182, so months = 182/30 = 6 and days = 182 - 180 = 2.
		int years = (int) age;
		int totalDays = (int) ( (age - years) * 365 );
		int months = totalDays / 30;
		int days = totalDays - months * 30;
		// The cast truncates age before the multiplication, so only whole years count: 30.5 gives
		// 30*365*24 = 262800 hours.
		long hours = (long) age * 365 * 24;
		// BigInteger carries the larger products: 262800 hours become 15768000 minutes and
		// 946080000 seconds.
		BigInteger minutes = BigInteger.valueOf(hours).multiply(BigInteger.valueOf(60));
		BigInteger seconds = minutes.multiply(BigInteger.valueOf(60));




		TextView ageInHoursTextView = findViewById(R.id.age_in_hours_textview);
		ageInHoursTextView.setText( getString(R.string.age_in_hours, String.valueOf(hours)) );

		TextView ageInMinutesTextView = findViewById(R.id.age_in_minutes_textview);
		ageInMinutesTextView.setText( getString(R.string.age_in_minutes, String.valueOf(minutes)) );


		TextView ageInSecondsTextView = findViewById(R.id.age_in_seconds_textview);
		ageInSecondsTextView.setText( getString(R.string.age_in_seconds, String.valueOf(seconds)) );


		TextView ageInYearMonthDayTextView = findViewById(R.id.age_in_year_months_days_textview);
		ageInYearMonthDayTextView.setText( getString(R.string.age_year_month_day, String.valueOf(years), String.valueOf(months), String.valueOf(days)) );

		TextView horoscopeTextView = findViewById(R.id.horoscope_textview);
		String horoscopeSign = "";
		// The remainder is read as a month (months+1) and a day, and each month picks one of two
		// sign strings at a fixed day threshold. For 30.5, months 6 gives case 7 and days 2 is
		// below 23, so the first string is used. A totalDays of 360 to 364 makes months 12, and
		// case 13 matches nothing, leaving the text empty.
		switch (months + 1) {
			case 1:
				horoscopeSign = days < 20 ? "برج الجدي" : "برج الدلو" ;
				break;
			case 2:
				horoscopeSign = days < 19 ? "برج الدلو" : "برج الحوت" ;
				break;
			case 3:
				horoscopeSign = days < 21 ? "برج الحوت" : "برج الحمل" ;
				break;
			case 4:
				horoscopeSign = days < 20 ? "برج الحمل" : "برج الثور" ;
				break;
			case 5:
				horoscopeSign = days < 21 ? "برج الثور" : "برج الجوزاء" ;
				break;
			case 6:
				horoscopeSign = days < 21 ? "برج الجوزاء" : "برج السرطان" ;
				break;
			case 7:
				horoscopeSign = days < 23 ? "برج السرطان" : "برج الأسد" ;
				break;
			case 8:
				horoscopeSign = days < 23 ? "برج الأسد" : "برج العذراء" ;
				break;
			case 9:
				horoscopeSign = days < 23 ? "برج العذراء" : "برج الميزان" ;
				break;
			case 10:
				horoscopeSign = days < 23 ? "برج الميزان" : "برج العقرب" ;
				break;
			case 11:
				horoscopeSign = days < 22 ? "برج العقرب" : "برج القوس" ;
				break;
			case 12:
				horoscopeSign = days < 22 ? "برج القوس" : "برج الجدي" ;
				break;

		}
		horoscopeTextView.setText(horoscopeSign);


		// Each button passes its own view id, which shareImage uses to choose the target.
		findViewById(R.id.facebook_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareImage(R.id.facebook_button);
			}
		});

		findViewById(R.id.messenger_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareImage(R.id.messenger_button);
			}
		});

		findViewById(R.id.telegram_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareImage(R.id.telegram_button);
			}
		});

		findViewById(R.id.whatsapp_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareImage(R.id.whatsapp_button);
			}
		});

		findViewById(R.id.twitter_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareImage(R.id.twitter_button);
			}
		});

		findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				shareImage(R.id.share_button);
			}
		});



		// interstitial
		if (adMobInterstitial == null) {
			adMobInterstitial = new c.c.b.a.a.h(this);
			adMobInterstitial.a( getString(R.string.admob_interstitial) );
			adMobInterstitial.a.a( new d_2.a_2().a().a );
			adMobInterstitial.a.c();
		}
		// As in MainActivity, the ad is shown as soon as it loads. Keeping show()'s result in
		// interstitialShown lets onResume know it was displayed.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial));
			interstitialAd.loadAd();

			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onError(Ad ad, AdError error) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
					interstitialShown = interstitialAd.show();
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
		} else {
			// Any Throwable from a reload is swallowed, so an ad failure cannot stop the screen
			// from opening.
			try {
				interstitialAd.loadAd();
			} catch (Throwable th) {

			}
		}


		// facebook ads banner
		bannerAd = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(bannerAd);
		bannerAd.loadAd();

		// admob banner
		f adView = findViewById(R.id.ad_view);
		d_2 adRequest = new d_2.a_2().a();
		adView.e.a(adRequest.a);
	}

	public AdView bannerAd;

	@Override
	public void onDestroy() {
		// The ads created in onCreate are destroyed before the activity goes away.
		bannerAd.destroy();
		interstitialAd.destroy();
		super.onDestroy();
	}

	public void shareImage(int shareButtonID) {
		try {
			// Every share overwrites the same cache file as JPEG. A write failure is logged and
			// nothing is shared, so no stale or partial file goes out.
			File cachePath = new File(getCacheDir(), "images");
			cachePath.mkdirs(); // don't forget to make the directory
			FileOutputStream stream = new FileOutputStream(cachePath + "/image.jpg"); // overwrites this image every time
			// compress reports failure by returning false rather than throwing, so the false
			// result is turned into an exception here.
			if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
				throw new IOException("image not written");
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// This path must stay in step with the directory and file name written above.
		File imagePath = new File(getCacheDir(), "images");
		File newFile = new File(imagePath, "image.jpg");

		Uri contentUri = FileProvider.a(this, "com.velnonix.agefrompicture.fileprovider").a(newFile);
		// When no URI comes back, the click does nothing.
		if (contentUri != null) {

			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
			// The MIME type is looked up through the content resolver for that URI.
			shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			// The generic share button, and any id not listed, go through the system chooser. Each
			// app button first sets its package and asks the package manager whether any activity
			// of that package accepts the intent, and shows the alert when none does instead of
			// calling startActivity, which would throw ActivityNotFoundException.
			if (shareButtonID == R.id.share_button) {
				startActivity( Intent.createChooser(shareIntent, "اختر تطبيق") );
			} else if (shareButtonID == R.id.facebook_button) {
				shareIntent.setPackage("com.facebook.katana");
				boolean appInstalled = getPackageManager().queryIntentActivities(shareIntent, 0).size() > 0;
				if (!appInstalled) {
					showUnavailableDialog();
				} else {

					startActivity(shareIntent);

				}
			} else if (shareButtonID == R.id.messenger_button) {
				shareIntent.setPackage("com.facebook.orca");
				boolean appInstalled = getPackageManager().queryIntentActivities(shareIntent, 0).size() > 0;
				if (!appInstalled) {
					showUnavailableDialog();
				} else {
					startActivity(shareIntent);
				}
			} else if (shareButtonID == R.id.whatsapp_button) {
				shareIntent.setPackage("com.whatsapp");
				boolean appInstalled = getPackageManager().queryIntentActivities(shareIntent, 0).size() > 0;
				if (!appInstalled) {
					showUnavailableDialog();
				} else {
					startActivity(shareIntent);
				}
			} else if (shareButtonID == R.id.twitter_button) {
				shareIntent.setPackage("com.twitter.android");
				boolean appInstalled = getPackageManager().queryIntentActivities(shareIntent, 0).size() > 0;
				if (!appInstalled) {
					showUnavailableDialog();
				} else {
					startActivity(shareIntent);
				}
			} else if (shareButtonID == R.id.telegram_button) {
				shareIntent.setPackage("org.telegram.messenger");
				boolean appInstalled = getPackageManager().queryIntentActivities(shareIntent, 0).size() > 0;
				if (!appInstalled) {
					showUnavailableDialog();
				} else {
					startActivity(shareIntent);
				}
			} else {
				startActivity( Intent.createChooser(shareIntent, "اختر تطبيق") );
			}


		}
	}

	public void showUnavailableDialog() {
		showAlert(this, "التطبيق غير متاح بالهاتف !", null);
	}

	/** Shows an alert with the message and one button whose clicks go to listener. */
	public static void showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
		c.c.b.b.u.b_2 alert = new c.c.b.b.u.b_2(context);
		AlertController.b_2 params = alert.a;
		// title, message and positive button
		params.f = "تنبيه";
		params.h = message;
		params.i = "ok";
		params.j = listener;
		Dialog dialog = alert.a();
		// The dialog is forced right-to-left. setLayoutDirection exists only from API 17
		// (JELLY_BEAN_MR1), so older devices keep the default direction.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
		dialog.show();
	}



	@Override
	public void onResume() {
		super.onResume();
		// Creates the ad only if onCreate did not; otherwise it reloads the existing instance, except
		// on the resume that follows showing it, which would show it again and again.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitial));
			interstitialAd.loadAd();

			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onError(Ad ad, AdError error) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
					interstitialShown = interstitialAd.show();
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
		} else if (interstitialShown) {
			// Only the first resume after a show skips the reload. The next resume reloads, and a
			// successful load shows the ad again.
			interstitialShown = false;
		} else {
			try {
				interstitialAd.loadAd();
			} catch (Throwable th) {

			}
		}
		// interstitial
		if (adMobInterstitial == null) {
			adMobInterstitial = new c.c.b.a.a.h(this);
			adMobInterstitial.a( getString(R.string.admob_interstitial) );
			adMobInterstitial.a.a( new d_2.a_2().a().a );
			adMobInterstitial.a.c();
		} else {
			// An existing adMobInterstitial repeats the call it got at creation on every resume,
			// with no flag gating it the way interstitialShown gates the other ad.
			adMobInterstitial.a.a( new d_2.a_2().a().a );
		}

	}
}

package com.velnonix.agefrompicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	private static ProfileActivity open() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4x3 bitmap, so the width check of 4 below shows the photo extra was decoded and not
		// replaced.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
				.putExtra("age", 25.5).putExtra("img", png.toByteArray());
		return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
	}

	private static String text(ProfileActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePhotoTheAgeInEveryUnitAndTheSign() {
		ProfileActivity activity = open();
		assertEquals(4, activity.photo.getWidth());
		// 219000 is 25 × 365 × 24, so the expected hours count 25 whole years of 365 days and
		// leave the half year out; minutes and seconds are that figure times 60 and times 3600.
		assertEquals(activity.getString(R.string.age_in_hours, "219000"), text(activity, R.id.age_in_hours_textview));
		assertEquals(activity.getString(R.string.age_in_minutes, "13140000"), text(activity, R.id.age_in_minutes_textview));
		assertEquals(activity.getString(R.string.age_in_seconds, "788400000"), text(activity, R.id.age_in_seconds_textview));
		// The half year is expected to show as 6 months and 2 days next to the 25 years.
		assertEquals(activity.getString(R.string.age_year_month_day, "25", "6", "2"), text(activity, R.id.age_in_year_months_days_textview));
		assertEquals("برج السرطان", text(activity, R.id.horoscope_textview));
	}

	@Test
	public void sharesToWhatsAppOnlyWhenItIsInstalled() throws Exception {
		ProfileActivity activity = open();
		activity.findViewById(R.id.whatsapp_button).performClick();
		// With no WhatsApp activity installed, only a dialog appears and no intent is started.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
		activity.findViewById(R.id.whatsapp_button).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		// The URI's authority is the app's file provider and its path is images/image.jpg; the
		// FileProvider used in tests resolves that path under the cache folder.
		assertEquals(Uri.parse("content://com.velnonix.agefrompicture.fileprovider/images/image.jpg"), send.getData());
		assertEquals("image/jpeg", send.getType());
		assertEquals(send.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Opening the URI must yield a decodable image, which shows a real picture was written
		// before the intent was sent.
		assertNotNull(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(send.getData())));
	}

	@Test
	public void shareButtonOpensAChooser() {
		ProfileActivity activity = open();
		activity.findViewById(R.id.share_button).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
	}
}

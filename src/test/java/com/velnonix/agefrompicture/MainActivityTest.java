package com.velnonix.agefrompicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsAndPicksAPictureOrAPhoto() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup banner = activity.findViewById(R.id.banner_container);
		// The banner ad is child 0 of banner_container and ad_view is child 3 of the screen;
		// AppStart also relies on child 0 of this screen being the picker.
		assertSame(activity.bannerAd, banner.getChildAt(0));
		ViewGroup screen = (ViewGroup) banner.getParent();
		assertSame(activity.findViewById(R.id.ad_view), screen.getChildAt(3));

		screen.getChildAt(0).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(1, pick.requestCode);

		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("content://media/7", result.getStringExtra("img_uri"));

		screen.getChildAt(1).performClick();
		ShadowActivity.IntentForResult photo = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CameraActivity.class.getName(), photo.intent.getComponent().getClassName());
		assertEquals(2, photo.requestCode);
	}
}

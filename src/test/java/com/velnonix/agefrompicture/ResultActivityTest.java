/*
 * Robolectric tests of ResultActivity against a FaceApiServer that is started before and stopped
 * after each test. Because the request runs on its own thread, awaitReply polls the main looper
 * until the list or a dialog appears. The tests check the boxes and ages of a two-patch picture
 * and that a row click sends the cropped face as PNG to ProfileActivity. They also check that a
 * blank picture read through a file URI gives the no-face dialog whose button finishes, and that
 * bytes that are not an image give the analysis-failed dialog.
 */
package com.velnonix.agefrompicture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import faceapi.FaceApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void startService() throws Exception {
		server = FaceApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.face_api_url));
	}

	@After
	public void stopService() {
		server.stop(0);
	}

	/** Runs the result screen until it lists faces or shows its dialog. */
	public static ResultActivity awaitReply(ResultActivity activity) throws InterruptedException {
		ListView list = activity.findViewById(R.id.faces_list);
		// At most 1000 rounds of 10 ms, about 10 seconds. Each idle runs what runOnUiThread
		// posted, and the loop stops as soon as an adapter is attached or any dialog exists.
		for (int i = 0; i < 1000 && list.getAdapter() == null && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	private static ResultActivity open(Intent intent) throws InterruptedException {
		return awaitReply(Robolectric.buildActivity(ResultActivity.class, intent).setup().get());
	}

	/** A white 40x20 picture with a grey-51 square at (2,2) and a grey-102 12x10 patch at (20,5). */
	private static byte[] twoFaces() {
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		// x % 10 folds columns 10 and 11 back onto 0 and 1, so the darker patch is 10x10 at (2, 2)
		// while the other is 12x10 at (20, 5).
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 12; x++) {
				picture.setPixel(20 + x, 5 + y, Color.rgb(102, 102, 102));
				picture.setPixel(2 + x % 10, 2 + y, Color.rgb(51, 51, 51));
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	@Test
	public void listsEachFaceWithItsAgeAndOpensItsProfile() throws Exception {
		// The empty "img_uri" makes the activity fall back to the "img" bytes.
		ResultActivity activity = open(new Intent().putExtra("img_uri", "").putExtra("img", twoFaces()));
		assertEquals(2, activity.faces.size());
		// The scan meets row 2 before row 5, so the grey-51 square comes first; its age is 100 ×
		// (255 − 51) / 255 = 80.0.
		assertEquals(new Rect(2, 2, 12, 12), activity.faces.get(0).box);
		assertEquals(80.0, activity.faces.get(0).age, 0);
		assertEquals(new Rect(20, 5, 32, 15), activity.faces.get(1).box);
		// 100 × (255 − 102) / 255 = 60.0 for the second patch.
		assertEquals(60.0, activity.faces.get(1).age, 0);

		ListView list = activity.findViewById(R.id.faces_list);
		// A null convertView makes getView inflate a fresh row, whose click listener then opens
		// the profile.
		list.getAdapter().getView(1, null, list).performClick();
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(60.0, profile.getDoubleExtra("age", 0), 0);
		byte[] png = profile.getByteArrayExtra("img");
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
		Bitmap face = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(12, face.getWidth());
		assertEquals(10, face.getHeight());
		// The crop's corner pixel is the patch's grey, which shows the crop starts exactly at the
		// box's top-left corner.
		assertEquals(Color.rgb(102, 102, 102), face.getPixel(0, 0));
	}

	@Test
	public void aPictureWithoutFacesBringsADialogThatFinishes() throws Exception {
		// All-white pixels have grey 255, which is not under 224, so the server answers [] and the
		// empty list brings the no-face dialog.
		Bitmap blank = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		File file = folder.newFile("blank.png");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		blank.compress(Bitmap.CompressFormat.PNG, 100, png);
		Files.write(file.toPath(), png.toByteArray());

		ResultActivity activity = open(new Intent().putExtra("img_uri", Uri.fromFile(file).toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("لا يوجد وجه في الصورة !", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the finish caused by the button click take effect before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anUnreadablePictureBringsADialog() throws Exception {
		// These bytes decode to no bitmap, and the server answers 400, so both a null picture and
		// a null list lead to the analysis-failed message.
		open(new Intent().putExtra("img_uri", "").putExtra("img", "not a picture".getBytes()));
		assertEquals("تعذر تحليل الصورة !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}

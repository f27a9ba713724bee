/*
 * Robolectric tests of CameraActivity, where CameraKitView's capture returns the bytes of the file
 * named by the camerakit.frame property. The first test checks that a capture finishes with a
 * result intent small enough for a Binder transaction. It also checks that MainActivity turns that
 * result into a ResultActivity intent whose "img_uri" resolves to exactly the frame bytes. The
 * others check that the flip button toggles facing and that capture does nothing until CAMERA is
 * granted.
 */
package com.velnonix.agefrompicture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.view.ViewGroup;

import app.streams.StreamUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * 2 << 20 is 2,097,152 bytes, twice the 1 << 20 limit below, so this frame carried inside an
	 * intent would fail assertFitsATransaction.
	 */
	private final byte[] frame = new byte[2 << 20];

	@Before
	public void setFrame() throws Exception {
		frame[0] = 1;
		File file = folder.newFile("frame.jpg");
		Files.write(file.toPath(), frame);
		// Set before each test, because the camera view reads this path on every capture.
		System.setProperty("camerakit.frame", file.getPath());
	}

	@Test
	public void capturesAPhotoForTheResultScreen() throws Exception {
		// Granting before setup lets the camera open when it starts, with no permission request,
		// so the first click already captures.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		camera.findViewById(R.id.capture).performClick();
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertFitsATransaction(shadowOf(camera).getResultIntent());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Null stands in for the clicked View, which the call evidently does not need.
		main.startCameraActivity(null);
		ShadowActivity.IntentForResult photo = shadowOf(main).getNextStartedActivityForResult();
		// Replaying the camera's own result intent into MainActivity links the two screens without
		// a real activity stack.
		shadowOf(main).receiveResult(photo.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
		Intent result = shadowOf(main).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertFitsATransaction(result);
		Uri uri = Uri.parse(result.getStringExtra("img_uri"));
		// Getting all 2 MB back through the URI shows the photo travels as a file and not as an
		// intent extra.
		assertArrayEquals(frame, StreamUtils.toByteArray(main.getContentResolver().openInputStream(uri)));
	}

	/** Binder refuses a transaction of 1 MB or more, so a photo can't travel inside an intent. */
	private static void assertFitsATransaction(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// dataSize is the number of bytes the intent wrote, which must stay under 1,048,576.
		assertTrue(parcel.dataSize() < 1 << 20);
		parcel.recycle();
	}

	@Test
	public void flipButtonSwitchesFacing() {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ViewGroup screen = (ViewGroup) camera.cameraView.getParent();
		// Child index 2 of the camera view's parent is the flip button, so this test depends on
		// the layout's child order.
		screen.getChildAt(2).performClick();
		assertEquals(1, camera.cameraView.getFacing());
		screen.getChildAt(2).performClick();
		assertEquals(0, camera.cameraView.getFacing());
	}

	@Test
	public void capturesOnlyOnceThePermissionIsGranted() {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// Without the permission the camera asked for CAMERA and stayed closed, so the click
		// neither captures nor finishes.
		camera.findViewById(R.id.capture).performClick();
		assertFalse(camera.isFinishing());

		ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
		assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
		// Passing a granted result through the activity is what opens the camera; the second click
		// then captures and finishes.
		camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		camera.findViewById(R.id.capture).performClick();
		assertTrue(camera.isFinishing());
	}
}

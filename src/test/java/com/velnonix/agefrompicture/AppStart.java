/*
 * Starts FaceApiServer on the port of face_api_url, resolves the launch intent to its Activity
 * class by reflection and sets that activity up. With -Dpicture it clicks child 0 of the banner's
 * parent, which MainActivityTest shows is the picker, and answers the pick with a file URI. It
 * then builds the ResultActivity that this starts, waits through ResultActivityTest.awaitReply,
 * and prints each face or the latest dialog's message.
 */
package com.velnonix.agefrompicture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import faceapi.FaceApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The start, not one of the tests: starts the face-analysis stand-in and launches the app as Android's
 * launcher does. Given -Dpicture=FILE, it answers the gallery pick with that file and prints what the
 * result screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HttpServer server = FaceApiServer.start(app.getString(R.string.face_api_url));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher entry, so renaming or replacing the
		// launcher activity needs no change here.
		Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(launched, launcher).setup().get();
		System.out.println("started " + main.getComponentName().flattenToShortString());

		String picture = System.getProperty("picture");
		if (picture != null) {
			((ViewGroup) main.findViewById(R.id.banner_container).getParent()).getChildAt(0).performClick();
			ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
			// Uri.fromFile gives a file: URI, which ResultActivity opens through the content
			// resolver just like a gallery content: URI.
			shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
			Intent result = shadowOf(main).getNextStartedActivity();
			ResultActivity screen = ResultActivityTest.awaitReply(Robolectric.buildActivity(ResultActivity.class, result).setup().get());
			for (ResultActivity.Face face : screen.faces) {
				System.out.println("face " + face.box.toShortString() + " age " + face.age);
			}
			// getLatestAlertDialog is null when faces were listed, so a dialog line is printed
			// only on the failure and no-face paths.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null) {
				System.out.println("dialog: " + shadowOf(dialog).getMessage());
			}
		}
		server.stop(0);
	}
}

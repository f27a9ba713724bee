package com.velnonix.agefrompicture;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import b.b.k.h;

import com.camerakit.CameraKitView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends h {
	public CameraKitView cameraView;

	public View.OnClickListener captureListener = new View.OnClickListener() {
		@Override public void onClick(View v) {
			// capture a photo and hand it back to the caller
			cameraView.u.a(new c.b.b_2(cameraView, new CameraKitView.g() {
				@Override public void a(CameraKitView cameraKitView, byte[] bytes) {

					Intent i = new Intent();

					// The captured bytes go to a cache file, as a result intent can't carry a photo of
					// several megabytes; its URI is returned under "img_uri", which MainActivity
					// reads for request code 2.
					try {
						File file = new File(getCacheDir(), "photo.jpg");
						FileOutputStream stream = new FileOutputStream(file);
						stream.write(bytes);
						stream.close();
						i.putExtra("img_uri", Uri.fromFile(file).toString());

						// The result must be set before finish so the caller receives RESULT_OK and
						// the URI.
						setResult(RESULT_OK, i);
					} catch (IOException e) {
						e.printStackTrace();
					}
					finish();
				}
			}));
		}
	};

	/**
	 * cameraView is assigned here, before onStart and the other lifecycle callbacks use it.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		cameraView = findViewById(R.id.camera);

		View captureButton = findViewById(R.id.capture);
		captureButton.setOnClickListener(captureListener);
	}

	public void flipCamera(View v) {
		// Any facing other than 0 switches to 0, so repeated taps alternate between 0 and 1.
		final int 	facing = cameraView.getFacing();

		// toggle between the two camera facings
		if (facing == 0) {
			cameraView.setFacing(1);
		} else {
			cameraView.setFacing(0);
		}

	}

	@Override public void onStart() {
		super.onStart();

		cameraView.c();
	}

	@Override public void onResume() {
		super.onResume();

		cameraView.b();
	}

	@Override public void onPause() {
		// isInEditMode is true only in the layout editor, where this call is skipped.
		if (!cameraView.isInEditMode()) {
			cameraView.u.g();
		}

		super.onPause();
	}

	@Override public void onStop() {
		cameraView.d();

		super.onStop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are forwarded to the camera view after the default handling.
		cameraView.a(requestCode, permissions, grantResults);
	}



}

// Stand-in for CameraKit's camera view (a device): a plain View whose picture is the image file named
// by the system property camerakit.frame. It opens only with the CAMERA permission and captures only
// while open, started and resumed.
package com.camerakit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraKitView extends View {
	private static final int PERMISSION_REQUEST = 99;

	/** Receives a captured picture. */
	public interface g {
		void a(CameraKitView cameraKitView, byte[] bytes);
	}

	/** The preview: captures (a) and pauses (g). */
	public class f {
		public void a(c.b.b_2 callback) {
			if (!open || !started || !resumed) {
				return;
			}
			try {
				callback.a(Files.readAllBytes(Paths.get(System.getProperty("camerakit.frame"))));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void g() {
			resumed = false;
		}
	}

	public final f u = new f();
	private int facing;
	private boolean open, started, resumed;

	public CameraKitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getFacing() {
		return facing;
	}

	public void setFacing(int facing) {
		this.facing = facing;
	}

	/** Starts the camera, asking for the permission when it isn't granted. */
	public void c() {
		started = true;
		open = getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		if (!open) {
			((Activity) getContext()).requestPermissions(new String[] {Manifest.permission.CAMERA}, PERMISSION_REQUEST);
		}
	}

	/** Resumes the preview. */
	public void b() {
		resumed = true;
	}

	/** Stops the camera. */
	public void d() {
		started = false;
		open = false;
	}

	/** A permission result: a granted camera permission opens the camera. */
	public void a(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			open = true;
		}
	}
}

// Stand-in for CameraKit's capture callback (shrunk name): hands a captured picture to the view's callback.
package c.b;

import com.camerakit.CameraKitView;

public class b_2 {
	private final CameraKitView view;
	private final CameraKitView.g callback;

	public b_2(CameraKitView view, CameraKitView.g callback) {
		this.view = view;
		this.callback = callback;
	}

	public void a(byte[] bytes) {
		callback.a(view, bytes);
	}
}

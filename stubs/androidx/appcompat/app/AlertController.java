// Stand-in for AppCompat's AlertController (shrunk names): only its dialog parameters b_2.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
	public static class b_2 {
		/** title */
		public CharSequence f;
		/** message */
		public CharSequence h;
		/** positive button text */
		public CharSequence i;
		/** positive button listener */
		public DialogInterface.OnClickListener j;
	}
}

// Stand-in for Material's alert dialog builder (shrunk name): builds the framework's AlertDialog from its
// parameters a.
package c.c.b.b.u;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class b_2 {
	public final AlertController.b_2 a = new AlertController.b_2();
	private final Context context;

	public b_2(Context context) {
		this.context = context;
	}

	public AlertDialog a() {
		return new AlertDialog.Builder(context).setTitle(a.f).setMessage(a.h).setPositiveButton(a.i, a.j).create();
	}
}

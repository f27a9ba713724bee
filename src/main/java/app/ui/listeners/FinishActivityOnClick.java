package app.ui.listeners;

import android.content.DialogInterface;

import com.velnonix.agefrompicture.ResultActivity.ResultFinishDialog;

/**
 * an {@link DialogInterface.OnClickListener} that should be attached to a dialog
 *
 * when clicked it will finish the result activity
 *
 */
public class FinishActivityOnClick implements DialogInterface.OnClickListener {

	public final ResultFinishDialog exitDialog;

	public FinishActivityOnClick(ResultFinishDialog exitDialog) {

		this.exitDialog = exitDialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Ignores which button was pressed: any click finishes the activity held by the dialog.
		exitDialog.activity.finish();
	}
}

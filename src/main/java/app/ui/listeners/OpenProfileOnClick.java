package app.ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.velnonix.agefrompicture.ProfileActivity;
import com.velnonix.agefrompicture.ResultActivity.ResultAdapter;

import java.io.ByteArrayOutputStream;

/**
 * an {@link View.OnClickListener} for a face result
 *
 * when clicked it will open profile activity with an intent containing the age and the photo of the clicked face
 *
 */
public class OpenProfileOnClick implements View.OnClickListener {

	public final ResultAdapter adapter;
	public final int position;
	public final Bitmap photo;

	public OpenProfileOnClick(ResultAdapter adapter, int position, Bitmap photo) {

		this.adapter = adapter;
		this.position = position;
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, ProfileActivity.class);
		// position must be a valid index into the activity's faces list, or get throws.
		intent.putExtra("age", adapter.activity.faces.get(position).age);
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG keeps the photo lossless. ProfileActivity decodes these bytes from the "img" extra
		// with BitmapFactory.
		photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
		intent.putExtra("img", stream.toByteArray());
		adapter.activity.startActivity(intent);
	}
}

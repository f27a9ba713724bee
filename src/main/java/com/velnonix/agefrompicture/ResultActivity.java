/*
 * Reads the picture bytes from the content URI in "img_uri", or from the "img" byte extra when
 * that string is null or empty, and decodes them into picture. It then POSTs the raw bytes to
 * face_api_url on a background thread and parses the reply as a JSON array of boxes and ages. It
 * hands the list back to the main thread, where showFaces either fills faces and attaches
 * ResultAdapter or shows a finishing dialog. The adapter crops every row out of the shared
 * picture, so picture must be set before any row is drawn.
 */
package com.velnonix.agefrompicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.streams.StreamUtils;
import app.ui.listeners.FinishActivityOnClick;
import app.ui.listeners.OpenProfileOnClick;

import b.b.k.h;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the picture from "img_uri" (or the "img" bytes) to the face-analysis service and lists each
 * face it finds, cropped from the picture, with its estimated age.
 */
public class ResultActivity extends h {
	/**
	 * Filled only by showFaces on the main thread; the adapter reads it live by position, so it
	 * must not change while the list is shown.
	 */
	public final List<Face> faces = new ArrayList<Face>();
	/**
	 * Null when the bytes are not an image, because BitmapFactory returns null for undecodable
	 * data; showFaces treats that as a failed analysis.
	 */
	public Bitmap picture;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		final byte[] img;
		try {
			String imgUri = getIntent().getStringExtra("img_uri");
			// An empty "img_uri" counts as absent, so a caller can pass "" together with raw bytes
			// in "img", as ResultActivityTest does.
			img = imgUri != null && !imgUri.isEmpty()
					? StreamUtils.toByteArray(getContentResolver().openInputStream(Uri.parse(imgUri)))
					: getIntent().getByteArrayExtra("img");
		} catch (IOException e) {
			// Returning here means no thread is started and nothing is sent to the service.
			new ResultFinishDialog(this, "تعذرت قراءة الصورة !");
			return;
		}
		// Decoding happens before the request, but a null result does not stop the request; the
		// failure surfaces only later, in showFaces.
		picture = BitmapFactory.decodeByteArray(img, 0, img.length);

		// The service is asked off the main thread; its faces are shown back on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Face> found = new ArrayList<Face>();
				try {
					// setDoOutput turns the request into a POST whose body is just the image
					// bytes, with no content type set.
					HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.face_api_url)).openConnection();
					connection.setDoOutput(true);
					connection.getOutputStream().write(img);
					// The whole reply is read and decoded as UTF-8 and must be a top-level JSON
					// array. An HTTP error status such as 400 makes getInputStream throw
					// IOException, which lands in the catch below.
					JSONArray reply = new JSONArray(new String(StreamUtils.toByteArray(connection.getInputStream()), "UTF-8"));
					for (int i = 0; i < reply.length(); i++) {
						JSONObject face = reply.getJSONObject(i);
						int left = face.getInt("left");
						int top = face.getInt("top");
						// Width and height are turned into right and bottom edges; for example,
						// left 20, top 5, width 12, height 10 gives Rect(20, 5, 32, 15).
						Rect box = new Rect(left, top, left + face.getInt("width"), top + face.getInt("height"));
						found.add(new Face(box, face.getDouble("age")));
					}
				} catch (IOException | JSONException e) {
					// Any faces already parsed are dropped, so a partly failed reply shows the
					// analysis-failed dialog rather than a partial list.
					found = null;
				}
				// A final copy is needed because the inner Runnable can only capture effectively
				// final locals.
				final List<Face> result = found;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showFaces(result);
					}
				});
			}
		}).start();
	}

	/**
	 * Runs on the main thread. A null list or picture gives the analysis-failed dialog, an empty
	 * list gives the no-face dialog, and only a non-empty list reaches the adapter.
	 */
	public void showFaces(List<Face> found) {
		if (found == null || picture == null) {
			new ResultFinishDialog(this, "تعذر تحليل الصورة !");
		} else if (found.isEmpty()) {
			new ResultFinishDialog(this, "لا يوجد وجه في الصورة !");
		} else {
			faces.addAll(found);
			ListView list = findViewById(R.id.faces_list);
			list.setAdapter(new ResultAdapter(this));
		}
	}

	/** A face that the service found: its box in the picture and its estimated age. */
	public static class Face {
		public final Rect box;
		public final double age;

		public Face(Rect box, double age) {
			this.box = box;
			this.age = age;
		}
	}

	/** Lists the faces, each cropped from the picture with its age; a tap opens its profile. */
	public static class ResultAdapter extends BaseAdapter {
		public final ResultActivity activity;

		public ResultAdapter(ResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.faces.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.faces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when the list offers one, but still crops a fresh bitmap on every
			// call.
			View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.face_row, parent, false);
			Face face = activity.faces.get(position);
			// The crop takes its size from Rect.width() and height(); for example, Rect(2, 2, 12,
			// 12) yields a 10x10 bitmap.
			Bitmap photo = Bitmap.createBitmap(activity.picture, face.box.left, face.box.top, face.box.width(), face.box.height());
			((ImageView) row.findViewById(R.id.face_photo)).setImageBitmap(photo);
			((TextView) row.findViewById(R.id.face_age)).setText(activity.getString(R.string.face_age, String.valueOf(face.age)));
			// The listener gets the adapter, the row position and this row's crop;
			// ResultActivityTest shows the tap opening ProfileActivity with that face's age and
			// its crop as PNG.
			row.setOnClickListener(new OpenProfileOnClick(this, position, photo));
			return row;
		}
	}

	/** Tells why no face is listed; its button finishes the screen. */
	public static class ResultFinishDialog {
		public final ResultActivity activity;

		public ResultFinishDialog(ResultActivity activity, String message) {
			this.activity = activity;
			ProfileActivity.showAlert(activity, message, new FinishActivityOnClick(this));
		}
	}
}

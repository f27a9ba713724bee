// Stand-in for AndroidX's FileProvider: serves the files under the cache folder, read-only, as
// content://AUTHORITY/PATH.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

public class FileProvider extends ContentProvider {

	public static b_2 a(Context context, String authority) {
		return new b_2(context.getCacheDir(), authority);
	}

	/** Makes the content URIs of the files under a folder. */
	public static class b_2 {
		private final File root;
		private final String authority;

		b_2(File root, String authority) {
			this.root = root;
			this.authority = authority;
		}

		public Uri a(File file) {
			String path = root.toURI().relativize(file.toURI()).getPath();
			return new Uri.Builder().scheme("content").authority(authority).path(path).build();
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Always opens read-only and ignores mode, unlike AndroidX's FileProvider, which opens in
		// the requested mode.
		return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Returns no cursor, unlike AndroidX's FileProvider, whose query reports the file's
		// display name and size.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

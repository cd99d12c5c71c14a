/*
 * Serves files a test writes as content URIs, in the way a picker app hands back a pick.
 * share(context, ...) writes the bytes under the app's files directory in "picked/". It then
 * registers this provider with Robolectric under AUTHORITY and records the file and its MIME type
 * in two static maps keyed by the URI. getType, query and openFile answer only from those maps, so
 * a URI must come from share before any of them is called.
 */
package oz.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Test helper: a picker app's content provider, handing out files made by a test. */
public class PickedFiles extends ContentProvider {
	static final String AUTHORITY = "oz.api.test.picked";
	/**
	 * Static, so the provider instance Robolectric creates sees what share put in. Nothing here
	 * removes an entry, and sharing a second file of the same name replaces the first one under
	 * the same URI.
	 */
	private static final Map<Uri, File> FILES = new HashMap<Uri, File>();
	private static final Map<Uri, String> TYPES = new HashMap<Uri, String>();

	/** A file a picker app hands back: a content URI of its provider, for the bytes in a file of that name. */
	public static Uri share(Context context, String name, String mimeType, byte[] bytes) throws IOException {
		// For example, name "notes.txt" gives <files dir>/picked/notes.txt.
		File file = new File(context.getFilesDir(), "picked/" + name);
		// The "picked" folder may not exist yet, and FileOutputStream cannot create it.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		return share(file, mimeType);
	}

	static Uri share(File file, String mimeType) {
		// Registering on each share makes the content resolver of the current test find the
		// provider.
		Robolectric.setupContentProvider(PickedFiles.class, AUTHORITY);
		Uri uri = Uri.parse("content://" + AUTHORITY + "/" + file.getName());
		FILES.put(uri, file);
		TYPES.put(uri, mimeType);
		return uri;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for a URI that share never returned.
		return TYPES.get(uri);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Ignores the projection, selection and order and gives a single row holding the display
		// name and the MIME type, read from the two maps.
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, "mime_type" });
		cursor.addRow(new Object[] { FILES.get(uri).getName(), TYPES.get(uri) });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested mode is ignored: the file is always opened read-only.
		return ParcelFileDescriptor.open(FILES.get(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * insert, delete and update change nothing, so the shared files can be read but not altered
	 * through the provider.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}

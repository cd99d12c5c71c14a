/*
 * Simulates the camera handing a picture back to the viewer. A JPEG is written where the viewer
 * expects the capture and tagged with an EXIF orientation. onActivityResult is then called with
 * the camera's request code. The viewer's recorded result is read back through GetInformation
 * keys, and a second call checks that the capture file was consumed.
 */
package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The pickers and the camera the viewer started hand their results back to it. */
@RunWith(RobolectricTestRunner.class)
public class OZReportViewerActivityResultTest {

	/**
	 * Encodes a 40x30 solid blue bitmap at quality 90 in the given format; the bytes only need to
	 * decode as an image.
	 */
	private static byte[] image(Bitmap.CompressFormat format) {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, 90, out);
		return out.toByteArray();
	}

	private static File write(File file, byte[] bytes) throws Exception {
		// Creates the pictures directory first, since FileOutputStream throws if the parent
		// directory does not exist.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		return file;
	}

	/** The camera's picture, where the viewer asked the camera to put it. */
	private static File capture(Activity activity, int orientation) throws Exception {
		// The name and the app's external pictures directory are where the viewer looks for the
		// camera's output.
		File file = write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OZ_TMP_IMAGE"),
				image(Bitmap.CompressFormat.JPEG));
		ExifInterface exif = new ExifInterface(file.getPath());
		// The orientation is stored as a decimal string; ORIENTATION_ROTATE_90 is expected to come
		// out below as a rotation of "90".
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
		exif.saveAttributes();
		return file;
	}

	@Test
	public void cameraPictureReachesTheViewerTurnedOnce() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		File picture = capture(started.activity, ExifInterface.ORIENTATION_ROTATE_90);

		// The result intent is null because the picture is read from the file, not from the
		// intent.
		viewer.onActivityResult(started.activity, 13003, Activity.RESULT_OK, null);
		assertEquals("0", viewer.GetInformation("imagepicker:result:null"));
		assertEquals("90", viewer.GetInformation("imagepicker:result:rotate"));
		assertEquals(picture.getPath(), viewer.GetInformation("imagepicker:result:fileName"));
		assertEquals("jpg", viewer.GetInformation("imagepicker:result:extension"));
		// The viewer deletes the capture after reading it, so the same picture cannot be delivered
		// twice.
		assertFalse(picture.exists());

		// a second result for the same picture finds none
		viewer.onActivityResult(started.activity, 13003, Activity.RESULT_OK, null);
		// With the file gone, the viewer records a null result, "1".
		assertEquals("1", viewer.GetInformation("imagepicker:result:null"));
	}
}

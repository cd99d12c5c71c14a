package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

/** Job 15: the pickers and the camera the viewer started hand their results back to it. */
@RunWith(RobolectricTestRunner.class)
public class OZReportViewerActivityResultTest {

	private static byte[] image(Bitmap.CompressFormat format) {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, 90, out);
		return out.toByteArray();
	}

	private static File write(File file, byte[] bytes) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
		}
		return file;
	}

	/** The camera's picture, where the viewer asked the camera to put it. */
	private static File capture(Activity activity, int orientation) throws Exception {
		File file = write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OZ_TMP_IMAGE"),
				image(Bitmap.CompressFormat.JPEG));
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
		exif.saveAttributes();
		return file;
	}

	@Test
	public void cameraPictureReachesTheImagePickerTurnedOnce() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		File picture = capture(started.activity, ExifInterface.ORIENTATION_ROTATE_90);

		viewer.onActivityResult(started.activity, 13003, Activity.RESULT_OK, null);
		assertEquals("0", viewer.GetInformation("imagepicker:result:null"));
		assertEquals("90", viewer.GetInformation("imagepicker:result:rotate"));
		assertEquals(picture.getPath(), viewer.GetInformation("imagepicker:result:fileName"));
		assertEquals("jpg", viewer.GetInformation("imagepicker:result:extension"));
		assertFalse(picture.exists());

		// a second result for the same picture finds none
		viewer.onActivityResult(started.activity, 13003, Activity.RESULT_OK, null);
		assertEquals("1", viewer.GetInformation("imagepicker:result:null"));
	}

	@Test
	public void attachmentResultCarriesThePickAndTellsOfAMissingPicture() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		byte[] png = image(Bitmap.CompressFormat.PNG);

		viewer.onActivityResult(started.activity, 13205, Activity.RESULT_OK, new Intent().setData(PickedFiles.share(started.activity, "scan.png", "image/png", png)));
		assertEquals("0", viewer.GetInformation("attachment:result:null"));
		assertEquals("" + png.length, viewer.GetInformation("attachment:result:length"));
		assertEquals("png", viewer.GetInformation("attachment:result:extension"));

		// the camera was closed without a picture
		viewer.onActivityResult(started.activity, 13204, Activity.RESULT_CANCELED, null);
		assertEquals("1", viewer.GetInformation("attachment:result:null"));
		assertTrue(viewer.GetInformation("attachment:result:extension").isEmpty());
	}
}

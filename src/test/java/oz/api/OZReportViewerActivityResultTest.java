package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.client.shape.ui.ICImagePickerWnd;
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

	/** A file a picker app hands back: a content URI of its provider. */
	private static Uri shared(Activity activity, String name, String mimeType, byte[] bytes) throws Exception {
		return PickedFiles.share(write(new File(activity.getFilesDir(), "picked/" + name), bytes), mimeType);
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
	public void galleryPickReachesTheImagePickerAndACancelledOneSendsNoImage() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		byte[] png = image(Bitmap.CompressFormat.PNG);
		ICImagePickerWnd.isStartGallay = true;

		viewer.onActivityResult(started.activity, 13001, Activity.RESULT_OK, new Intent().setData(shared(started.activity, "photo.png", "image/png", png)));
		assertEquals("0", viewer.GetInformation("imagepicker:null"));
		assertEquals("" + png.length, viewer.GetInformation("imagepicker:length"));
		assertEquals("photo.png", viewer.GetInformation("imagepicker:fileName"));
		assertEquals("png", viewer.GetInformation("imagepicker:extension"));
		assertFalse(ICImagePickerWnd.isStartGallay);

		viewer.onActivityResult(started.activity, 13001, Activity.RESULT_CANCELED, null);
		assertEquals("1", viewer.GetInformation("imagepicker:null"));
	}

	@Test
	public void cameraPictureReachesTheImagePickerTurnedOnce() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		File picture = capture(started.activity, ExifInterface.ORIENTATION_ROTATE_90);

		viewer.onActivityResult(started.activity, 13003, Activity.RESULT_OK, null);
		assertEquals("0", viewer.GetInformation("imagepicker:null"));
		assertEquals("90", viewer.GetInformation("imagepicker:rotate"));
		assertEquals(picture.getPath(), viewer.GetInformation("imagepicker:fileName"));
		assertEquals("jpg", viewer.GetInformation("imagepicker:extension"));
		assertFalse(picture.exists());

		// a second result for the same picture finds none
		viewer.onActivityResult(started.activity, 13003, Activity.RESULT_OK, null);
		assertEquals("1", viewer.GetInformation("imagepicker:null"));
	}

	@Test
	public void attachmentsPickedOrTakenAreAddedOneByOne() throws Exception {
		StartedViewer started = StartedViewer.open();
		Activity activity = started.activity;
		OZReportViewer viewer = started.viewer();
		byte[] text = "meeting notes".getBytes("UTF-8");
		ClipData picked = ClipData.newRawUri("files", shared(activity, "notes.txt", "text/plain", text));
		picked.addItem(new ClipData.Item(shared(activity, "photo.png", "image/png", image(Bitmap.CompressFormat.PNG))));
		int n = Integer.parseInt(viewer.GetInformation("attachment:count").isEmpty() ? "0" : viewer.GetInformation("attachment:count"));

		Intent data = new Intent();
		data.setClipData(picked);
		viewer.onActivityResult(activity, 13201, Activity.RESULT_OK, data);
		assertEquals("" + (n + 2), viewer.GetInformation("attachment:count"));
		assertEquals("notes.txt", viewer.GetInformation("attachment:" + n + ":fileName"));
		assertEquals("txt", viewer.GetInformation("attachment:" + n + ":extension"));
		assertEquals("" + text.length, viewer.GetInformation("attachment:" + n + ":length"));
		assertEquals("photo.png", viewer.GetInformation("attachment:" + (n + 1) + ":fileName"));
		assertEquals("1/2", viewer.GetInformation("attachment:" + (n + 1) + ":item"));

		// a taken picture is attached as a jpg
		capture(activity, ExifInterface.ORIENTATION_NORMAL);
		viewer.onActivityResult(activity, 13202, Activity.RESULT_OK, null);
		assertEquals("jpg", viewer.GetInformation("attachment:" + (n + 2) + ":extension"));
		assertEquals("13202", viewer.GetInformation("attachment:requestCode"));

		// a cancelled pick adds nothing
		viewer.onActivityResult(activity, 13201, Activity.RESULT_CANCELED, null);
		assertEquals("" + (n + 3), viewer.GetInformation("attachment:count"));
	}

	@Test
	public void attachmentResultCarriesThePickAndTellsOfAMissingPicture() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		byte[] png = image(Bitmap.CompressFormat.PNG);

		viewer.onActivityResult(started.activity, 13205, Activity.RESULT_OK, new Intent().setData(shared(started.activity, "scan.png", "image/png", png)));
		assertEquals("0", viewer.GetInformation("attachment:result:null"));
		assertEquals("" + png.length, viewer.GetInformation("attachment:result:length"));
		assertEquals("png", viewer.GetInformation("attachment:result:extension"));

		// the camera was closed without a picture
		viewer.onActivityResult(started.activity, 13204, Activity.RESULT_CANCELED, null);
		assertEquals("1", viewer.GetInformation("attachment:result:null"));
		assertTrue(viewer.GetInformation("attachment:result:extension").isEmpty());
	}
}

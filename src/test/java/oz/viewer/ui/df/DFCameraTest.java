/*
 * Robolectric tests for the guided form's image items: a plain camera item, an ID-card item and a
 * seal item. Each test makes the shadows report a camera and a granted CAMERA permission.
 * DFForm.open takes key/answer pairs for the engine, and engine results are read back by key:
 * df:value, df:filters, df:camera, df:frame and df:event. Pictures are simulated by calling the
 * CameraView's OnTakePicture or OnCameraPreview through reflection with an 8x8 grey Frame. The
 * main looper is then idled so the result reaches the form. assertPicture decodes the stored data
 * URL and checks its size against the frame.
 */
package oz.viewer.ui.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.AudioManager;
import android.media.Image;
import android.os.Looper;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import oz.util.view.camera.CameraView;
import oz.util.view.camera.ImagePickerView;
import oz.util.view.camera.ImageSealView;
import oz.viewer.ui.df.mvvm.views.image.DFCameraImageView;
import oz.viewer.ui.df.mvvm.views.image.DFIDImageView;
import oz.viewer.ui.df.mvvm.views.image.DFSealImageView;

/** A picture taken with the camera for the guided form's image item reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class DFCameraTest {

	@Test
	public void aPictureTakenReachesTheEngine() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Item 41 is answered with comptype 82, matching the JSON given to item below.
		DFForm form = DFForm.open(1, "df:obj:41:comptype", "82");
		DFCameraImageView image = form.item(DFCameraImageView.class, 41, "{\"comptype\":82}");

		// Tapping the picker's image opens a dialog that holds the CameraView.
		DFForm.find(image, ImagePickerView.class).getImageView().performClick();
		CameraView camera = DFForm.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CameraView.class);
		// the camera delivers its picture
		ReflectionHelpers.callInstanceMethod(camera, "OnTakePicture",
				ReflectionHelpers.ClassParameter.from(Image.class, new Frame(8, 8)), ReflectionHelpers.ClassParameter.from(int.class, 0));
		// Idling one second lets posted and delayed main-thread work hand the picture to the
		// engine.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertTrue(form.info("df:value:41").length() > 0);
		assertEquals("1", form.info("df:filters:41"));
	}

	@Test
	public void theCameraClosedWithoutAPictureGivesNoneAndOpensAgain() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		DFForm form = DFForm.open(1, "df:obj:42:comptype", "82");
		DFCameraImageView image = form.item(DFCameraImageView.class, 42, "{\"comptype\":82}");

		ImagePickerView picker = DFForm.find(image, ImagePickerView.class);
		picker.getImageView().performClick();
		android.app.Dialog first = ShadowDialog.getLatestDialog();
		// Dismissing the camera without a picture must leave the value empty.
		first.dismiss();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", form.info("df:value:42"));

		picker.getImageView().performClick();
		// A second tap must open a new dialog, not reuse the dismissed one.
		assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anIdCardOfTheTypePickedIsTakenFromACameraFrame() throws Exception {
		// The item starts with no "found" answer. It is supplied only after the card type is
		// picked.
		DFForm form = cameraForm("df:obj:43:comptype", "82", "df:obj:43:found", null);
		DFIDImageView id = form.item(DFIDImageView.class, 43, "{\"comptype\":82,\"image_isid\":true,\"image_idinfo\":{\"title\":\"ID\","
				+ "\"items\":[{\"id\":1,\"name\":\"resident card\"},{\"id\":2,\"name\":\"driver licence\"}]}}");

		// the user picks the card type: the engine hears of it and the camera opens
		DFForm.tap(id, "driver licence");
		assertEquals("1", form.info("df:event:43:data"));
		assertEquals("1", form.info("df:camera:43"));
		// the engine finds the card in the camera's next frame: the frame is the picture taken
		DFDocument.tell("df:obj:43:found", "999");
		preview(ShadowDialog.getLatestDialog(), form, "df:value:43");

		assertPicture(form.info("df:value:43"), 8, 8);
		// The frame description starts with the frame's size, "8x8", then "box ".
		assertTrue(form.info("df:frame:43").startsWith("8x8 box "));
		assertEquals("0", form.info("df:camera:43"));
	}

	@Test
	public void aSealIsTakenFromACameraFrame() throws Exception {
		// The seal item has its "found" answer "999" from the start, so no later tell is needed.
		DFForm form = cameraForm("df:obj:44:comptype", "82", "df:obj:44:found", "999");
		DFSealImageView seal = form.item(DFSealImageView.class, 44, "{\"comptype\":82,\"image_isseal\":true}");

		DFForm.find(seal, ImageSealView.class).getImageView().performClick();
		preview(ShadowDialog.getLatestDialog(), form, "df:value:44");

		assertPicture(form.info("df:value:44"), 8, 8);
		assertEquals("0", form.info("df:camera:44"));
	}

	/** A form on a phone with a camera the app may use, set to silent (a picture taken beeps not). */
	private static DFForm cameraForm(String... told) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		DFForm form = DFForm.open(1, told);
		((AudioManager) form.started.activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		return form;
	}

	/** The open camera hands a frame to its reader (on the reader's own thread) until the form has a value. */
	private static void preview(Dialog dialog, DFForm form, String value) throws Exception {
		CameraView camera = DFForm.find(dialog.getWindow().getDecorView(), CameraView.class);
		// One preview frame is handed over. The loop then waits at most 40 rounds, each a real 50
		// ms sleep plus 100 ms of looper time, until the value appears. The real sleep gives the
		// reader's own thread time to run.
		ReflectionHelpers.callInstanceMethod(camera, "OnCameraPreview",
				ReflectionHelpers.ClassParameter.from(Image.class, new Frame(8, 8)), ReflectionHelpers.ClassParameter.from(int.class, 0));
		for (int i = 0; i < 40 && form.info(value).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// One more second lets trailing main-thread work finish, such as the camera closing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void assertPicture(String url, int width, int height) {
		assertTrue(url.startsWith("data:image/"));
		// The Base64 text after the first comma, as in "data:image/png;base64,...", is decoded
		// with default flags.
		byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), 0);
		Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(width, picture.getWidth());
		assertEquals(height, picture.getHeight());
	}

	/** A grey YUV_420_888 frame, as the camera gives it. */
	static class Frame extends Image {
		private final int width, height;
		private final Plane[] planes;

		Frame(int width, int height) {
			this.width = width;
			this.height = height;
			// For 8x8 the Y plane holds 64 bytes with row stride 8, and the U and V planes hold 16
			// bytes each with row stride 4.
			planes = new Plane[] {plane(width * height, width), plane(width * height / 4, width / 2), plane(width * height / 4, width / 2)};
		}

		private static Plane plane(int size, final int row) {
			byte[] bytes = new byte[size];
			// 128 in every plane gives mid luminance with neutral chroma, which is a flat grey.
			Arrays.fill(bytes, (byte) 128);
			final ByteBuffer buffer = ByteBuffer.wrap(bytes);
			return new Plane() {
				public int getRowStride() { return row; }
				// A pixel stride of 1 makes the chroma planes planar, not interleaved.
				public int getPixelStride() { return 1; }
				public ByteBuffer getBuffer() { return buffer; }
			};
		}

		public int getFormat() { return ImageFormat.YUV_420_888; }
		public int getWidth() { return width; }
		public int getHeight() { return height; }
		public long getTimestamp() { return 0; }
		public int getTransform() { return 0; }
		public int getScalingMode() { return 0; }
		public Plane[] getPlanes() { return planes; }
		public void close() { }
	}
}

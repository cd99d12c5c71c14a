/*
 * Tests the camera image item of a guided form. DFForm opens a one-item form that is told the
 * item's comptype 82, and item builds the DFCameraImageView. A click on the picker's image view
 * opens a dialog holding a CameraView. The first test hands that camera a picture through its
 * OnTakePicture method and checks that the engine gets a value and a filters answer of 1. The
 * second dismisses the camera without a picture, checks the value stays empty, and checks that a
 * second click opens a new dialog. Frame supplies the 8 by 8 YUV_420_888 image the camera
 * delivers.
 */
package oz.viewer.ui.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Looper;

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
import oz.viewer.ui.df.mvvm.views.image.DFCameraImageView;

/** Job 68: a picture taken with the camera for the guided form's image item reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class DFCameraTest {

	@Test
	public void aPictureTakenReachesTheEngine() throws Exception {
		// The device is given a camera and the camera permission before the form opens, so the
		// camera path is available when the picker is clicked.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The document is told item 41's comptype as 82, the same value the item's own attributes
		// carry.
		DFForm form = DFForm.open(1, "df:obj:41:comptype", "82");
		DFCameraImageView image = form.item(DFCameraImageView.class, 41, "{\"comptype\":82}");

		DFForm.find(image, ImagePickerView.class).getImageView().performClick();
		// The camera is looked for in the newest dialog's view tree, which is the one the click
		// just opened.
		CameraView camera = DFForm.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CameraView.class);
		// the camera delivers its picture
		ReflectionHelpers.callInstanceMethod(camera, "OnTakePicture",
				ReflectionHelpers.ClassParameter.from(Image.class, new Frame(8, 8)), ReflectionHelpers.ClassParameter.from(int.class, 0));
		// Idling a simulated second lets the work the picture started on the main looper finish
		// before the engine is queried.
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
		// The dialog is dismissed without taking a picture, which must leave the engine with an
		// empty value.
		first.dismiss();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", form.info("df:value:42"));

		picker.getImageView().performClick();
		// The new dialog must differ from the dismissed one and be showing, so closing the camera
		// leaves the picker able to open it again.
		assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
	}

	/** A grey YUV_420_888 frame, as the camera gives it. */
	static class Frame extends Image {
		private final int width, height;
		private final Plane[] planes;

		Frame(int width, int height) {
			this.width = width;
			this.height = height;
			// Three planes in YUV 4:2:0 layout. The luma plane is full size with row stride width.
			// The two chroma planes each hold width*height/4 bytes with row stride width/2. For 8
			// by 8 that is 64, 16 and 16 bytes.
			planes = new Plane[] {plane(width * height, width), plane(width * height / 4, width / 2), plane(width * height / 4, width / 2)};
		}

		private static Plane plane(int size, final int row) {
			byte[] bytes = new byte[size];
			// Every byte is 128, which gives mid grey: luma at half range and both chroma values
			// at their neutral middle.
			Arrays.fill(bytes, (byte) 128);
			final ByteBuffer buffer = ByteBuffer.wrap(bytes);
			return new Plane() {
				public int getRowStride() { return row; }
				// A pixel stride of 1 marks each plane as packed rather than interleaved.
				public int getPixelStride() { return 1; }
				public ByteBuffer getBuffer() { return buffer; }
			};
		}

		public int getFormat() { return ImageFormat.YUV_420_888; }
		public int getWidth() { return width; }
		public int getHeight() { return height; }
		/**
		 * The remaining methods answer fixed values; close has nothing to release because the
		 * buffers wrap plain arrays.
		 */
		public long getTimestamp() { return 0; }
		public int getTransform() { return 0; }
		public int getScalingMode() { return 0; }
		public Plane[] getPlanes() { return planes; }
		public void close() { }
	}
}

/*
 * Opens ImagePickerView's camera dialog with the camera permission and a camera feature granted,
 * then hands CameraView's OnTakePicture a YuvFrame as a camera would. The listener set in
 * openCamera collects in taken the bitmaps that reach the form. idle moves the main looper on by a
 * given time, so the posted picture handling and the dialog's release run before the assertions.
 */
package oz.util.view.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oz.viewer.android.app.StartedViewer;

/** The DF camera view for a plain picture, over CameraView (camera2). */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerViewTest {
	final List<Bitmap> taken = new ArrayList<>();

	@Test
	public void aPictureOfTheCameraReachesTheFormTurnedUpright() throws Exception {
		ImagePickerView view = openCamera();
		CameraView camera = view.mCameraView;
		camera.findViewById(0x10001000).performClick();
		// the camera's still picture: red, taken with the phone turned a quarter
		YuvFrame picture = new YuvFrame(64, 48, 81, 90, 240);
		// Turned by 90, the 64x48 frame reaches the form as 48x64, and its centre at 24,32 is
		// still red.
		camera.OnTakePicture(picture, 90);
		idle(400);

		assertTrue(picture.closed);
		assertEquals(1, taken.size());
		assertEquals(48, taken.get(0).getWidth());
		assertEquals(64, taken.get(0).getHeight());
		assertTrue(Color.red(taken.get(0).getPixel(24, 32)) > 200);
		// The dialog is released once a picture is delivered, so mDialog is null.
		assertNull(view.mDialog);
	}

	@Test
	public void aPictureThatIsNoCameraFrameLeavesTheCameraOpen() throws Exception {
		ImagePickerView view = openCamera();
		Dialog dialog = view.mDialog;
		// A frame in JPEG format is not treated as a camera frame: nothing is delivered and the
		// dialog stays up.
		view.mCameraView.OnTakePicture(new YuvFrame(64, 48, ImageFormat.JPEG, 0, 0, 0), 0);
		idle(400);

		assertTrue(taken.isEmpty());
		assertTrue(dialog.isShowing());
	}

	/** The form's view of the field (the DF side makes it so), tapped by the user. */
	private ImagePickerView openCamera() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		StartedViewer started = StartedViewer.open();
		ImagePickerView view = new ImagePickerView(started.activity);
		view.setOnTakePictureListener(new ImagePickerView.OnImagePickerListener() {
			// Returning true lets a tap on the image view open the camera.
			@Override public boolean isEnableOnClick() { return true; }
			@Override public void OnStopSpeech() { }
			@Override public void OnTakePicture(Bitmap bitmap) { taken.add(bitmap); }
			@Override public void OnCancel(int code) { }
			@Override public void OnSetFlashMode(int value) { }
			@Override public void OnSetFacingMode(int value) { }
		});
		started.frame().addView(view);
		StartedViewer.idle();
		// Tapping the image view opens the camera dialog, which must be showing before the view is
		// returned.
		view.getImageView().performClick();
		StartedViewer.idle();
		assertTrue(view.mDialog.isShowing());
		return view;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}

/*
 * Builds the Seal e-form component through EFormComponentManager with a JPEG quality option,
 * places its view in the viewer's frame and finds the ImageSealView inside it by a depth-first
 * search. openSealCamera registers a callback that collects each event's JSON data in events, then
 * taps the seal to open its camera dialog. A preview frame given to CameraView is read on another
 * thread, so waitForEvent polls until the result event arrives. The tests check the result's code,
 * width and base64 JPEG, the cancel, the engine's kept frame after dispose, and the clear script.
 */
package oz.util.view.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oz.client.shape.ui.EFormComponentManager;
import oz.client.shape.ui.ICImagePickerEform;
import oz.viewer.android.app.StartedViewer;

/** The e-form seal field the engine builds by name, with its seal camera. */
@RunWith(RobolectricTestRunner.class)
public class ImageSealViewTest {
	final List<JSONObject> events = new ArrayList<>();
	StartedViewer started;
	ICImagePickerEform field;

	@Test
	public void aSealSeenByTheCameraReachesTheForm() throws Exception {
		ImageSealView seal = openSealCamera();
		// the camera hands a frame of a red seal to the reader
		seal.mCameraView.OnCameraPreview(new YuvFrame(64, 64, 81, 90, 240), 0);
		waitForEvent();

		JSONObject result = events.get(0);
		// resultcode 1 marks a seal that was read, and 0 a cancel, as in the next test.
		assertEquals(1, result.getInt("resultcode"));
		assertEquals(64, result.getInt("imagewidth"));
		String data = result.getString("imagedata");
		// imagedata is a data URL: the base64 payload follows the first comma and decodes to a
		// JPEG whose centre is still red.
		byte[] jpeg = Base64.decode(data.substring(data.indexOf(',') + 1), 0);
		Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertTrue(Color.red(image.getPixel(32, 32)) > 200);
		// The engine records the frame kept for the field as its size, "64x64", followed by a box.
		assertTrue(started.viewer().GetInformation("seal:frame").startsWith("64x64 box "));
	}

	@Test
	public void aClosedCameraTellsTheFormItWasCancelled() throws Exception {
		ImageSealView seal = openSealCamera();
		// Clicking this control of the camera view closes the camera, so the field hears
		// resultcode 0 and the dialog is released.
		seal.mCameraView.findViewById(0x10001001).performClick();
		StartedViewer.idle();

		assertEquals(0, events.get(0).getInt("resultcode"));
		assertNull(seal.mDialog);
	}

	@Test
	public void theFieldDisposedDropsTheFrameKeptForIt() throws Exception {
		ImageSealView seal = openSealCamera();
		seal.mCameraView.OnCameraPreview(new YuvFrame(64, 64, 81, 90, 240), 0);
		waitForEvent();
		// the engine disposes the field
		field.dispose();
		StartedViewer.idle();

		// Disposing of the field empties the engine's seal:frame record.
		assertEquals("", started.viewer().GetInformation("seal:frame"));
	}

	@Test
	public void theFormsClearEmptiesTheSealShown() throws Exception {
		started = StartedViewer.open();
		// The field is built here without openSealCamera, because clear needs neither a callback
		// nor the camera.
		field = (ICImagePickerEform) EFormComponentManager.getEFormComponent(started.activity, "Seal", "{\"jpgQuality\":80}");
		View view = field.getComponentView(300, 300);
		started.frame().addView(view);
		StartedViewer.idle();
		ImageSealView seal = find(view);
		// the field shows a seal taken before
		seal.setImageBitmap(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

		// the form's script clears the field
		field.script("clear");

		// After clear the drawable is still a BitmapDrawable, but it holds no bitmap.
		assertNull(((BitmapDrawable) seal.getImageView().getDrawable()).getBitmap());
	}

	/** Does the engine's part (builds the field by name with its options, places it), then the user taps it. */
	private ImageSealView openSealCamera() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		started = StartedViewer.open();
		// the phone is on silent: the seal taken beeps not
		((AudioManager) started.activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		field = (ICImagePickerEform) EFormComponentManager.getEFormComponent(started.activity, "Seal", "{\"jpgQuality\":80}");
		// Each event's data is cast to JSONObject; data of any other type would throw inside the
		// callback.
		field.setCallback((component, event, data) -> events.add((JSONObject) data));
		View view = field.getComponentView(300, 300);
		started.frame().addView(view);
		StartedViewer.idle();
		ImageSealView seal = find(view);
		seal.getImageView().performClick();
		StartedViewer.idle();
		assertTrue(seal.mDialog.isShowing());
		return seal;
	}

	/**
	 * Searches depth-first and returns the first ImageSealView found, or null if there is none.
	 */
	private static ImageSealView find(View view) {
		if (view instanceof ImageSealView)
			return (ImageSealView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageSealView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The frame is read on its own thread; the field hears of it through the main looper. */
	private void waitForEvent() throws InterruptedException {
		// Runs up to 100 rounds of a 50 ms sleep plus 100 ms of looper time, about five seconds of
		// real waiting, before the assertion fails the test.
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		assertTrue(!events.isEmpty());
	}
}

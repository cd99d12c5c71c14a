/*
 * Exercises barcode scanning in an ICEditWnd set to barcode mode. openScanner grants the camera
 * permission, registers a back camera and taps the box to open the capture view. It then fires the
 * fake surface's callbacks so the preview starts. Tests give the camera's preview callback NV21
 * frames built by frame, with or without a QR code. waitFor lets the decoder thread's answer come
 * back through the main looper, and the text is checked in the capture view's result edit and in
 * the engine's edit:value. Other tests cover a surface size change, the flash setting file and a
 * camera that cannot be opened.
 */
package oz.util.barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import oz.client.shape.ui.ICEditWnd;
import oz.util.barcode.client.android.camera.CameraManager;
import oz.viewer.android.app.StartedViewer;

/** A text box in barcode mode reads a code from the camera's frames. */
@RunWith(RobolectricTestRunner.class)
public class OZCaptureViewTest {

	@Test
	public void aBarcodeInACameraFrameReachesTheEngineAsTheFieldsText() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = openScanner(started);
		// The camera is read from CameraManager's private field, because the preview callback must
		// be fired on the same camera instance that the manager opened.
		Camera camera = ReflectionHelpers.getField(box.m_cap.getCameraManager(), "camera");

		shadowOf(camera).invokePreviewCallback(frame(camera, "OZ-1234"));
		waitFor(() -> "OZ-1234".equals(started.viewer().GetInformation("edit:value")));

		assertEquals("OZ-1234", box.m_cap.getResultEdit().getText().toString());
		// A successful read also stops the preview.
		assertTrue(!shadowOf(camera).isPreviewing());
	}

	@Test
	public void aFrameWithNoReadableCodeLeavesTheScanRunning() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = openScanner(started);
		Camera camera = ReflectionHelpers.getField(box.m_cap.getCameraManager(), "camera");
		// The edit's text is kept from before the blank frame, to show that a failed read changes
		// nothing.
		String scanning = box.m_cap.getResultEdit().getText().toString();

		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		// the decoder asks the camera for the next frame
		CameraManager cameraManager = box.m_cap.getCameraManager();
		// A non-null previewHandler is the sign used here that the next frame was requested; the
		// preview stays on and the text is unchanged.
		waitFor(() -> ReflectionHelpers.getField(cameraManager, "previewHandler") != null);
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(scanning, box.m_cap.getResultEdit().getText().toString());

		// A second frame that holds a code still decodes, so the scan kept running after the miss.
		shadowOf(camera).invokePreviewCallback(frame(camera, "OZ-5678"));
		waitFor(() -> "OZ-5678".equals(started.viewer().GetInformation("edit:value")));
	}

	@Test
	public void aTurnedPhoneScansOnWithOneDecoderAndOneTypeLabel() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = openScanner(started);
		// The decode thread is taken before the turn, so the test can check afterwards that this
		// thread has ended.
		Thread decoder = ReflectionHelpers.getField(box.m_cap.getHandler(), "decodeThread");
		TextView label = box.m_cap.barcodeFormat_tv;

		// the phone is turned: the surface takes the other width
		SurfaceHolder holder = shadowOf(box.m_cap.m_surfaceView).getFakeSurfaceHolder();
		// The size given here, 640x480, is swapped from the 480x640 that openScanner gave.
		box.m_cap.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
		StartedViewer.idle();

		// The old decoder thread has stopped and the format label is detached, yet a new frame
		// still decodes, so scanning carries on after the change.
		assertFalse(decoder.isAlive());
		assertNull(label.getParent());
		// The camera is fetched again, so the frame goes to whatever camera the manager holds
		// after the change.
		Camera camera = ReflectionHelpers.getField(box.m_cap.getCameraManager(), "camera");
		shadowOf(camera).invokePreviewCallback(frame(camera, "OZ-9012"));
		waitFor(() -> "OZ-9012".equals(started.viewer().GetInformation("edit:value")));
	}

	@Test
	public void aFlashSettingFileWithoutTheModeStartsInAuto() throws Exception {
		StartedViewer started = StartedViewer.open();
		// An empty oz_camera.properties in the cache directory is a settings file that has no
		// flash mode in it.
		new File(started.activity.getCacheDir(), "oz_camera.properties").createNewFile();
		// the camera has a torch
		Camera torch = Camera.open(0);
		// Torch is among the supported flash modes, and isCameraFlash below reports true. The
		// camera is released so that the scanner can open it.
		shadowOf(torch.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		torch.release();
		ICEditWnd box = openScanner(started);
		assertTrue(box.m_cap.getCameraManager().isCameraFlash());

		// With a flash available and no mode in the file, the mode starts as "Auto".
		assertEquals("Auto", box.m_cap.flashMode);
	}

	/** A phone without a back camera: Camera.open() answers null. */
	@Implements(Camera.class)
	public static class ShadowNoBackCamera {
		/**
		 * Only the no-argument open is replaced, so opening by id still goes to the normal shadow.
		 */
		@Implementation
		protected static Camera open() {
			return null;
		}
	}

	@Test
	@Config(shadows = ShadowNoBackCamera.class)
	public void aCameraThatCannotBeOpenedIsToldToTheUser() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICEditWnd box = openScanner(started);

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The user is told by an alert dialog, and no capture handler is created.
		assertTrue(alert != null && alert.isShowing());
		assertNull(box.m_cap.getHandler());
	}

	static ICEditWnd openScanner(StartedViewer started) {
		// The CAMERA permission is granted and a back-facing camera is registered at id 0, so the
		// camera manager has one to open.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// the phone is on silent: the scan beeps not
		AudioManager audio = (AudioManager) started.activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		ICEditWnd box = new ICEditWnd(started.activity);
		// The tap at 20,20 below lands inside these bounds, which start at 10,10.
		box.setComponentBounds(10, 10, 310, 60, 1);
		box.setComponentEnabled(true);
		box.setEditType(ICEditWnd.EDIT_TYPE_BARCODE);
		started.page().addView(box);
		long now = SystemClock.uptimeMillis();
		box.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0), started.page(), false, false, false);
		StartedViewer.idle();
		// the preview's surface is up (the display's part)
		SurfaceView surface = box.m_cap.m_surfaceView;
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		// Iterating over a copy keeps the loop valid even if a callback adds or removes callbacks
		// on the holder during the call.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			// 480x640 is the upright size; the later 640x480 stands for the turned phone.
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 640);
		}
		StartedViewer.idle();
		return box;
	}

	/** A preview frame (NV21) of the camera's preview size showing a QR code of the text, or a blank one. */
	static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full-size luma plane followed by a quarter-size interleaved chroma plane,
		// so width*height*3/2 bytes: 640x480 gives 307200 luma bytes plus 153600 chroma bytes,
		// 460800 in all.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		// Chroma 128 is neutral, and luma 255 over the first width*height bytes makes the frame
		// white.
		Arrays.fill(data, (byte) 128);
		Arrays.fill(data, 0, size.width * size.height, (byte) 255);
		if (text != null) {
			// The code is half the shorter side and centred: at 640x480 its side is 240, placed at
			// left 200 and top 120.
			int side = Math.min(size.width, size.height) / 2;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (size.width - side) / 2, top = (size.height - side) / 2;
			// Only luma is written, so set modules become black (0) on white.
			for (int y = 0; y < side; y++)
				for (int x = 0; x < side; x++)
					if (code.get(x, y))
						data[(top + y) * size.width + left + x] = 0;
		}
		return data;
	}

	/** The decoding runs on its own thread; its answer comes back through the main looper. */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls up to 100 times with a 50 ms sleep, about five seconds, idling the main looper
		// each time so posted results are delivered; the final assertion fails the test if the
		// condition never held.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}

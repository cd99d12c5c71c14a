/*
 * Drives a seal scan from the sign pad's seal dialog through the camera to the pad's value. Setup
 * opens the scan dialog and raises the preview surface through its callbacks, then sends one
 * preview frame. takePicture completes autofocus and sends a second frame, which sets the shutter
 * flag; it then feeds a red JPEG to the picture listener. Each test then confirms, cancels or
 * closes.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.util.OZButton;
import oz.viewer.android.app.StartedViewer;

/** A seal scanned with the camera becomes the sign pad's value. */
@RunWith(RobolectricTestRunner.class)
public class OZSignpadSealManagerTest {

	/** The device's camera: the preview surface comes up, then frames of the size it previews. */
	private static Camera startPreview(OZSignpadSealManager manager) {
		// The manager's own holder is passed to each callback on the fake holder, with creation
		// before change, as a device reports them. The change carries format 0 and a 320 by 470
		// surface.
		SurfaceHolder holder = manager.getPreview().mHolder;
		for (SurfaceHolder.Callback callback : shadowOf(manager.getPreview().mSurfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 320, 470);
		}
		SignPads.settle();
		return manager.getCamera();
	}

	private static void frame(OZSignpadSealManager manager, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The buffer holds width × height × 3 / 2 bytes, the NV21 preview size. A 640 by 480
		// preview would take 460800 bytes.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		// Frames are handled on the seal thread, whose looper must be idled on its own; only then
		// is the main looper settled.
		shadowOf(manager.sealThread.getHandler().getLooper()).idle();
		SignPads.settle();
	}

	private StartedViewer started;
	private ICSignPadWnd pad;
	private OZSignpadSealManager manager;
	private Camera camera;

	/** The engine's pad on the page; the user starts its seal scan, and the camera sends a frame. */
	@Before
	public void scan() throws Exception {
		started = StartedViewer.open();
		pad = SignPads.add(started, ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO, "");
		pad.onShowSealScanDialog(false);
		SignPads.settle();
		// The manager is read only after the dialog has been shown and settled.
		manager = pad.sealManager;
		camera = startPreview(manager);
		frame(manager, camera);
	}

	/** The camera focuses, and takes the picture: a red seal. */
	private void takePicture() {
		// The first frame from setup has asked for autofocus, and there has been no shutter yet.
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		assertFalse(manager.onShutter);
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		// Only a frame that arrives after a successful focus callback sets onShutter.
		frame(manager, camera);
		assertTrue(manager.onShutter);
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The JPEG bytes go straight to the listener, as the camera would deliver a taken picture.
		manager.mPictureListener.onPictureTaken(jpeg.toByteArray(), camera);
		SignPads.settle();
	}

	@Test
	public void aFocusedFrameIsTakenAndTheConfirmedSealBecomesTheValue() {
		takePicture();

		// Once the picture is taken, the scan dialog is closed and the camera is released.
		assertFalse(pad.mSealScanDialog.isShowing());
		assertNull(manager.getCamera());
		List<OZButton> buttons = SignPads.buttons(pad.mSealComplateDialog.getWindow().getDecorView());
		// The completion dialog's last button confirms. The value becomes a PNG data URL, and the
		// engine sees the same string.
		SignPads.click(buttons.get(buttons.size() - 1));
		String value = pad.nativeGetValue();
		assertTrue(value, value.startsWith("data:image/png;base64,"));
		assertEquals(value, started.viewer().GetInformation("sign:value"));
	}

	@Test
	public void cancellingTheScannedSealKeepsThePadsPicture() {
		Bitmap before = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		pad.setComponentBitmap(before);
		takePicture();
		List<OZButton> buttons = SignPads.buttons(pad.mSealComplateDialog.getWindow().getDecorView());
		// The second-to-last button cancels: the pad keeps the same bitmap object, unrecycled, and
		// its value stays empty.
		SignPads.click(buttons.get(buttons.size() - 2));

		assertFalse(pad.mSealComplateDialog.isShowing());
		assertSame(before, pad.bitmap);
		assertFalse(before.isRecycled());
		assertEquals("", pad.nativeGetValue());
	}

	@Test
	public void closingTheScanLeavesTheValueAndFreesTheCamera() {
		// the guide's close mark, its last image
		List<ImageView> images = SignPads.findAll(manager.getSealGuideView(), ImageView.class);
		// The close mark is the last ImageView in the guide, and a touch down alone is enough to
		// close the scan.
		View close = images.get(images.size() - 1);
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		SignPads.settle();

		assertFalse(pad.mSealScanDialog.isShowing());
		assertNull(manager.getCamera());
		assertEquals("", pad.nativeGetValue());
	}
}

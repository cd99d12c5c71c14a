package oz.client.shape.ui.videoaudit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import oz.client.shape.ui.ICSignPadWnd;
import oz.client.shape.ui.OZSignView;
import oz.client.shape.ui.SignPadForm;
import oz.client.shape.ui.SignPads;
import oz.resource.OZAndroidResource;
import oz.viewer.android.app.StartedViewer;

/** The video audit that a sign pad in video sign mode opens, from the pad's tap. */
@RunWith(RobolectricTestRunner.class)
public class OZVideoAuditWndTest {
	private StartedViewer started;
	private ICSignPadWnd pad;

	/** The engine's pad on the page, which the form makes a video audit sign; the phone has a front camera. */
	@Before
	public void open() throws Exception {
		started = StartedViewer.open();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		pad = SignPads.add(started, ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME, "");
		SignPadForm.tell(pad, "videoAudit", "true");
	}

	/** The audit's full screen dialog, shown, and the window in it. */
	private static OZVideoAuditWnd window() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return SignPads.find(dialog.getWindow().getDecorView(), OZVideoAuditWnd.class);
	}

	/** The window's buttons on screen, in layout order. */
	private static List<OZVideoAuditButton> buttons(OZVideoAuditWnd wnd) {
		List<OZVideoAuditButton> shown = new ArrayList<>();
		for (OZVideoAuditButton button : SignPads.findAll(wnd, OZVideoAuditButton.class))
			if (button.isShown())
				shown.add(button);
		return shown;
	}

	@Test
	public void theSignerIsFilmedWhileSigning() {
		SignPads.tap(started, pad);
		OZVideoAuditWnd wnd = window();
		assertEquals(OZVideoAuditWnd.AUDIT_STEP_FACEDETECT, wnd.m_dialogStep);
		// the guide's buttons: close, sign
		SignPads.click(buttons(wnd).get(1));
		assertEquals(OZVideoAuditWnd.AUDIT_STEP_SIGN, wnd.m_dialogStep);

		// the camera's preview is made and the recording starts with it. Robolectric's MediaCodec
		// gives the recording's encoder no input surface (createInputSurface answers null): drawing
		// the first frame into it is where the host stops the recording
		NullPointerException stop = assertThrows(NullPointerException.class, SignPads::settle);
		assertTrue(stop.getMessage(), stop.getMessage().contains("lockHardwareCanvas"));
		assertTrue(wnd.isRecording());
		assertTrue(wnd.m_startRecordingTime > 0);

		// the pad's sign view, under its read-only copy in the frame behind it
		List<OZSignView> views = SignPads.findAll(wnd, OZSignView.class);
		SignPads.stroke(views.get(views.size() - 1), 10, 5, 150, 20);
		assertTrue(wnd.m_firstDrawingTime >= wnd.m_startRecordingTime);
		assertTrue(wnd.m_lastDrawingTime >= wnd.m_firstDrawingTime);
		assertTrue(pad.nativeGetValue().startsWith("data:image/ozvp;M"));
	}

	@Test
	public void theGuidesCloseClosesTheAudit() {
		SignPads.tap(started, pad);
		OZVideoAuditWnd wnd = window();
		SignPads.click(buttons(wnd).get(0));

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The recording saved into the pad, the window goes through the indicator to play (as
	 * moveToPlay does): a tap on the video plays it, and the button, complete, applies the sign.
	 */
	@Test
	public void theRecordedSignIsPlayedAndCompleted() {
		SignPads.tap(started, pad);
		OZVideoAuditWnd wnd = window();
		pad.saveTempVideoAudit("data:image/ozvp;M0.1,0.1 L0.5,0.5", "data:image/jpeg;base64,", "data:video/mp4;base64,AAAAIGZ0eXBpc29t", 320, 240);
		String recorded = pad.getSignValue();
		wnd.setDialogStep(OZVideoAuditWnd.AUDIT_STEP_INDICATOR);
		wnd.setDialogStep(OZVideoAuditWnd.AUDIT_STEP_PLAY);
		wnd.updateStep();
		SignPads.settle();
		assertTrue(wnd.mVideoView.isShown());

		// a tap is a down and a lift
		wnd.mVideoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		wnd.mVideoView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(wnd.mVideoView.isPlaying());

		List<OZVideoAuditButton> buttons = buttons(wnd);
		OZVideoAuditButton complete = buttons.get(buttons.size() - 1);
		assertEquals(OZAndroidResource.getResource("sign.pad.complete"), complete.getText().toString());
		SignPads.click(complete);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(recorded, pad.nativeGetValue());
	}

	/** A video pad that takes no input but holds a sign opens the audit only to show it. */
	@Test
	public void aSignedPadThatTakesNoInputOnlyShowsItsSign() {
		String sign = "data:image/ozvp;M0.1,0.1 L0.5,0.5";
		pad.nativeOnImageData(sign, false);
		pad.setComponentEnabled(false);
		SignPads.tap(started, pad);
		OZVideoAuditWnd wnd = window();
		assertEquals(OZVideoAuditWnd.AUDIT_STEP_PLAY, wnd.m_dialogStep);
		// no video in the value: the sign as an image (the engine's stand-in draws none)
		assertTrue(wnd.mSignImageView.isShown());
		assertFalse(wnd.mVideoView.isShown());

		// play only: its one button closes
		List<OZVideoAuditButton> buttons = buttons(wnd);
		assertEquals(1, buttons.size());
		SignPads.click(buttons.get(0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(sign, pad.nativeGetValue());
	}
}

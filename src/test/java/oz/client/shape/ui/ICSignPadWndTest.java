package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportCommandListener;
import oz.api.custom.IOZInputCompCmd;
import oz.api.custom.OZSignPadInfo;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.util.OZButton;
import oz.util.signpath.view.SignPathView;
import oz.viewer.android.app.StartedViewer;

/** The sign pad the engine puts on a page, in each of its types. */
@RunWith(RobolectricTestRunner.class)
public class ICSignPadWndTest {
	private StartedViewer started;

	@Before
	public void open() throws Exception {
		started = StartedViewer.open();
	}

	@After
	public void noCustomEvent() {
		System.clearProperty(OZInputComponent.PROPERTY_OZEFORMCUSTOMEVENT_ENABLE);
	}

	private int count(String key) {
		return Integer.parseInt("0" + started.viewer().GetInformation(key));
	}

	/**
	 * The user taps the pad, signs in its window and confirms: the engine has the strokes. confirm
	 * is the confirm button's place among the window's buttons: the fit-to-frame window has cancel,
	 * confirm, then its sign's clear; the keep-ratio one clear, then confirm last (-1).
	 */
	private ICSignPadWnd sign(ICSignPadWnd pad, int confirm) {
		SignPads.tap(started, pad);
		assertTrue(pad.isDialogShowing());
		OZSignView view = SignPads.find(pad.getDialogController().getContentView().getRootView(), OZSignView.class);
		SignPads.stroke(view, 10, 5, 150, 20);
		List<OZButton> buttons = SignPads.buttons(pad);
		SignPads.click(buttons.get(confirm < 0 ? buttons.size() + confirm : confirm));
		assertFalse(pad.isDialogShowing());
		String value = started.viewer().GetInformation("sign:value");
		assertTrue(value, value.startsWith("data:image/ozvp;M"));
		assertEquals(value, pad.nativeGetValue());
		return pad;
	}

	private ICSignPadWnd pad(int mode, int viewType) {
		return SignPads.add(started, mode, viewType, "");
	}

	@Test
	public void dialog() {
		sign(pad(ICSignPadWnd.SIGNMODE_DIALOG, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME), 1);
	}

	@Test
	public void pad() {
		sign(pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME), 1);
	}

	@Test
	public void keypad() {
		sign(pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO), -1);
	}

	@Test
	public void scrollable() {
		sign(pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_SCROLLABLE), -1);
	}

	@Test
	public void zoom() {
		sign(pad(ICSignPadWnd.SIGNMODE_ZOOM, ICSignPadWnd.SIGN_VIEW_TYPE_DEFAULT), -1);
	}

	@Test
	public void groupSignsEachPadOfTheGroupInOneWindow() {
		ICSignPadWnd first = SignPads.add(started, ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO, "g");
		ICSignPadWnd second = SignPads.add(started, ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO, "g");
		second.setGroupPadRect(200, 0, 200, 80);
		SignPads.tap(started, first);
		List<OZSignView> views = SignPads.findAll(first.getDialogController().getContentView().getRootView(), OZSignView.class);
		assertEquals(2, views.size());
		SignPads.stroke(views.get(0), 10, 5, 150, 20);
		SignPads.stroke(views.get(1), 10, 30, 150, 10);
		List<OZButton> buttons = SignPads.buttons(first);
		SignPads.click(buttons.get(buttons.size() - 1));

		assertFalse(first.isDialogShowing());
		assertTrue(first.nativeGetValue().startsWith("data:image/ozvp;M"));
		assertTrue(second.nativeGetValue().startsWith("data:image/ozvp;M"));
		assertFalse(first.nativeGetValue().equals(second.nativeGetValue()));
	}

	/** Each pad's window, opened and signed, is drawn as a device draws it: nothing throws. */
	@Test
	public void signedPadsWindowIsDrawn() {
		for (int mode : new int[] { ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGNMODE_ZOOM }) {
			ICSignPadWnd pad = pad(mode, mode == ICSignPadWnd.SIGNMODE_PAD ? ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO : ICSignPadWnd.SIGN_VIEW_TYPE_DEFAULT);
			SignPads.tap(started, pad);
			View root = pad.getDialogController().getContentView().getRootView();
			SignPads.stroke(SignPads.find(root, OZSignView.class), 10, 5, 150, 20);
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/**
	 * With erase switched on, a drag along the first of two strokes drops it (value and ink); a
	 * drag over no ink changes nothing.
	 */
	@Test
	public void erasingDropsTheStrokeUnderTheEraser() {
		ICSignPadWnd pad = pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO);
		SignPads.tap(started, pad);
		View root = pad.getDialogController().getContentView().getRootView();
		OZSignView view = SignPads.find(root, OZSignView.class);
		SignPads.stroke(view, 10, 5, 150, 20);
		SignPads.stroke(view, 10, 40, 150, 40);
		String signed = pad.getSignPathData().toString();
		OZSignPadEraseGroupVIew drawErase = SignPads.find(root, OZSignPadEraseGroupVIew.class);
		SignPads.click(drawErase.getChildAt(drawErase.getChildCount() - 1));
		SignPads.stroke(view, 10, 75, 150, 75);
		assertEquals(signed, pad.getSignPathData().toString());
		SignPads.stroke(view, 10, 5, 150, 20);
		RectF ink = new RectF();
		pad.getSignPath().computeBounds(ink, true);
		List<OZButton> buttons = SignPads.buttons(pad);
		SignPads.click(buttons.get(buttons.size() - 1));

		assertEquals("data:image/ozvp;" + signed.substring(signed.indexOf(" M") + 1).trim(), pad.nativeGetValue());
		assertEquals(40, ink.top, 0.5);
	}

	/** A sign drawn with pen pressure, handed to the pad by the engine, takes one more stroke. */
	@Test
	public void strokeIsAddedToAPressureSign() {
		ICSignPadWnd pad = pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO);
		pad.setComponentPath(new Path(), 0, "data:image/ozvp;M0.100,0.100 L0.500,0.300", 68, 1, "", 1f);
		SignPads.tap(started, pad);
		SignPads.stroke(SignPads.find(pad.getDialogController().getContentView().getRootView(), OZSignView.class), 10, 40, 150, 40);
		List<OZButton> buttons = SignPads.buttons(pad);
		SignPads.click(buttons.get(buttons.size() - 1));

		assertTrue(pad.nativeGetValue(), pad.nativeGetValue().startsWith("data:image/ozvp;M0.100,0.100 L0.500,0.300 M0.050,0.500"));
	}

	/** The host hears each value the pad hands over: last, the one the cancel put back. */
	@Test
	public void cancelPutsTheValueBack() {
		List<String> heard = new ArrayList<String>();
		started.viewer().setListener(new OZReportCommandListener() {
			@Override
			public void OZEFormInputEventCommand(String formID, String field, String data, String readOnly) {
				heard.add(data + " " + readOnly);
			}
		});
		ICSignPadWnd pad = sign(pad(ICSignPadWnd.SIGNMODE_DIALOG, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME), 1);
		String signed = pad.nativeGetValue();
		SignPads.tap(started, pad);
		SignPads.stroke(SignPads.find(pad.getDialogController().getContentView().getRootView(), OZSignView.class), 10, 20, 150, 5);
		SignPads.click(SignPads.buttons(pad).get(0));

		assertFalse(pad.isDialogShowing());
		assertEquals(signed, pad.nativeGetValue());
		assertEquals(signed + " false", heard.get(heard.size() - 1));
	}

	@Test
	public void clearingAndConfirmingEmptiesTheValue() {
		ICSignPadWnd pad = sign(pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO), -1);
		SignPads.tap(started, pad);
		List<OZButton> buttons = SignPads.buttons(pad);
		SignPads.click(buttons.get(0));
		SignPads.click(buttons.get(buttons.size() - 1));

		assertEquals("", pad.nativeGetValue());
		assertEquals("", started.viewer().GetInformation("sign:value"));
	}

	/** A group of fit-to-frame pads opens in one window with the pads in page order (top first). */
	@Test
	public void groupOfFitToFramePadsOpensInPageOrder() {
		ICSignPadWnd lower = SignPads.add(started, ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME, "g");
		ICSignPadWnd upper = SignPads.add(started, ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME, "g");
		upper.setComponentBounds(20, 10, 220, 30, 1f);
		SignPads.tap(started, lower);
		List<OZSignView> views = SignPads.findAll(lower.getDialogController().getContentView().getRootView(), OZSignView.class);
		assertEquals(2, views.size());
		SignPads.stroke(views.get(0), 10, 5, 150, 20);
		SignPads.click(SignPads.buttons(lower).get(1));

		assertFalse(lower.isDialogShowing());
		assertTrue(upper.nativeGetValue().startsWith("data:image/ozvp;M"));
		assertEquals("", lower.nativeGetValue());
	}

	/** A fit-to-frame pad whose form names a seal module: its seal button starts the seal scan. */
	@Test
	public void fitToFramePadsSealButtonStartsTheSealScan() {
		ICSignPadWnd pad = pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME);
		SignPadForm.tell(pad, "externalModule", "seal");
		SignPads.tap(started, pad);
		List<OZButton> buttons = SignPads.buttons(pad);
		// the pad's row: the seal, then the reset
		SignPads.click(buttons.get(2));

		assertTrue(pad.mSealScanDialog != null && pad.mSealScanDialog.isShowing());
	}

	@Test
	public void scrollablePadsClearButtonEmptiesTheValue() {
		ICSignPadWnd pad = sign(pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_SCROLLABLE), -1);
		SignPads.tap(started, pad);
		List<OZButton> buttons = SignPads.buttons(pad);
		SignPads.click(buttons.get(0));
		SignPads.click(buttons.get(buttons.size() - 1));

		assertEquals("", pad.nativeGetValue());
	}

	/**
	 * The engine offers a host its own sign UI: the pad's info builds the host a sign path view,
	 * and the sign the host sets through the info becomes the pad's own value.
	 */
	@Test
	public void hostIsOfferedItsOwnSignView() {
		IOZInputCompCmd[] handed = new IOZInputCompCmd[1];
		started.viewer().setListener(new OZReportCommandListener() {
			@Override
			public boolean OZCustomInputCompCommand(IOZInputCompCmd cmd, String data) {
				handed[0] = cmd;
				return true;
			}
		});
		ICSignPadWnd pad = pad(ICSignPadWnd.SIGNMODE_DIALOG, ICSignPadWnd.SIGN_VIEW_TYPE_FITTOFRAME);
		SignPads.tap(started, pad);

		OZSignPadInfo info = (OZSignPadInfo) handed[0].getCompInfo()[0];
		View view = info.getSignPadViewCtrl().getView(started.activity);
		assertTrue(view instanceof SignPathView);
		started.frame().addView(view, new FrameLayout.LayoutParams(300, 150));
		SignPads.settle();
		SignPads.stroke(view, 30, 30, 150, 60);
		String value = info.getSignPadViewCtrl().getValue();
		assertTrue(value.startsWith("data:image/ozvp;M"));

		info.setValue(value);
		assertEquals(value, pad.nativeGetValue());
		assertEquals(value, info.getValue());
		assertTrue(pad.getSignPathData().toString().startsWith("M"));
	}

	/**
	 * With the host's e-form custom event on, a tap raises the event and closes the pad's input
	 * at once: the engine is told to update the pad, then that it closed.
	 */
	@Test
	public void padClosedByTheCustomEventUpdatesAndCloses() {
		System.setProperty(OZInputComponent.PROPERTY_OZEFORMCUSTOMEVENT_ENABLE, "true");
		int updates = count("sign:updates"), closes = count("sign:closes");
		ICSignPadWnd pad = pad(ICSignPadWnd.SIGNMODE_PAD, ICSignPadWnd.SIGN_VIEW_TYPE_KEEPRATIO);
		SignPads.tap(started, pad);

		assertEquals("focus", started.viewer().GetInformation("input:eformEvent"));
		assertFalse(pad.isDialogShowing());
		assertEquals(updates + 1, count("sign:updates"));
		assertEquals(closes + 1, count("sign:closes"));
	}

	/** The engine's e-form sign pad (EFormComponentManager) is signed, read and disposed. */
	@Test
	public void eFormSignPadIsDisposed() {
		int disposes = count("sign:disposes");
		EFormComponent pad = EFormComponentManager.getEFormComponent(started.activity, "SignPad", "{\"text\":\"sign\"}");
		View view = pad.getComponentView(200, 80);
		started.frame().addView(view, new FrameLayout.LayoutParams(200, 80));
		SignPads.settle();
		SignPads.stroke(SignPads.find(view, OZSignView.class), 10, 5, 150, 20);
		assertTrue(pad.script("getimage"), pad.script("getimage").startsWith("data:image/ozvp;M"));
		pad.dispose();

		assertEquals(disposes + 1, count("sign:disposes"));
	}

	/** Options the manager cannot read (an unknown colour name, showBorder as text) keep their defaults. */
	@Test
	public void eFormSignPadWithUnreadableOptionsStillSigns() {
		EFormComponent pad = EFormComponentManager.getEFormComponent(started.activity, "SignPad",
				"{\"text\":\"sign\",\"penColor\":\"ink\",\"showBorder\":\"true\"}");
		View view = pad.getComponentView(200, 80);
		started.frame().addView(view, new FrameLayout.LayoutParams(200, 80));
		SignPads.settle();
		SignPads.stroke(SignPads.find(view, OZSignView.class), 10, 5, 150, 20);

		assertTrue(pad.script("getimage"), pad.script("getimage").startsWith("data:image/ozvp;M"));
	}
}

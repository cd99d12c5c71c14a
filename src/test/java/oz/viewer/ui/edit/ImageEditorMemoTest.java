/*
 * Robolectric tests of the image editor opened from an ICImagePickerWnd placed on the page.
 * openEditor() puts the picker, holding the given edits as JSON, into a FrameLayout added to the
 * frame, clicks it, and returns the decor view of the editor dialog. openMemoSettings() selects
 * the memo with a tap at its centre, then taps its settings icon. find(), tapAt() and draw() are
 * the shared helpers: a depth-first view search, a synthetic tap, and a draw into a bitmap outside
 * the screen. The tests cover Complete and Cancel in the memo's label dialog, opening the camera,
 * and a saved image that cannot be read.
 */
package oz.viewer.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.viewer.ui.main.overlay.Chrome;

/**
 * In the image editor, a memo on an edited picture is opened from its settings icon,
 * rewritten and applied, or the rewrite cancelled (the label dialog's Complete and Cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorMemoTest {
	/**
	 * One memo edit with the rectangle 10,10 to 110,60 and the caption "Old"; the cancel test
	 * expects "Old" to survive.
	 */
	private static final String MEMO = "[{\"type\":\"memo\",\"rect\":\"10,10,110,60\",\"fontsize\":12,\"text\":\"Old\","
			+ "\"fontstyle\":0,\"valign\":0,\"halign\":0,\"fontcolor\":0,\"backcolor\":16777215,\"backalpha\":255,\"transparent\":0}]";

	/**
	 * The search is depth-first, checking each view before its children; it returns the first
	 * match, or null when there is none.
	 */
	static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		// The loop runs only for a ViewGroup, so a plain view that does not match ends the search
		// on this branch.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), cls);
			if (found != null)
				return found;
		}
		return null;
	}

	static void tapAt(View view, float x, float y) {
		// Both events share the down time t, and the up event comes 50 ms after the down.
		long t = SystemClock.uptimeMillis();
		Chrome.touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		Chrome.touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
		// Chrome.later(400) follows the up event, so whatever the tap posts has run before the
		// caller goes on.
		Chrome.later(400);
	}

	static void draw(View view) {
		// Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so the
		// view must already be laid out.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Opens the editor of a picture holding these edits; gives the editor's window. */
	static View openEditor(String edits) throws Exception {
		Chrome c = Chrome.open();
		// the engine: an image picker that edits its picture, in the page's component window
		ICImagePickerWnd picker = new ICImagePickerWnd(c.started.activity);
		picker.setComponentBounds(20, 20, 220, 170, 1);
		picker.setComponentEnabled(true);
		picker.setIsEform(true);
		// The edits JSON is handed over in edit-only mode before the picker is placed on the page.
		picker.setComponentEdit(ICImagePickerWnd.EDIT_TYPE_EDITONLY, edits);
		FrameLayout components = new FrameLayout(c.started.activity);
		// The component layer is inserted at child index 1 of the frame.
		c.started.frame().addView(components, 1);
		components.addView(picker);
		Chrome.later(10);

		// Clicking the picker opens the editor as a new dialog, which the next line takes as the
		// latest one.
		picker.onClick();
		Chrome.later(100);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Opens the editor of a picture holding one memo, and that memo's settings (its label dialog). */
	static ACanvasMemoView openMemoSettings() throws Exception {
		View editor = openEditor(MEMO);
		AEditableCanvasView canvas = find(editor, AEditableCanvasView.class);
		// The memo is searched for inside the canvas, not in the whole editor window.
		ACanvasMemoView memo = find(canvas, ACanvasMemoView.class);
		// A draw comes before each tap, and the second tap reads mPoints and m_icon_size only
		// after the redraw.
		draw(editor);
		// The first tap, at the centre of the memo's rectangle, selects it.
		tapAt(canvas, memo.getRect().centerX(), memo.getRect().centerY());
		draw(editor);
		// The second tap lands on the settings icon, one pixel short of half an icon right of
		// point 1. With an icon size of 40 it is 19 px to the right, at the same y.
		tapAt(canvas, memo.mPoints[1].x + memo.m_icon_size / 2 - 1, memo.mPoints[1].y);
		return memo;
	}

	@Test
	public void aMemoRewrittenFromItsSettingsIsAppliedOnComplete() throws Exception {
		ACanvasMemoView memo = openMemoSettings();
		Dialog label = ShadowDialog.getLatestDialog();
		find(label.getWindow().getDecorView(), EditText.class).setText("New total");
		// Tapping view 1002 closes the label dialog, and the caption takes the typed text.
		Chrome.tap(label.findViewById(1002));
		assertFalse(label.isShowing());
		assertEquals("New total", memo.getMemoInfo().getLabelCaption());
	}

	@Test
	public void aRewriteCancelledLeavesTheMemoAsItWas() throws Exception {
		ACanvasMemoView memo = openMemoSettings();
		Dialog label = ShadowDialog.getLatestDialog();
		find(label.getWindow().getDecorView(), EditText.class).setText("Typed over");
		// Tapping view 1001 closes the label dialog too, but the typed text is thrown away.
		Chrome.tap(label.findViewById(1001));
		assertFalse(label.isShowing());
		assertEquals("Old", memo.getMemoInfo().getLabelCaption());
	}

	@Test
	public void theEditorsCameraOpensOnADeviceWithoutACamera() throws Exception {
		View editor = openEditor("[]");
		// the phone is on silent: a picture taken beeps not
		((AudioManager) editor.getContext().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		find(editor, AEditableBaseView.class).onCameraButton(true);
		Chrome.later(100);

		// The camera view opens in a new dialog even though the device has no camera.
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AEditableCameraView.class));
	}

	@Test
	public void aSavedPictureThatCannotBeReadIsLeftOutOfTheEditor() throws Exception {
		// The single image edit carries a value that the editor cannot turn into a picture.
		View editor = openEditor("[{\"type\":\"image\",\"rect\":\"10,10,110,60\",\"realrect\":\"10,10,110,60\",\"matrix\":\"1,1,0,0\",\"value\":\"AAAA\"}]");
		draw(editor);

		// After a draw, no image view exists, so the entry is dropped rather than shown broken.
		assertNull(find(editor, ACanvasImageView.class));
	}
}

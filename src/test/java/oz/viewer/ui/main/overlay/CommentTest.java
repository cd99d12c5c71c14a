/*
 * Robolectric tests of the comment overlay: drawing with a stylus only, strokes with undo, redo
 * and clear, and pictures from the camera or the gallery. commentMode() makes the comment button
 * visible on the icon toolbar and taps it. button() finds the tools of the bottom bar by id,
 * answer() presses a button of the newest AlertDialog, and stylus() with pen() sends stylus
 * MotionEvents. Results are read through Chrome.info keys. The @After method resets the two
 * document settings that one test sets through OnPage.tell.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.drag;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import oz.api.PickedFiles;
import oz.client.shape.ui.OnPage;
import oz.viewer.android.app.StartedViewer;


/** Comments drawn on the page, undone, redone and cleared. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	static Chrome openCommentMode() throws Exception {
		return commentMode(Chrome.open());
	}

	static Chrome commentMode(Chrome c) {
		// The comment button is made visible before the toolbar is shown and then tapped to enter
		// comment mode.
		c.overlay.getIconToolbar().setButtonTypeVisibility(AToolbarManager.BUTTON_TYPE_COMMENT, true);
		c.overlay.getIconToolbar().show();
		tap(c.find(ACommentButtonInfo.COMMENT_BTN_OPEN));
		return c;
	}

	static View button(Chrome c, int id) {
		// Ids used by the tests below: 2 asks to clear, 3 undoes, 4 redoes, and 5 opens the image
		// choice.
		return c.overlay.getCommentManager().getBaseView().getBottomBar().getToolbarButton(id);
	}

	static void answer(int which) {
		// The newest dialog must exist and be an AlertDialog, or the cast or the assertion fails.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(which).performClick();
		Chrome.later(10);
	}

	/** A stylus put down at the first point, moved through the others and lifted at the last. */
	static void stylus(View view, float... xy) {
		// The values are x,y pairs, and each point's time is down + i * 10. Three points (six
		// values) give times 0, 20 and 40, and the lift comes at 60. An odd count or an empty
		// array throws ArrayIndexOutOfBoundsException.
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2)
			pen(view, down, down + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		// The lift repeats the last point, so the stroke ends where the last move did.
		pen(view, down, down + xy.length * 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		StartedViewer.idle();
	}

	private static void pen(View view, long downTime, long time, int action, float x, float y) {
		MotionEvent.PointerProperties pen = new MotionEvent.PointerProperties();
		// Only the stylus tool type marks these events apart from a finger; there is one pointer
		// with full pressure.
		pen.toolType = MotionEvent.TOOL_TYPE_STYLUS;
		MotionEvent.PointerCoords point = new MotionEvent.PointerCoords();
		point.x = x;
		point.y = y;
		point.pressure = 1;
		// The zeros and ones are meta state, button state, x and y precision, device id, edge
		// flags, source and flags.
		MotionEvent event = MotionEvent.obtain(downTime, time, action, 1, new MotionEvent.PointerProperties[] { pen },
				new MotionEvent.PointerCoords[] { point }, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool once dispatch returns, so the receiving view must not
		// keep it.
		event.recycle();
	}

	@After
	public void forgetTheDocument() {
		OnPage.tell("comment:stylusOnly", null);
		OnPage.tell("page:zoomByDoubleTap", null);
	}

	@Test
	public void withStylusOnlyAStylusDrawsAndTheFillPensStylusTapIsKept() throws Exception {
		Chrome c = Chrome.open();
		// the document lets only a stylus draw, and zooms by double tap (the page confirms a tap)
		OnPage.tell("comment:stylusOnly", "1");
		OnPage.tell("page:zoomByDoubleTap", "1");
		commentMode(c);
		View frame = c.started.frame();
		// The "0" prefix turns an empty count into 0.
		int strokes = Integer.parseInt("0" + c.info("comment:strokes"));
		stylus(frame, 50, 150, 100, 150, 150, 160);
		assertEquals(String.valueOf(strokes + 1), c.info("comment:strokes"));

		// with the fill pen the comment view hands a stylus to the page
		tap(button(c, 1));
		tap(ShadowDialog.getLatestDialog().findViewById(11107));
		stylus(frame, 120, 200);
		// no second tap follows: the page confirms this one
		Chrome.later(400);
		assertEquals("120,200", c.info("page:stylusTap"));
	}

	@Test
	public void twoStrokesAreDrawnUndoneRedoneAndClearedAfterAConfirmation() throws Exception {
		Chrome c = openCommentMode();
		View frame = c.started.frame();
		drag(frame, 50, 150, 100, 150, 150, 160);
		drag(frame, 50, 250, 100, 260);
		// Both strokes are on the same page, reported as "1".
		assertEquals("1", c.info("comment:page"));
		int strokes = Integer.parseInt(c.info("comment:strokes"));
		// the engine refreshes the bar after the strokes
		c.overlay.getScreenToolController().updateBottomBar();
		assertTrue(button(c, 3).isEnabled());

		tap(button(c, 3));
		// Undo removes one stroke and redo brings it back, so the count goes back to its first
		// value.
		assertEquals(String.valueOf(strokes - 1), c.info("comment:strokes"));
		tap(button(c, 4));
		assertEquals(String.valueOf(strokes), c.info("comment:strokes"));

		int clears = Integer.parseInt("0" + c.info("comment:clears"));
		tap(button(c, 2));
		// Clearing needs the positive answer; the stroke count drops to 0 and the clear count
		// rises by one.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", c.info("comment:strokes"));
		assertEquals(String.valueOf(clears + 1), c.info("comment:clears"));
	}

	@Test
	public void aClearNotConfirmedKeepsTheStrokesAndAnUndoWithNothingLeftDoesNothing() throws Exception {
		Chrome c = openCommentMode();
		drag(c.started.frame(), 50, 150, 100, 150);
		String strokes = c.info("comment:strokes");
		tap(button(c, 2));
		// The negative answer cancels the clear, and every stroke is kept.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(strokes, c.info("comment:strokes"));

		tap(button(c, 2));
		answer(DialogInterface.BUTTON_POSITIVE);
		// Undo right after a clear finds nothing to undo, so both counts stay at 0.
		tap(button(c, 3));
		assertEquals("0", c.info("comment:strokes"));
		assertEquals("0", c.info("comment:undone"));
	}

	/**
	 * The search is depth-first for a TextView with a click listener; Buttons count too, since
	 * Button extends TextView.
	 */
	static TextView firstClickableText(View view) {
		if (view instanceof TextView && view.hasOnClickListeners())
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = firstClickableText(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void aPictureFromTheCameraIsPutOnThePageWhole() throws Exception {
		Chrome c = openCommentMode();
		Activity activity = c.started.activity;
		// Item 1 of the image choice starts the camera app for a result.
		ShadowActivity.IntentForResult camera = addImage(c, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(ACommentManager.REQ_OZ_EDITABLEMODE_TAKE_IMAGE, camera.requestCode);

		// the camera app writes its picture where it was asked to; the host hands the viewer the result
		File picture = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OZ_TMP_IMAGE");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The file's length is kept so the engine's byte count can show that the whole file was
		// used.
		long size = picture.length();
		int images = Integer.parseInt("0" + c.info("comment:images"));
		// The result carries no data Intent, so the picture can only come from the file written
		// above.
		c.started.viewer().onActivityResult(activity, camera.requestCode, Activity.RESULT_OK, null);
		Chrome.later(10);

		cropWhole();
		assertEquals(String.valueOf(images + 1), c.info("comment:images"));
		assertEquals(String.valueOf(size), c.info("comment:imageBytes"));
		// Putting the picture on the page leaves the tools in comment memo mode.
		assertTrue(c.overlay.getScreenToolController().isCommentMemoMode());
	}

	@Test
	public void aPictureFromTheGalleryIsPutOnThePageWhole() throws Exception {
		Chrome c = openCommentMode();
		Activity activity = c.started.activity;
		ShadowActivity.IntentForResult gallery = addImage(c, 2);
		assertEquals(ACommentManager.REQ_OZ_EDITABLEMODE_PICK_IMAGE, gallery.requestCode);

		// the gallery app hands its pick to the demo's activity, which hands it to the viewer
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		int images = Integer.parseInt("0" + c.info("comment:images"));
		// The result goes to the activity with a content Uri from PickedFiles.share, not straight
		// to the viewer.
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(PickedFiles.share(activity, "memo.png", "image/png", png.toByteArray())));
		Chrome.later(10);

		cropWhole();
		assertEquals(String.valueOf(images + 1), c.info("comment:images"));
		// The engine's byte count equals the PNG's size, so the picked file is used whole.
		assertEquals(String.valueOf(png.size()), c.info("comment:imageBytes"));
	}

	/** The image button of the comment tools, then memo, camera or gallery (0, 1, 2): the app started. */
	static ShadowActivity.IntentForResult addImage(Chrome c, int item) {
		// Tool 5 opens a list of choices, and the list position picks memo, camera or gallery.
		tap(button(c, 5));
		AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(choice.getListView()).performItemClick(item);
		Chrome.later(10);
		// The app that was started is read back from the activity's queue of activities started
		// for a result.
		return shadowOf(c.started.activity).getNextStartedActivityForResult();
	}

	/** The crop screen, shown: the whole picture is taken. */
	static void cropWhole() {
		View crop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The crop screen is drawn once before its first clickable text is tapped to take the
		// whole picture.
		crop.draw(new Canvas(Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888)));
		tap(firstClickableText(crop));
	}
}

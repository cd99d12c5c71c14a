package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oz.api.OZReportViewer;
import oz.viewer.android.app.StartedViewer;

/** Job 52 (attachments) and job 54 (the merge of picked images), from a viewer opened by the start. */
@RunWith(RobolectricTestRunner.class)
public class ICAttachmentButtonWndTest {

	@Test
	public void twoPickedImagesAreMergedIntoOneAttachment() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		ICAttachmentButtonWnd wnd = open(started);

		// the user picked two images; the engine hands them to the component to merge
		wnd.requestMergeImage(new byte[][] { png(Color.RED), png(Color.BLUE), null, null });
		StartedViewer.idle();
		ShadowDialog.getLatestDialog().findViewById(4).performClick();
		StartedViewer.idle();

		assertEquals("1", viewer.GetInformation("attachment:count"));
		assertEquals(1, wnd.m_filelistview.getAdapter().getCount());
		// side by side (the field is wider than high), each at its own size
		String url = viewer.GetInformation("attachment:0:file");
		byte[] jpg = Base64.decode(url.substring(url.indexOf(',') + 1), 0);
		Bitmap merged = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
		assertEquals(120, merged.getWidth());
		assertEquals(80, merged.getHeight());
		assertTrue(Color.red(merged.getPixel(30, 40)) > 200 && Color.blue(merged.getPixel(30, 40)) < 50);
		assertTrue(Color.blue(merged.getPixel(90, 40)) > 200 && Color.red(merged.getPixel(90, 40)) < 50);
	}

	@Test
	public void aFileDraggedByItsGrabberMovesAndItsMenuDeletesIt() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		ICAttachmentButtonWnd wnd = new ICAttachmentButtonWnd(started.activity);
		// the form holds two files
		wnd.nativeAddAttachment(png(Color.RED), png(Color.RED).length, "", "png");
		wnd.nativeAddAttachment(png(Color.BLUE), png(Color.BLUE).length, "", "png");
		open(started, wnd);
		OZFileListView list = wnd.m_filelistview;
		assertEquals(2, list.getChildCount());

		// the first row is dragged by its grabber onto the second
		View first = list.getChildAt(0), second = list.getChildAt(1);
		touch(list, MotionEvent.ACTION_DOWN, 20, first.getTop() + first.getHeight() / 2);
		touch(list, MotionEvent.ACTION_MOVE, 20, second.getTop() + second.getHeight() / 2);
		touch(list, MotionEvent.ACTION_UP, 20, second.getTop() + second.getHeight() / 2);
		StartedViewer.idle();
		assertEquals("attachment2.png", viewer.GetInformation("attachment:0:name"));
		assertEquals("attachment1.png", viewer.GetInformation("attachment:1:name"));

		// the first row's menu: save, delete
		list.getChildAt(0).findViewById(OZAttachmentListAdapter.ATTACHMENT_ITEM_VIEW_ETC).performClick();
		ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) menu.getChildAt(0)).getChildAt(2).performClick();
		StartedViewer.idle();
		assertEquals("1", viewer.GetInformation("attachment:count"));
		assertEquals("attachment1.png", viewer.GetInformation("attachment:0:name"));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aCancelledPickOrMergeAddsNothing() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICAttachmentButtonWnd wnd = open(started);
		// no file yet: the add menu is up (file, camera, gallery); the user goes to the gallery
		ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) menu.getChildAt(0)).getChildAt(4).performClick();
		assertEquals(ICAttachmentButtonWnd.REQ_OZ_ATTACHMENT_PICK_IMAGE, shadowOf(started.activity).getNextStartedActivityForResult().requestCode);
		// and backs out of it; the host hands the result to the viewer
		started.viewer().onActivityResult(started.activity, ICAttachmentButtonWnd.REQ_OZ_ATTACHMENT_PICK_IMAGE, Activity.RESULT_CANCELED, null);

		// a pick handed to the merge, which the user cancels
		wnd.requestMergeImage(new byte[][] { png(Color.RED), null, null, null });
		StartedViewer.idle();
		Dialog merge = ShadowDialog.getLatestDialog();
		merge.findViewById(3).performClick();
		StartedViewer.idle();

		assertFalse(merge.isShowing());
		assertEquals("0", started.viewer().GetInformation("attachment:count"));
		assertEquals(0, wnd.m_filelistview.getAdapter().getCount());
		assertTrue(wnd.getPopupDialog().isShowing());
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static ICAttachmentButtonWnd open(StartedViewer started) {
		return open(started, new ICAttachmentButtonWnd(started.activity));
	}

	/** Does the engine's part (the field's place on the page), then the user taps it. */
	static ICAttachmentButtonWnd open(StartedViewer started, ICAttachmentButtonWnd wnd) {
		wnd.setComponentBounds(0, 0, 300, 200, 1);
		started.page().addView(wnd);
		long now = SystemClock.uptimeMillis();
		wnd.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0), started.page(), false, false, false);
		StartedViewer.idle();
		assertTrue(wnd.getPopupDialog().isShowing());
		return wnd;
	}

	static byte[] png(int color) {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}

package oz.client.shape.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import oz.api.OZReportCommandListener;
import oz.api.OZReportViewer;
import oz.api.PickedFiles;
import oz.client.shape.ui.imgmerge.ImageMergeItemImageView;
import oz.viewer.android.app.StartedViewer;

/** Attachments and the merge of picked images, from a viewer opened by the start. */
@RunWith(RobolectricTestRunner.class)
public class ICAttachmentButtonWndTest {

	@Test
	public void filesPickedOrTakenForTheOpenFieldAppearInItsList() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		ICAttachmentButtonWnd wnd = open(started);
		// no file yet: the add menu is up; the user picks a table, a document and a photo in the file app
		addMenu(0).performClick();
		ClipData picked = ClipData.newRawUri("files", PickedFiles.share(started.activity, "table.csv", "text/csv", CSV));
		picked.addItem(new ClipData.Item(PickedFiles.share(started.activity, "contract.pdf", "application/pdf", PDF)));
		picked.addItem(new ClipData.Item(PickedFiles.share(started.activity, "photo.png", "image/png", png(Color.RED))));
		Intent files = new Intent();
		files.setClipData(picked);
		answer(started, Activity.RESULT_OK, files);
		assertEquals(3, wnd.m_filelistview.getAdapter().getCount());
		assertEquals("attachment1.csv", viewer.GetInformation("attachment:0:name"));
		assertEquals("data:application/octet-stream;base64," + Base64.encodeToString(PDF, Base64.NO_WRAP), viewer.GetInformation("attachment:1:file"));
		assertEquals("attachment3.png", viewer.GetInformation("attachment:2:name"));

		// then takes a photo: the camera app writes it where it was asked to
		wnd.adapter.mAddFileView.getChildAt(0).performClick();
		addMenu(2).performClick();
		try (FileOutputStream out = new FileOutputStream(new File(started.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OZ_TMP_IMAGE"))) {
			out.write(png(Color.BLUE));
		}
		answer(started, Activity.RESULT_OK, null);
		assertEquals(4, wnd.m_filelistview.getAdapter().getCount());
		assertEquals("attachment4.jpg", viewer.GetInformation("attachment:3:name"));
	}

	@Test
	public void aPickAndAGalleryImageForTheOtherHalfAreMergedIntoOneAttachment() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		ICAttachmentButtonWnd wnd = open(started);

		// the engine hands the component a picked image to merge; the user splits the page in two
		wnd.requestMergeImage(new byte[][] { png(Color.RED), null, null, null });
		StartedViewer.idle();
		Dialog merge = ShadowDialog.getLatestDialog();
		// and fills the empty half from the gallery
		otherHalf(merge, 1);
		assertEquals(ICAttachmentButtonWnd.REQ_OZ_ATTACHMENT_IMAGE_MERGE_PICK_IMAGE,
				answer(started, Activity.RESULT_OK, new Intent().setData(PickedFiles.share(started.activity, "blue.png", "image/png", png(Color.BLUE)))));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		merge.findViewById(4).performClick();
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
	public void twoPicturesPickedWhereTheFormEditsImagesAreCombinedIntoOne() throws Exception {
		StartedViewer started = StartedViewer.open();
		// the form turns images in an editor and shows its pages after a file is added
		ImageFieldDocument.tell("attachment:useImageRotationEditor", "1");
		ImageFieldDocument.tell("attachment:showPageAfterAttach", "1");
		ICAttachmentButtonWnd wnd = open(started);
		// the user picks two pictures in the gallery and chooses to combine them
		addMenu(4).performClick();
		ClipData picked = ClipData.newRawUri("pictures", PickedFiles.share(started.activity, "red.png", "image/png", png(Color.RED)));
		picked.addItem(new ClipData.Item(PickedFiles.share(started.activity, "blue.png", "image/png", png(Color.BLUE))));
		Intent pictures = new Intent();
		pictures.setClipData(picked);
		answer(started, Activity.RESULT_OK, pictures);
		addMenu(0).performClick();
		StartedViewer.idle();

		// the merge dialog holds both; its OK adds one picture
		Dialog merge = ShadowDialog.getLatestDialog();
		ArrayList<View> halves = new ArrayList<>();
		slots(merge.findViewById(11), halves);
		assertEquals(2, halves.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		merge.findViewById(4).performClick();
		StartedViewer.idle();
		assertEquals("1", started.viewer().GetInformation("attachment:count"));
		assertEquals("attachment1.jpg", started.viewer().GetInformation("attachment:0:name"));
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
		final ArrayList<String> heard = new ArrayList<String>();
		viewer.setListener(new OZReportCommandListener() {
			@Override
			public void OZEFormInputEventCommand(String formID, String field, String data, String readOnly) {
				heard.add(data);
			}
		});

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
		// the host heard the list after the move and after the delete
		assertEquals(2, heard.size());
		assertEquals(wnd.nativeGetInfoValue(), heard.get(1));
	}

	@Test
	public void aFileIsSavedFromItsMenuAndAnImageEditedThere() throws Exception {
		StartedViewer started = StartedViewer.open();
		// the form shows its pages after a file is added: an image in the list may be edited
		ImageFieldDocument.tell("attachment:showPageAfterAttach", "1");
		OZReportViewer viewer = started.viewer();
		ICAttachmentButtonWnd wnd = new ICAttachmentButtonWnd(started.activity);
		// the form holds a document and a photo
		wnd.nativeAddAttachment(PDF, PDF.length, "", "pdf");
		wnd.nativeAddAttachment(png(Color.RED), png(Color.RED).length, "", "png");
		open(started, wnd);

		// the document's menu: save, written where the app keeps its files
		rowMenu(wnd, 0).getChildAt(0).performClick();
		StartedViewer.idle();
		assertArrayEquals(PDF, Files.readAllBytes(new File(started.activity.getExternalFilesDir(null), "attachment1.pdf").toPath()));

		// the photo's menu: edit; the merge dialog turns it and completes
		rowMenu(wnd, 1).getChildAt(2).performClick();
		StartedViewer.idle();
		Dialog merge = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		merge.findViewById(15).performClick();
		merge.findViewById(4).performClick();
		StartedViewer.idle();

		assertEquals("2", viewer.GetInformation("attachment:count"));
		assertEquals("attachment2.png", viewer.GetInformation("attachment:1:name"));
		String url = viewer.GetInformation("attachment:1:file");
		assertTrue(url.startsWith("data:image/jpeg;base64,"));
		byte[] jpg = Base64.decode(url.substring(url.indexOf(',') + 1), 0);
		Bitmap edited = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
		assertTrue(edited.getHeight() > edited.getWidth());
		assertEquals(String.valueOf(jpg.length), viewer.GetInformation("attachment:1:size"));
	}

	@Test
	public void closeOrNextCommitsTheListAndLeavesTheDialog() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICAttachmentButtonWnd wnd = new ICAttachmentButtonWnd(started.activity);
		// the engine gives the field a next component
		wnd.setEnablePrevNext(true);
		wnd.setShowPrevNextBtn(true);
		wnd.setNextCompId("next");
		open(started, wnd);
		// the user adds two files, then taps the close row
		addMenu(0).performClick();
		ClipData picked = ClipData.newRawUri("files", PickedFiles.share(started.activity, "table.csv", "text/csv", CSV));
		picked.addItem(new ClipData.Item(PickedFiles.share(started.activity, "contract.pdf", "application/pdf", PDF)));
		Intent files = new Intent();
		files.setClipData(picked);
		answer(started, Activity.RESULT_OK, files);
		closeRow(wnd).performClick();
		StartedViewer.idle();
		assertFalse(wnd.getPopupDialog().isShowing());
		String value = started.viewer().GetInformation("attachment:value");
		assertTrue(value.contains("attachment1.csv") && value.contains("attachment2.pdf"));

		// opened again, the next button moves on
		ImageFieldDocument.tell("input:prevnext", null);
		tap(wnd);
		OnPage.buttons(11210).get(1).performClick();
		OnPage.later();
		assertFalse(wnd.getPopupDialog().isShowing());
		assertEquals("next", started.viewer().GetInformation("input:prevnext"));
	}

	/** The close row at the foot of the dialog. */
	private static View closeRow(ICAttachmentButtonWnd wnd) {
		ViewGroup root = (ViewGroup) wnd.adapter.mAddFileView.getParent();
		for (int i = 0; ; i++)
			if (((RelativeLayout.LayoutParams) root.getChildAt(i).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0)
				return root.getChildAt(i);
	}

	@After
	public void forgetTheDocument() {
		ImageFieldDocument.forget();
	}

	/** The items of the menu of row i (save, then edit for an image when the form allows it, then delete), with dividers between. */
	private static ViewGroup rowMenu(ICAttachmentButtonWnd wnd, int i) {
		wnd.m_filelistview.getChildAt(i).findViewById(OZAttachmentListAdapter.ATTACHMENT_ITEM_VIEW_ETC).performClick();
		return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void aCancelledPickOrMergeAddsNothing() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICAttachmentButtonWnd wnd = open(started);
		// no file yet: the add menu is up; the user goes to the gallery
		addMenu(4).performClick();
		// and backs out of it
		assertEquals(ICAttachmentButtonWnd.REQ_OZ_ATTACHMENT_PICK_IMAGE, answer(started, Activity.RESULT_CANCELED, null));

		// a pick handed to the merge; the camera for the other half is closed without a picture,
		// then the user cancels the merge
		wnd.requestMergeImage(new byte[][] { png(Color.RED), null, null, null });
		StartedViewer.idle();
		Dialog merge = ShadowDialog.getLatestDialog();
		otherHalf(merge, 0);
		assertEquals(ICAttachmentButtonWnd.REQ_OZ_ATTACHMENT_IMAGE_MERGE_TAKE_IMAGE, answer(started, Activity.RESULT_CANCELED, null));
		assertEquals("1", started.viewer().GetInformation("attachment:result:null"));
		merge.findViewById(3).performClick();
		StartedViewer.idle();

		assertFalse(merge.isShowing());
		assertEquals("0", started.viewer().GetInformation("attachment:count"));
		assertEquals(0, wnd.m_filelistview.getAdapter().getCount());
		assertTrue(wnd.getPopupDialog().isShowing());
	}

	@Test
	public void aFileOfAnUnknownTypeIsAttachedAndAGalleryAnswerWithoutAPictureAddsNothing() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICAttachmentButtonWnd wnd = open(started);
		// the user picks a file whose type has no known extension
		addMenu(0).performClick();
		answer(started, Activity.RESULT_OK, new Intent().setData(PickedFiles.share(started.activity, "notes.ozn", "application/x-oz-notes", CSV)));
		assertEquals(1, wnd.m_filelistview.getAdapter().getCount());
		assertEquals("1", started.viewer().GetInformation("attachment:count"));

		// the gallery for the merge's other half answers without a picture
		wnd.requestMergeImage(new byte[][] { png(Color.RED), null, null, null });
		StartedViewer.idle();
		Dialog merge = ShadowDialog.getLatestDialog();
		otherHalf(merge, 1);
		assertEquals(ICAttachmentButtonWnd.REQ_OZ_ATTACHMENT_IMAGE_MERGE_PICK_IMAGE, answer(started, Activity.RESULT_OK, new Intent()));
		assertTrue(merge.isShowing());
		assertEquals("1", started.viewer().GetInformation("attachment:count"));
	}

	/** A table and a document whose data URLs are longer than the stand-in once made room for. */
	static final byte[] CSV = "name,amount\nrent,1200\nfood,340\nbus,45\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);
	static final byte[] PDF = new byte[1203];
	static {
		byte[] head = "%PDF-1.4\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);
		System.arraycopy(head, 0, PDF, 0, head.length);
	}

	/** The add menu's items: 0 a file, 2 the camera, 4 the gallery. */
	private static View addMenu(int item) {
		ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return ((ViewGroup) menu.getChildAt(0)).getChildAt(item);
	}

	/** The app the field started answers; the demo's activity hands the answer to the viewer. Gives the request code. */
	private static int answer(StartedViewer started, int resultCode, Intent data) {
		ShadowActivity.IntentForResult request = shadowOf(started.activity).getNextStartedActivityForResult();
		shadowOf(started.activity).receiveResult(request.intent, resultCode, data);
		StartedViewer.idle();
		return request.requestCode;
	}

	/** Splits the merge dialog's page in two and taps the empty half: 0 the camera, 1 the gallery. */
	private static void otherHalf(Dialog merge, int item) {
		merge.findViewById(8).performClick();
		StartedViewer.idle();
		ArrayList<View> halves = new ArrayList<>();
		slots(merge.findViewById(11), halves);
		halves.get(1).performClick();
		((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(item).performClick();
	}

	private static void slots(View view, ArrayList<View> found) {
		if (view instanceof ImageMergeItemImageView)
			found.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			slots(((ViewGroup) view).getChildAt(i), found);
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
		return tap(wnd);
	}

	/** The user taps the field on its page: its dialog opens. */
	static ICAttachmentButtonWnd tap(ICAttachmentButtonWnd wnd) {
		long now = SystemClock.uptimeMillis();
		wnd.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0), wnd.getPageView(), false, false, false);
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

/*
 * Runs ICImagePickerWnd on a viewer under Robolectric, with a shadow back camera, a paused
 * choreographer and a silent ringer. Each test has a helper place the field and tap it. The
 * preview helper then raises the camera surface, and the test shoots, picks from the gallery or
 * edits. Results are read back through the viewer's GetInformation, often as a base64 data URL
 * that kept() decodes. Time moves only in 100 ms steps of idle(). ImageFieldDocument values set by
 * tell() are static, so @After clears them after every test.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import oz.api.OZReportCommandListener;
import oz.api.OZReportViewer;
import oz.api.PickedFiles;
import oz.viewer.android.app.StartedViewer;

/** The image picker (camera, gallery) with its rotate dialog, from a viewer opened by the start. */
@RunWith(RobolectricTestRunner.class)
public class ICImagePickerWndTest {
	private StartedViewer started;
	private OZReportViewer viewer;

	/**
	 * Camera, permission and clock setup all come before StartedViewer.open(), so they are in
	 * place when the viewer starts.
	 */
	@Before
	public void openViewerWithACamera() throws Exception {
		// Camera id 0 is registered as back-facing, so the picker finds a camera to open.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// Granting CAMERA up front keeps a permission prompt from standing between the tap and the
		// camera window.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// the camera window keeps an animation running: frames come only as the clock moves
		ShadowChoreographer.setPaused(true);
		// A 100 ms frame delay matches the 100 ms step of idle(), so each idle(1) gives the paused
		// choreographer one frame.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
		started = StartedViewer.open();
		viewer = started.viewer();
		// the phone is on silent: the seal and ID cameras beep not
		((AudioManager) started.activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	@Test
	public void aPictureTakenWithTheCameraReachesTheEngine() {
		ICImagePickerWnd wnd = openCamera();
		View window = wnd.pw.getContentView();

		// shoot() delivers a 640x480 green JPEG, so the engine's picture must be 640 wide and
		// green at its centre (320, 240). The check is "above 200" rather than equal because JPEG
		// is lossy.
		shoot(wnd);

		Bitmap kept = kept();
		assertEquals(640, kept.getWidth());
		assertTrue(Color.green(kept.getPixel(320, 240)) > 200);
		// The crop reading must end with the camera's picture size, such as " of 640x480", taken
		// from mPreview.
		assertTrue(viewer.GetInformation("imagepicker:crop").endsWith(" of " + wnd.mPreview.pictureWidth + "x" + wnd.mPreview.pictureHeight));
		// the shutter is now the reshoot button
		assertNotNull(byDescription(window, ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER));

		// Closing after a shot must leave the window with no open component on the page, the
		// camera released and isClicked cleared. The six idle steps (600 ms) give the close time
		// to finish.
		byDescription(window, ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_CLOSE).performClick();
		idle(6);
		assertEquals("0", viewer.GetInformation("imagepicker:closedEmpty"));
		assertFalse(wnd.isClicked);
		assertNull(wnd.mCamera);
		assertNull(started.page().getOpenComponent());
	}

	@Test
	public void aPictureTakenIsSavedToThePhotosAsAJpeg() {
		ICImagePickerWnd wnd = openCamera();
		View save = byDescription(wnd.pw.getContentView(), ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_SAVE);
		// no picture yet: save opens nothing
		Dialog camera = ShadowDialog.getLatestDialog();
		save.performClick();
		idle(2);
		assertSame(camera, ShadowDialog.getLatestDialog());

		shoot(wnd);
		save.performClick();
		idle(2);
		assertNotSame(camera, ShadowDialog.getLatestDialog());
		// moveToLast reads the newest MediaStore row, the one the save just wrote.
		try (Cursor saved = started.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_display_name", "mime_type" }, null, null, null)) {
			assertTrue(saved.moveToLast());
			assertTrue(saved.getString(0).endsWith(".jpg"));
			assertEquals("image/jpeg", saved.getString(1));
		}
	}

	@Test
	public void aGalleryImageIsTurnedInTheRotateDialogBeforeTheEngineGetsIt() throws Exception {
		// picked() gives a 300x200 blue PNG, and the clicks on views 15 and 4 in the rotate dialog
		// must hand the engine a 200x300 image: the same picture with its sides swapped.
		ICImagePickerWnd wnd = openCamera();
		// the gallery app hands the pick to the demo's activity, which hands it to the viewer
		pick(wnd, Activity.RESULT_OK, picked(Color.BLUE, 300, 200));
		Dialog rotate = ShadowDialog.getLatestDialog();
		rotate.findViewById(15).performClick();
		rotate.findViewById(4).performClick();
		idle(2);

		Bitmap kept = kept();
		assertEquals(200, kept.getWidth());
		assertEquals(300, kept.getHeight());
		assertTrue(Color.blue(kept.getPixel(kept.getWidth() / 2, kept.getHeight() / 2)) > 200);
		// The static isStartGallay flag must be cleared once the pick is handled, or it would
		// carry into the next gallery start.
		assertFalse(ICImagePickerWnd.isStartGallay);
	}

	@Test
	public void aCancelledPickOrRotateLeavesTheFieldAsItWas() throws Exception {
		ICImagePickerWnd wnd = openCamera();
		String before = viewer.GetInformation("imagepicker:image");
		Dialog camera = ShadowDialog.getLatestDialog();
		// A cancelled pick carries no data and must open no rotate dialog, so the camera window
		// stays the latest dialog.
		pick(wnd, Activity.RESULT_CANCELED, null);
		assertSame(camera, ShadowDialog.getLatestDialog());

		pick(wnd, Activity.RESULT_OK, picked(Color.RED, 30, 20));
		Dialog rotate = ShadowDialog.getLatestDialog();
		// Clicking view 3 must close the rotate dialog without changing the engine's image or
		// giving the field a bitmap.
		rotate.findViewById(3).performClick();
		idle(2);

		assertFalse(rotate.isShowing());
		assertEquals(before, viewer.GetInformation("imagepicker:image"));
		assertTrue(wnd.isNullBitmap());
	}

	/** The user chooses the gallery in the camera window; the gallery app's answer comes back. */
	private void pick(ICImagePickerWnd wnd, int resultCode, Intent data) {
		// The choose button starts the gallery for a result. The test takes that started intent,
		// checks its request code and sends the given answer back to the activity, as the gallery
		// app would.
		byDescription(wnd.pw.getContentView(), ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_CHOOSE).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(started.activity).getNextStartedActivityForResult();
		assertEquals(ICImagePickerWnd.REQ_OZ_IMAGEPICKER_PICK_IMAGE, gallery.requestCode);
		shadowOf(started.activity).receiveResult(gallery.intent, resultCode, data);
		idle(5);
	}

	/**
	 * Builds a w x h PNG of one colour and returns an intent whose data is the Uri
	 * PickedFiles.share gives for those bytes, shaped like a gallery app's answer.
	 */
	private Intent picked(int color, int w, int h) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new Intent().setData(PickedFiles.share(started.activity, "photo.png", "image/png", out.toByteArray()));
	}

	@Test
	public void theSealCameraTakesAFrameTheEngineFindsTheSealIn() throws Exception {
		ICImagePickerWnd wnd = openCamera(ICImagePickerWnd.CAMERA_STYLE_SEAL);
		Camera.Size size = wnd.mCamera.getParameters().getPreviewSize();
		// A preview frame in the camera's default NV21 format holds width * height * 3 / 2 bytes;
		// a 640x480 preview, for example, gives 460800.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 100);
		String before = viewer.GetInformation("imagepicker:image");
		// a preview frame goes to the engine on the seal thread; the engine finds the seal in it
		shadowOf(wnd.mCamera).invokePreviewCallback(frame);
		// The engine answers on another thread, so the loop polls up to 40 times. Each pass sleeps
		// 50 ms of real time and then idles one frame, and the loop stops as soon as the image
		// reading changes.
		for (int i = 0; i < 40 && viewer.GetInformation("imagepicker:image").equals(before); i++) {
			Thread.sleep(50);
			idle(1);
		}

		assertTrue(viewer.GetInformation("imagepicker:preview").endsWith(" of " + size.width + "x" + size.height + " turn " + wnd.mPreview.rotationResult));
		// the found frame is the picture the engine gets, as the camera gave it
		String url = viewer.GetInformation("imagepicker:image");
		// The text after the first comma of the data URL is base64. Its first and last bytes must
		// be the fill value 100, so the engine got the camera frame itself.
		byte[] picture = Base64.decode(url.substring(url.indexOf(',') + 1), 0);
		assertEquals(100, picture[0]);
		assertEquals(100, picture[frame.length - 1]);
	}

	@Test
	public void theIdCameraShootsOnceTheEngineFindsTheCard() throws Exception {
		// no card types to choose from: the ID camera opens at once
		ICImagePickerWnd wnd = openCamera(ICImagePickerWnd.CAMERA_STYLE_ID);
		Camera.Size size = wnd.mCamera.getParameters().getPreviewSize();
		String before = viewer.GetInformation("imagepicker:crop");
		// An all-zero frame is enough here; the loop waits for the crop reading to change, which
		// shows a picture was taken.
		shadowOf(wnd.mCamera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		for (int i = 0; i < 40 && viewer.GetInformation("imagepicker:crop").equals(before); i++) {
			Thread.sleep(50);
			idle(1);
		}

		// the camera took the picture and the engine got it with the card's place in it
		assertNotEquals(before, viewer.GetInformation("imagepicker:crop"));
		assertTrue(viewer.GetInformation("imagepicker:preview").endsWith(" of " + size.width + "x" + size.height + " turn " + wnd.mPreview.rotationResult));
	}

	@Test
	public void theIdCardTypeTappedInTheListIsKeptAndTheCameraOpens() {
		// the document offers two card types
		ImageFieldDocument.tell("imagepicker:idTypes", "1=Resident card\n2=Driver licence");
		// tapped() stops before preview() because the type list dialog comes before the camera
		// window.
		ICImagePickerWnd wnd = tapped(ICImagePickerWnd.CAMERA_STYLE_ID);
		ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(2, types.getCount());
		// Item 1 is the second entry, "2=Driver licence", so the kept type must be "2".
		shadowOf(types).performItemClick(1);
		idle(6);

		preview(wnd);
		assertEquals("2", viewer.GetInformation("imagepicker:idType"));
	}

	@Test
	public void theIdCameraShutterTakesTheNextFrameAndTheWindowCloses() throws Exception {
		ICImagePickerWnd wnd = openCamera(ICImagePickerWnd.CAMERA_STYLE_ID);
		View window = wnd.pw.getContentView();
		Camera.Size size = wnd.mCamera.getParameters().getPreviewSize();
		String before = viewer.GetInformation("imagepicker:crop");
		// the shutter arms a forced shot: the next frame is taken
		byDescription(window, ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_SHUTTER).performClick();
		shadowOf(wnd.mCamera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		for (int i = 0; i < 40 && viewer.GetInformation("imagepicker:crop").equals(before); i++) {
			Thread.sleep(50);
			idle(1);
		}
		assertNotEquals(before, viewer.GetInformation("imagepicker:crop"));
		// the frame taken is the one the engine was asked about
		assertTrue(viewer.GetInformation("imagepicker:preview").startsWith(viewer.GetInformation("imagepicker:forceShutter") + " at "));

		byDescription(window, ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_CLOSE).performClick();
		idle(6);
		// For the ID camera, closing must also drop the popup window itself, not just the camera.
		assertNull(wnd.pw);
		assertNull(wnd.mCamera);
	}

	@Test
	public void aStrokeDrawnInTheEditBarReachesTheEngine() throws Exception {
		ICImagePickerWnd wnd = openEditor();

		// the user draws a line over the picture, then taps done
		View canvas = wnd.m_imageEdit.m_imageEditor_middle_Layout.m_commentCanvas;
		// The stroke passes through three distinct points, (50,50), (80,60) and (120,80); the
		// ACTION_UP repeats the last point, and the engine's path must hold 3 points.
		touch(canvas, MotionEvent.ACTION_DOWN, 50, 50);
		touch(canvas, MotionEvent.ACTION_MOVE, 80, 60);
		touch(canvas, MotionEvent.ACTION_MOVE, 120, 80);
		touch(canvas, MotionEvent.ACTION_UP, 120, 80);
		idle(1);
		// The top bar is the first child of the editor's first child, and its second child is the
		// done button that sends the edits.
		ViewGroup topBar = (ViewGroup) ((ViewGroup) ((ViewGroup) wnd.m_imageEdit).getChildAt(0)).getChildAt(0);
		topBar.getChildAt(1).performClick();
		idle(2);

		JSONArray edits = new JSONArray(viewer.GetInformation("imagepicker:edits"));
		assertEquals(1, edits.length());
		assertEquals("comment", edits.getJSONObject(0).getString("type"));
		assertEquals(3, edits.getJSONObject(0).getJSONArray("path").length());
	}

	@Test
	public void aMemoAddedInTheEditorWhenTheFormAllowsMemosReachesTheEngine() throws Exception {
		// With memo set to "1", the add button offers only a memo, which is why its label dialog
		// opens at once.
		ImageFieldDocument.tell("imagepicker:memo", "1");
		ICImagePickerWnd wnd = openEditor();

		// the bottom bar's add button offers only a memo: its label dialog opens at once
		wnd.m_imageEdit.getBottomBar().getToolbarButton(5).performClick();
		idle(2);
		Dialog label = ShadowDialog.getLatestDialog();
		find(label.getWindow().getDecorView(), EditText.class).setText("Total 1200");
		// Clicking view 1002 in the label dialog must confirm the typed text, so the engine's memo
		// edit carries "Total 1200".
		label.findViewById(1002).performClick();
		idle(2);
		ViewGroup topBar = (ViewGroup) ((ViewGroup) ((ViewGroup) wnd.m_imageEdit).getChildAt(0)).getChildAt(0);
		topBar.getChildAt(1).performClick();
		idle(2);

		JSONArray edits = new JSONArray(viewer.GetInformation("imagepicker:edits"));
		assertEquals(1, edits.length());
		assertEquals("memo", edits.getJSONObject(0).getString("type"));
		assertEquals("Total 1200", edits.getJSONObject(0).getString("text"));
	}

	/** The host hears the picture, then the drop. */
	@Test
	public void aPictureTakenAgainIsDroppedFromTheEngine() {
		ICImagePickerWnd wnd = openCamera();
		final ArrayList<String> heard = new ArrayList<String>();
		// The listener collects every value the field sends to the host, in order.
		viewer.setListener(new OZReportCommandListener() {
			@Override
			public void OZEFormInputEventCommand(String formID, String field, String data, String readOnly) {
				heard.add(data);
			}
		});
		View window = wnd.pw.getContentView();
		shoot(wnd);
		String picture = viewer.GetInformation("imagepicker:image");
		assertNotEquals("", picture);

		// the reshoot button: the picture is dropped and the camera is back for another
		byDescription(window, ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_RESHUTTER).performClick();
		idle(2);
		assertEquals("", viewer.GetInformation("imagepicker:image"));
		assertNotNull(byDescription(window, ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_SHUTTER));
		// The host must hear exactly two values: the picture from the shot, then an empty value
		// from the reshoot.
		assertEquals(Arrays.asList(picture, ""), heard);
	}

	@Test
	public void theFieldIsDrawnWithItsPictureLaidOutAsTheFormSays() {
		// the document centres the picture in the field; the engine hands the field its picture and draws the page
		ImageFieldDocument.tell("imagepicker:imageStyle", String.valueOf(ICImagePickerWnd.OZIMAGEPICKER_IMAGE_STYLE_CENTERED));
		ICImagePickerWnd wnd = new ICImagePickerWnd(started.activity);
		// The field spans 10..310 by 10..210, a 300x200 box whose centre is (160, 110).
		wnd.setComponentBounds(10, 10, 310, 210, 1);
		started.page().addView(wnd);
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		wnd.setComponentBitmap(picture, false);
		Bitmap page = Bitmap.createBitmap(320, 220, Bitmap.Config.ARGB_8888);
		wnd.realDraw(new Canvas(page), 10, 10, 310, 210, 1, 0, Typeface.DEFAULT);

		// The 64x48 red picture must cover the field's centre, while (20, 20), just inside the
		// field's top-left corner, stays white, so the picture does not fill the field.
		assertEquals(Color.RED, page.getPixel(160, 110));
		assertEquals(Color.WHITE, page.getPixel(20, 20));
	}

	/**
	 * ImageFieldDocument.tell stores its values statically, so they are cleared after each test to
	 * keep settings like memo or idTypes from reaching the next one.
	 */
	@After
	public void forgetTheDocument() {
		ImageFieldDocument.forget();
	}

	/** The engine's part for a field that edits its picture; the user taps it and the editor opens. */
	private ICImagePickerWnd openEditor() {
		ICImagePickerWnd wnd = new ICImagePickerWnd(started.activity);
		wnd.setComponentBounds(10, 10, 310, 210, 1);
		wnd.setComponentEnabled(true);
		wnd.setIsEform(true);
		wnd.setComponentEdit(ICImagePickerWnd.EDIT_TYPE_EDITONLY, "");
		started.page().addView(wnd);
		long now = SystemClock.uptimeMillis();
		wnd.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0), started.page(), false, false, false);
		idle(6);
		return wnd;
	}

	private static void touch(View view, int action, float x, float y) {
		// The down time and event time are both now, so each event stands alone as its own gesture
		// step.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private ICImagePickerWnd openCamera() {
		return openCamera(ICImagePickerWnd.CAMERA_STYLE_ALL);
	}

	/** Does the engine's part (the field on the page), then the user taps it and the camera window opens. */
	private ICImagePickerWnd openCamera(int cameraType) {
		return preview(tapped(cameraType));
	}

	/** Does the engine's part (the field on the page), then the user taps it. */
	private ICImagePickerWnd tapped(int cameraType) {
		// The choose button is switched on so pick() can find it. The ACTION_UP at (20, 20) falls
		// inside bounds that start at (10, 10).
		ICImagePickerWnd wnd = new ICImagePickerWnd(started.activity);
		wnd.setCameraType(cameraType);
		wnd.setComponentBounds(10, 10, 310, 210, 1);
		wnd.setComponentEnabled(true);
		wnd.setIsEform(true);
		wnd.setShowChooseButton(true);
		started.page().addView(wnd);
		long now = SystemClock.uptimeMillis();
		wnd.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0), started.page(), false, false, false);
		idle(6);
		return wnd;
	}

	/** The camera window is open; the preview's surface comes up (the display's part). */
	private ICImagePickerWnd preview(ICImagePickerWnd wnd) {
		assertTrue(wnd.pw.isShowing());
		SurfaceView surface = wnd.mPreview.mSurfaceView;
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		// The callbacks are copied first so that a callback that adds or removes callbacks while
		// running cannot upset the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
		}
		assertTrue(shadowOf(wnd.mCamera).isPreviewing());
		return wnd;
	}

	/**
	 * Decodes the engine's "imagepicker:image" data URL: the text after the first comma is base64
	 * of the image bytes, which BitmapFactory turns back into a Bitmap.
	 */
	private Bitmap kept() {
		String url = viewer.GetInformation("imagepicker:image");
		byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), 0);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The shutter, then the camera focuses and takes the picture. */
	private static void shoot(ICImagePickerWnd wnd) {
		byDescription(wnd.pw.getContentView(), ICImagePickerWnd.ICON_BTN_CONTENT_DESCRIPTION_SHUTTER).performClick();
		shadowOf(wnd.mCamera).invokeAutoFocusCallback(true, wnd.mCamera);
		// The shadow camera has no call that fires the JPEG callback, so the callback is read from
		// the camera's mJpegCallback field by reflection.
		Camera.PictureCallback jpeg = ReflectionHelpers.getField(wnd.mCamera, "mJpegCallback");
		jpeg.onPictureTaken(jpeg(Color.GREEN, 640, 480), wnd.mCamera);
		idle(2);
	}

	/**
	 * Depth-first search: it returns the view itself if it matches, otherwise the first match in
	 * child order, or null when none is found.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Returns the first view whose content description matches, or null. A missing button then
	 * fails the test at its performClick.
	 */
	private static View byDescription(View root, String description) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Lets the given number of frames (100 ms each) pass. */
	private static void idle(int frames) {
		for (int i = 0; i < frames; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Builds a w x h JPEG of one colour at quality 95, as a camera would hand it over.
	 */
	private static byte[] jpeg(int color, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}
}

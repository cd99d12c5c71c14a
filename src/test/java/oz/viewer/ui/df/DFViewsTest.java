/*
 * Robolectric tests for the guided form's input views. Each item is answered the way a user would:
 * by tapping a label, typing, touching, drawing, or picking a file. The stored answer is then read
 * back through form.info. The date, list and numeric items are also checked at their limits:
 * ranges, ended input, max length, clamping and cancelled picks. Small helpers convert dates and
 * millisecond values, collect views of a given type, and synthesize touch and drawing gestures.
 */
package oz.viewer.ui.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportViewerImpl;
import oz.client.shape.ui.OZAttachmentFileManager;
import oz.client.shape.ui.OZSignView;
import oz.viewer.android.app.R;
import oz.viewer.android.app.StartedViewer;
import oz.viewer.ui.df.mvvm.views.attach.DFAttachView;
import oz.viewer.ui.df.mvvm.views.check.DFCheckView;
import oz.viewer.ui.df.mvvm.views.date.DFDateView;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFAttachButtonView;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFUpDownButtonView;
import oz.viewer.ui.df.mvvm.views.confirmbutton.DFConfirmButtonView;
import oz.viewer.ui.df.mvvm.views.list.DFListView;
import oz.viewer.ui.df.mvvm.views.popup.DFListPopupView;
import oz.viewer.ui.df.mvvm.views.sign.DFSignPadViewControllerMaker;
import oz.viewer.ui.df.mvvm.views.sign.DFSignView;
import oz.viewer.ui.df.mvvm.views.text.DFTextView;
import oz.viewer.ui.df.mvvm.views.numeric.DFNumericView;
import oz.viewer.ui.df.mvvm.views.voice.DFVoiceView;

/** The guided form's input views, each answered as a user does; the answer reaches the engine. */
@RunWith(RobolectricTestRunner.class)
public class DFViewsTest {

	/**
	 * Parses a yyyy-MM-dd day to the epoch milliseconds of its midnight in the default time zone,
	 * the form the date items take for date_date, date_mindate and date_maxdate.
	 */
	static long day(String date) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date).getTime();
	}

	/**
	 * The inverse of the parser, in the same zone: the millis from day("2024-05-10") format back
	 * to 2024-05-10. Tests use it to read stored date values as text.
	 */
	static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
	}

	@Test
	public void aDayPickedOnTheCalendar() throws Exception {
		DFForm form = DFForm.open(1);
		// The range 5 to 20 May contains both the start day (the 10th) and the day tapped later
		// (the 15th).
		DFDateView date = form.item(DFDateView.class, 21, "{\"comptype\":59,\"date_date\":\"" + day("2024-05-10")
				+ "\",\"date_mindate\":\"" + day("2024-05-05") + "\",\"date_maxdate\":\"" + day("2024-05-20") + "\",\"date_pattern\":\"yyyy-MM-dd\"}");

		DFForm.tap(date, "15");

		// The stored value is epoch milliseconds, so it is parsed and formatted back to a day
		// before the comparison.
		assertEquals("2024-05-15", day(Long.parseLong(form.info("df:value:21"))));
	}

	@Test
	public void aNumberTyped() throws Exception {
		DFForm form = DFForm.open(1);
		DFNumericView number = form.item(DFNumericView.class, 22, "{\"comptype\":60,\"number_text\":\"1\",\"number_minvalue\":0,\"number_maxvalue\":10,\"number_increment\":1}");

		// Setting the text alone is expected to store the number, with no focus change or key
		// press.
		DFForm.find(number, EditText.class).setText("7");

		assertEquals("7", form.info("df:value:22"));
	}

	@Test
	public void aTextTypedAndEndedWithTheKeyboard() throws Exception {
		// Telling the engine that item 27 has comptype 54 lets the keyboard's Done action be
		// recorded as df:keyReturn:27.
		DFForm form = DFForm.open(1, "df:obj:27:comptype", "54");
		DFTextView item = form.item(DFTextView.class, 27, "{\"comptype\":54}");
		EditText text = DFForm.find(item, EditText.class);

		text.setText("Kim Minsu");
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
		StartedViewer.idle();

		assertEquals("Kim Minsu", form.info("df:value:27"));
		assertEquals("1", form.info("df:keyReturn:27"));
	}

	@Test
	public void aChoiceTapped() throws Exception {
		DFForm form = DFForm.open(1);
		// list_listdatas is a flat array with five entries per option: a label, then four
		// booleans. Blue is the option at index 1, so its stored value is "1".
		DFListView list = form.item(DFListView.class, 23, "{\"comptype\":81,\"list_listdatas\":[\"Red\",true,true,false,false,\"Blue\",true,true,false,false]}");

		DFForm.tap(list, "Blue");

		assertEquals("1", form.info("df:value:23"));
	}

	@Test
	public void aChoiceMadeInItsPopupCountsOnOk() throws Exception {
		DFForm form = DFForm.open(1);
		DFListView list = form.item(DFListView.class, 26, "{\"comptype\":55,\"list_ispopup\":true,\"list_placeholder\":\"Pick a colour\","
				+ "\"list_listdatas\":[\"Red\",true,true,false,false,\"Blue\",true,true,false,false]}");

		// In popup style the item shows its placeholder text; tapping it opens a DFListPopupView
		// in the dialog's window.
		DFForm.tap(list, "Pick a colour");
		DFListPopupView popup = DFForm.find(form.dialog().getWindow().getDecorView(), DFListPopupView.class);
		DFForm.tap(popup, "Blue");
		// Tapping an option inside the popup stores nothing until it is confirmed.
		assertEquals("", form.info("df:value:26"));
		// The second confirm button found in the popup is pressed with a touch, and only then is
		// Blue stored as 1 and shown as the list's text.
		touch(all(popup, DFConfirmButtonView.class).get(1));
		StartedViewer.idle();

		assertEquals("1", form.info("df:value:26"));
		assertEquals("Blue", ((TextView) DFForm.find(list, TextView.class)).getText().toString());
	}

	@Test
	public void anEmptyDateThatMayStayEmptyIsPickedOnThisMonthsCalendar() throws Exception {
		DFForm form = DFForm.open(1);
		// year is 366 days in milliseconds (31,622,400,000), so the range spans the current month
		// whatever today is. The empty date that may stay empty is expected to open on this
		// month's calendar.
		long now = System.currentTimeMillis(), year = 366L * 24 * 60 * 60 * 1000;
		DFDateView date = form.item(DFDateView.class, 61, "{\"comptype\":59,\"date_date\":\"\",\"date_emptyallowed\":true,\"date_iscurrentdateempty\":true,"
				+ "\"date_mindate\":\"" + (now - year) + "\",\"date_maxdate\":\"" + (now + year) + "\",\"date_pattern\":\"yyyy-MM-dd\"}");

		DFForm.tap(date, "15");

		// Day 15 exists in every month, so tapping 15 always gives the 15th of the current month.
		assertEquals(new SimpleDateFormat("yyyy-MM-15", Locale.ENGLISH).format(new Date(now)), day(Long.parseLong(form.info("df:value:61"))));
	}

	@Test
	public void aNumberTypedWithMoreDecimalsKeepsThemWhenStepped() throws Exception {
		DFForm form = DFForm.open(1);
		DFNumericView number = form.item(DFNumericView.class, 62, "{\"comptype\":60,\"number_text\":\"1\",\"number_minvalue\":0,\"number_maxvalue\":10,\"number_increment\":1}");

		DFForm.find(number, EditText.class).setText("1.25");
		// The second up/down button steps up by number_increment 1: 1.25 becomes 2.25, and the two
		// decimals typed are kept.
		all(number, DFUpDownButtonView.class).get(1).performClick();

		assertEquals("2.25", form.info("df:value:62"));
	}

	@Test
	public void aTextIsCutAtItsMaxLength() throws Exception {
		DFForm form = DFForm.open(1, "df:obj:63:comptype", "54");
		DFTextView item = form.item(DFTextView.class, 63, "{\"comptype\":54,\"text_maxlength\":5}");
		EditText text = DFForm.find(item, EditText.class);

		text.setText("Kim Minsu");

		// text_maxlength 5 keeps only the first five of the nine characters typed.
		assertEquals("Kim M", text.getText().toString());
	}

	@Test
	public void aVoiceThatCannotBeReadIsOfferedForRecording() throws Exception {
		DFForm form = DFForm.open(1);
		DFVoiceView voice = form.item(DFVoiceView.class, 64, "{\"comptype\":58,\"voice_value\":\"voice\"}");

		// A voice_value the view cannot read leaves the view model's value null.
		assertNull(voice.viewModel.value);
	}

	/**
	 * Collects views depth-first, parent before children and the root included. Tests rely on this
	 * order when they pick an element with get(1).
	 */
	static <T> List<T> all(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(all(((ViewGroup) view).getChildAt(i), type));
		return found;
	}

	@Test
	public void aSignDrawnIsSavedWhenTheFormMovesOn() throws Exception {
		DFForm form = DFForm.open(2);
		DFSignView sign = form.item(DFSignView.class, 24, "{\"comptype\":57,\"sign_width\":200,\"sign_height\":100}");
		// The pad controller at index 0 is opened before the OZSignView is looked up and drawn on.
		sign.getSignPadViewController(0).openButton.performClick();
		OZSignView pad = DFForm.find(sign, OZSignView.class);
		draw(pad);

		form.dialog().findViewById(R.id.df_layout_next_button).performClick();
		StartedViewer.idle();

		// The drawn sign is saved only when Next moves the form on; any non-empty value passes the
		// check.
		assertTrue(form.info("df:value:24").length() > 0);
	}

	@Test
	public void aFileAttachedReachesTheEngineAndTheList() throws Exception {
		// Declaring comptype 89 for item 25 to the engine lets the attach button raise event 34
		// for it, which shows after one second of looper time.
		DFForm form = DFForm.open(1, "df:obj:25:comptype", "89");
		DFAttachView attach = form.item(DFAttachView.class, 25, "{\"comptype\":89}");
		DFForm.find(attach, DFAttachButtonView.class).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("34", form.info("df:event:25"));

		// the engine's file picker hands the picked file back to the form, as the viewer does
		OZReportViewerImpl.ActivityResultReturnData picked = new OZReportViewerImpl.ActivityResultReturnData((OZReportViewerImpl) form.started.viewer());
		// The data string is 13 bytes in UTF-8, which is the size the engine is expected to record
		// for this file.
		picked.data = "%PDF-1.4 test".getBytes("UTF-8");
		picked.fileName = "contract.pdf";
		// The call returns true because the result carries data; the default result used further
		// down returns false.
		assertTrue(form.controller.attachComponentUpdate(picked, "pdf", 0, 1));
		StartedViewer.idle();

		assertEquals("1", form.info("df:attach:25:count"));
		assertEquals("13", form.info("df:attach:25:0:size"));
		assertEquals(1, attach.getPopupView().getAdapter().getCount());
		// the list shows the file under the name the user picked
		assertEquals("contract.pdf", ((OZAttachmentFileManager.FileInfo) attach.getPopupView().getAdapter().getItem(0)).fileName);
	}

	@Test
	public void mistakesTheViewsCatch() throws Exception {
		// df:value:31 starts as null and df:value:36 starts non-empty, so the checks below show
		// that nothing was written for 31 and that the reset really cleared 36.
		DFForm form = DFForm.open(2, "df:obj:35:comptype", "89", "df:value:31", null, "df:value:36", "signed before");
		// an answer that was ended can't be changed
		DFCheckView check = form.item(DFCheckView.class, 31, "{\"comptype\":53,\"check_yes\":\"Yes\",\"check_no\":\"No\",\"check_endinput\":true}");
		// check_endinput marks the answer as ended, so tapping No leaves it empty.
		DFForm.tap(check, "No");
		assertEquals("", form.info("df:value:31"));

		// a day out of the form's range can't be picked
		DFDateView date = form.item(DFDateView.class, 32, "{\"comptype\":59,\"date_date\":\"" + day("2024-05-10")
				+ "\",\"date_mindate\":\"" + day("2024-05-05") + "\",\"date_maxdate\":\"" + day("2024-05-20") + "\"}");
		DFForm.tap(date, "12");
		DFForm.tap(date, "25");
		// Only the 12th is stored; the 25th lies past date_maxdate (the 20th), so that tap is
		// ignored.
		assertEquals("2024-05-12", day(Long.parseLong(form.info("df:value:32"))));

		// a number over the maximum is saved as the maximum when the form moves on (below)
		DFNumericView number = form.item(DFNumericView.class, 33, "{\"comptype\":60,\"number_text\":\"1\",\"number_minvalue\":0,\"number_maxvalue\":10,\"number_increment\":1}");
		EditText text = DFForm.find(number, EditText.class);
		// A touch first focuses the field, as a user would; clearFocus then ends the edit. The
		// over-range 99 is checked only after Next, near the end of the test.
		touch(text);
		text.setText("99");
		text.clearFocus();

		// the chosen item tapped again stays chosen when the choice can't be empty
		DFListView list = form.item(DFListView.class, 34, "{\"comptype\":81,\"list_listdatas\":[\"Red\",true,true,false,false,\"Blue\",true,true,false,false]}");
		DFForm.tap(list, "Red");
		DFForm.tap(list, "Red");
		// Tapping the chosen option again keeps it chosen at index 0 instead of clearing it.
		assertEquals("0", form.info("df:value:34"));

		// a cancelled file pick attaches nothing
		form.item(DFAttachView.class, 35, "{\"comptype\":89}");
		// A result created without data stands for a cancelled pick: the call returns false and no
		// attachment count is recorded.
		assertFalse(form.controller.attachComponentUpdate(new OZReportViewerImpl.ActivityResultReturnData((OZReportViewerImpl) form.started.viewer()), "pdf", 0, 1));
		assertEquals("", form.info("df:attach:35:count"));

		// a sign wiped with the reset button leaves the item without one
		DFSignView sign = form.item(DFSignView.class, 36, "{\"comptype\":57}");
		sign.getSignPadViewController(0).openButton.performClick();
		draw(DFForm.find(sign, OZSignView.class));
		// The reset button inside the sign view clears the sign just drawn together with the value
		// the item had before.
		sign.findViewById(DFSignPadViewControllerMaker.ID_RESET_BUTTON).performClick();
		assertEquals("", form.info("df:value:36"));

		form.dialog().findViewById(R.id.df_layout_next_button).performClick();
		StartedViewer.idle();
		// Moving on saves the typed 99 clamped to number_maxvalue 10, while the ended check item
		// stays empty.
		assertEquals("10", form.info("df:value:33"));
		assertEquals("", form.info("df:value:31"));
	}

	/**
	 * Sends a down and an up at (5, 5), 50 ms apart, for views that react to touches rather than
	 * performClick.
	 */
	static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * Draws one stroke through four points 20 ms apart: a down, two moves and an up. The idle
	 * afterwards lets the pad handle the stroke before the test goes on.
	 */
	static void draw(View pad) {
		long t = SystemClock.uptimeMillis();
		float[][] points = {{10, 10}, {40, 30}, {80, 60}, {120, 40}};
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
		}
		StartedViewer.idle();
	}
}

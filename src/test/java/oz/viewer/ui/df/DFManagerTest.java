/*
 * Robolectric tests for the guided form's manager. Each test opens a form with DFForm.open,
 * passing a number and optional key and value strings. It adds item views, each with a numeric id
 * and a JSON description whose comptype picks the kind. It then acts as the user, or calls the
 * form's controller directly where the engine would act. Results are read back through form.info
 * under keys such as df:value:<id>. StartedViewer.idle runs posted main-thread work, so every
 * check that depends on a posted step comes after it.
 */
package oz.viewer.ui.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import oz.viewer.android.app.R;
import oz.viewer.android.app.StartedViewer;
import oz.viewer.ui.df.mvvm.views.check.DFCheckToggleView;
import oz.viewer.ui.df.mvvm.views.check.DFCheckView;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFCheckToggleButtonView;
import oz.viewer.ui.df.mvvm.views.text.DFTextView;

/** The guided form over the opened viewer, walked through item by item. */
@RunWith(RobolectricTestRunner.class)
public class DFManagerTest {

	@Test
	public void aCheckAnsweredReachesTheEngine() throws Exception {
		DFForm form = DFForm.open(1);
		// comptype 53 with yes and no labels makes a check item; the id 11 becomes the suffix of
		// its info keys.
		DFCheckView check = form.item(DFCheckView.class, 11, "{\"comptype\":53,\"check_yes\":\"Yes\",\"check_no\":\"No\"}");

		DFForm.tap(check, "Yes");

		// Tapping the Yes label is expected to do two things: store "true" for item 11, and report
		// item 11 as the engine's focused item.
		assertEquals("true", form.info("df:value:11"));
		assertEquals("11", form.info("df:focused"));
	}

	@Test
	public void aToggleCheckTappedReachesTheEngine() throws Exception {
		DFForm form = DFForm.open(1);
		DFCheckToggleView check = form.item(DFCheckToggleView.class, 16, "{\"comptype\":53,\"check_yes\":\"Yes\",\"check_no\":\"No\",\"check_togglestyle\":true}");

		// In toggle style the answer is given by clicking the item's toggle button child, not by
		// tapping a label.
		DFForm.find(check, DFCheckToggleButtonView.class).performClick();

		assertEquals("true", form.info("df:value:16"));
	}

	@Test
	public void theEngineMovesTheFocusWithinAGroupItem() throws Exception {
		DFForm form = DFForm.open(1);
		DFTextView first = form.item(DFTextView.class, 14, "{\"comptype\":54}");
		DFTextView second = form.item(DFTextView.class, 15, "{\"comptype\":54}");
		// Focusing the first field gives the later move a starting point, so the check below shows
		// the focus really changed.
		DFForm.find(first, EditText.class).requestFocus();

		// the engine's focus goes on to the group's second answer
		DFDocument.tell("df:focused", "15");
		// The engine state must be set before this call, because moveComponentInGroup reads
		// df:focused, here 15; idle then lets the queued focus change run.
		form.controller.moveComponentInGroup();
		StartedViewer.idle();

		assertTrue(DFForm.find(second, EditText.class).hasFocus());
	}

	@Test
	public void nextMovesTheFormToTheEnginesNextItem() throws Exception {
		DFForm form = DFForm.open(2, "df:title", "Contract");
		form.item(DFCheckView.class, 12, "{\"comptype\":53,\"check_yes\":\"Yes\",\"check_no\":\"No\"}");
		// The df:title value passed to open is expected to appear as text in the dialog's window.
		assertNotNull(DFForm.findText(form.dialog().getWindow().getDecorView(), "Contract"));

		form.dialog().findViewById(R.id.df_layout_next_button).performClick();
		StartedViewer.idle();
		// Next is expected to ask the engine to move, recorded as next:0, and to advance df:index
		// from 0 to 1.
		assertEquals("next:0", form.info("df:move"));
		assertEquals("1", form.info("df:index"));

		// the engine shows its next item
		form.controller.updateInfoFromNext(false);
		// After the engine's update, the form is on the second of two items, so Prev is enabled
		// and Next is disabled.
		StartedViewer.idle();
		assertTrue(form.dialog().findViewById(R.id.df_layout_prev_button).isEnabled());
		assertTrue(!form.dialog().findViewById(R.id.df_layout_next_button).isEnabled());
	}

	@Test
	public void onTheLastItemNextGoesNowhereAndCloseAsksTheEngine() throws Exception {
		DFForm form = DFForm.open(1);
		form.item(DFCheckView.class, 13, "{\"comptype\":53,\"check_yes\":\"Yes\",\"check_no\":\"No\"}");

		form.dialog().findViewById(R.id.df_layout_next_button).performClick();
		form.dialog().findViewById(R.id.df_layout_close_button).performClick();
		StartedViewer.idle();

		// With only one item, Next records nothing, leaving df:move empty, while Close records 1
		// under df:dismiss.
		assertEquals("", form.info("df:move"));
		assertEquals("1", form.info("df:dismiss"));
	}

	@Test
	public void theEnginesChoiceDialogAnswersAndLetsTheFormGoOn() throws Exception {
		// df:messages starts as null so the test can see it become 1 once the choice is answered.
		DFForm form = DFForm.open(1, "df:messages", null);

		// The last argument, submit, is the key under which the answer is expected, as
		// df:choice:submit.
		form.controller.showDFChoiceDialog("Submit", "Send the form?", 1, "", "submit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The test expects the negative button to record ok for this choice and to let the form
		// carry on with its messages.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		StartedViewer.idle();

		assertEquals("ok", form.info("df:choice:submit"));
		assertEquals("1", form.info("df:messages"));
	}
}

/*
 * Robolectric tests for the dialogs the engine opens: login, ozd password, alert, error and about.
 * Each builds the dialog's view around a title-less Dialog, shows it with Views.show, and types
 * and clicks through Views. The results are checked against the viewer's GetInformation keys, the
 * dialog's showing state, or the texts in its window.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportViewer;
import oz.viewer.android.app.StartedViewer;

/** The message, login and password dialogs the engine opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogsTest {

	/**
	 * requestWindowFeature has to run before the content is set, so the Dialog is built bare and
	 * only filled later by Views.show.
	 */
	private static Dialog dialog(StartedViewer started) {
		Dialog dialog = new Dialog(started.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	/**
	 * Gathers the text of each TextView under root, in the order Views.all returns them.
	 */
	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		for (TextView view : Views.all(root, TextView.class))
			texts.add(view.getText().toString());
		return texts;
	}

	@Test
	public void theIdAndPasswordTypedReachTheEngineAndCancelSendsNone() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		Dialog dialog = dialog(started);
		OZIDPasswordUI login = new OZIDPasswordUI(started.activity, dialog, started.frame());
		Views.show(dialog, login);

		Views.type(login.idEdit, "kim");
		Views.type(login.passwordEdit, "pw1");
		// The first button is OK: it closes the dialog, and after 100 ms of looper time the engine
		// holds cancel 0 and the typed id and password.
		Views.click(Views.get(login, Button.class, 0));
		assertFalse(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("0", viewer.GetInformation("login:cancel"));
		assertEquals("kim", viewer.GetInformation("login:id"));
		assertEquals("pw1", viewer.GetInformation("login:password"));

		dialog = dialog(started);
		login = new OZIDPasswordUI(started.activity, dialog, started.frame());
		Views.show(dialog, login);
		Views.type(login.idEdit, "lee");
		// The second button is Cancel: it records cancel 1 and clears the id, even though an id
		// was typed.
		Views.click(Views.get(login, Button.class, 1));
		assertFalse(dialog.isShowing());
		assertEquals("1", viewer.GetInformation("login:cancel"));
		assertEquals("", viewer.GetInformation("login:id"));
	}

	@Test
	public void aDocumentSavedWithAnOzdPasswordOpensOnlyWithThatPassword() throws Exception {
		StartedViewer started = StartedViewer.open();
		// The view is initialised, given its data and shown before the options dialog is attached
		// and displayed.
		OZOZDView ozd = new OZOZDView(started.activity);
		ozd.init();
		ozd.UpdateData(false);
		ozd.showDialog();
		Dialog options = dialog(started);
		ozd.setOptionDialog(options);
		Views.show(options, ozd);
		// The same password is typed into both fields; ticking memoCheck is expected to record
		// ozd:memo as true.
		Views.type(ozd.u_passwordEdit1, "s3cret");
		Views.type(ozd.u_passwordEdit2, "s3cret");
		Views.click(ozd.memoCheck);
		Views.click(Views.get(ozd, Button.class, 1));
		assertFalse(options.isShowing());
		assertEquals("true", started.viewer().GetInformation("ozd:memo"));

		Dialog dialog = dialog(started);
		OZPasswordUI prompt = new OZPasswordUI(started.activity, dialog, started.frame());
		Views.show(dialog, prompt);
		Views.type(prompt.passwordEdit, "guess");
		Views.click(Views.get(prompt, Button.class, 0));
		// A wrong password keeps the prompt open and clears the field for another try.
		assertTrue(dialog.isShowing());
		assertEquals("", prompt.passwordEdit.getText().toString());

		Views.type(prompt.passwordEdit, "s3cret");
		Views.click(Views.get(prompt, Button.class, 0));
		assertFalse(dialog.isShowing());
		// The matching password closes the prompt and records password:ok as 1.
		assertEquals("1", started.viewer().GetInformation("password:ok"));
	}

	@Test
	public void anAlertAndAnErrorShowTheEnginesTextAndCloseOnTheUsersTap() throws Exception {
		StartedViewer started = StartedViewer.open();
		Dialog dialog = dialog(started);
		final List<View> taps = new ArrayList<View>();
		Views.show(dialog, new OZAlertMsgUI(started.activity, dialog, "Notice", "Saved.", new View.OnClickListener() {
			public void onClick(View v) {
				taps.add(v);
			}
		}));
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("Saved."));
		// The first button in the window runs the given listener exactly once, closes the dialog
		// and clears the static alertMsgOpen flag.
		Views.click(Views.get(dialog.getWindow().getDecorView(), Button.class, 0));
		assertEquals(1, taps.size());
		assertFalse(dialog.isShowing());
		assertFalse(OZAlertMsgUI.alertMsgOpen);

		dialog = dialog(started);
		OZErrorMsgUI error = new OZErrorMsgUI(started.activity, dialog);
		// Components 1 to 3 are set before init; only component 3's text shows up behind the
		// detail button.
		error.setComponentText(1, "E42");
		error.setComponentText(2, "The server did not answer.");
		error.setComponentText(3, "timeout after 30 s");
		error.init();
		Views.show(dialog, error);
		Button detail = Views.get(error, Button.class, 0);
		Views.click(detail);
		// The first click on the detail button fills et2 with the detail followed by two newlines,
		// and the second click removes it, leaving et2 null.
		assertEquals("timeout after 30 s\n\n", error.et2.getText().toString());
		Views.click(detail);
		assertTrue(error.et2 == null);
		// The second button closes the error dialog.
		Views.click(Views.get(error, Button.class, 1));
		assertFalse(dialog.isShowing());

		dialog = dialog(started);
		error = new OZErrorMsgUI(started.activity, dialog);
		error.setComponentText(2, "No detail.");
		error.init();
		Views.show(dialog, error);
		// Without component 3 there is no detail, so the detail button is disabled.
		assertFalse(Views.get(error, Button.class, 0).isEnabled());
	}

	@Test
	public void theAboutBoxShowsTheFirstLineOfTheProductNameAndTheLicence() throws Exception {
		StartedViewer started = StartedViewer.open();
		Dialog dialog = dialog(started);
		Views.show(dialog, new OZAboutView(started.activity, dialog, "Licensed to the tests", "build 7", "Viewer\nfor Android", "", null, started.frame()));
		List<String> texts = texts(dialog.getWindow().getDecorView());
		// Only the first line of the two-line product name is expected among the texts, next to
		// the licence and build strings.
		assertTrue(texts.toString(), texts.contains("Viewer") && texts.contains("Licensed to the tests") && texts.contains("build 7"));
	}
}

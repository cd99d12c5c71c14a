/*
 * Robolectric tests for the email form the engine opens. openEmail fills component 9 with a
 * backslash path and shows the form in a title-less Dialog. The first test types the mail fields,
 * sets server options in a second dialog and sends. It then checks each field under its numbered
 * email key, including the path rewritten with forward slashes. The second test closes the form
 * and expects email:count to stay as it was.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oz.api.OZReportViewer;
import oz.viewer.android.app.StartedViewer;

/** The email form the engine opens to send the document. */
@RunWith(RobolectricTestRunner.class)
public class OZEmailDlgTest {

	/** The engine's email form, with the exported file attached. */
	private static OZEmailDlg openEmail(StartedViewer started) {
		OZEmailDlg email = new OZEmailDlg(started.activity);
		email.init();
		// Component 9 holds the attachment path; backslashes are used here so the test can check
		// that they come back as slashes.
		email.setComponentText(9, "C:\\reports\\q1.pdf");
		email.showDialog();
		Dialog dialog = new Dialog(started.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		email.setDialog(dialog);
		Views.show(dialog, email);
		return email;
	}

	@Test
	public void theMailAndItsServerOptionsReachTheEngineOnSend() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZEmailDlg email = openEmail(started);

		Views.type(email.m_strTo, "boss@example.com");
		Views.type(email.m_strSubject, "Q1");
		// Clicking the option control's parent opens the server options, taken as the latest
		// dialog.
		Views.click((View) email.m_ctlMailOption.getParent());
		Dialog options = ShadowDialog.getLatestDialog();
		// The ID field stays disabled until m_bAuth is ticked.
		assertFalse(email.m_strID.isEnabled());
		Views.type(email.m_strServerIP, "mail.example.com");
		Views.type(email.m_nServerPort, "587");
		Views.click(email.m_bAuth);
		assertTrue(email.m_strID.isEnabled());
		Views.type(email.m_strID, "me");
		// The options dialog's second button closes it and keeps the values; the form's second
		// button then sends the mail.
		Views.click(Views.get(options.getWindow().getDecorView(), Button.class, 1));
		assertFalse(options.isShowing());
		Views.click(Views.get(email, Button.class, 1));

		OZReportViewer viewer = started.viewer();
		// The engine stores fields by number: 4 is the recipient, 7 the subject, 9 the attachment,
		// 1 the server, 2 the port, 10 the auth flag and 11 the ID.
		assertEquals("boss@example.com", viewer.GetInformation("email:4"));
		assertEquals("Q1", viewer.GetInformation("email:7"));
		assertEquals("C:/reports/q1.pdf", viewer.GetInformation("email:9"));
		assertEquals("mail.example.com", viewer.GetInformation("email:1"));
		assertEquals("587", viewer.GetInformation("email:2"));
		assertEquals("true", viewer.GetInformation("email:10"));
		assertEquals("me", viewer.GetInformation("email:11"));
		assertFalse(email.getDialog().isShowing());
	}

	@Test
	public void closingTheFormSendsNothing() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZEmailDlg email = openEmail(started);
		// email:count is read first as a baseline, so the check below shows that closing sent
		// nothing.
		String sent = started.viewer().GetInformation("email:count");

		Views.type(email.m_strTo, "nobody@example.com");
		// The form's first button closes it without sending.
		Views.click(Views.get(email, Button.class, 0));

		assertFalse(email.getDialog().isShowing());
		assertEquals(sent, started.viewer().GetInformation("email:count"));
	}
}

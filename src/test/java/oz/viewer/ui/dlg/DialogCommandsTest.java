/*
 * Robolectric test of the hybrid bridge's command listener. An OZReportCommandListenerEx set on
 * the viewer turns the OK of each dialog into a javascript: URL loaded in its WebView. The save,
 * email and print dialogs are driven in turn within one viewer. After each, the page's last loaded
 * URL is checked, so the order of the three steps matters.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oz.viewer.android.app.StartedViewer;
import oz.viewer.hybrid.android.OZReportCommandListenerEx;

/**
 * The OK of the save, email and print dialogs is told to the host's listener; the hybrid
 * bridge's listener passes each on to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogCommandsTest {

	@Test
	public void theSaveEmailAndPrintOKsReachTheHybridPage() throws Exception {
		StartedViewer started = StartedViewer.open();
		WebView page = new WebView(started.activity);
		// The "v1" passed here reappears as the suffix of every JavaScript function name in the
		// URLs below.
		started.viewer().setListener(new OZReportCommandListenerEx(page, "v1", 0));

		// a PDF of pages 2-3
		OZPDFOptionView pdf = new OZPDFOptionView(started.activity);
		pdf.init();
		pdf.showDialog();
		OZBasicOptionView basic = OZSaveViewTest.basic(started);
		String path = new File(started.activity.getFilesDir(), "q1.pdf").getPath();
		OZSaveView save = OZSaveViewTest.openSaveDialog(started, path, basic, pdf);
		// Choosing the page-range option and typing 2-3, then pressing the save dialog's second
		// button, should export with that range.
		Views.click(basic.m_ctrlPage);
		Views.type(basic.m_editRange, "2-3");
		Views.click(Views.get(save, Button.class, 1));
		// The expected call passes the path, the format pdf, the range and two empty strings.
		assertEquals("javascript:OZExportCommand_v1('" + path + "','pdf','2-3','','')", shadowOf(page).getLastLoadedUrl());

		// the PDF mailed
		OZEmailDlg email = new OZEmailDlg(started.activity);
		email.init();
		// Component 9 holds the attachment path, which is the only argument of the mail call.
		email.setComponentText(9, path);
		email.showDialog();
		Dialog dialog = new Dialog(started.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		email.setDialog(dialog);
		Views.show(dialog, email);
		Views.type(email.m_strTo, "boss@example.com");
		Views.click(Views.get(email, Button.class, 1));
		assertEquals("javascript:OZMailCommand_v1('" + path + "')", shadowOf(page).getLastLoadedUrl());

		// printed in landscape
		started.page().CreatePrint(true, 2, 0, 1, false, false, false);
		StartedViewer.idle();
		Dialog print = ShadowDialog.getLatestDialog();
		// The fourth radio button is expected to pick landscape, which shows up as the fifth
		// argument, 'true'.
		Views.click(Views.get(print.getWindow().getDecorView(), RadioButton.class, 3));
		Views.click(Views.get(print.getWindow().getDecorView(), Button.class, 1));
		assertEquals("javascript:OZPrintCommand_v1('','','','','true','','','','','')", shadowOf(page).getLastLoadedUrl());
	}
}

/*
 * Robolectric tests of the folder browser that the save dialog opens to pick a save path. folder()
 * builds a small directory and sets the static OZSaveView.fileBrowserPath to it, so the browser
 * starts there. openBrowser() then opens the save dialog and the browser, list() waits for the
 * browser's list to be filled, and names() and tap() read and click entries by their names. One
 * test walks into a subfolder, renames a picked file and confirms. The other checks that an empty
 * name, or a name holding a slash, is refused.
 */
package oz.viewer.ui.dlg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import oz.viewer.android.app.OZFileBrowserListView;
import oz.viewer.android.app.OZFileInfo;
import oz.viewer.android.app.StartedViewer;

/** The save path chosen in the file browser that the save dialog opens. */
@RunWith(RobolectricTestRunner.class)
public class OZFileBrowserViewTest {

	/** A folder with a document folder holding a PDF and a text file; the browser opens in it. */
	private static File folder(StartedViewer started) throws Exception {
		// The fixture lives under the activity's private files directory, so nothing outside the
		// app is touched.
		File dir = new File(started.activity.getFilesDir(), "exports");
		new File(dir, "docs").mkdirs();
		// Opening a FileOutputStream and closing it at once leaves an empty file; only the names
		// matter to the browser.
		new FileOutputStream(new File(dir, "docs/old.pdf")).close();
		// The first test expects to see only old.pdf inside docs, so this text file checks that
		// the listing leaves it out.
		new FileOutputStream(new File(dir, "docs/notes.txt")).close();
		// The field is static and keeps its value between tests, so it must be set before each
		// browser opens.
		OZSaveView.fileBrowserPath = dir.getPath();
		return dir;
	}

	/** The browser the save dialog's "..." button opened. */
	private static OZFileBrowserView openBrowser(StartedViewer started, File dir) {
		// The save path names report.pdf, which is never created, so the top-level listing shows
		// only the docs folder.
		OZSaveView save = OZSaveViewTest.openSaveDialog(started, new File(dir, "report.pdf").getPath(), OZSaveViewTest.basic(started));
		Views.click(Views.get(save, Button.class, 2));
		return Views.get(ShadowDialog.getLatestDialog().getWindow().getDecorView(), OZFileBrowserView.class, 0);
	}

	/** The list shows once the browser's loader has handed it its items. */
	private static OZFileBrowserListView list(OZFileBrowserView browser) throws Exception {
		// The browser's loader fills the list later, not during the click, so this polls: up to
		// 500 passes of idle and a 10 ms sleep, roughly five seconds plus idle time.
		for (int i = 0; i < 500; i++) {
			StartedViewer.idle();
			List<OZFileBrowserListView> lists = Views.all(browser, OZFileBrowserListView.class);
			// A list view with no adapter yet has received no items, so it does not count as
			// shown.
			if (!lists.isEmpty() && lists.get(0).getAdapter() != null)
				return lists.get(0);
			Thread.sleep(10);
		}
		throw new AssertionError("the browser listed nothing");
	}

	/**
	 * Each adapter item is cast to OZFileInfo, so an item of any other type would throw
	 * ClassCastException here.
	 */
	private static List<String> names(OZFileBrowserListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(((OZFileInfo) adapter.getItem(i)).getName());
		return names;
	}

	private static void tap(OZFileBrowserListView list, String name) {
		// The position is the name's index in the current adapter; a name not listed gives -1.
		list.performItemClick(list, names(list).indexOf(name), 0);
		StartedViewer.idle();
	}

	@Test
	public void aNameTypedInAFolderOfTheBrowserBecomesTheSavePath() throws Exception {
		StartedViewer started = StartedViewer.open();
		File dir = folder(started);
		OZFileBrowserView browser = openBrowser(started, dir);
		Dialog dialog = ShadowDialog.getLatestDialog();

		OZFileBrowserListView list = list(browser);
		// Only the folder is listed at the top level, because report.pdf exists only as a path.
		assertEquals("[docs]", names(list).toString());
		tap(list, "docs");
		list = list(browser);
		assertEquals("[old.pdf]", names(list).toString());
		tap(list, "old.pdf");
		// Tapping a file puts its name into the name field.
		assertEquals("old.pdf", browser.et2.getText().toString());
		// The typed name has no extension, yet the expected save path below ends in .pdf.
		Views.type(browser.et2, "new");
		Views.click(Views.get(browser, Button.class, 0));

		assertFalse(dialog.isShowing());
		// After confirming, the static browser path records the folder the user stopped in, not
		// the starting folder.
		assertEquals(new File(dir, "docs").getPath(), OZSaveView.fileBrowserPath);
		String path = new File(dir, "docs/new.pdf").getPath();
		assertEquals(path, browser.ozView.m_ctrlPath.getText().toString());
		// Button 1 of the save view is its OK button, which hands the path to the engine.
		Views.click(Views.get(browser.ozView, Button.class, 1));
		assertEquals(path, started.viewer().GetInformation("save:path"));
	}

	@Test
	public void anEmptyNameOrOneWithASlashLeavesTheBrowserOpen() throws Exception {
		StartedViewer started = StartedViewer.open();
		File dir = folder(started);
		OZFileBrowserView browser = openBrowser(started, dir);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText path = browser.ozView.m_ctrlPath;

		Views.type(browser.et2, "");
		Views.click(Views.get(browser, Button.class, 0));
		assertTrue(dialog.isShowing());
		// The newest dialog is still the browser, so an empty name brings up no alert.
		assertEquals(ShadowDialog.getLatestDialog(), dialog);

		Views.type(browser.et2, "a/b");
		Views.click(Views.get(browser, Button.class, 0));
		assertTrue(dialog.isShowing());
		// A slash, unlike an empty name, opens an OZAlertMsgUI alert in a new dialog while the
		// browser stays open.
		assertFalse(Views.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), OZAlertMsgUI.class).isEmpty());
		// The save view's path is unchanged because no name was accepted.
		assertEquals(new File(dir, "report.pdf").getPath(), path.getText().toString());
	}
}

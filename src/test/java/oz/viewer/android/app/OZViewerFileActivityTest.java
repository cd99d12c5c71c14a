/*
 * Robolectric tests for the file-browsing activity. A fresh start unpacks the bundled sample
 * documents under PREFIX and lists their folder. Tapping a folder moves the browser into it, and
 * tapping a document starts OZViewerLocalActivity with the document's path as the "filename"
 * extra. The back key first climbs one folder and then, at the root, shows a new dialog. The
 * helpers clear the sample tree, poll the list until its adapter is filled, and search the view
 * tree for the list.
 */
package oz.viewer.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Browse the bundled sample documents and open one in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class OZViewerFileActivityTest {

	/**
	 * Deletes depth-first, because File.delete fails on a folder that still has entries. listFiles
	 * returns null for a plain file or a missing path, and that ends the recursion.
	 */
	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		f.delete();
	}

	/** The list fills its adapter from a thread of its own: wait for it. */
	private static List<String> names(OZFileBrowser browser) throws InterruptedException {
		OZFileBrowserListView list = null;
		// Polls at most 200 times with a 10 ms sleep after each miss, so roughly two seconds. If
		// the adapter never appears, the test fails when the adapter is read after the loop.
		for (int i = 0; i < 200 && (list == null || list.getAdapter() == null); i++) {
			StartedViewer.idle();
			list = find(browser);
			if (list == null || list.getAdapter() == null)
				Thread.sleep(10);
		}
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		// Names come back in adapter order, which is the order the tests' string comparisons
		// expect.
		for (int i = 0; i < adapter.getCount(); i++)
			names.add(((OZFileInfo) adapter.getItem(i)).getName());
		return names;
	}

	/**
	 * Depth-first search that returns the first OZFileBrowserListView it meets. It returns null
	 * when the tree has none.
	 */
	private static OZFileBrowserListView find(android.view.ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof OZFileBrowserListView)
				return (OZFileBrowserListView) group.getChildAt(i);
			if (group.getChildAt(i) instanceof android.view.ViewGroup) {
				OZFileBrowserListView found = find((android.view.ViewGroup) group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void copiesTheSamplesAndOpensOneInTheViewer() throws Exception {
		// The sample tree is removed first, so the file checked below can exist only if setup
		// copied and unpacked the zip again.
		deleteTree(new File(OZViewerFileActivity.PREFIX));
		OZViewerFileActivity activity = Robolectric.buildActivity(OZViewerFileActivity.class).setup().get();

		// the bundled zip is copied and unpacked, and the browser shows its folder
		assertTrue(new File(OZViewerFileActivity.PREFIX + "/컴포넌트소개/사인패드.ozd").isFile());
		assertEquals(OZViewerFileActivity.PREFIX, activity.browser.et1.getText().toString());
		assertEquals("[컴포넌트소개]", names(activity.browser).toString());

		// a folder tapped opens in the list, a document tapped opens in the viewer
		OZFileBrowserListView list = find(activity.browser);
		// Position 0 is the single entry in the list, the sample folder.
		list.performItemClick(list, 0, 0);
		assertEquals(OZViewerFileActivity.PREFIX + "/컴포넌트소개", activity.browser.fileBrowserPath);
		List<String> docs = names(activity.browser);
		assertEquals("[사인패드.ozd, 이미지피커.ozd, 입력컴포넌트.ozd]", docs.toString());
		list = find(activity.browser);
		// The position is looked up in docs rather than fixed, so the click follows whatever order
		// the adapter gives.
		list.performItemClick(list, docs.indexOf("사인패드.ozd"), 0);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(OZViewerLocalActivity.class.getName(), started.getComponent().getClassName());
		String path = OZViewerFileActivity.PREFIX + "/컴포넌트소개/사인패드.ozd";
		assertEquals(path, started.getStringExtra("filename"));

		StartedViewer viewer = StartedViewer.open(started.getStringExtra("filename"));
		assertNotNull(viewer.frame());
		// The viewer's report arguments begin with connection.openfile set to the tapped path,
		// followed by a newline.
		assertTrue(viewer.viewer().GetInformation("report:args").startsWith("connection.openfile=" + path + "\n"));
	}

	@Test
	public void backGoesUpAFolderThenAsksToExit() throws Exception {
		OZViewerFileActivity activity = Robolectric.buildActivity(OZViewerFileActivity.class).setup().get();
		// Starting at /sdcard, one back step is expected to land on "/".
		activity.browser.fileBrowserPath = "/sdcard";
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		android.app.Dialog before = ShadowDialog.getLatestDialog();

		activity.dispatchKeyEvent(back);
		assertEquals("/", activity.browser.fileBrowserPath);
		assertEquals("/", activity.browser.et1.getText().toString());
		// The same dialog object as before means the first back press showed no dialog.
		assertTrue(ShadowDialog.getLatestDialog() == before);

		activity.dispatchKeyEvent(back);
		android.app.Dialog ask = ShadowDialog.getLatestDialog();
		// The second back press at "/" must show a new dialog that is still open.
		assertTrue(ask != before && ask.isShowing());
	}
}

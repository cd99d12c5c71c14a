package oz.viewer.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportViewer;
import oz.viewer.android.app.StartedViewer;

/**
 * The history of the form's input, kept by the engine in the frame's history manager
 * (MainFrameView.getHistoryManager), is shown in the history dialog; the user reverts to an older
 * revision and its value is set on the component in the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryNavigationUtilTest {
	private StartedViewer started;
	private HistoryNavigationManager shown;
	private Dialog dialog;

	/**
	 * The engine's part: two revisions of the name field (page 0, z-order 5), the newest first, in
	 * its history; it shows them on a copy, which it reads again after a revert.
	 */
	private void showHistory() throws Exception {
		started = StartedViewer.open();
		HistoryNavigationManager history = started.frame().getHistoryManager();
		history.addRevision("lee", "이순신", 2000L, 2000L, "부산");
		history.addRevision("kim", "김유신", 1000L, 1000L, "서울");
		history.addItem(1, 11, 0, 0, 1, 5, "이름", "홍길동", "", false, 100L);
		history.addItem(1, 11, 0, 0, 2, 5, "이름", "홍길순", "", true, 100L);
		history.ForceUpdate();
		shown = new HistoryNavigationManager(started.frame());
		shown.setData(history);
		dialog = HistoryNavigationUtil.makeHistoryDialog(started.activity, shown, true);
		dialog.show();
		StartedViewer.idle();
	}

	private View revertButton() {
		return ((ViewGroup) dialog.findViewById(5001)).getChildAt(2);
	}

	private View closeButton() {
		return ((ViewGroup) dialog.findViewById(5001)).getChildAt(1);
	}

	private ListView revisions() {
		return shown.getListView().getListView(0);
	}

	@Test
	public void revertingToTheOlderRevisionSetsItsValueInTheEngine() throws Exception {
		showHistory();
		assertEquals(2, revisions().getAdapter().getCount());

		revertButton().performClick();
		StartedViewer.idle();
		// the older revision's revert icon, then the revert button again to complete it
		revisions().getChildAt(1).findViewById(10007).performClick();
		revertButton().performClick();

		OZReportViewer viewer = started.viewer();
		assertEquals("홍길동", viewer.GetInformation("history:value:0:5"));
		assertEquals(2, shown.getRevisionSize());
	}

	@Test
	public void aCancelledOrEmptyRevertSetsNothingAndKeepsTheHistory() throws Exception {
		showHistory();
		String reverts = started.viewer().GetInformation("history:reverts");
		revertButton().performClick();
		StartedViewer.idle();
		revisions().getChildAt(1).findViewById(10007).performClick();
		// close in revert mode cancels the choice; the dialog stays
		closeButton().performClick();
		revertButton().performClick();
		revertButton().performClick();

		assertEquals(reverts, started.viewer().GetInformation("history:reverts"));
		assertEquals(2, shown.getRevisionSize());
		assertTrue(dialog.isShowing());
		closeButton().performClick();
		assertFalse(dialog.isShowing());
	}
}

package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.drag;
import static oz.viewer.ui.main.overlay.Chrome.later;
import static oz.viewer.ui.main.overlay.Chrome.touch;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sidebar's table of contents and page thumbnails take the user to a page. */
@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

	static void tapRow(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		later(10);
	}

	@Test
	public void aContentsEntryAndAThumbnailTakeTheUserToTheirPage() throws Exception {
		Chrome c = Chrome.open();
		ATableManager table = c.overlay.getTable();
		ListView list = table.mView.mTableListView;
		// the engine: the contents of a two-page report, then the sidebar open
		table.setTreeTitle("Sales report");
		table.setTreeData("Summary", 0, 2);
		table.setTreeData("Details", 1, 2);
		table.setTreeMode();
		table.show();
		table.openTable();
		later(10);
		assertTrue(list.isShown());
		assertEquals("Details", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());

		tapRow(list, 2);
		assertEquals("2", c.info("sidebar:tree"));
		// the title row above the entries takes nowhere
		tapRow(list, 0);
		assertEquals("2", c.info("sidebar:tree"));

		// the engine switches to the pages' thumbnails, under the report's name
		table.setThumbnailInfo(0, true, "Sales report", 2, false);
		table.setThumbnailMode(true);
		later(10);
		assertEquals(3, list.getCount());
		tapRow(list, 2);
		assertEquals("1", c.info("sidebar:thumbnail"));
	}

	@Test
	public void aCancelledHoldOnTheTabLeavesNoResizeBehind() throws Exception {
		Chrome c = Chrome.open();
		ATableManager table = c.overlay.getTable();
		table.show();
		table.openTable();
		later(500);
		View tab = ((ViewGroup) table.mView.mListLayout.getChildAt(1)).getChildAt(0);
		int width = table.mView.getRealWidth(false);
		// held until resizing starts, then the system takes the touch away
		long down = SystemClock.uptimeMillis();
		touch(tab, down, down, MotionEvent.ACTION_DOWN, 10, 10);
		later(ViewConfiguration.getLongPressTimeout() + 100);
		touch(tab, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 10, 10);

		// a quick drag without a hold does not resize
		drag(tab, 10, 10, 40, 10, 80, 10);
		assertEquals(width, table.mView.getRealWidth(false));
	}
}

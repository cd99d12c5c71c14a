/*
 * Opens the search toolbar area, types a word, and checks the text and flag combination each
 * button sends to the engine. Match case is set through `mSettingDialog`, which id 4 opens and id
 * 7 confirms. Closing the bar must restore the icon toolbar and reset the word and options. A
 * second test checks that an empty field still sends a search.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search bar sends the typed text and its options to the engine. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * The text field is the first child of the bar's second child, so this breaks if the bar's
	 * layout order changes.
	 */
	static EditText field(ASearchManager search) {
		return (EditText) ((ViewGroup) ((ViewGroup) search.getView()).getChildAt(1)).getChildAt(0);
	}

	@Test
	public void theTypedWordIsSearchedForwardAndBackWithMatchCase() throws Exception {
		Chrome c = Chrome.open();
		ASearchManager search = c.overlay.getSearch();
		// the engine opens the bar for the toolbar's search command
		c.overlay.getScreenToolController().showToolbarArea(OZOverlayLayout.OVERLAY_VIEW_SEARCH_TOOLBAR);
		assertTrue(search.getView().isShown());

		field(search).setText("total");
		tap(search.getView().findViewById(3));
		assertEquals("total", c.info("search:text"));
		// Id 3 searches forward: the flags are `FLAG_DOWN | FLAG_FINDNEXT`.
		assertEquals(String.valueOf(ASearchManager.FLAG_DOWN | ASearchManager.FLAG_FINDNEXT), c.info("search:flags"));

		tap(search.getView().findViewById(4));
		((CheckBox) search.mSettingDialog.findViewById(6)).setChecked(true);
		tap(search.mSettingDialog.findViewById(7));
		tap(search.getView().findViewById(2));
		// Id 2 searches back, so `FLAG_DOWN` drops out and the match case chosen in the dialog is
		// added.
		assertEquals(String.valueOf(ASearchManager.FLAG_FINDNEXT | ASearchManager.FLAG_MATCHCASE), c.info("search:flags"));

		// closing the bar brings the icon toolbar back and forgets word and options
		tap(search.getView().findViewById(1));
		// Closing uses `GONE`, so the bar takes no space, and `getStatus` returns 0 once the
		// options are cleared.
		assertEquals(View.GONE, search.getView().getVisibility());
		assertTrue(c.overlay.getIconToolbar().getView().isShown());
		assertEquals("", field(search).getText().toString());
		assertEquals(0, search.getStatus());
	}

	@Test
	public void anEmptySearchReachesTheEngineAsAnEmptyText() throws Exception {
		Chrome c = Chrome.open();
		c.overlay.getScreenToolController().showToolbarArea(OZOverlayLayout.OVERLAY_VIEW_SEARCH_TOOLBAR);
		// A "0" prefix lets an empty count parse as 0.
		int count = Integer.parseInt("0" + c.info("search:count"));

		tap(c.overlay.getSearch().getView().findViewById(3));
		// The search is sent even with nothing typed, raising the count by one with an empty text.
		assertEquals(String.valueOf(count + 1), c.info("search:count"));
		assertEquals("", c.info("search:text"));
	}
}

/*
 * Opens the refresh toolbar area and drives its numeric-id fields and buttons, then checks what
 * the engine reports for running state, period and refresh count. Start and stop toggle each
 * other's enabled state. Id 3 asks for a single refresh.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refresh bar starts and stops the engine's timed refresh, or refreshes once. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

	@Test
	public void thePeriodTypedIsStartedThenStoppedAndARefreshIsAsked() throws Exception {
		Chrome c = Chrome.open();
		ARefreshManager bar = c.overlay.getRefresh();
		// The bar's views exist only after its toolbar area is shown through the screen tool
		// controller.
		c.overlay.getScreenToolController().showToolbarArea(OZOverlayLayout.OVERLAY_VIEW_REFRESH_TOOLBAR);
		View start = bar.getView().findViewById(1), stop = bar.getView().findViewById(2);

		((EditText) bar.getView().findViewById(5)).setText("1");
		((EditText) bar.getView().findViewById(6)).setText("30");
		tap(start);
		assertEquals("1", c.info("refresh:running"));
		// Field 5 at 1 and field 6 at 30 give a period of 90, that is 1 × 60 + 30.
		assertEquals("90", c.info("refresh:period"));
		assertFalse(start.isEnabled());
		assertTrue(stop.isEnabled());

		tap(stop);
		assertEquals("0", c.info("refresh:running"));
		// A "0" prefix makes an empty count parse as 0.
		int count = Integer.parseInt("0" + c.info("refresh:count"));
		tap(bar.getView().findViewById(3));
		assertEquals(String.valueOf(count + 1), c.info("refresh:count"));
	}

	@Test
	public void anEmptyFieldCountsAsNoTime() throws Exception {
		Chrome c = Chrome.open();
		ARefreshManager bar = c.overlay.getRefresh();
		c.overlay.getScreenToolController().showToolbarArea(OZOverlayLayout.OVERLAY_VIEW_REFRESH_TOOLBAR);
		((EditText) bar.getView().findViewById(4)).setText("");
		((EditText) bar.getView().findViewById(6)).setText("5");

		tap(bar.getView().findViewById(1));
		// With field 4 empty and field 6 at 5, the period is just 5, so the empty field adds
		// nothing and throws nothing.
		assertEquals("5", c.info("refresh:period"));
	}
}

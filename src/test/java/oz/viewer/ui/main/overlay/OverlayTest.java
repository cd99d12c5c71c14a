/*
 * Checks that the overlay over the page shows one toolbar area at a time and brings the icon
 * toolbar back when that area closes. It also checks that auto-hide fades the icon toolbar, and
 * the navigator with it, after a delay.
 */
package oz.viewer.ui.main.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static oz.viewer.ui.main.overlay.Chrome.later;
import static oz.viewer.ui.main.overlay.Chrome.tap;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The overlay over the page: one toolbar area at a time, close buttons, auto-hide. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

	@Test
	public void aToolbarAreaReplacesTheIconToolbarUntilItIsClosed() throws Exception {
		Chrome c = Chrome.open();
		c.overlay.getNavigator().setEnable(true);
		c.overlay.getIconToolbar().show();
		later(200);
		// After the toolbar shows, the overlay is the frame's last child, so it is drawn above the
		// page.
		assertEquals(c.overlay, c.started.frame().getChildAt(c.started.frame().getChildCount() - 1));

		// Handing over a parameter opens the parameter bar by itself, and the icon toolbar is
		// hidden while that bar shows.
		c.overlay.getParameter().addTextBoxData("Year", "year", "2023", 50);
		later(10);
		assertTrue(c.overlay.getParameter().getView().isShown());
		assertFalse(c.overlay.getIconToolbar().getView().isShown());

		// Id 1 is the parameter bar's close button; closing reports "1" and restores both the icon
		// toolbar and the navigator.
		tap(c.overlay.getParameter().getView().findViewById(1));
		assertFalse(c.overlay.getParameter().getView().isShown());
		assertEquals("1", c.info("parameter:closed"));
		assertTrue(c.overlay.getIconToolbar().getView().isShown());
		assertTrue(c.overlay.getNavigator().getView().isShown());
	}

	@Test
	public void anAutoHidingToolbarFadesOutAndAnotherStays() throws Exception {
		Chrome c = Chrome.open();
		AToolbarManager toolbar = c.overlay.getIconToolbar();
		toolbar.setAutoHideEnable(true);
		toolbar.show();
		c.overlay.getNavigator().setEnable(true);
		c.overlay.getNavigator().show();
		assertEquals(View.VISIBLE, toolbar.getView().getVisibility());
		// Six seconds on, the toolbar is `INVISIBLE` rather than `GONE`, so it keeps its place in
		// the layout.
		later(6000);
		assertEquals(View.INVISIBLE, toolbar.getView().getVisibility());
		// the navigator follows the icon toolbar's auto-hide setting
		assertEquals(View.INVISIBLE, c.overlay.getNavigator().getView().getVisibility());
	}
}

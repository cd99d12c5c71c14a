/*
 * Opens a popover from a started page's runtime and checks three things: it runs a site page in a
 * nested OZTotoWebView one level deeper, its Close button dismisses the dialog and dispatches
 * onClosePopover with the inner view's id to the opening page, and a second close changes nothing.
 */
package oz.toto.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A popover runs a page of the site over the opening page, and its close is told to that page. */
@RunWith(RobolectricTestRunner.class)
public class PopoverHelperTest {

	@Test
	public void aPopoverRunsItsPageAndItsCloseIsToldToTheOpeningPage() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			OZTotoRuntime runtime = OZTotoRuntime.getRuntime(page.runtime, page.view.webViewID);
			// the host opens it from the page's runtime
			PopoverHelper popover = new PopoverHelper();
			popover.runtime = runtime;
			popover.framework = runtime.getFramework();
			popover.url = server.site();
			popover.htmlPath = "index.html";
			popover.title = "Notes";
			popover.show();

			OZTotoWebView inner = popover.webView;
			// The inner view's level is one above the opening page's view.
			assertEquals(page.view.webViewLevel + 1, inner.webViewLevel);
			// The inner page loads through main-thread work, so the test waits until a URL
			// appears.
			TotoPage.waitFor(() -> shadowOf(inner.getWebView()).getLastLoadedUrl() != null);
			assertEquals(server.site() + "/index.html", shadowOf(inner.getWebView()).getLastLoadedUrl());

			Dialog dialog = ShadowDialog.getLatestDialog();
			find((ViewGroup) dialog.getWindow().getDecorView(), "Close").performClick();
			TotoPage.idle();
			assertFalse(dialog.isShowing());
			assertEquals("OZTotoFramework.__ref__[0].dispatchEvent('onClosePopover',{\"webViewID\":" + inner.webViewID + "})", page.lastScript());
			// After close, DisplayState keeps no string for the inner view's id.
			assertNull(DisplayState.getStringById(inner.webViewID));
			// closing again does nothing more
			popover.close();
			assertNull(popover.webView);
		}
	}

	/**
	 * Searches the dialog's view tree depth first for a Button whose text equals the given text,
	 * returning null when none matches.
	 */
	private static Button find(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button && text.equals(((Button) v).getText().toString()))
				return (Button) v;
			if (v instanceof ViewGroup && find((ViewGroup) v, text) != null)
				return find((ViewGroup) v, text);
		}
		return null;
	}
}

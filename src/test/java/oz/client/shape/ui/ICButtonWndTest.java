/*
 * Checks that a placed ICButtonWnd reports clicks to the engine, read back through the viewer's
 * GetInformation as "button:clicks". A tap must add one to the count, and a disabled button
 * reached by prev/next must leave it as it was.
 */
package oz.client.shape.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.viewer.android.app.StartedViewer;

/** The push button the engine puts on a page. */
@RunWith(RobolectricTestRunner.class)
public class ICButtonWndTest {

	@Test
	public void tapRunsTheButtonsAction() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICButtonWnd button = OnPage.place(started, new ICButtonWnd(started.activity));
		button.setComponentText("OK");
		// The "0" prefix turns an empty reading into 0 and leaves a number unchanged: "4" becomes
		// "04", which parses to 4.
		int before = Integer.parseInt("0" + started.viewer().GetInformation("button:clicks"));

		OnPage.tap(button);

		assertEquals(String.valueOf(before + 1), started.viewer().GetInformation("button:clicks"));
	}

	/** Reached by prev/next, a disabled button runs nothing. */
	@Test
	public void disabledButtonRunsNothing() throws Exception {
		StartedViewer started = StartedViewer.open();
		ICButtonWnd button = OnPage.place(started, new ICButtonWnd(started.activity));
		button.setComponentEnabled(false);
		String before = started.viewer().GetInformation("button:clicks");

		button.OnShowPrevNextClick();
		OnPage.later();

		assertEquals(before, started.viewer().GetInformation("button:clicks"));
	}
}

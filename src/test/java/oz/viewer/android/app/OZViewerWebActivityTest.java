package oz.viewer.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oz.api.OZReportViewer;
import oz.toto.framework.SiteServer;

/** A web link opens a report in the viewer; the viewer's events are pushed into a web view. */
@RunWith(RobolectricTestRunner.class)
public class OZViewerWebActivityTest {

	@Test
	public void aLinkWithReportParametersOpensTheViewer() {
		// the part without "=" is no parameter and is left out
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ozviewer://open?connection.servlet=http%3A%2F%2F127.0.0.1%2Foz&flag&connection.reportname=sample.ozr"));
		link.setClass(RuntimeEnvironment.getApplication(), OZViewerWebActivity.class);
		OZViewerWebActivity activity = Robolectric.buildActivity(OZViewerWebActivity.class, link).setup().get();
		StartedViewer.idle();

		OZReportViewer viewer = activity.viewer;
		// Worked example: %3A%2F%2F decodes to "://", "flag" is dropped, and each kept pair ends
		// with "$oz$".
		assertEquals("connection.servlet=http://127.0.0.1/oz$oz$connection.reportname=sample.ozr$oz$", viewer.GetInformation("report:args"));
		// With no data given, report:data is just the separator.
		assertEquals("$oz$", viewer.GetInformation("report:data"));
		assertNotNull(activity.findViewById(52520725));
		assertTrue(viewer.getListener() instanceof OZReportCommandListenerEx);

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Back leaves "closeall" as the viewer's last script and finishes the activity.
		assertEquals("closeall", viewer.GetInformation("script:last"));
	}

	@Test
	public void aLinkWithoutAQueryOpensTheViewerWithNoParameters() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ozviewer://open"));
		link.setClass(RuntimeEnvironment.getApplication(), OZViewerWebActivity.class);
		OZViewerWebActivity activity = Robolectric.buildActivity(OZViewerWebActivity.class, link).setup().get();
		StartedViewer.idle();

		// Without a query, report:data still holds the bare separator.
		assertEquals("$oz$", activity.viewer.GetInformation("report:data"));
		assertNotNull(activity.findViewById(52520725));
	}

	@Test
	public void theListenerPushesTheViewersEventsIntoTheWebView() throws Exception {
		try (SiteServer server = new SiteServer()) {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			// the home address is a setting; a view given no home opens it
			System.setProperty("OZWebView.home", server.site() + "/index.html");
			OZWebView web = new OZWebView(activity, "");
			// The property is cleared right after construction, so it reaches only this view and
			// no later test.
			System.clearProperty("OZWebView.home");
			assertEquals(server.site() + "/index.html", shadowOf(web).getLastLoadedUrl());

			OZReportCommandListenerEx listener = new OZReportCommandListenerEx(activity, web, "page1");
			listener.OZCommand("save", "it's done");
			// The apostrophe in "it's done" is escaped as \' so the single-quoted JavaScript
			// string stays intact. The function name is "OZCommand_" plus the page id "page1".
			assertEquals("javascript:OZCommand_page1('save','it\\'s done')", shadowOf(web).getLastLoadedUrl());
		}
	}
}

/*
 * Checks the host-facing entry points of the viewer API. In the first test, a host activity built
 * by Robolectric gets a viewer created inside a container it owns. In the second, a viewer opened
 * through StartedViewer is disposed. The creation test reads the engine's recorded report
 * arguments and data delimiter back through GetInformation. The dispose test checks that the
 * container is emptied, the listener and request-timeout property are cleared, and a second
 * dispose leaves the last script untouched.
 */
package oz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oz.main.MainFrameView;
import oz.main.OZPageView;
import oz.viewer.android.app.StartedViewer;
import oz.viewer.ui.main.overlay.OZOverlayLayout;

/** A host creates a viewer in its view, and disposes it. */
@RunWith(RobolectricTestRunner.class)
public class OZReportAPITest {

	@Test
	public void createViewerSetsTheFrameUpInTheHostsViewAndStartsTheReport() {
		assertTrue(OZReportUtil.tryViewerLoad());
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		host.setContentView(container);

		// createViewer takes no delimiter argument and records a newline as the data delimiter, as
		// the "report:data" check below shows.
		OZReportViewer viewer = OZReportAPI.createViewer(container, "connection.openfile=/tmp/a.ozd");

		// The frame is looked up by a fixed view id inside the container; its first child must be
		// the page view and its overlay an OZOverlayLayout.
		MainFrameView frame = (MainFrameView) container.findViewById(52520725);
		assertNotNull(frame);
		assertTrue(frame.getChildAt(0) instanceof OZPageView);
		assertTrue(frame.getOverlayLayout() instanceof OZOverlayLayout);
		// createViewer stores the host activity in the static MainFrameView.s_context, shared by
		// every viewer in the process.
		assertEquals(host, MainFrameView.s_context);
		assertEquals("connection.openfile=/tmp/a.ozd", viewer.GetInformation("report:args"));
		assertEquals("\n", viewer.GetInformation("report:data"));
		assertEquals("9.0 stand-in", OZReportAPI.getVersion());
	}

	@Test
	public void disposeTearsTheViewerDownOnce() throws Exception {
		StartedViewer started = StartedViewer.open();
		OZReportViewer viewer = started.viewer();
		// Three getParent steps climb from the frame to the FrameLayout the viewer was created in.
		FrameLayout container = (FrameLayout) started.frame().getParent().getParent().getParent();
		// A timeout is set first so the test can see that dispose clears the
		// OZ_HTTP_REQUEST_TIMEOUT system property.
		OZReportAPI.setRequestTimeout(30);

		viewer.dispose();

		assertEquals(0, container.getChildCount());
		assertNull(viewer.getListener());
		assertEquals("closeall", viewer.GetInformation("script:last"));
		assertNull(System.getProperty("OZ_HTTP_REQUEST_TIMEOUT"));
		// a second dispose (finalize calls it again) does nothing
		viewer.Script("next");
		// The second dispose must not run closeall again, so "script:last" stays "next".
		viewer.dispose();
		assertEquals("next", viewer.GetInformation("script:last"));
	}
}

/*
 * Robolectric tests for the hybrid bridge. Host plays the app's part: a web view for the page
 * above a frame that holds the viewer. Constructing OZViewerJSInterface registers "OZViewer" and
 * "OZStorage" objects on the host's web view. Page calls run on their own thread through fromPage
 * while the main looper is idled. createViewer leads to Host.onRunOZViewer, which builds the
 * listener and the viewer. Viewer events then reach the page as javascript:OZCommand_<scriptID>
 * URLs. Without a viewer, the wrapper returns empty or -1 answers, and storage ignores keys that
 * climb out of it.
 */
package oz.viewer.hybrid.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportAPI;
import oz.api.OZReportUtil;
import oz.api.OZReportViewer;
import oz.toto.framework.SiteServer;

/** A host's page opens a viewer through the hybrid bridge, drives it and keeps data. */
@RunWith(RobolectricTestRunner.class)
public class OZViewerJSInterfaceTest {

	/** The host app's part: the page in a web view, the viewer in a frame below it. */
	static class Host implements OZViewerHybridInterface {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final WebView web = new WebView(activity);
		final FrameLayout frame = new FrameLayout(activity);
		String scriptID;
		OZReportViewer viewer;
		OZReportCommandListenerEx listener;

		/**
		 * The web view and frame sit in a LinearLayout that becomes the activity's content.
		 */
		Host() {
			LinearLayout root = new LinearLayout(activity);
			root.addView(web);
			root.addView(frame);
			activity.setContentView(root);
		}

		public void setScriptID(String id) { scriptID = id; }
		public String getScriptID() { return scriptID; }
		public WebView getWebView() { return web; }
		public Activity getActivity() { return activity; }
		/**
		 * This timeout, in milliseconds, is passed to the listener in onRunOZViewer.
		 */
		public long getTimeout() { return 60000; }
		public void setViewerTarget(String target) {}
		public void setCloseName(String name) {}
		public OZReportViewer getReportViewer() { return viewer; }
		public void setReportViewer(OZReportViewer v) { viewer = v; }
		public OZReportCommandListenerEx getListener() { return listener; }

		/**
		 * The listener reads scriptID at this moment, so the id must be set before this call. In
		 * the test, "page1" from createViewer ends up in the event function's name.
		 */
		public void onRunOZViewer(String params, String normalUrl) {
			listener = new OZReportCommandListenerEx(web, scriptID, getTimeout());
			viewer = OZReportAPI.createViewer(frame, listener, params);
		}
	}

	/** The page's script calls the bridge on a thread of its own while the main thread runs. */
	static <T> T fromPage(Callable<T> call) throws Exception {
		// The call runs on a new thread while this loop drains the main looper every 5 ms. A call
		// that waits for main-thread work would otherwise never finish.
		FutureTask<T> task = new FutureTask<>(call);
		new Thread(task).start();
		while (!task.isDone()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// get returns the call's result, or throws its failure wrapped in an ExecutionException.
		return task.get();
	}

	@Test
	public void thePageOpensAViewerDrivesItAndHearsItsEvents() throws Exception {
		OZReportUtil.tryViewerLoad();
		try (SiteServer server = new SiteServer()) {
			Host host = new Host();
			OZViewerJSInterface bridge = new OZViewerJSInterface(host);
			host.web.addJavascriptInterface(bridge, OZViewerJSInterface.JSOBJECT);
			host.web.loadUrl(server.site() + "/hybrid.html");
			// These objects exist because the bridge's constructor registered them, as the second
			// test confirms without loading any page.
			OZViewerWrapperInterface viewer = (OZViewerWrapperInterface) shadowOf(host.web).getJavascriptInterface("OZViewer");
			OZStorage storage = (OZStorage) shadowOf(host.web).getJavascriptInterface("OZStorage");

			// the site's hybrid.html, as its script does
			assertTrue(fromPage(() -> bridge.createViewer("page1", server.site(), "connection.reportname=sample.ozr", "", "UTF-8")));
			assertEquals("connection.reportname=sample.ozr", host.viewer.GetInformation("report:args"));
			// The script goes through the page-side wrapper, and GetInformation through the same
			// wrapper reads it back.
			fromPage(() -> { viewer.Script("next_page"); return null; });
			assertEquals("next_page", fromPage(() -> viewer.GetInformation("script:last")));

			// the viewer's events call the page's functions named with its script id
			host.viewer.getListener().OZCommand("save", "done");
			// The event ("save", "done") becomes a call to OZCommand_page1 in the web view.
			assertEquals("javascript:OZCommand_page1('save','done')", shadowOf(host.web).getLastLoadedUrl());
			storage.put("events", "last", "save:done");
			assertEquals("save:done", storage.get("events", "last"));
		}
	}

	@Test
	public void callsWithoutAViewerAndKeysOutsideTheStorageAnswerNothing() throws Exception {
		Host host = new Host();
		new OZViewerJSInterface(host);
		OZViewerWrapperInterface viewer = (OZViewerWrapperInterface) shadowOf(host.web).getJavascriptInterface("OZViewer");
		OZStorage storage = (OZStorage) shadowOf(host.web).getJavascriptInterface("OZStorage");

		// With no viewer opened, each call returns a neutral value: "", -1 and "".
		assertEquals("", viewer.GetInformation("script:last"));
		assertEquals(-1, viewer.ScriptEx("f", "a", "b"));
		assertEquals("", viewer.Document_GetGlobal("count"));
		assertNull(storage.get("events", "none"));
		// A key containing "../" is neither stored nor read back, and listCategories stays empty,
		// so no category is created either.
		storage.put("events", "../../escaped", "x");
		assertNull(storage.get("events", "../../escaped"));
		assertEquals(0, storage.listCategories().length);
	}
}

package oz.toto.framework.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.api.OZReportViewer;
import oz.toto.framework.OZTotoRuntime;
import oz.toto.framework.SiteServer;
import oz.toto.framework.TotoPage;

/** The page places a report viewer over one of its elements and drives it. */
@RunWith(RobolectricTestRunner.class)
public class OZViewerTest {

	@Test
	public void thePagePlacesAViewerOverItsElementAndHearsItsEvents() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			// the site's index.html: new OZViewer().createViewer("report", "target=report", ...); setVisible(true)
			page.bind("OZViewer", 2);
			page.call("OZViewer", 2, "createViewer", "report", "target=report", "connection.reportname=sample.ozr", "\n", "");
			page.call("OZViewer", 2, "setVisible", true);
			OZReportViewer report = ((OZViewer) OZTotoRuntime.getRuntime(page.runtime, page.view.webViewID).getObject(2)).getReportViewer();
			assertEquals("viewer.keyboardeventcommand=true\nconnection.reportname=sample.ozr", report.GetInformation("report:args"));

			// the viewer's frame is in the layer over the page, and the page is asked where the element is
			// (its answer, setDivContentRect, is scaled by WebView.getScale(), which is 0 under Robolectric)
			assertNotNull(((ViewGroup) page.view.divLayout.getChildAt(0)).findViewById(52520725));
			TotoPage.idle();
			assertTrue(shadowOf(page.web).getLastLoadedUrl().contains("document.getElementById('report')"));

			// calls reach the viewer, answers and events reach the page
			page.call("OZViewer", 2, "Script", "next_page");
			page.call("OZViewer", 2, "GetInformation", "script:last", "cb1");
			assertTrue(page.lastScript().contains("__dispatchCallback__(\"cb1\", {\"result\":\"next_page\"}, 2)"));
			report.getListener().OZPageChangeCommand("2");
			assertTrue(page.lastScript().contains("OZTotoFramework.__ref__[2].dispatchEvent('OZTotoFramework.ozviewer.OZPageChangeCommand',{\"data\":\"2\"})"));

			// the page creates the viewer again: the new one takes the old one's place
			page.call("OZViewer", 2, "createViewer", "report", "target=report", "connection.reportname=other.ozr", "\n", "");
			OZViewer client = (OZViewer) OZTotoRuntime.getRuntime(page.runtime, page.view.webViewID).getObject(2);
			assertEquals("true", page.call("OZViewer", 2, "isValid"));
			assertEquals("viewer.keyboardeventcommand=true\nconnection.reportname=other.ozr", client.getReportViewer().GetInformation("report:args"));
			assertEquals(1, page.view.divLayout.getChildCount());

			page.call("OZViewer", 2, "Dispose");
			assertEquals(0, page.view.divLayout.getChildCount());
			assertTrue(page.lastScript().contains("dispatchEvent('OZTotoFramework.ozviewer.close')"));
		}
	}

	@Test
	public void callsBeforeTheViewerIsCreatedDoNothing() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			page.bind("OZViewer", 2);
			String before = page.lastScript();
			assertEquals("undefined", page.call("OZViewer", 2, "Script", "never"));
			assertEquals("undefined", page.call("OZViewer", 2, "GetInformation", "script:last", "cb1"));
			assertEquals("false", page.call("OZViewer", 2, "isValid"));
			assertEquals(before, page.lastScript());
			assertEquals(0, page.view.divLayout.getChildCount());
		}
	}
}

/*
 * Links an OZViewerDocument (id 3) to an OZViewer (id 2) through __init__. The tests check that a
 * global set through it is read back, and that without a created viewer each call answers an empty
 * or false default.
 */
package oz.toto.framework.js;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.toto.framework.SiteServer;
import oz.toto.framework.TotoPage;

/** The page's document commands reach its viewer's document. */
@RunWith(RobolectricTestRunner.class)
public class OZViewerDocumentTest {

	@Test
	public void aGlobalThePageSetsIsTheOneItReadsBack() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			page.bind("OZViewer", 2);
			// createViewer runs first; without it the second test shows SetGlobal answering false.
			page.call("OZViewer", 2, "createViewer", "report", "target=report", "connection.reportname=sample.ozr", "\n", "");
			page.bind("OZViewerDocument", 3);
			page.call("OZViewerDocument", 3, "__init__", 2);

			assertEquals("true", page.call("OZViewerDocument", 3, "SetGlobal", "count", "7"));
			// Answers come back as JSON, so the stored string reads as "7" in quotes.
			assertEquals("\"7\"", page.call("OZViewerDocument", 3, "GetGlobal", "count"));
			// a global nothing set, and one of a document index nothing was set in
			assertEquals("\"\"", page.call("OZViewerDocument", 3, "GetGlobal", "unknown"));
			// The extra argument 5 names a document index where nothing was set.
			assertEquals("\"\"", page.call("OZViewerDocument", 3, "GetGlobal", "count", 5));
		}
	}

	@Test
	public void aDocumentWithoutItsViewerAnswersTheDefaults() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			// new OZViewerDocument(viewer) of a page viewer whose createViewer never ran
			page.bind("OZViewer", 2);
			page.bind("OZViewerDocument", 3);
			page.call("OZViewerDocument", 3, "__init__", 2);

			assertEquals("\"\"", page.call("OZViewerDocument", 3, "GetGlobal", "count"));
			assertEquals("false", page.call("OZViewerDocument", 3, "SetGlobal", "count", "1"));
			assertEquals("\"\"", page.call("OZViewerDocument", 3, "GetTitle"));
			assertEquals("0.0", page.call("OZViewerDocument", 3, "GetPaperWidth"));
			// Nothing listens on port 1 of this machine, and the answer expected here is false.
			assertEquals("false", page.call("OZViewerDocument", 3, "PingOZServer", "http://127.0.0.1:1/oz"));
		}
	}
}

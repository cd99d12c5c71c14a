package oz.toto.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The page's script calls Java objects through _toto_interface_. */
@RunWith(RobolectricTestRunner.class)
public class OZTotoInterfaceTest {

	@Test
	public void thePageBindsAndCallsJavaObjectsAndHearsItsLoad() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");

			assertEquals("", page.exec("pageLoaded", "{}"));
			assertTrue(page.lastScript().contains("OZTotoFramework.__ref__[0].dispatchEvent('onPageLoaded',{\"url\":"));
			assertEquals("", page.bind("OZTotoStorage", 1));
			assertEquals("undefined", page.call("OZTotoStorage", 1, "put", "notes", "last", "opened \"sample\""));
			assertEquals("\"opened \\\"sample\\\"\"", page.call("OZTotoStorage", 1, "get", "notes", "last"));
			assertEquals("[\"last\"]", page.call("OZTotoStorage", 1, "listKeys", "notes"));
			assertEquals("true", page.call("OZTotoStorage", 1, "contains", "notes", "last"));
			assertEquals("({\"category\":\"notes\",\"key\":\"last\"})", page.call("OZTotoStorage", 1, "data", "notes", "last"));
		}
	}

	@Test
	public void aPageRunAfterAnotherInTheViewHasTheBridgeAndTheOtherIsReleased() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage first = TotoPage.started(server.site(), "index.html");
			first.bind("OZViewer", 2);
			first.call("OZViewer", 2, "createViewer", "report", "target=report", "connection.reportname=sample.ozr", "\n", "");
			assertEquals(1, first.view.divLayout.getChildCount());

			// the host runs another page, which releases the first with its viewer; the first unloads
			// as the second loads, then the second starts
			first.view.run(server.site(), "index.html", "n=2");
			assertEquals(0, first.view.divLayout.getChildCount());
			TotoPage second = first.next(server.site());
			first.exec("pageUnload", "{}");
			second.start();
			TotoPage.idle();
			assertEquals("", second.bind("OZTotoStorage", 1));
			second.call("OZTotoStorage", 1, "put", "notes", "last", "second");

			// a page that unloads before the host runs the next one
			second.exec("pageUnload", "{}");
			second.view.run(server.site(), "index.html", "n=3");
			TotoPage third = second.next(server.site()).start();
			TotoPage.idle();
			assertEquals("", third.bind("OZTotoStorage", 1));
			assertEquals("\"second\"", third.call("OZTotoStorage", 1, "get", "notes", "last"));
		}
	}

	@Test
	public void thePagesMistakesAnswerUndefined() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.open(server.site(), "index.html");
			// before the framework's init the page has no runtime
			assertEquals("undefined", page.bind("OZTotoStorage", 1));
			// a framework script of another version is refused, and the user is told
			assertEquals("undefined", page.exec("init", new JSONObject().put("location", page.url).put("version", "1.0").toString()));
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Script version and engine version is different.", shadowOf(alert).getMessage().toString());
			// so is a page of another site
			assertEquals("undefined", page.exec("init", new JSONObject().put("location", "http://elsewhere.invalid/index.html").put("version", "2.0.0.3").toString()));
			// and a page of another site loaded in the view, that gives the site's page as its location
			shadowOf(page.web).getWebViewClient().onPageStarted(page.web, "http://elsewhere.invalid/index.html", null);
			assertEquals("undefined", page.exec("init", new JSONObject().put("location", page.url).put("version", "2.0.0.3").toString()));
			shadowOf(page.web).getWebViewClient().onPageStarted(page.web, page.url, null);

			page.runtime = Integer.parseInt(page.exec("init", new JSONObject().put("location", page.url).put("version", "2.0.0.3").toString()));
			assertEquals("undefined", page.bind("NoSuchObject", 1));
			assertEquals("undefined", page.call("NoSuchObject", 1, "get", "notes", "last"));
			assertEquals("undefined", page.bind("Version", 2));
			assertEquals("", page.bind("OZTotoStorage", 3));
			assertEquals("undefined", page.call("OZTotoStorage", 3, "noSuchMethod"));
		}
	}
}

/*
 * Exercises the site's storage through the bridge. OZTotoStorage fetches a page over HTTP into a
 * category and key, lists it and serves it back through the ozstorage scheme. OZTotoSecStorage
 * answers get with the stored value while its file holds no plain copy. Missing keys, a key that
 * climbs out of the storage and a failed fetch are answered with undefined or a fail result.
 */
package oz.toto.framework.js;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oz.toto.framework.SiteServer;
import oz.toto.framework.TotoPage;
import oz.toto.framework.storage.FrameworkUtils;

/** The page keeps data and files in the site's storage on the device. */
@RunWith(RobolectricTestRunner.class)
public class OZTotoStorageTest {

	@Test
	public void thePageStoresAFileOfItsSiteAndLoadsItFromTheStorage() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			page.bind("OZTotoStorage", 1);
			page.call("OZTotoStorage", 1, "putHTTP", "pages", "copy", server.site() + "/index.html");
			// putHTTP reports through an event script, so the test waits for that script before
			// checking the result.
			TotoPage.waitFor(() -> page.lastScript().contains("OZTotoStorage.putHTTP.event"));
			assertTrue(page.lastScript().contains("result : \"success\", category : \"pages\", key : \"copy\""));
			assertEquals("[\"copy\"]", page.call("OZTotoStorage", 1, "listKeys", "pages"));

			// The web view client answers the ozstorage URL of category pages and key copy with
			// the stored bytes, which must equal the site's index.html byte for byte.
			WebResourceResponse stored = shadowOf(page.web).getWebViewClient().shouldInterceptRequest(page.web, "ozstorage://pages/copy");
			assertArrayEquals(getClass().getResourceAsStream("/site/index.html").readAllBytes(), stored.getData().readAllBytes());
		}
	}

	@Test
	public void theSecureStorageKeepsItsEntriesEncrypted() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			page.bind("OZTotoSecStorage", 1);
			page.call("OZTotoSecStorage", 1, "put", "ids", "pin", "1234");

			assertEquals("\"1234\"", page.call("OZTotoSecStorage", 1, "get", "ids", "pin"));
			File file = new File(FrameworkUtils.getStorageRoot(page.view.webViewID) + "/_secure.oz_/ids/pin");
			// ISO-8859-1 maps every byte to one character, so any file content decodes and a plain
			// "1234" would be found.
			assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("1234"));
		}
	}

	@Test
	public void missingEntriesAndKeysOutsideTheStorageAnswerNothing() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.started(server.site(), "index.html");
			page.bind("OZTotoStorage", 1);
			assertEquals("undefined", page.call("OZTotoStorage", 1, "get", "notes", "none"));
			// The key's ../../ would reach above the storage root, so the put answers undefined
			// and no file appears there.
			assertEquals("undefined", page.call("OZTotoStorage", 1, "put", "notes", "../../escaped", "x"));
			assertFalse(new File(FrameworkUtils.getStorageRoot(page.view.webViewID) + "/escaped").exists());
			page.call("OZTotoStorage", 1, "putHTTP", "pages", "gone", server.site() + "/none.html");
			TotoPage.waitFor(() -> page.lastScript().contains("OZTotoStorage.putHTTP.event"));
			assertTrue(page.lastScript().contains("result : \"fail\""));
		}
	}
}

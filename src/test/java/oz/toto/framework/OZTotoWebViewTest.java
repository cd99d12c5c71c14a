/*
 * Checks the web-app container against a local test site in three cases: a run that loads the
 * manifest's page with the framework script injected and the navigator shown, a run against a site
 * that no longer answers, and the host's loading indicator. TotoPage drives the view and plays the
 * page's side, because Robolectric's WebView runs no script.
 */
package oz.toto.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oz.toto.framework.storage.TintedButton;

/** The web-app container loads a site's page by its manifest, with the framework and the navigator. */
@RunWith(RobolectricTestRunner.class)
public class OZTotoWebViewTest {

	@Test
	public void runLoadsTheManifestsPageWithTheFrameworkAndTheNavigator() throws Exception {
		try (SiteServer server = new SiteServer()) {
			// The site ends in a slash and the page starts with one, yet the loaded URL checked
			// below has a single slash between them.
			TotoPage page = TotoPage.open(server.site() + "/", "/index.html");

			assertEquals(server.site() + "/index.html", page.url);
			// the page's start injected the bundled framework script
			String injected = shadowOf(page.web).getLastLoadedUrl();
			InputStream asset = page.activity.getAssets().open("totoresource/oztotoframework.js");
			// The asset is compared in its Base64 form without line breaks, so the whole script
			// must appear unbroken in the injected URL.
			assertTrue(injected.contains(Base64.encodeToString(asset.readAllBytes(), Base64.NO_WRAP)));
			// the page's end showed the navigator (the manifest asks for it): refresh reloads the page
			TintedButton refresh = find(page.view, 3);
			assertNotNull(refresh);
			refresh.performClick();
			TotoPage.idle();
			assertEquals("javascript:location.reload(true);", shadowOf(page.web).getLastLoadedUrl());
		}
	}

	@Test
	public void aSiteThatDoesNotAnswerLoadsNothingAndTellsTheHost() throws Exception {
		String site;
		// The server is closed when this block ends, so its address is known but nothing answers
		// there by the time run is called.
		try (SiteServer server = new SiteServer()) {
			site = server.site();
		}
		OZTotoWebView view = new OZTotoWebView(Robolectric.buildActivity(Activity.class).setup().get());
		OZTotoError[] failure = new OZTotoError[1];
		view.setTotoWebViewListener(new OZTotoWebViewListener() {
			public void onPageLoad(OZTotoRuntime runtime) {}
			public void onPageUnload(OZTotoRuntime runtime) {}
			public void onPageLoadFailure(OZTotoError error) { failure[0] = error; }
			public void onSelectedMenuButton() {}
		});
		view.run(site, "index.html");
		// The failure reaches the listener through the main looper, so the test idles until it is
		// set.
		TotoPage.waitFor(() -> failure[0] != null);
		assertEquals("1001", failure[0].errCode);
		assertEquals(site + "/index.html", failure[0].url);
		// An empty last loaded URL shows that the web view was given nothing to load.
		assertEquals("", shadowOf(view.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void theHostsIndicatorCoversThePageUntilHidden() throws Exception {
		try (SiteServer server = new SiteServer()) {
			TotoPage page = TotoPage.open(server.site(), "index.html");
			OZTotoIndicatorManager.IndicatorOption option = new OZTotoIndicatorManager.IndicatorOption();
			option.text = "Loading";
			option.textAlignment = OZTotoIndicatorManager.ALIGN_TOP;
			option.image = "res://totoresource/home.png";
			// idle runs the main thread's queued work, so the indicator is checked only after it
			// has been shown.
			page.view.showIndicator(40, 40, option);
			TotoPage.idle();

			assertTrue(page.view.isShowIndicator());
			assertEquals("Loading", ((TextView) page.view.indicatorContainer.getChildAt(0)).getText().toString());
			assertEquals(View.VISIBLE, page.view.indicatorImage.getVisibility());
			assertNotNull(page.view.indicatorImage.getDrawable());
			page.view.hideIndicator(0);
			TotoPage.idle();
			assertFalse(page.view.isShowIndicator());
		}
	}

	/**
	 * Searches the view tree depth first and returns the first TintedButton whose tint color
	 * equals the slot, or null when none matches.
	 */
	private static TintedButton find(View v, int slot) {
		if (v instanceof TintedButton && ((TintedButton) v).getTintColor() == slot)
			return (TintedButton) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TintedButton b = find(((ViewGroup) v).getChildAt(i), slot);
				if (b != null)
					return b;
			}
		return null;
	}
}

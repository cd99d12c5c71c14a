package oz.viewer.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oz.toto.framework.SiteServer;
import oz.toto.framework.TotoPage;

/** An ozmobile:// link opens the site's page in the intro. */
@RunWith(RobolectricTestRunner.class)
public class OZViewerTotoActivityTest {

	@Test
	public void aDeepLinkOpensTheSitesPageInTheIntro() throws Exception {
		try (SiteServer server = new SiteServer()) {
			String site = server.site().substring("http://".length());
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ozmobile://" + site + "$oz$index.html$oz$note=1"));
			link.setClass(RuntimeEnvironment.getApplication(), OZViewerTotoActivity.class);
			OZViewerTotoActivity toto = Robolectric.buildActivity(OZViewerTotoActivity.class, link).setup().get();
			// The link activity only hands off, so it is already finishing after setup.
			assertTrue(toto.isFinishing());

			Intent intro = shadowOf(toto).getNextStartedActivity();
			assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
			IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
			// The intro may load its page later than setup, so the test waits until the web view
			// records a URL.
			TotoPage.waitFor(() -> shadowOf(activity.totoView.getWebView()).getLastLoadedUrl() != null);
			// Domain, "index.html" and "note=1" are rebuilt as server.site() +
			// "/index.html?note=1".
			assertEquals(server.site() + "/index.html?note=1", shadowOf(activity.totoView.getWebView()).getLastLoadedUrl());
		}
	}

	@Test
	public void aDeepLinkWithoutParametersStartsTheIntroWithEmptyParameters() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ozmobile://127.0.0.1$oz$index.html"));
		link.setClass(RuntimeEnvironment.getApplication(), OZViewerTotoActivity.class);
		OZViewerTotoActivity toto = Robolectric.buildActivity(OZViewerTotoActivity.class, link).setup().get();
		assertTrue(toto.isFinishing());

		Intent intro = shadowOf(toto).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals("127.0.0.1", intro.getStringExtra("domainName"));
		assertEquals("index.html", intro.getStringExtra("pageName"));
		// A link with no third part yields an empty params string, not a missing extra.
		assertEquals("", intro.getStringExtra("params"));
	}

	@Test
	public void startedWithoutALinkItStartsNothing() {
		OZViewerTotoActivity toto = Robolectric.buildActivity(OZViewerTotoActivity.class).setup().get();
		// With no intent data, no activity is started.
		assertNull(shadowOf(toto).getNextStartedActivity());
	}
}

package oz.toto.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Test helper: a host activity showing an OZTotoWebView that runs a page of the test site, and
 * the page's side of the bridge (Robolectric's WebView runs no script): the calls that the page's
 * framework script makes to _toto_interface_, starting with its "init".
 */
public final class TotoPage {
	public final Activity activity;
	public final OZTotoWebView view;
	public final WebView web;
	public final String url;
	public int runtime;

	private TotoPage(Activity activity, OZTotoWebView view, String url) {
		this.activity = activity;
		this.view = view;
		this.web = view.getWebView();
		this.url = url;
	}

	/** Runs the site's page until the web view loads it; the page starts and finishes loading. */
	public static TotoPage open(String site, String page) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OZTotoWebView view = new OZTotoWebView(activity);
		activity.setContentView(view);
		view.run(site, page);
		return loaded(activity, view, site, null);
	}

	/** The page of the site other than the one before that the web view loads (not a script run in a page). */
	private static TotoPage loaded(Activity activity, OZTotoWebView view, String site, String before) throws Exception {
		String[] url = new String[1];
		waitFor(() -> (url[0] = shadowOf(view.getWebView()).getLastLoadedUrl()) != null && url[0].startsWith(site) && !url[0].equals(before));
		TotoPage p = new TotoPage(activity, view, url[0]);
		shadowOf(p.web).getWebViewClient().onPageStarted(p.web, p.url, null);
		shadowOf(p.web).getWebViewClient().onPageFinished(p.web, p.url);
		return p;
	}

	/** Opens the page and starts its framework script, as the page does once loaded. */
	public static TotoPage started(String site, String page) throws Exception {
		return open(site, page).start();
	}

	/** The next page of the site that the view loads, after the host ran it in this page's view. */
	public TotoPage next(String site) throws Exception {
		return loaded(activity, view, site, url);
	}

	/** The page's framework script starts (its "init"). */
	public TotoPage start() throws Exception {
		runtime = Integer.parseInt(exec("init", new JSONObject().put("location", url).put("version", "2.0.0.3").toString()));
		return this;
	}

	public String exec(String op, String args) {
		return view._totoInterface.exec(runtime, op, args);
	}

	public String bind(String cls, int id) throws Exception {
		return exec("bind", new JSONObject().put("__class__", cls).put("__id__", id).toString());
	}

	public String call(String cls, int id, String name, Object... args) throws Exception {
		return exec("call", new JSONObject().put("__class__", cls).put("__id__", id).put("__name__", name)
				.put("__args__", new JSONArray(args)).toString());
	}

	/** The last script that the Java side ran in the page (OZTotoRuntime.eval wraps it in a call of eval). */
	public String lastScript() {
		String js = shadowOf(web).getLastEvaluatedJavascript();
		try {
			return js == null ? "" : new JSONArray("[" + js.substring(js.indexOf("eval(") + 5, js.indexOf(");}catch(e)")) + "]").getString(0);
		} catch (org.json.JSONException e) {
			throw new AssertionError(js, e);
		}
	}

	/** Runs what the main thread has to do within the next half second (the page's layout waits up to 200 ms). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Idles the main thread until the condition holds (background tasks post their results there). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
}

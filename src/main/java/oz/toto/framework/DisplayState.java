package oz.toto.framework;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Process-wide state of the toto web views: the site domain each view runs, kept under the view's
 * webViewID (a view takes a new id on every run), the SiteConfig registered per domain
 * (handlerMap), the URL-encoded domains (valueMap), the key of the last domain loaded, the host
 * activity and the screen density.
 */
public final class DisplayState {
	public static Activity activity = null;
	public static final HashMap handlerMap = new HashMap();
	public static final HashMap valueMap = new HashMap();
	public static String cachedKey = null;
	/** Screen density in dots per inch. */
	public static int dpi = DisplayMetrics.DENSITY_DEFAULT;

	private static final HashMap stringsById = new HashMap();

	private DisplayState() {
	}

	/** The domain of the view with this id, or null when none is kept. */
	public static synchronized String getStringById(int id) {
		return (String) stringsById.get(id);
	}

	public static synchronized void putStringById(int id, String value) {
		stringsById.put(id, value);
	}

	public static synchronized void removeStringById(int id) {
		stringsById.remove(id);
	}

	public static void readScreenMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dpi = metrics.densityDpi;
	}
}

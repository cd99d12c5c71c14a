package oz.util;

import android.content.Context;

/**
 * The one location manager of the process. getInstance(context) makes it; getInstance(null)
 * only gives the one that exists, or null; reset() lets it go (the viewer's dispose does so).
 */
public class OZLocationManager {

	private static OZLocationManager s_instance = null;

	private OZLocationManager() {
	}

	public static synchronized OZLocationManager getInstance(Context context) {
		if (s_instance == null && context != null)
			s_instance = new OZLocationManager();
		return s_instance;
	}

	public void reset() {
		synchronized (OZLocationManager.class) {
			if (s_instance == this)
				s_instance = null;
		}
	}
}

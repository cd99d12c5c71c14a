/*
 * Loads the viewer's native libraries and then calls checkLoaded, which hands the device SDK level
 * to OZStorage; any Throwable becomes a false result.
 */
package oz.api;

import android.os.Build;

import oz.main.OZStorage;

public class OZReportUtil {

	public static void checkLoaded() {
		OZStorage.nativeSetAndroidApi(Build.VERSION.SDK_INT);
	}

	public static boolean tryCheckLoaded() {
		boolean ok = false;
		try {
			checkLoaded();
			ok = true;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return ok;
	}

	public static boolean tryViewerLoad() {
		boolean ok = false;
		try {
			System.loadLibrary("skia_android");
			System.loadLibrary("ozrv");
			ok = true;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// The native check runs only after both libraries have loaded.
		if(ok) {
			ok = tryCheckLoaded();
		}
		return ok;
	}

}

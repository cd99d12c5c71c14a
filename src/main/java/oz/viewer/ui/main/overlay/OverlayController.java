package oz.viewer.ui.main.overlay;

import android.content.res.Configuration;

/**
 * Overlay item without a view of its own: OverlayLayout keeps it in its controller registry,
 * apart from the overlay views.
 */
public class OverlayController extends OverlayObject {
	OverlayController(OverlayLayout parent, int type) {
		super(parent, type);
	}

	/**
	 * Told by the overlay layout when the device configuration changes (e.g. a rotation).
	 */
	protected void onConfigurationChanged(Configuration newConfig) {
	}
}

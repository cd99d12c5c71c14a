package oz.viewer.ui.dlg;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * Holder of the page view's save dialog: the engine puts the OZSaveView it opens in here, and
 * getSaveView gives it back, or null while no save view is in it.
 */
public class OZSaveViewFlipper extends ViewFlipper {

	public OZSaveViewFlipper(Context context) {
		super(context);
	}

	public OZSaveView getSaveView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof OZSaveView)
				return (OZSaveView) getChildAt(i);
		}
		return null;
	}
}

/*
 * Toolbar manager that pins its toolbar to the bottom left of the overlay and returns input-mode
 * buttons ordered by show index. Other button types use the base class lookup.
 */
package oz.viewer.ui.main.overlay;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ABottomToolbarManager extends ToolbarManagerBase {

	public static final int BUTTON_TYPE_INPUT_MODE		= 0;
	public static final int BUTTON_TYPE_COUNT			= 1;

	public ABottomToolbarManager(OverlayLayout overlyLayout) {
		super(overlyLayout, 11, 1);
	}

	@SuppressWarnings("static-method")
	@Override
	protected void addToOverlayView(OverlayLayout overlyLayout, View toolBar) {
		overlyLayout.addView( toolBar
						    , new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT
						    							  , FrameLayout.LayoutParams.WRAP_CONTENT
						    							  , Gravity.BOTTOM | Gravity.LEFT));
	}

	@Override
	public AButtonInfo[] getButtons(int type) {
		if (type == BUTTON_TYPE_INPUT_MODE) {
			// The map's buttons are copied out, then sorted through the Arrays.asList view, which
			// writes through to the array, so the returned array follows
			// ABottomToolbarButtonInfo.compareTo.
			AButtonInfo[] buttons = new AButtonInfo[getButtonCount(type)];
			((Map) getButtonInfos().get(type)).values().toArray(buttons);
			List<AButtonInfo> buttonList = Arrays.asList(buttons);
			Collections.sort(buttonList);
			buttonList.toArray(buttons);
			return buttons;
		}

		return super.getButtons(type);
	}

}

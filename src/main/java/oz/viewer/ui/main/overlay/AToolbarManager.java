/*
 * Manages the top toolbar's buttons in groups by type. Guide, comment and parameter buttons are
 * created and hidden in preInitView, and icon buttons are added later through addToolbarButton and
 * returned sorted. The toolbar's view is placed in the overlay layout's top-toolbar frame. Showing
 * or refreshing the toolbar also shows or refreshes the navigator unless the screen tool
 * controller reports comment mode.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AToolbarManager extends ToolbarManagerBase {
	public final static int BUTTON_TYPE_GUIDE = 1, BUTTON_TYPE_COMMENT = 2,
			BUTTON_TYPE_PARAMETER = 3, BUTTON_TYPE_ICON = 4,
			BUTTON_TYPE_COUNT = 5;

	public AToolbarManager(OverlayLayout parent) {
		super(parent, BUTTON_TYPE_GUIDE, BUTTON_TYPE_COUNT);
	}

	@Override
	protected void addToOverlayView(OverlayLayout parent, View childView) {
		FrameLayout parentLayout = (FrameLayout) parent
				.findLayout(OverlayLayout.OVERLAY_LAYOUT_ID_TOOLBAR_AREA_TOP_TOOLBAR);
		parentLayout.addView(childView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A buttonId of -1 is ignored. The last constructor argument is the number of icon buttons
	 * already in that type's map, for example 0 for the first icon button and 2 for the third.
	 */
	public void addToolbarButton(int buttonId, int setIdNature) {
		if (buttonId == -1)
			return;
		addButton(
				BUTTON_TYPE_ICON,
				new AToolbarButtonInfo(this, buttonId, setIdNature,
						((Map) getButtonInfos().get(BUTTON_TYPE_ICON)).size()));
	}

	@Override
	public AButtonInfo[] getButtons(int buttonType) {
		if (buttonType == BUTTON_TYPE_ICON) {
			// The map's values come out in the map's own order. Arrays.asList is backed by the
			// buttons array, so Collections.sort reorders that array by AButtonInfo's natural
			// ordering, and the final toArray hands it back.
			AButtonInfo[] buttons = new AButtonInfo[getButtonCount(buttonType)];
			((Map) getButtonInfos().get(buttonType)).values().toArray(buttons);
			List<AButtonInfo> buttonList = Arrays.asList(buttons);
			Collections.sort(buttonList);
			return buttonList.toArray(buttons);
		} else
			return super.getButtons(buttonType);
	}

	@Override
	public boolean isAutoHideEnable() {
		// In hand mode the base class decides whether auto-hide is on; in every other mode the
		// comment manager's setting decides.
		if (getOZParent().getScreenToolController().isHandMode())
			return super.isAutoHideEnable();
		else
			return getOZParent().getCommentManager().isAutoHideEnable();
	}

	@Override
	protected void preInitView() {
		int id;
		// Each id is also passed as the button's key, which is why getButtonFromKey finds 6001 and
		// 5001 below. The second button of each pair is set to GONE, and then all three groups are
		// hidden.
		for (id = 6000; id <= 6001; id++)
			addButton(BUTTON_TYPE_GUIDE, new AGuideModeButtonInfo(this, id, id));
		for (id = 5000; id <= 5001; id++)
			addButton(BUTTON_TYPE_COMMENT, new ACommentButtonInfo(this, id, id));
		getButtonFromKey(BUTTON_TYPE_GUIDE, 6001).setVisibility(View.GONE);
		getButtonFromKey(BUTTON_TYPE_COMMENT, 5001).setVisibility(View.GONE);
		addButton(BUTTON_TYPE_PARAMETER, new AParameterButtonInfo(this));
		setButtonTypeVisibility(BUTTON_TYPE_GUIDE, false);
		setButtonTypeVisibility(BUTTON_TYPE_COMMENT, false);
		setButtonTypeVisibility(BUTTON_TYPE_PARAMETER, false);
	}

	@Override
	public void requestUpdateView() {
		super.requestUpdateView();
		if (!getOZParent().getScreenToolController().isCommentMode()) {
			getOZParent().getNavigator().requestUpdateView();
		}
	}

	@Override
	public void show() {
		super.show();
		if (!getOZParent().getScreenToolController().isCommentMode()) {
			getOZParent().getNavigator().show();
		}
	}
}

package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 * Popup button of a date item: the popup-button style, with the date picker's icon (image 40 unless
 * the style names one, tinted when the style says so).
 */
public class DFDatePopupButton extends DFBasePopupButton {

	public DFDatePopupButton(Context context) {
		super(context);

		DFStyleManager sm = DFStyleManager.getInstance();
		final int borderColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_BORDER_COLOR));
		final int borderPX = DFUtils.toDP(getContext(), (Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_BORDER_THICK));
		final int bgColor = DFUtils.getARGB((Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_BACKGROUND_COLOR));
		final int ftColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_FONT_COLOR));

		initProperties(DFUtils.getMakeDrawable(context, DFUtils.getImageDrawable(context, 40), DFStyleManager.IC_DATETIMEPICKER_IS_USE_ICON_COLOR,
				DFStyleManager.IC_DATETIMEPICKER_ICON_COLOR, DFStyleManager.IC_DATETIMEPICKER_ICON_IMAGE), borderColor, borderPX, bgColor, ftColor);
	}
}

/*
 * Popup trigger button styled from the IC_POPUPBUTTON style keys, which supply the border color,
 * border thickness, background color and font color. DFUtils image 40 is tinted to the border
 * color and passed to initProperties with those values.
 */
package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFListPopupButton extends DFBasePopupButton {

	public DFListPopupButton(Context context) {
		super(context);

		DFStyleManager sm = DFStyleManager.getInstance();
		final int borderColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_BORDER_COLOR));
		final int borderPX = DFUtils.toDP(getContext(), (Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_BORDER_THICK));

		final int bgColor = DFUtils.getARGB((Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_BACKGROUND_COLOR));
		final int ftColor = DFUtils.getRGB((Integer) sm.getStyle(DFStyleManager.IC_POPUPBUTTON_FONT_COLOR));

		Drawable image = DFUtils.getImageDrawable(context, 40);
		// SRC_IN keeps the image's shape and replaces its colors with the border color.
		image.setColorFilter(new PorterDuffColorFilter(borderColor, PorterDuff.Mode.SRC_IN));

		initProperties(image, borderColor, borderPX, bgColor, ftColor);
	}

}

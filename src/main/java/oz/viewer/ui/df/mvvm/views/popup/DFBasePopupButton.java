package oz.viewer.ui.df.mvvm.views.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import oz.viewer.ui.df.DFUtils;

/**
 * Button that opens a DF popup: its text (the current value) on a bordered box, with an icon at
 * the right end.
 */
public class DFBasePopupButton extends TextView {

	private static final int DP_PADDING = 12;
	private static final int DP_RADIUS = 4;

	public DFBasePopupButton(Context context) {
		super(context);
		setClickable(true);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		int padding = DFUtils.toDP(context, DP_PADDING);
		setPadding(padding, 0, padding, 0);
		setCompoundDrawablePadding(padding);
	}

	/**
	 * @param image       the icon at the right end (null for none)
	 * @param borderColor colour of the box's border
	 * @param borderPX    the border's thickness in pixels
	 * @param bgColor     the box's fill
	 * @param ftColor     the text's colour
	 */
	protected void initProperties(Drawable image, int borderColor, int borderPX, int bgColor, int ftColor) {
		GradientDrawable box = new GradientDrawable();
		box.setColor(bgColor);
		box.setStroke(borderPX, borderColor);
		box.setCornerRadius(DFUtils.toDP(getContext(), DP_RADIUS));
		setBackground(box);
		setTextColor(ftColor);
		if (image != null) {
			int size = DFUtils.toDP(getContext(), 24);
			image.setBounds(0, 0, size, size);
		}
		setCompoundDrawables(null, null, image, null);
	}
}

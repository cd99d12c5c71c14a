package oz.client.shape.ui.videoaudit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The video audit dialog's button: centred text on a rounded box with a border; the background
 * colour fills the box.
 */
public class OZVideoAuditButton extends TextView {
    private GradientDrawable mBox = new GradientDrawable();
    private int mBorderThickness;
    private int mBorderColor;

    public OZVideoAuditButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setBackground(mBox);
    }

    public void setBorderRadius(int radius) {
        mBox.setCornerRadius(radius);
    }

    public void setBorderThickness(int thickness) {
        mBorderThickness = thickness;
        mBox.setStroke(mBorderThickness, mBorderColor);
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        mBox.setStroke(mBorderThickness, mBorderColor);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBox.setColor(color);
    }

    /**
     * A pressed button is drawn a little see-through.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        mBox.setAlpha(isPressed() ? 160 : 255);
    }
}

/*
 * Button whose background is a GradientDrawable rectangle built from four fields: fill color,
 * border thickness, border color and corner radius. Every setter stores its value and reapplies
 * all four through updateProperties. init also removes the default shadow.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

public class OZCustomButton extends Button {
    private int borderThickness = 3;
    private int borderColor = Color.BLACK;
    /**
     * -1 as an ARGB color is opaque white.
     */
    private int backgroundColor = -1;
    /**
     * Corner radius and border thickness are in pixels, as GradientDrawable takes them.
     */
    private int radius = 10;
    private GradientDrawable drawable;

    public OZCustomButton(Context context) {
        super(context);
        init();
    }

    //property set method
    private void updateProperties() {
        // drawable stays null until init runs, so a setter called earlier only stores its value
        // and init applies it later.
        if (drawable != null) {
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(backgroundColor);
            drawable.setStroke(borderThickness, borderColor);
            drawable.setCornerRadius(radius);
            setBackground(drawable);
        }
    }

    //getters & setters
    
    public int getBackgroundColor(int textColor) {
		return backgroundColor;
	}
	
	public int getBorderColor() {
		return borderColor;
	}

    public int getBorderRadius() {
        return radius;
    }
    
	public int getBorderThickness() {
		return borderThickness;
	}

    @Override
    public void setBackgroundColor(int value) {
        backgroundColor = value;
        updateProperties();
    }

    public void setBorderColor(int value) {
        borderColor = value;
        updateProperties();
    }

    public void setBorderRadius(int value) {
        radius = value;
        updateProperties();
    }

    public void setBorderThickness(int value) {
        borderThickness = value;
        updateProperties();
    }

    public void init() {
        //해당 메소드를 통해 그림자 제거
        setStateListAnimator(null);
        setElevation(0f);

        if (drawable == null)
            drawable = new GradientDrawable();
        updateProperties();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}

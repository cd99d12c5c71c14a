/*
 * Read-only settings for a signature pad: which input types are allowed, colors, stroke and meta
 * thickness with scales, sign-area styling, guide lines, and placeholder texts with size, gravity
 * and color. getSignArea takes the source width and height, so an implementation can work the area
 * out per size.
 */
package oz.util.signpath.view.model;

import android.graphics.Rect;

import oz.client.shape.ui.data.OZSignPadGuideLineData;

public interface ISignPathSetting {

    public boolean allowHandInput();
    public boolean allowStylusInput();
    public boolean allowTouchPressure();

    public int getBackgroundColor();
    public OZSignPadGuideLineData getGuideLineData();

    public float getMetaThickness();
    public float getMetaThicknessScale();

    public Rect getSignArea(int sourceW, int sourceH);
    public int getSignAreaBackgroundColor();
    public int getSignAreaBorderColor();
    public float getSignAreaBorderThickness();

    public int getTextColor();
    public int getTextGravity();
    public float getTextSize();
    public float getTextSizeScale();
    public String[] getTexts();

    public float getThickness();
    public int getThicknessColor();
    public float getThicknessScale();

    public boolean isShowTextWithValue();
}

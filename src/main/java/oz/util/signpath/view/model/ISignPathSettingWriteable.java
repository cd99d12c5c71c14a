/*
 * Adds one setter for each getter of the read-only settings. Code that only needs to read can keep
 * the narrower interface, while setup code writes through this one. setSignArea takes a finished
 * Rect, whereas getSignArea takes source dimensions, so the stored value and the returned one may
 * differ in other implementations.
 */
package oz.util.signpath.view.model;

import android.graphics.Rect;

import oz.client.shape.ui.data.OZSignPadGuideLineData;

public interface ISignPathSettingWriteable extends ISignPathSetting {

    public void setAllowHandInput(boolean allow);
    public void setAllowStylusInput(boolean allow);
    public void setAllowTouchPressure(boolean allow);

    public void setBackgroundColor(int color);
    public void setGuideLineData(OZSignPadGuideLineData guideLineData);

    public void setMetaThickness(float thickness);
    public void setMetaThicknessScale(float scale);

    public void setSignArea(Rect signArea);
    public void setSignAreaBackgroundColor(int color);
    public void setSignAreaBorderColor(int color);
    public void setSignAreaBorderThickness(float thickness);

    public void setTextColor(int color);
    public void setTextGravity(int gravity);
    public void setTextSize(float size);
    public void setTextSizeScale(float scale);
    public void setTexts(String[] texts);

    public void setThickness(float thickness);
    public void setThicknessColor(int color);
    public void setThicknessScale(float scale);

    public void setShowTextWithValue(boolean show);
}

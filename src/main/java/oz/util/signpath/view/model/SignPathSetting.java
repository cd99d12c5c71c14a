/*
 * Plain in-memory holder for every signature-pad setting, with no checks on the values passed in.
 * Each setter overwrites a field, and each getter returns it as is. Object values such as the
 * sign-area Rect, the texts array and the guide-line data are kept by reference, so changes the
 * caller makes afterwards show up through the getters.
 */
package oz.util.signpath.view.model;

import android.graphics.Color;
import android.graphics.Rect;

import oz.client.shape.ui.data.OZSignPadGuideLineData;

public class SignPathSetting implements ISignPathSettingWriteable  {

    /**
     * Null until setSignArea is called, and getSignArea returns it unchanged, including null.
     */
    private Rect mSignArea = null;
    /**
     * Sign-area background, border and page background all start fully transparent, with a zero
     * border thickness.
     */
    private int mSignAreaBGColor = Color.TRANSPARENT;
    private int mSignAreaBorderColor = Color.TRANSPARENT;
    private float mSignAreaBorderThickness = 0.0f;

    private int mBGColor = Color.TRANSPARENT;
    /**
     * Stroke defaults to red at thickness 10 with scale 1, so the effective value is unchanged
     * unless a scale is set.
     */
    private int mThicknessColor = Color.RED;
    private float mThickness = 10.0f;
    private float mThicknessScale = 1.0f;
    /**
     * Meta thickness starts at 0 and its scale at 1. Callers must set a non-zero value for it to
     * differ from zero.
     */
    private float mMetaThickness = 0.0f;
    private float mMetaThicknessScale = 1.0f;

    /**
     * No placeholder texts and a 0 text size by default. Black color and gravity 0 apply once
     * texts are set.
     */
    private String[] mTexts = null;
    private float mTextSize = 0.0f;
    private float mTextSizeScale = 1.0f;
    private int mTextColor = Color.BLACK;
    /**
     * Defaults to true, and the flag is only stored and returned here.
     */
    private boolean mShowTextWithValue = true;

    /**
     * All three input permissions start enabled, so touch pressure, stylus and hand input are
     * accepted until turned off.
     */
    private boolean mAllowTouchPressure = true;
    private boolean mAllowStyusInput = true;
    private boolean mAllowHandInput = true;

    private OZSignPadGuideLineData mGuideLine = null;
    private int mTextGravity = 0;


    @Override
    public boolean allowHandInput() {
        return mAllowHandInput;
    }

    @Override
    public boolean allowStylusInput() {
        return mAllowStyusInput;
    }

    @Override
    public boolean allowTouchPressure() {
        return mAllowTouchPressure;
    }

    @Override
    public int getBackgroundColor() {
        return mBGColor;
    }

    @Override
    public OZSignPadGuideLineData getGuideLineData() {
        return mGuideLine;
    }

    @Override
    public float getMetaThickness() {
        return mMetaThickness;
    }

    @Override
    public float getMetaThicknessScale() {
        return mMetaThicknessScale;
    }

    /**
     * Both size arguments are ignored, and the same stored Rect is returned for any source size.
     */
    @Override
    public Rect getSignArea(int sourceW, int sourceH) {
        return mSignArea;
    }

    @Override
    public int getSignAreaBackgroundColor() {
        return mSignAreaBGColor;
    }

    @Override
    public int getSignAreaBorderColor() {
        return mSignAreaBorderColor;
    }

    @Override
    public float getSignAreaBorderThickness() {
        return mSignAreaBorderThickness;
    }

    @Override
    public int getTextColor() {
        return mTextColor;
    }

    @Override
    public int getTextGravity() {
        return mTextGravity;
    }

    @Override
    public float getTextSize() {
        return mTextSize;
    }

    @Override
    public float getTextSizeScale() { return mTextSizeScale;}

    /**
     * Returns the stored array itself, not a copy, so editing its elements changes these settings.
     */
    @Override
    public String[] getTexts() {
        return mTexts;
    }

    @Override
    public float getThickness() {
        return mThickness;
    }

    @Override
    public int getThicknessColor() {
        return mThicknessColor;
    }

    @Override
    public float getThicknessScale() {
        return mThicknessScale;
    }

    @Override
    public boolean isShowTextWithValue() {
        return mShowTextWithValue;
    }

    @Override
    public void setAllowHandInput(boolean allow) {
        mAllowHandInput = allow;
    }

    @Override
    public void setAllowStylusInput(boolean allow) {
        mAllowStyusInput = allow;
    }

    @Override
    public void setAllowTouchPressure(boolean allow) {
        mAllowTouchPressure = allow;
    }

    @Override
    public void setBackgroundColor(int color) {
        mBGColor = color;
    }

    @Override
    public void setGuideLineData(OZSignPadGuideLineData guideLineData) {
        mGuideLine = guideLineData;
    }

    @Override
    public void setMetaThickness(float thickness) {
        mMetaThickness = thickness;
    }

    @Override
    public void setMetaThicknessScale(float scale) {
        mMetaThicknessScale = scale;
    }

    @Override
    public void setShowTextWithValue(boolean show) {
        mShowTextWithValue = show;
    }

    /**
     * Keeps the caller's Rect instance, so mutating it later moves the sign area without calling
     * this again.
     */
    @Override
    public void setSignArea(Rect signArea) {
        mSignArea = signArea;
    }

    @Override
    public void setSignAreaBackgroundColor(int color) {
        mSignAreaBGColor = color;
    }

    @Override
    public void setSignAreaBorderColor(int color) {
        mSignAreaBorderColor = color;
    }

    @Override
    public void setSignAreaBorderThickness(float thickness) {
        mSignAreaBorderThickness = thickness;
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
    }

    @Override
    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
    }

    @Override
    public void setTextSize(float size) {
        mTextSize = size;
    }

    @Override
    public void setTextSizeScale(float scale) { mTextSizeScale = scale; }

    /**
     * Stores the array reference as given. Null is accepted and means no texts.
     */
    @Override
    public void setTexts(String[] texts) {
        mTexts = texts;
    }

    @Override
    public void setThickness(float thickness) {
        mThickness = thickness;
    }

    @Override
    public void setThicknessColor(int color) {
        mThicknessColor = color;
    }

    @Override
    public void setThicknessScale(float scale) {
        mThicknessScale = scale;
    }
}

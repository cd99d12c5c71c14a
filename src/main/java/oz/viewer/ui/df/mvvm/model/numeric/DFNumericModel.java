/*
 * Builds the state of a numeric up-down input from two sources. The DFStyleManager singleton
 * supplies theme colors and border thickness, and a JSON attribute object supplies range, step and
 * input options. The String overload parses and delegates, swallowing any failure, so values stay
 * as they were up to the point of failure.
 */
package oz.viewer.ui.df.mvvm.model.numeric;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFNumericModel {
    public int buttonColor; // argb
    public int focusBorderColor; // rgb
    public int focusBorderThick;
    public int fontColor; // rgb
    public int fontSize;
    public int hintColor; // rgb
    public String placeholder;
    public double minValue;
    public double maxValue;
    public double increment;
    public boolean isAllowEmpty;
    public boolean isEndInput;
    public boolean isEnable;
    
    
    
    public void setAttribute(String attrJSon) {
        try {
            JSONObject json = new JSONObject(attrJSon);
            setAttribute(json);
        } catch (Exception e) {
            // Do nothing.
        }
    }

    public void setAttribute(JSONObject json) {
        DFStyleManager styleManager = DFStyleManager.getInstance();
        
        // Each theme value is unboxed from Integer, so each style key must hold an Integer. Colors
        // pass through DFUtils.getRGB, while the thickness is used as is.
        buttonColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_NUMERICUPDOWN_BUTTON_COLOR));
        fontColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_NUMERICUPDOWN_FONT_COLOR));
        focusBorderColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_NUMERICUPDOWN_FOCUSED_BORDER_COLOR));
        focusBorderThick = (Integer)styleManager.getStyle(DFStyleManager.IC_NUMERICUPDOWN_FOCUSED_BORDER_THICK);
        // Computed from fontColor, so it must stay after the fontColor assignment.
        hintColor = DFUtils.getPlaceHolderColor(fontColor);
        
        placeholder = json.optString(A_NUMBER_PLACEHOLDER);
        // optDouble yields NaN for a missing or non-numeric key, so an absent bound or increment
        // becomes NaN rather than 0.
        minValue = json.optDouble(A_NUMBER_MINVALUE);
        maxValue = json.optDouble(A_NUMBER_MAXVALUE);
        increment = json.optDouble(A_NUMBER_INCREMENT);
        isAllowEmpty = json.optBoolean(A_NUMBER_EMPTYALLOWED);
        isEndInput = json.optBoolean(A_NUMBER_ENDINPUT);
    }

    // //////////////////////////////////////////////////////////////////////////
    // ATTRIBUTE
    // //////////////////////////////////////////////////////////////////////////
    private static final String A_NUMBER_PLACEHOLDER = "number_placeholder";
    private static final String A_NUMBER_MINVALUE = "number_minvalue";
    private static final String A_NUMBER_MAXVALUE = "number_maxvalue";
    private static final String A_NUMBER_INCREMENT = "number_increment";
    private static final String A_NUMBER_EMPTYALLOWED = "number_emptyallowed";
    private static final String A_NUMBER_ENDINPUT = "number_endinput";
}

/*
 * Fills a text-input view model in two passes: first theme values from the DFStyleManager
 * singleton, then per-component attributes from a JSON object. The String overload parses text and
 * passes the object to the JSONObject overload, dropping any exception, so a failure leaves the
 * fields partly updated in assignment order. hintColor is derived from fontColor, so that order
 * must hold. Missing JSON booleans and ints default to false and 0, and the two integer limits at
 * the end are parsed from their string form.
 */
package oz.viewer.ui.df.mvvm.model.text;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFTextModel {
    public String placeholder;
    public int backgroundColor;
    public int borderColor;
    public int focusBorderColor;
    public int focusBorderThick;
    public int fontSizeNormal;
    public int fontSizeSmall;
    public int returnKeyType;
    public int textInputMode;
    public int fontColor;
    /**
     * Not read from theme or JSON; computed from fontColor by DFUtils.getPlaceHolderColor.
     */
    public int hintColor;
    public boolean isMultiLine;
    public boolean isNumberFilter;
    public boolean hasTextFilter;
    public boolean isEndInput;
    /**
     * 0 when the key is absent; otherwise the key's value parsed as an int.
     */
    public int numberFilterMinPrecision;
    public boolean isShowPassword;
    public boolean isVisible;
    public boolean isEnable;
    public int maxLength;
    public int keyboardType;
    
    
    
    /**
     * Catches everything, including NumberFormatException from the two parseInt calls and any
     * exception from casting or unboxing theme styles.
     */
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
        // Only the background goes through DFUtils.getARGB; border and font colors go through
        // getRGB, and the thickness and font sizes are stored as returned.
        this.backgroundColor = DFUtils.getARGB((Integer)styleManager.getStyle(DFStyleManager.IC_TEXTBOX_BACKGROUND_COLOR));
        this.borderColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_TEXTBOX_BORDER_COLOR));
        this.focusBorderColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_TEXTBOX_FOCUSED_BORDER_COLOR));
        this.focusBorderThick = (Integer)styleManager.getStyle(DFStyleManager.IC_TEXTBOX_FOCUSED_BORDER_THICK);
        this.fontSizeNormal = (Integer)styleManager.getStyle(DFStyleManager.IC_TEXTBOX_FONT_SIZE_NORMAL);
        this.fontSizeSmall = (Integer)styleManager.getStyle(DFStyleManager.IC_TEXTBOX_FONT_SIZE_SMALL);
        this.fontColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_TEXTBOX_FONT_COLOR));
        // Must run after fontColor is assigned; moved earlier, it would derive the hint from the
        // previous fontColor.
        this.hintColor = DFUtils.getPlaceHolderColor(this.fontColor);
        
        this.isMultiLine = json.optBoolean(A_TEXT_MULTILINE);
        this.placeholder = json.optString(A_TEXT_PLACEHOLDER);
        this.returnKeyType = json.optInt(A_TEXT_RETURNKEYTYPE);
        // Fixed at 1; no JSON key sets it.
        this.textInputMode = 1;
        this.keyboardType = json.optInt(A_TEXT_KEYBOARDTYPE);
        this.isNumberFilter = json.optBoolean(A_TEXT_ISNUMBERFILTER);
        this.hasTextFilter = json.optBoolean(A_TEXT_HASFILTER);
        this.isEndInput = json.optBoolean(A_TEXT_ENDINPUT);
        // These two keys have no text_ prefix, unlike the other attributes read here.
        this.isVisible = json.optBoolean(A_VISIBLE);
        this.isEnable = json.optBoolean(A_ENABLE);
        this.isShowPassword = json.optBoolean(A_TEXT_SHOWPASSWORDCHAR);
        // A missing key yields 0. parseInt throws NumberFormatException when the key holds a
        // non-integer. Through the String overload, the exception is swallowed
        // with every field above already updated and maxLength left at its previous value.
        this.numberFilterMinPrecision = json.has(A_TEXT_NUMBERFILTERMINPRECISION)
                ? Integer.parseInt(json.optString(A_TEXT_NUMBERFILTERMINPRECISION)) : 0;
        // Reading through optString lets both the JSON number 12 and the string "12" parse to 12;
        // a value such as 12.5 or "abc" throws before maxLength is assigned.
        this.maxLength = json.has(A_TEXT_MAXLENGTH)
                ? Integer.parseInt(json.optString(A_TEXT_MAXLENGTH)) : 0;
    }

    // //////////////////////////////////////////////////////////////////////////
    // ATTRIBUTE
    // //////////////////////////////////////////////////////////////////////////
    private static final String A_TEXT_MULTILINE = "text_multiline";
    private static final String A_TEXT_PLACEHOLDER = "text_placeholder";
    private static final String A_TEXT_RETURNKEYTYPE = "text_returnkeytype";
    private static final String A_VISIBLE = "visible";
    private static final String A_ENABLE = "enable";
    private static final String A_TEXT_KEYBOARDTYPE = "text_keyboardtype";
    private static final String A_TEXT_ISNUMBERFILTER = "text_isnumberfilter";
    private static final String A_TEXT_HASFILTER = "text_hasfilter";
    private static final String A_TEXT_ENDINPUT = "text_endinput";
    private static final String A_TEXT_SHOWPASSWORDCHAR = "text_showpasswordchar";
    private static final String A_TEXT_NUMBERFILTERMINPRECISION = "text_numberfilterminprecision";
    private static final String A_TEXT_MAXLENGTH = "text_maxlength";
}

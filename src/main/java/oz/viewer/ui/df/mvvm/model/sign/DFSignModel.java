/*
 * Holds the settings for a signing pad, filled in one pass by setAttribute from a JSON attribute
 * object plus theme values from the DFStyleManager singleton. The String overload parses the text
 * and hands the result to the JSONObject overload, so both paths end in the same assignments.
 * Missing JSON keys fall back to org.json defaults: 0 for ints, false for booleans and NaN for
 * doubles. Pen thickness is picked from one of two keys, and the reusable-sign rule is mapped from
 * a boolean to 1 or 2.
 */
package oz.viewer.ui.df.mvvm.model.sign;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFSignModel {
    // ===========================
    // Model
    // ===========================
    public float penThick;
    public int penColor; // argb(will be in rgb)
    public float fontSize;
    /**
     * 1 when penThick came from sign_parampenthick, 0 when it came from sign_penthick.
     */
    public int penThickType;
    public int backgroundColor; // argb
    /**
     * Top byte of backgroundColor, kept separately; for a color of 0x80FFFFFF it is 128.
     */
    public int backgroundAlpha;
    public String value;
    public String signPadText;
    public int signPadTextColor;
    public int guideLineShapeType;
    public boolean isTracingOutline;
    public int signPadBorderColor;
    public int signPadBorderThick;
    /**
     * 2 when sign_loadreusabledataifemptyvalue is true, 1 when it is false or absent.
     */
    public int signPadReusableSignRule;
    public String reusableSignData;
    /**
     * Raw JSON text from sign_customui, stored as a string without being parsed here.
     */
    public String customUIJSON;
    // ===========================
    // Property
    // ===========================
    public boolean isKeepBackgroundColor;
    public boolean isUseBackgroundColor;
    public boolean isFittoframeVerticalalign;

    /**
     * Read with optDouble, so a missing width or height becomes NaN rather than 0.
     */
    public float compWidth;
    public float compHeight;
    public boolean isVisible;
    public boolean isEnable;
    public boolean isEndInput;
    public int signpadBackgroundColor;

    /**
     * Any exception from parsing or from the JSONObject overload is caught and dropped, so the
     * caller gets no signal; fields assigned before the failure keep their new values.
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

        // One converted value feeds both backgroundAlpha and backgroundColor, so the stored alpha
        // always matches the stored color.
        int bgColor = DFUtils.getRGB(json.optInt(A_SIGN_BGCOLOR));
        // The shift is logical, so the alpha comes out in the range 0 to 255.
        this.backgroundAlpha = ((0xFF000000 & bgColor) >>> 24);

        this.compHeight = (float) json.optDouble(A_SIGN_HEIGHT);
        this.compWidth = (float) json.optDouble(A_SIGN_WIDTH);

        this.backgroundColor = bgColor;

        this.fontSize = (float) json.optDouble(A_SIGN_TEXTSIZE);
        this.guideLineShapeType = json.optInt(A_SIGN_GUIDELINESHAPETYPE);
        this.isKeepBackgroundColor = json.optBoolean(A_SIGN_KEEPBGCOLOR);
        this.isTracingOutline = json.optBoolean(A_SIGN_ISTRACEOUTLINE);

        this.penColor = DFUtils.getRGB(json.optInt(A_SIGN_PENCOLOR));

        float forCalPenThick = (float) json.optDouble(A_SIGN_PARAMPENTHICK);
        this.penThickType = 0;
        // A missing key gives NaN, which fails this test just as 0 or a negative value does, so
        // all three fall back to sign_penthick. Example: parampenthick 2.5 gives type 1 and thick
        // 2.5; parampenthick absent and penthick 1.5 gives type 0 and thick 1.5.
        if (forCalPenThick > 0) {
            this.penThickType = 1;
        } else {
            forCalPenThick = (float) json.optDouble(A_SIGN_PENTHICK);
        }
        this.penThick = forCalPenThick;

        this.reusableSignData = json.optString(A_SIGN_REUSABLEDATA);
        // An absent key counts as false and gives rule 1.
        if (json.optBoolean(A_SIGN_LOADREUSABLEDATAIFEMPTYVALUE)) {
            this.signPadReusableSignRule = 2;
        } else {
            this.signPadReusableSignRule = 1;
        }

        this.signPadText = json.optString(A_SIGN_TEXT);
        this.signPadTextColor = DFUtils.getRGB(json.optInt(A_SIGN_TEXTCOLOR));

        this.value = json.optString(A_SIGN_VALUE);

        // Theme
        this.signPadBorderThick = (Integer) styleManager.getStyle(DFStyleManager.IC_SIGNPAD_BORDER_THICK);
        // Like the line above, these theme values are cast and unboxed from getStyle; a null or
        // wrongly typed style throws here, after every JSON field above is already set, and the
        // String overload swallows it.
        this.signPadBorderColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_SIGNPAD_BORDER_COLOR));
        this.isUseBackgroundColor = (Boolean) styleManager.getStyle(DFStyleManager.IC_SIGNPAD_IS_USE_BACKGROUND_COLOR);
        // Unlike the border color, this theme color is stored as returned, without going through
        // DFUtils.getRGB.
        this.signpadBackgroundColor = (Integer) styleManager.getStyle(DFStyleManager.IC_SIGNPAD_BACKGROUND_COLOR);

        this.customUIJSON = json.optString(A_SIGN_CUSTOMUI);

        this.isFittoframeVerticalalign = json.optBoolean(A_SIGN_ISVERTICALLAYOUT);

        this.isVisible = json.optBoolean(A_SIGN_VISIBLE);
        this.isEnable = json.optBoolean(A_SIGN_ENABLE);
    }

    // //////////////////////////////////////////////////////////////////////////
    // ATTRIBUTE
    // //////////////////////////////////////////////////////////////////////////
    private static final String A_SIGN_BGCOLOR = "sign_bgcolor";
    private static final String A_SIGN_HEIGHT = "sign_height";
    private static final String A_SIGN_WIDTH = "sign_width";
    private static final String A_SIGN_TEXTSIZE = "sign_textsize";
    private static final String A_SIGN_GUIDELINESHAPETYPE = "sign_guidelineshapetype";
    private static final String A_SIGN_KEEPBGCOLOR = "sign_keepbgcolor";
    private static final String A_SIGN_ISTRACEOUTLINE = "sign_istraceoutline";
    private static final String A_SIGN_PENCOLOR = "sign_pencolor";
    private static final String A_SIGN_PARAMPENTHICK = "sign_parampenthick";
    private static final String A_SIGN_PENTHICK = "sign_penthick";
    private static final String A_SIGN_REUSABLEDATA = "sign_reusabledata";
    private static final String A_SIGN_LOADREUSABLEDATAIFEMPTYVALUE = "sign_loadreusabledataifemptyvalue";
    private static final String A_SIGN_TEXT = "sign_text";
    private static final String A_SIGN_TEXTCOLOR = "sign_textcolor";
    private static final String A_SIGN_VALUE = "sign_value";
    private static final String A_SIGN_CUSTOMUI = "sign_customui";
    private static final String A_SIGN_ISVERTICALLAYOUT = "sign_isverticallayout";
    private static final String A_SIGN_VISIBLE = "sign_visible";
    private static final String A_SIGN_ENABLE = "sign_enable";

}

/*
 * Holds the guide-line settings for a sign pad, read from the "signpad" object of a JSON string
 * through hooks overridden from the base class. init seeds thickness 5, dashed lines, shape 1 and
 * a half-transparent grey. parseInternal replaces thickness, line type and shape only when their
 * keys are present, but always re-parses the color. String setters map names to array indices
 * case-insensitively and fall back to the defaults, and validCheck rejects non-positive thickness
 * or out-of-range indices.
 */
package oz.client.shape.ui.data;

import android.graphics.Color;

import org.json.JSONObject;

public class OZSignPadGuideLineData extends OZCustomUIData {
    static final public String JSON_ALPHA = "transparency";
    static final public String JSON_COLOR = "color";
    static final public String JSON_LINETYPE = "style";
    static final public String JSON_PREFIX = "guideline";
    static final public String JSON_SHAPETYPE = "shape";
    static final public String JSON_TARGET = "signpad";
    static final public String JSON_THICK = "thickness";

    static final public int LINETYPE_DASH = 1;
    static final public int LINETYPE_DEFAULT = LINETYPE_DASH;
    static final public int LINETYPE_SOLID = 0;

    /**
     * Indexed by LINETYPE_ constants, so the matching index becomes the stored line type: "solid"
     * gives 0, "dashed" gives 1.
     */
    static final private String[] LINETYPE_STRING = new String[] { "solid", "dashed" };

    static final public int SHAPETYPE_DEFAULT = 1;
    static final public int SHAPETYPE_NONE = 0;
    static final public int SHAPETYPE_RECT = 3;
    static final public int SHAPETYPE_UNDERLINE = 2;

    /**
     * Indexed by SHAPETYPE_ constants; the null slot means no name maps to the default value 1.
     */
    static final private String[] SHAPETYPE_STRING = new String[] {"none", null, "underline", "rect"};

    private int mColor;
    private int mLineType;
    private int mShapeType;
    private float mThickness;

    public OZSignPadGuideLineData(final String jsonStr) {
        super(jsonStr);
    }

    public int getColor() { return mColor; }

    @Override
    protected String getJSONPrefix() { return JSON_PREFIX; }

    public int getLineType() { return mLineType; }

    public int getShapeType() { return mShapeType; }

    @Override
    protected JSONObject getTargetObject(final JSONObject src) {
        return getJSONObjectSafe( src, JSON_TARGET );
    }

    public float getThickness() { return mThickness; }

    @Override
    protected void init() {
        setThickness( 5.0f );
        setLineType( LINETYPE_DEFAULT );
        setShapeType( SHAPETYPE_DEFAULT );
        // Alpha 128 of 255 makes the grey roughly half transparent.
        setColor( Color.argb(128, 0xC0, 0xC0, 0xC0) );
    }

    @Override
    protected void parseInternal(final JSONObject json) {
        if( hasJSONKey( json, JSON_THICK ) ) {
            final float defThick = 5.0f;
            // Integer.MAX_VALUE as a float, so the upper bound is effectively open.
            final float maxThick = 2147483647;
            final int minThick = 0;

            setThickness( parseFloatRange( json, JSON_THICK, defThick, maxThick, minThick ) );
        }

        if( hasJSONKey( json, JSON_LINETYPE ) ) {
            setLineType( parseString( json, JSON_LINETYPE ) );
        }

        if( hasJSONKey( json, JSON_SHAPETYPE ) ) {
            setShapeType( parseString( json, JSON_SHAPETYPE ) );
        }

        // Runs even without a color key, passing the same grey and alpha 128 that init uses.
        setColor( parseColor( json, JSON_COLOR, JSON_ALPHA, Color.rgb(0xC0, 0xC0, 0xC0), 128 ) );
    }

    public void setColor(final int rgb) {
        mColor = rgb;
    }

    /**
     * Keeps only the red, green and blue channels of rgb and replaces its alpha, so alpha 64 with
     * 0xFFC0C0C0 stores 0x40C0C0C0.
     */
    public void setColor(final int alpha, final int rgb) {
        setColor( Color.argb( alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb) ) );
    }

    public void setLineType(final int focus) {
        mLineType = focus;
    }

    /**
     * For example, "DASHED" matches index 1, while "dotted", an empty string or null keep
     * LINETYPE_DEFAULT, which is also 1.
     */
    public void setLineType(final String focus) {
        int def = LINETYPE_DEFAULT;

        if( focus != null && !focus.isEmpty() ) {
            for( int i = 0; i < LINETYPE_STRING.length; i++ ) {
                if( LINETYPE_STRING[i].equalsIgnoreCase( focus ) ) {
                    def = i;
                    break;
                }
            }
        }

        setLineType( def );
    }

    public void setShapeType(final int focus) {
        mShapeType = focus;
    }

    /**
     * For example, "Rect" gives 3 and "none" gives 0. The null slot is skipped, so 1 is reached
     * only through the default.
     */
    public void setShapeType(final String focus) {
        int def = SHAPETYPE_DEFAULT;

        if( focus != null && !focus.isEmpty() ) {
            for( int i = 0; i < SHAPETYPE_STRING.length; i++ ) {
                if( SHAPETYPE_STRING[i] != null && SHAPETYPE_STRING[i].equalsIgnoreCase( focus ) ) {
                    def = i;
                    break;
                }
            }
        }

        setShapeType( def );
    }

    public void setThickness(final float thick) {
        mThickness = thick;
    }

    @Override
    protected boolean validCheck() {
        // Thickness 0 passes the parse minimum but is rejected here.
        if( mThickness <= 0.0f ) return false;
        // The int setter stores any value, so a value such as 2 is caught only here.
        if( mLineType < 0 || mLineType >= LINETYPE_STRING.length ) return false;
        // Checks against the array length, which covers every SHAPETYPE_ constant.
        if( mShapeType < 0 || mShapeType >= SHAPETYPE_STRING.length ) return false;

        return true;
    }
}

/*
 * Base for objects filled from a JSON string: the constructor lets the subclass set defaults in
 * init(), then parse() turns the text into a JSONObject, lets getTargetObject() pick a nested
 * object and hands it to parseInternal(). The parse helpers read keys under getJSONPrefix(), and a
 * missing key, wrong type or bad text falls back to a default, so fields keep their init() values.
 * isValid() defers to the subclass check.
 */
package oz.client.shape.ui.data;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class OZCustomUIData {
    public OZCustomUIData() {
        init();
    }

    /**
     * A subclass's own field initializers run after this constructor returns and would overwrite
     * what init() and parse() set here.
     */
    public OZCustomUIData(final String jsonStr) {
        init();
        parse(jsonStr);
    }

    abstract protected void init();

    /**
     * Joins a non-empty prefix with an underscore: prefix "guideline" and key "color" give
     * "guideline_color"; an empty prefix leaves the key as is.
     */
    private static String getJSONKey(final String pre, final String key) {
        return pre.isEmpty() ? key : String.format("%s_%s", pre, key);
    }

    /**
     * Returns null when either argument is null, the key is absent or its value is not an object;
     * the key is used as given, without the prefix.
     */
    protected static JSONObject getJSONObjectSafe(final JSONObject json, final String key) {
        if( json != null && key != null ) {
            if( json.has( key ) ) {
                try {
                    return json.getJSONObject(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    protected String getJSONPrefix() { return ""; }

    protected JSONObject getTargetObject(final JSONObject src) { return src; }

    /**
     * json must not be null. This reports whether the prefixed key exists, so callers can keep an
     * earlier value when it does not.
     */
    protected boolean hasJSONKey(final JSONObject json, final String key) {
        return key != null && !key.isEmpty() && json.has( getJSONKey( getJSONPrefix(), key ) );
    }

    public boolean isValid() { return validCheck(); }

    abstract protected boolean validCheck();

    public void parse(final String jsonStr) {
        if( jsonStr != null && !jsonStr.isEmpty() ) {
            JSONObject json = null;
            try {
                // Invalid text throws here and leaves json null, so parseInternal is skipped; a
                // null from getTargetObject skips it too, and the init() defaults remain.
                json = new JSONObject(jsonStr);
                json = getTargetObject(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if( json != null ) {
                parseInternal(json);
            }
        }
    }

    protected int parseColor(final JSONObject json, final String colorKey, final String alphaKey, final int defaultRGB, final int defaultAlpha) {
        int alpha = defaultAlpha;
        final int rgb;

        // Alpha is read only when present and is clamped to 0..255, so 300 becomes 255.
        if( hasJSONKey( json, alphaKey ) ) {
            alpha = parseIntRange(json, alphaKey, defaultAlpha, 255, 0);
        }

        int parsedColor = defaultRGB;
        if( hasJSONKey( json, colorKey ) ) {
            try {
                String colorDesc = parseString(json, colorKey);
                // A missing '#' is added, so "FF0000" and "#FF0000" both parse; any failure,
                // including a string Color.parseColor rejects, keeps defaultRGB.
                colorDesc = colorDesc.startsWith("#") ? colorDesc : String.format("#%s", colorDesc);
                parsedColor = Color.parseColor( colorDesc );
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }

        rgb = parsedColor;

        // Only the red, green and blue channels of the parsed color are kept; alpha always comes
        // from alphaKey or defaultAlpha, so "#80FF0000" still takes the separate alpha.
        return Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
    }

    abstract protected void parseInternal(final JSONObject json);

    protected double parseDouble(final JSONObject json, final String key) { return parseDouble(json, key, 0); }

    protected double parseDouble(final JSONObject json, final String key, final double defaultVal) {
        double retVal = defaultVal;

        if( json != null && key != null && !key.isEmpty() ) {
            try {
                // A missing key or a non-numeric value throws JSONException, so defaultVal is
                // returned.
                retVal = json.getDouble( getJSONKey( getJSONPrefix(), key ) );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    protected float parseFloat(final JSONObject json, final String key) { return parseFloat(json, key, 0.0f); }

    protected float parseFloat(final JSONObject json, final String key, final float defaultVal) { return (float)parseDouble(json, key, defaultVal); }

    protected float parseFloatRange(final JSONObject json, final String key, final float defaultVal, final float maxVal, final int minVal) {
        return Math.min(maxVal, Math.max( minVal, parseFloat( json, key, defaultVal ) ) );
    }

    protected int parseInt(final JSONObject json, final String key) { return parseInt(json, key, 0); }

    protected int parseInt(final JSONObject json, final String key, final int defaultVal) {
        int retVal = defaultVal;

        if( json != null && key != null && !key.isEmpty() ) {
            try {
                retVal = json.getInt( getJSONKey( getJSONPrefix(), key ) );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    protected int parseIntRange(final JSONObject json, final String key, final int defaultVal, final int maxVal, final int minVal) {
        return Math.min( maxVal, Math.max( minVal, parseInt( json, key, defaultVal ) ) );
    }

    protected int parseIntRangeDefaultValue(final JSONObject json, final String key, final int defaultVal, final int maxVal, final int minVal) {
        return parseIntRangeDefaultValue(json, key, defaultVal, maxVal, minVal, defaultVal);
    }

    /**
     * Unlike parseIntRange this does not clamp: 300 with range 0..255 gives elseVal. A missing key
     * yields defaultVal, which is range-checked the same way.
     */
    protected int parseIntRangeDefaultValue(final JSONObject json, final String key, final int defaultVal, final int maxVal, final int minVal, final int elseVal) {
        final int parsedValue = parseInt( json, key, defaultVal );

        return maxVal >= parsedValue && minVal <= parsedValue ? parsedValue : elseVal;
    }

    protected String parseString(final JSONObject json, final String key) {
        String retVal = null;

        if( json != null && key != null && !key.isEmpty() ) {
            try {
                // Returns null when the key is missing or an argument is null, so callers must
                // handle null.
                retVal = json.getString( getJSONKey( getJSONPrefix(), key ) );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }
}

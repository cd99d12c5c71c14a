package oz.util.signpath;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attributes of a sign path (ratio of the sign area, render type: 1 with pen pressure, pen
 * thickness), exchanged with the native path as JSON. Only the attributes set on a meta are sent
 * when a path is allocated; a meta read back from a path is made immutable.
 */
public class OZSignPathMeta {
    private static final String KEY_RATIO = "ratio";
    private static final String KEY_RENDER_TYPE = "renderType";
    private static final String KEY_PEN_THICK = "penThick";

    private final JSONObject mAttrs;
    private boolean mImmutable;

    public OZSignPathMeta() {
        this(new JSONObject());
    }

    private OZSignPathMeta(JSONObject attrs) {
        mAttrs = attrs;
    }

    public static OZSignPathMeta parse(String json) {
        if (json != null) {
            try {
                return new OZSignPathMeta(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new OZSignPathMeta();
    }

    public OZSignPathMeta setImmutable() {
        mImmutable = true;
        return this;
    }

    public String getChangedAttrJSON() {
        return mAttrs.length() > 0 ? mAttrs.toString() : null;
    }

    public float getPenThick() {
        return (float) mAttrs.optDouble(KEY_PEN_THICK, 0);
    }

    public float getRatio() {
        return (float) mAttrs.optDouble(KEY_RATIO, 0);
    }

    public int getRenderType() {
        return mAttrs.optInt(KEY_RENDER_TYPE, 0);
    }

    public void setPenThick(float penThick) {
        put(KEY_PEN_THICK, penThick);
    }

    public void setRatio(float ratio) {
        put(KEY_RATIO, ratio);
    }

    public void setRenderType(int renderType) {
        put(KEY_RENDER_TYPE, renderType);
    }

    private void put(String key, Object value) {
        if (mImmutable)
            throw new UnsupportedOperationException("immutable sign path meta");
        try {
            mAttrs.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

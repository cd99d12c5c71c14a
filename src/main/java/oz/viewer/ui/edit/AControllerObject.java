package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import org.json.JSONObject;

/**
 * Base class for a canvas item: it holds the owning base view, a bounding rect and a rotation, and
 * requires subclasses to convert to and from JSON.
 */
public abstract class AControllerObject implements AEditableChildView {

    public static final int CANVASITEM_TYPE_IMAGE = 0;
    public static final int CANVASITEM_TYPE_MEMO = 1;

    private Context mContext;
    private AEditableBaseView mBaseView;
    private RectF m_rect;
    private int m_itemType;
    private double m_rotation;

    /**
     *
     * @param context
     * @param baseView
     * @param type
     */
    //region AControllerChildView
    public AControllerObject(final Context context, final AEditableBaseView baseView, final int type)
    {
        mContext = context;
        mBaseView = baseView;
        // Each item owns its own RectF; the setters copy values into it, so the rect passed in is
        // never kept.
        m_rect = new RectF();
        m_itemType = type;

        setItemRotation(0);
    }
    //endregion

    /**
     *
     * @return AEditableBaseView
     */
    @Override
    public AEditableBaseView getBaseView() {
        return mBaseView;
    }

    /**
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     *
     * @param degree
     */
    public void setItemRotation(double degree) {
        m_rotation = degree;
    }

    /**
     *
     * @return double
     */
    public double getItemRotation() {
        return m_rotation;
    }

    /**
     *
     * @return int
     */
    public int getItemType() {
        return m_itemType;
    }

    /**
     * RectF setter.
     * @param l
     * @param t
     * @param r
     * @param b
     */
    public void setRect(float l, float t, float r, float b) {
        getRect().set(l, t, r, b);
    }

    /**
     * RectF setter.
     * @param rect
     */
    public void setRect(Rect rect) {
        getRect().set(rect);
    }

    /**
     * RectF setter.
     * @param rect
     */
    public void setRect(RectF rect) {
        getRect().set(rect);
    }

    /**
     * RectF getter.
     * @return RectF
     */
    public RectF getRect() {
        // Returns the live rect, so changes made through it affect this item directly.
        return m_rect;
    }

    /**
     * JSON object parser.
     * @param json
     */
    public abstract void parse(JSONObject json);

    /**
     * Serializes this item to a JSONObject.
     * @return JSONObject
     */
    public abstract JSONObject serialize();
}

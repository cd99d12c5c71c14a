package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import oz.api.custom.IOZSignPadViewListener;
import oz.main.OZStorage;

/**
 * The sign pad a custom sign UI signs on: either a free one with the sign's size and pen
 * (withValue), or one standing for a sign pad of the report (withICWnd), whose value then goes to
 * that pad as if it had been signed there.
 */
public class ICSignPadWndCustom extends ICSignPadWndSimple implements ICSignPadWndCustomInterface {
    private final ICSignPadWnd mWnd;
    private View mView;
    private IOZSignPadViewListener mListener;

    private ICSignPadWndCustom(Context context, ICSignPadWnd wnd) {
        super(context);
        mWnd = wnd;
    }

    /** penColor is ARGB. */
    public static ICSignPadWndCustom withValue(Context context, float compWidth, float compHeight, float penThick, int penColor) {
        ICSignPadWndCustom custom = new ICSignPadWndCustom(context, null);
        custom.setProperty("", Color.BLACK, -1, Color.WHITE, OZStorage.bgr2rgb(penColor), penThick, compWidth, compHeight, 1.0f);
        return custom;
    }

    public static ICSignPadWndCustom withICWnd(ICSignPadWnd wnd) {
        ICSignPadWndCustom custom = new ICSignPadWndCustom(wnd.getContext(), wnd);
        custom.setProperty(wnd.getCaption(), OZStorage.bgr2rgb(wnd.getComponentTextColor()), wnd.getComponentGravity(),
                OZStorage.bgr2rgb(wnd.getComponentBackGroundColor()), OZStorage.bgr2rgb(wnd.getSignPenColor()),
                wnd.getSignPenThick().getThickness(), wnd.getSignOriginalWidth(), wnd.getSignOriginalHeight(), wnd.getComponentTextScale());
        custom.setComponentData(wnd.getImagePathData(0));
        return custom;
    }

    /** The sign view at the sign's size; touches and value changes go to the listener. */
    @Override
    public View getView(Context ctx) {
        if (mView == null) {
            mView = getSimpleSignPadView((int) m_sWidth, (int) m_sHeight);
            getSimplerSignView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mListener != null && v.getWidth() > 0 && v.getHeight() > 0) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                            mListener.onTouchDown(event.getX() / v.getWidth(), event.getY() / v.getHeight());
                        else if (event.getActionMasked() == MotionEvent.ACTION_UP)
                            mListener.onTouchUp(event.getX() / v.getWidth(), event.getY() / v.getHeight());
                    }
                    return false;
                }
            });
        }
        return mView;
    }

    @Override
    public void changed() {
        super.changed();
        if (mListener != null)
            mListener.onValueChanged();
    }

    @Override
    public void clear() {
        clearInputComponentView();
    }

    @Override
    public boolean isDrawMode() {
        return !isEraseMode();
    }

    @Override
    public void setDrawMode() {
        setEraseMode(false);
    }

    @Override
    public void setEraseMode() {
        setEraseMode(true);
    }

    @Override
    public String getValue() {
        return getComponentData();
    }

    @Override
    public void setValue(String value) {
        setComponentData(value);
        if (mWnd != null) {
            mWnd.setComponentPathString(value == null ? "" : value, true);
            mWnd.changed();
            mWnd.setImageBitmap(true);
        }
    }

    @Override
    public void setTextSize(float size) {
        setComponentTextSize(size, 1.0f);
        if (getSimplerSignView() != null)
            getSimplerSignView().invalidate();
    }

    /** Full-width glyphs (as in a name traced over) are about as wide as the text size. */
    @Override
    public float measureTextSizeAsTracingOutline(int textLength, int fitWidth) {
        return textLength > 0 ? fitWidth / (float) textLength : 0;
    }

    @Override
    public void setSignPadViewListener(IOZSignPadViewListener listener) {
        mListener = listener;
    }
}

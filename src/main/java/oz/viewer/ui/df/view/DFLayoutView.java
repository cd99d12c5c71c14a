package oz.viewer.ui.df.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import oz.client.shape.ui.ICSignPadWndCustomInterface;

/**
 * Base of every guided-form (DF) view. The form layout places these views through the
 * DFLayoutInterface callbacks; the engine talks to a view through script() (negative codes:
 * -16777213 close its dialogs, -16777212 end editing, -16777211 get the value, -16777210 set the
 * value, -16777209 get the form id, -16777208 set the attributes JSON, -16777207 update, -16777206
 * is input ended), and a view reports the user's actions through executeEvent() to its listener
 * (12 input started, 14 value changed, 2 input done, 3 confirm, ...).
 */
public class DFLayoutView extends FrameLayout implements DFLayoutInterface {

    /** Gets the events of a view. */
    public interface OnEventListener {
        Object onEvent(DFLayoutView view, int code, Object data);
    }

    /** The result of callActivity: resolve gets {0: Boolean ok, 1: the data}. */
    public interface ActivityPromiseCallback {
        void resolve(Map map);

        void reject();
    }

    /** What a view hands out (event 11) so that a custom UI can read and set one of its values. */
    public interface DFCustomUIAdapter {
        boolean isChangeValue();

        String getCompValue();

        void setCompValue(String value);

        int getIndex();
    }

    /** Argument of event 11: the pad the custom UI signs on, its adapter and the current value. */
    public static class DFCustomUIArgs {
        public int index;
        public ICSignPadWndCustomInterface view;
        public DFCustomUIAdapter viewAdapter;
        public String value;
    }

    /** True while the form highlights this view (the guide highlight of DFContentLayout). */
    public boolean hasHighlight;
    protected OnEventListener mEventListener;
    private ActivityPromiseCallback mActivityPromise;

    public DFLayoutView(Context context) {
        super(context);
    }

    public DFLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DFLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnEventListener(OnEventListener listener) {
        mEventListener = listener;
    }

    /** Reports an event to the listener and returns its answer (null without a listener). */
    public Object executeEvent(int code, Object data) {
        return mEventListener != null ? mEventListener.onEvent(this, code, data) : null;
    }

    /** A script call from the engine or from a popup of this view. */
    public Object script(int code, Object data) {
        return OnScript(code, data);
    }

    protected Object OnScript(int code, Object data) {
        return null;
    }

    /** Shows the model again; views override it. */
    public void updateView() {
    }

    protected FrameLayout.LayoutParams getContentLayoutParam() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts an activity for a result from the activity that shows this view; the result comes
     * back through onActivityResult.
     */
    public void callActivity(int requestCode, Intent intent, ActivityPromiseCallback callback) {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        if (!(context instanceof Activity)) {
            if (callback != null)
                callback.reject();
            return;
        }
        mActivityPromise = callback;
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** Hands the result of callActivity to its callback; false when none is waiting. */
    public boolean onActivityResult(boolean ok, Object data) {
        ActivityPromiseCallback callback = mActivityPromise;
        mActivityPromise = null;
        if (callback == null)
            return false;
        Map map = new HashMap();
        map.put(0, ok);
        map.put(1, data);
        callback.resolve(map);
        return true;
    }

    //region DFLayoutInterface
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void layout_addChild(View view, View child) {
        ((ViewGroup) view).addView(child);
    }

    @Override
    public int[] layout_measure(int recommendWidth, int recommendHeight) {
        if (getVisibility() == GONE)
            return new int[]{0, 0};
        measure(MeasureSpec.makeMeasureSpec(recommendWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return new int[]{recommendWidth, getMeasuredHeight()};
    }

    @Override
    public void layout_removeChild(View view, View child) {
        ((ViewGroup) view).removeView(child);
    }

    @Override
    public void layout_orientationChanged(int orientation, int parentOrientation) {
        requestLayout();
    }

    @Override
    public void layout_enableChanged(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void layout_visibleChanged(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** Places the view at left/top in its parent with the given size. */
    @Override
    public void layout_xyChanged(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, bottom - top);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }

    @Override
    public void layout_sizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        requestLayout();
    }
    //endregion
}

/*
 * Hosts an optional OZMemoLabelView as the selected edit object. setMemoLabelOpt creates it lazily
 * and adds it as a child; realDraw positions and repaints it, and getHitInButtonType hit-tests it.
 * Touch and configuration events feed the OnMemoDragMode and OnRemoveEditObject hooks, which are
 * empty here and overridden in ICImageLabelWnd. On a configuration change the flag is raised for
 * 100 ms, then the edit object is removed and the flag cleared.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.IOException;

import oz.main.OZPageView;
import oz.main.OZStorage;

public class ICEditObjectWnd extends OZInputComponent {
    private boolean m_isConfigurationChanged;
    private OZMemoLabelView _selView = null;

    public ICEditObjectWnd(Context context) {
        super(context);
    }

    protected void OnMemoDragMode(int OZ_comp_type) {
    }

    protected void OnRemoveEditObject() {
    }

    public int getButtonSize() {
        // Scales 40 by OZStorage.getDensityDPI(); a factor of 2.0 gives 80 px.
        return (int) (40.0 * OZStorage.getDensityDPI());
    }

    /**
     * Returns -1 when no selected view exists; touch coordinates are truncated to int before the
     * hit test.
     */
    public int getHitInButtonType(float px, float py) {
        int hit = -1;

        if (getSelView() != null) {
            hit = getSelView().getHitInButtonType((int) px, (int) py);
        }

        return hit;
    }

    public OZMemoLabelView getSelView() {
        return _selView;
    }

    public boolean isConfigurationChanged() {
        return m_isConfigurationChanged;
    }

    /**
     * Only when a selected view exists does isConfigurationChanged report true, and only until the
     * delayed removal runs 100 ms later.
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        if (getSelView() != null) {
            setConfigurationChanged(true);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    OnRemoveEditObject();
                    setConfigurationChanged(false);
                }
            }, 100);
        }

        super.onConfigurationChanged(newConfig);
    }

    public boolean onTouch(MotionEvent motionEvent, OZPageView pageView, int touchPtType) {
        // The drag hook fires for a down with touchPtType other than -1, for any up, or for a move
        // with touchPtType 0. The event is reported as consumed either way.
        if (getSelView() != null && ((touchPtType != -1 &&
                motionEvent.getAction() == MotionEvent.ACTION_DOWN) ||
                motionEvent.getAction() == MotionEvent.ACTION_UP ||
                (touchPtType == 0 && motionEvent.getAction() == MotionEvent.ACTION_MOVE))) {
            OnMemoDragMode(touchPtType);
        }

        return true;
    }

    /**
     * This overload consumes the event without acting on it.
     */
    public boolean onTouch(MotionEvent motionEvent, OZPageView pageView, boolean isTouchInButton, boolean isPageChanged,
                           boolean isMemoSizeChanged) {

        return true;
    }

    /**
     * Component bounds are updated first so the selected view is positioned within the new frame.
     */
    public void realDraw(float dx, float dy, float x, float y, float scale) {
        setComponentBounds(dx, dy, x, y, scale);
        if (getSelView() != null) {
            getSelView().setDrawPosition(dx, dy, x, y, scale);
            getSelView().invalidate();
        }
    }

    /**
     * Children are removed first, then this view detaches itself from its parent if it has one.
     */
    public void removeFromParent() {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
        }
    }

    public void setConfigurationChanged(boolean isChanged) {
        m_isConfigurationChanged = isChanged;
    }

    /**
     * The first call creates and adds the selected view, and later calls reuse it. An IOException
     * from applying the options is passed to the caller.
     */
    public void setMemoLabelOpt(boolean isSizeOptimal, boolean isAutoSize, boolean isAutoShow, boolean isUndefinedSizeInAll) throws IOException {
        if (getSelView() == null) {
            setSelView(new OZMemoLabelView(getContext()));
            addView(getSelView());
        }

        getSelView().setMemoLabelOpt(isSizeOptimal, isAutoSize, isAutoShow, isUndefinedSizeInAll);
    }

    public void setSelView(OZMemoLabelView selView) {
        this._selView = selView;
    }
}

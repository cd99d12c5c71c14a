/*
 * Base class for one overlay whose view subclasses supply through getView and redraw in
 * updateView. It keeps an enabled flag and two visibilities. While enabled, hide applies the hide
 * visibility (INVISIBLE by default); once disabled, it applies the disable visibility (GONE by
 * default). show does nothing unless the overlay is enabled. Redraws are deferred:
 * requestNeedUpdateView sets a flag that the next requestUpdateView or show consumes, and
 * AutoHideAble views have their timer cancelled on hide or disable and restarted on show.
 */
package oz.viewer.ui.main.overlay;

import android.view.View;
import android.view.ViewGroup;

public class OverlayView extends OverlayObject {
    private int mDisableVisibility;
    private boolean mEnable;
    private int mHideVisibility;
    private boolean mIsAutoHideEnable;
    private boolean mNeedUpdate = false;

    OverlayView(OverlayLayout overlayLayout, int overlayKeyID) {
        super(overlayLayout, overlayKeyID);
        setHideVisibility(View.INVISIBLE);
        setDisableVisibility(View.GONE);
        setEnable(true);
    }

    protected void addToOverlayView(OverlayLayout overlayLayout, View view) {
    }

    protected View getView() {
        return null;
    }

    public void hide() {
        if (isAutoHideEnable() && (this instanceof OverlayView.AutoHideAble)) {
            OverlayView.AutoHideAble autoHideAbleView = ((OverlayView.AutoHideAble) this);
            if (autoHideAbleView.isAutoHiding()) {
                autoHideAbleView.autoHideCancel();
            }
        }
        // Example: an enabled view becomes INVISIBLE and keeps its layout space, while a disabled
        // one becomes GONE and takes no space.
        getView().setVisibility(isEnable() ? mHideVisibility : mDisableVisibility);
        getParent().requestLayout();
    }

    public boolean isAutoHideEnable() {
        return mIsAutoHideEnable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isShowing() {
        // A detached view, or one left INVISIBLE by hide, counts as not showing, so show makes it
        // visible again.
        return getView() != null && getView().getParent() != null && getView().getVisibility() == View.VISIBLE;
    }

    protected boolean needUpdateView() {
        return mNeedUpdate && getView() != null;
    }

    public void removeFromParent() {
        super.removeFromParent();
        if (!(getView() == null || getView().getParent() == null)) {
            ((ViewGroup) getView().getParent()).removeView(getView());
        }

    }

    public void requestNeedUpdateView() {
        mNeedUpdate = true;
    }

    /**
     * The flag is cleared only after updateView runs. Without a view, the flag stays set for a
     * later call.
     */
    public void requestUpdateView() {
        if (needUpdateView()) {
            updateView();
            mNeedUpdate = false;
        }
    }

    public void setAutoHideEnable(boolean enable) {
        mIsAutoHideEnable = enable;
    }

    protected void setDisableVisibility(int visibility) {
        mDisableVisibility = visibility;
    }

    public void setEnable(boolean enable) {
        if (mEnable == enable) {
            return;
        }
        mEnable = enable;
        if (!enable) {
            if (isAutoHideEnable() && (this instanceof OverlayView.AutoHideAble)) {
                OverlayView.AutoHideAble autoHideAbleView = ((OverlayView.AutoHideAble) this);
                if (autoHideAbleView.isAutoHiding()) {
                    autoHideAbleView.autoHideCancel();
                }
            }
            hide();
        }
        if (!(mDisableVisibility == -1 || getView() == null || getView().getVisibility() == mDisableVisibility)) {
            getView().setVisibility(mDisableVisibility);
        }
    }

    protected void setHideVisibility(int visibility) {
        mHideVisibility = visibility;
    }

    public void show() {
        show(true);
    }

    /**
     * A pending redraw is applied before the view appears. With autoHide true on an enabled
     * AutoHideAble view, any running timer is cancelled and restarted so it counts from this call.
     * autoHide false leaves the timer alone.
     */
    public void show(boolean autoHide) {
        if (isEnable()) {
            requestUpdateView();
            if (!isShowing()) {
                getView().setVisibility(View.VISIBLE);
                getParent().requestLayout();
            }
            if (autoHide && isAutoHideEnable() && (this instanceof OverlayView.AutoHideAble)) {
                OverlayView.AutoHideAble autoHideAbleView = ((OverlayView.AutoHideAble) this);
                if (autoHideAbleView.isAutoHiding()) {
                    autoHideAbleView.autoHideCancel();
                }
                autoHideAbleView.autoHide();
            }
        }
    }

    /**
     * Redraws at once whether or not a redraw was requested, and leaves the request flag as it
     * was.
     */
    public void update() {
        updateView();
    }

    protected void updateView() {
    }

    /**
     * An overlay view that fades out by itself after it is shown.
     */
    public interface AutoHideAble {
        void autoHide();

        void autoHideCancel();

        boolean isAutoHiding();
    }
}

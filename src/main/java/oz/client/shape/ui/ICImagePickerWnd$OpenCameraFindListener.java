/*
 * Walks the page's input components before the camera opens. OnFind is called for each component
 * and closes an open editor or flushes a sign pad. OnFindEnd saves the zoom state, opens the
 * camera and posts PostOpenRunnable. Handling a component of type 54 or 57 sets a 300 ms delay for
 * that runnable; otherwise the delay stays 0. OnFind returns false in every case.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import oz.main.OZPageView;
import oz.main.OZPageView$OnFindCompWndListenerBase;

class ICImagePickerWnd$OpenCameraFindListener extends OZPageView$OnFindCompWndListenerBase {
    final ICImagePickerWnd picker;
    /**
     * Delay in ms before PostOpenRunnable runs. OnFind sets it to 300, and nothing here resets it,
     * so it stays 300 once any matching component has been handled.
     */
    long delayedTime = 0;
    /**
     * Set to true once the page view reports that it is ignoring scroll events; like delayedTime,
     * it is never reset here.
     */
    boolean ignoreScrollEvent = false;

    ICImagePickerWnd$OpenCameraFindListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public boolean OnFind(ViewGroup viewGroup, OZInputComponent component) {
        int componentType = component.getComponentType();
        // Only types 54 and 57 are acted on; any other type returns at once and does not set the
        // delay.
        if (componentType != 54) {
            if (componentType != 57) {
                return false;
            }
            ((ICSignPadWnd) component).flushInputControls();
        } else {
            ICEditWnd editWnd = (ICEditWnd) component;
            // A type-54 edit window that is not shown is left alone and adds no delay.
            if (!editWnd.isShow) {
                return false;
            }
            editWnd.keyboardClose();
            editWnd.mShownKeyboard = false;
            ((InputMethodManager) this.picker.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editWnd.editText.getWindowToken(), 0);
        }
        // give the closing keyboard or sign pad time before the camera opens
        this.delayedTime = 300L;
        return false;
    }

    @Override
    public void OnFindEnd(ViewGroup viewGroup) {
        OZPageView pageView = this.picker.getPageView();
        if (pageView != null) {
            // While the picker has no width or height yet, the page view checks its input controls
            // against the page view's own size.
            if (this.picker.m_w == 0 || this.picker.m_h == 0) {
                pageView.checkInputControl(pageView.getWidth(), pageView.getHeight(), this.picker.getSelf());
            }
            if (pageView.isIgnoreScrollEvent()) {
                this.ignoreScrollEvent = true;
            }
            // The pre-zoom position is stored in unscaled units: a scroll of 600 at zoom 2 stores
            // 300. During a gallery start the earlier values are kept.
            if (!ICImagePickerWnd.isStartGallayForNotClosePopup) {
                this.picker.m_beforeZoom_Scale = pageView.getZoomScale();
                this.picker.m_beforeZoom_PosX = pageView.getScrollPositionX() / this.picker.m_beforeZoom_Scale;
                this.picker.m_beforeZoom_PosY = pageView.getScrollPositionY() / this.picker.m_beforeZoom_Scale;
            }
        }
        // If scrolling is being ignored and isStatus(2, 8) is false, the camera is not opened and
        // nothing is posted.
        if (this.ignoreScrollEvent && !this.picker.isStatus(2, 8)) {
            return;
        }
        this.picker.cameraOpen();
        this.picker.postDelayed(new ICImagePickerWnd$OpenCameraFindListener$PostOpenRunnable(this), this.delayedTime);
    }
}

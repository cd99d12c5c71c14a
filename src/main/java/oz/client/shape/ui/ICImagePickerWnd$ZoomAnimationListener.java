/*
 * Keeps the picker page's custom highlight in step with a zoom animation. The highlight is hidden
 * when the animation starts. When it ends, the page leaves animation mode and redraws the
 * highlight, and the preview, if present, takes focus.
 */
package oz.client.shape.ui;

import android.view.animation.Animation;

class ICImagePickerWnd$ZoomAnimationListener implements Animation.AnimationListener {
    final ICImagePickerWnd picker;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    ICImagePickerWnd$ZoomAnimationListener(ICImagePickerWnd wnd) {
        this.picker = wnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.picker.getPageView().setVisibleCustomHighlight(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.picker.getPageView().setNowAnimation(false);
        this.picker.getPageView().updateCustomHighlight();
        if (this.picker.mPreview != null) {
            this.picker.mPreview.requestFocus();
        }
    }
}

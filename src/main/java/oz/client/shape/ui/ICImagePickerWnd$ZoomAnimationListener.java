package oz.client.shape.ui;

import android.view.animation.Animation;

/**
 * Hides the custom highlight while the animation runs and restores it at the end.
 */
class ICImagePickerWnd$ZoomAnimationListener implements Animation.AnimationListener {
    final ICImagePickerWnd this$0;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    ICImagePickerWnd$ZoomAnimationListener(ICImagePickerWnd wnd) {
        this.this$0 = wnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.this$0.getPageView().setVisibleCustomHighlight(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.this$0.getPageView().setNowAnimation(false);
        this.this$0.getPageView().updateCustomHighlight();
        // mPreview may be null, so focus is requested only when a preview exists.
        if (this.this$0.mPreview != null) {
            this.this$0.mPreview.requestFocus();
        }
    }
}

/*
 * Shows a one-shot check animation in a fixed-size square view, and defers each play request to
 * the view's message queue. requestPlay sets a flag and posts the view itself as a Runnable. run
 * then plays only if no requestPause has cleared that flag in the meantime; otherwise it rewinds
 * to frame 0.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.view.ViewGroup;

import oz.viewer.ui.df.DFUtils;

public class DFCheckView extends DFLottieAnimationView implements Runnable {
    private boolean mNeedAnimate = false;
    private static final int DP_CHECK_VIEW_SIZE = 30;

    public DFCheckView(Context context) {
        super(context);
        loadLottie("resource/df/check.json");
        setRepeatCount(0);
        setAutoPlay(false);
        int size = DFUtils.toDP(getContext(), DP_CHECK_VIEW_SIZE);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    private void internalPause() {
        if (isAnimating()) pauseAnimation();
        setFrame(0);
    }

    public void requestPause() {
        mNeedAnimate = false;
        internalPause();
    }

    public void requestPlay() {
        mNeedAnimate = true;
        // Any queued run is dropped first, so repeated play requests never stack up.
        removeCallbacks(this);
        post(this);
    }

    @Override
    public void run() {
        if (mNeedAnimate) {
            if (!isAnimating()) playAnimation();
            mNeedAnimate = false;
        } else {
            internalPause();
        }
    }
}

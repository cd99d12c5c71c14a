/*
 * Shows a 30dp non-repeating check animation loaded from a bundled Lottie file. requestPlay sets a
 * flag and reposts itself, so repeated calls collapse into one run on a later message-loop pass.
 * run reads the flag only when it executes, so a requestPause in between makes it rewind instead
 * of playing.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.view.ViewGroup;

import oz.viewer.ui.df.DFUtils;

public class DFLottieCheckView extends DFLottieAnimationView implements Runnable {

    private static final int DP_CHECK_VIEW_SIZE = 30;
    private boolean mNeedAnimate = false;

    public DFLottieCheckView(Context context) {
        super(context);
        loadLottie("resource/df/check.json");
        setRepeatCount(0);
        setAutoPlay(false);
        int size = DFUtils.toDP(getContext(), DP_CHECK_VIEW_SIZE);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    private void internalPause() {
        if (isAnimating()) {
            pauseAnimation();
        }
        // Rewinds to the first frame even when nothing was playing.
        setFrame(0);
    }

    public void requestPause() {
        mNeedAnimate = false;
        internalPause();
    }

    public void requestPlay() {
        mNeedAnimate = true;
        removeCallbacks(this);
        post(this);
    }

    @Override
    public void run() {
        if (mNeedAnimate) {
            if (!isAnimating()) {
                playAnimation();
            }
            mNeedAnimate = false;
        } else {
            internalPause();
        }
    }
}

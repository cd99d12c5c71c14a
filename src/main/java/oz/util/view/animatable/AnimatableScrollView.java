package oz.util.view.animatable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Scroll view whose content can be replaced with a sliding move: the old content leaves to one
 * side while the new one comes in from the other.
 */
public class AnimatableScrollView extends ScrollView {

    private final FrameLayout mContentView;
    private View mOldView;
    private AnimatorSet mMoveAnimator;

    public AnimatableScrollView(Context context) {
        super(context);
        setFillViewport(true);
        mContentView = new FrameLayout(context);
        addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    /** Removes the content that a move left behind, if it is still there. */
    public void clearOldView() {
        AnimatorSet running = mMoveAnimator;
        mMoveAnimator = null;
        if (running != null) {
            running.end();
        }
        if (mOldView != null) {
            mOldView.animate().cancel();
            mContentView.removeView(mOldView);
            mOldView = null;
        }
    }

    /** Adds child to the content, placed by gravity (e.g. Gravity.TOP or Gravity.CENTER_VERTICAL). */
    public void addChildInContentView(View child, int gravity) {
        mContentView.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    /**
     * Replaces the content with newView over duration ms: towards the right for a move to the
     * previous item (isPrev), towards the left otherwise; the old content is removed at the end.
     */
    public void doMoveNextView(ViewGroup newView, int duration, boolean isPrev) {
        clearOldView();
        final View old = mContentView.getChildCount() > 0 ? mContentView.getChildAt(mContentView.getChildCount() - 1) : null;
        int gravity = old != null ? ((FrameLayout.LayoutParams) old.getLayoutParams()).gravity : FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY;
        addChildInContentView(newView, gravity);
        scrollTo(0, 0);
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float direction = isPrev ? 1 : -1;
        ObjectAnimator in = ObjectAnimator.ofFloat(newView, View.TRANSLATION_X, -direction * width, 0);
        in.setInterpolator(new OvershootInterpolator(0.8f));
        AnimatorSet set = new AnimatorSet();
        if (old != null) {
            mOldView = old;
            set.playTogether(in, ObjectAnimator.ofFloat(old, View.TRANSLATION_X, 0, direction * width));
        } else {
            set.play(in);
        }
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == mMoveAnimator) {
                    mMoveAnimator = null;
                }
                if (old != null && old == mOldView) {
                    mContentView.removeView(old);
                    mOldView = null;
                }
            }
        });
        mMoveAnimator = set;
        set.start();
    }
}
